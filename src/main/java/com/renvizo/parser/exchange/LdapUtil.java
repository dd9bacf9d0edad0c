/*
 * Queries an Exchange configuration directory over JNDI LDAP for one server's organization name,
 * version, mailbox and public folder stores, and storage groups. The constructor keeps the
 * connection settings and also copies them into static fields. bind opens one DirContext and
 * caches it in ldapContext, and every query method searches through that context, so bind must
 * succeed before any query and close ends the session. getExchangeServerInformation should run
 * before getStores, because getStores picks its attribute list from the exchVersion that call
 * records. Each query keeps only entries whose embedded server name matches the caller's name in
 * full or short form.
 */
package com.renvizo.parser.exchange;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.PartialResultException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LdapUtil {
	
	
	/**
	 * Every constructor call overwrites these static copies, so they hold the settings of the most
	 * recently built instance; printLDAPProperties reads them.
	 */
	private static String INIT_CONTEXT = null;
	private static String SERVICE_URL = null;
	public static String MGR_DN = null;
	public static String MGR_PW = null;
	public static String SEARCHBASE = null;
	
	private final String initContext;
	private final String serviceUrl;
	private final String mgrDn;
	private final String mgrPw;
	private final String searchBase;
	
	public LdapUtil(String initContext, String serviceUrl, String domain, String username, String password, String searchBase) {
		this.initContext = initContext;
		this.serviceUrl = serviceUrl;
		this.mgrDn = domain + "\\" + StringConv.clearText(username);
		this.mgrPw = StringConv.clearText(password);
		this.searchBase = searchBase;
		INIT_CONTEXT = initContext;
		SERVICE_URL = serviceUrl;
		MGR_DN = this.mgrDn;
		MGR_PW = this.mgrPw;
		SEARCHBASE = searchBase;
		// Runs after the static assignments because it logs the static fields, not the instance
		// ones.
		printLDAPProperties();
	}
	
	/**
	 * Holds only the factory class and URL; bind adds the authentication entries on top of this
	 * base.
	 */
	private Hashtable getLdapCtxEnv() {
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, initContext);
		env.put(Context.PROVIDER_URL, serviceUrl);
		return env;
	}
	
	/**
	 * Shared by all query methods; null until bind succeeds and again after close.
	 */
	public DirContext ldapContext = null;
	
	public DirContext bind() throws Exception {
		
		// A second call returns the cached context without authenticating again.
		if (ldapContext != null)
			return ldapContext;
		Hashtable env = getLdapCtxEnv();
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, mgrDn);
		env.put(Context.SECURITY_CREDENTIALS, mgrPw);
		env.put(Context.SECURITY_PROTOCOL, "none");
		// The InitialDirContext constructor connects and authenticates, so an unreachable URL or
		// rejected credentials throw here and leave ldapContext null.
		DirContext ctx = new InitialDirContext(env);
		ldapContext = ctx;
		return ctx;
	}
	
	/**
	 * Needs a prior successful bind because ldapContext is dereferenced directly; setting it to
	 * null afterwards lets a later bind open a new connection.
	 */
	public void close() throws Exception {
		ldapContext.close(); 
		ldapContext = null;
	}
	
	public List<ExchangeStore> getStores(String serverName) 
	throws Exception {
		
		List list = new ArrayList();
		
		try {
			SearchControls ctls = new SearchControls();
			ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			String asFilter = "(objectClass=msExchMDB)";
			// exchVersion is set only by getExchangeServerInformation; while it is null or any
			// other label, the shorter list is requested, so the ESE path and base name setters
			// below never fire.
			if (!"Exchange 2010".equals(exchVersion)) {
				String[] attrIDs = {"name", "msExchSLVFile", "msExchEDBFile", "objectCategory", "distinguishedName", "msExchOwningServer", "msExchEDBoffline"};
				ctls.setReturningAttributes(attrIDs); //full mode
			} else {
				String[] attrIDs = {"name", "msExchSLVFile", "msExchEDBFile", "objectCategory","distinguishedName", "msExchOwningServer", "msExchEDBoffline", "msExchESEParamSystemPath",
						"msExchESEParamLogFilePath", "msExchESEParamLogFileSize", "msExchESEParamBaseName"};  //full mode for exchange 2010
				ctls.setReturningAttributes(attrIDs); //full mode	
			}
			NamingEnumeration results = null; 		
			try { 
				results = ldapContext.search(searchBase, asFilter, ctls); 
			} catch (NamingException nexp) {
				LogWriter.log.error("getStores Search failure for ldap filter " + asFilter, nexp);
				throw nexp;
			}
			// An empty search is an error, whereas results that exist but belong to other servers
			// yield an empty list.
			if (results==null || results.hasMore() == false) {
				LogWriter.log.error("No match found and there are no exchange stores defined in exchange server! with filter " + asFilter);
				throw new Exception("There are no Exchange Stores Found!");
			}
			
			while (results.hasMore()) {
				SearchResult si = (SearchResult)results.next();
				
				//Get the attributes for this object
				Attributes attrs = si.getAttributes();
				if (attrs == null) { LogWriter.log.debug("getStores - No attributes found in the results"); 
					continue;
				}
				ExchangeStore store = new ExchangeStore();
				boolean isStoreOwnedByServer = false;

				NamingEnumeration ae = attrs.getAll();
				while (ae.hasMoreElements()) {
					Attribute attr = (Attribute)ae.next();
					String attrId = attr.getID();
					if (attrId.equals("name"))
						store.setName((String)attr.get());
					if (attrId.equals("msExchSLVFile"))
						store.setSlvFile((String)attr.get());
					if (attrId.equals("msExchEDBFile"))
						store.setEdbFile((String)attr.get());
					if (attrId.equals("distinguishedName")) { 
						// The second RDN of the store's DN is its storage group, e.g.
						// CN=Store1,CN=SG1,... gives SG1.
						String storagegroup = getCnValue((String)attr.get(), 1);
						store.setStorageGroupName(storagegroup); 
					}
					if (attrId.equals("objectCategory")) {
						// Only the ms-Exch-Private-MDB category counts as a mailbox store; any
						// other category is labelled a public folder store.
						String objectName = getCnValue((String)attr.get(), 0);
						if ("ms-Exch-Private-MDB".equals(objectName)) {
							store.setType("Mailbox Store");
						}
						else
							store.setType("PublicFolder Store");
					}
					if (attrId.equals("msExchOwningServer")) {
						String server = getCnValue((String)attr.get(), 0);
						if (server.equalsIgnoreCase(serverName)) {
							isStoreOwnedByServer = true;
						} else {
							//we need check the fully qualified domain name (FQDN) and short server name,
							//because msExchOwningServer parameter could store either FQDN or short Server Name.
							
							String shortServerName = getShortName(serverName);
							//skipped if serverName is already in short format
							if (!serverName.equals(shortServerName) && server.equalsIgnoreCase(shortServerName)) {
								isStoreOwnedByServer = true;
							}
						}
					}
					if (attrId.equals("msExchESEParamSystemPath"))
						store.setSystemFileDiskPathLocal((String)attr.get());
					if (attrId.equals("msExchESEParamLogFilePath"))
						store.setTransactionLogDiskPathLocal((String)attr.get());
					if (attrId.equals("msExchESEParamBaseName"))
						store.setBaseName((String)attr.get());
				} // while
				// Entries without a matching msExchOwningServer attribute are dropped, even though
				// every attribute was already copied into the store.
				if (isStoreOwnedByServer) {
					list.add(store);
				}
			} // while

		} catch (PartialResultException e) {
			LogWriter.log.error("getStores Got exception during search. Partial Result is returned.", e);
			throw e;
		} catch (Exception e) { 
			LogWriter.log.error("getStores Failure to get the exchange stores information", e);
			throw e; }
	
		LogWriter.log.debug("Exchange Stores=> " + list);
		return list;
	}
	
	/**
	 * Splits the DN on commas, takes the RDN at index num and returns the text after its first
	 * '='; e.g. CN=A,CN=B with num 1 gives B, and a DN with fewer than num+1 parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getCnValue(String val, int num) {
		String[] cns = val.split(",");
		String[] cnkeyval = cns[num].split("=");
		return cnkeyval[1];
	}
	
	
	private String exchOrganizationName = null;
	private String exchVersion = null;
	/*
	 * @return - Return the organization name information gathered from getExchangeServerInformation,
	 * Need to call getExchangeServerInformation before calling this method, otherwise will get null 
	 */
	public String getExchOrganizationName() {
		return exchOrganizationName;
	}
	
	/*
	 * @return - Return the exchange version information gathered from getExchangeServerInformation,
	 * Need to call getExchangeServerInformation before calling this method, otherwise will get null 
	 */
	public String getExchVersion() {
		return exchVersion;
	}

	/**
	 * Keeps everything before the first dot, e.g. exchsrv.example gives exchsrv; a name with no
	 * dot comes back unchanged.
	 */
	private String getShortName(String serverName) {
		int index = serverName.indexOf('.');
		if (index == -1) return serverName; 
		return serverName.substring(0, index);
	}

	// escapes the characters that have a special meaning in an LDAP filter value
	private static String escapeFilterValue(String value) {
		StringBuilder sb = new StringBuilder();
		// Each filter-special character becomes a backslash plus its two hex digits, so a name
		// like a*b is matched literally instead of as a wildcard.
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\5c"); break;
			case '*': sb.append("\\2a"); break;
			case '(': sb.append("\\28"); break;
			case ')': sb.append("\\29"); break;
			case '\0': sb.append("\\00"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	/*
	 * Gathers the organization name and version of the exchange server, which can be read later
	 * through getExchOrganizationName and getExchVersion.
	 * 
	 * @param serverName - exchange server host name
	 * 
	 */
	public void getExchangeServerInformation(String serverName) throws Exception {
		
		try {
			SearchControls ctls = new SearchControls();
			ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			
			// The short name is tried first; the full name is searched only if that finds nothing.
			String serverShortName = getShortName(serverName);
			String[] attrIDs = {"name", "legacyExchangeDN", "serialNumber" };
			ctls.setReturningAttributes(attrIDs); //full mode
			NamingEnumeration results = null; 	
			String asFilter = "(&(objectClass=msExchExchangeServer)(cn=" + escapeFilterValue(serverShortName) + "))";
			try { 
				results =ldapContext.search(searchBase, asFilter, ctls); 
			} catch (NamingException nexp) {
				LogWriter.log.error("getExchangeServerInformationSearch failure for ldap filter " + asFilter, nexp);
				throw nexp;
			}
			
			if (results==null || results.hasMore() == false) {
				//will enter here if serverName is already short format
				if (serverName.equals(serverShortName)) {
					LogWriter.log.error("No match found and there are no exchange servers defined in exchange server for filter " + asFilter);
					throw new Exception("There are no Exchange Servers Found using the filter " + asFilter);
				}
				//enter below search if short format name fail, so to check FQDN
				asFilter = "(&(objectClass=msExchExchangeServer)(cn=" + escapeFilterValue(serverName) + "))";
				try { 
					results = ldapContext.search(searchBase, asFilter, ctls); 
				} catch (NamingException nexp) {
					LogWriter.log.error("getExchangeServerInformationSearch failure for ldap filter " + asFilter, nexp);
					throw nexp;
				}
				if (results==null || results.hasMore() == false) {
					LogWriter.log.error("No match found and there are no exchange servers defined in exchange server for filter " + asFilter);
					throw new Exception("There are no Exchange Servers Found using the filter " + asFilter);
				}
			}
			
			// Every matching entry is processed in turn, so with several matches the last one's
			// values win; the fields are not reset first, so values from an earlier call remain
			// when an entry lacks the attribute.
			while (results.hasMore()) {
				SearchResult si = (SearchResult)results.next();
				
				//Get the attributes for this object
				Attributes attrs = si.getAttributes();
				if (attrs == null) { LogWriter.log.debug("No attributes found in the results");
					continue;
				}
				
				NamingEnumeration ae = attrs.getAll();
				
				while (ae.hasMoreElements()) {
					Attribute attr = (Attribute)ae.next();
					String attrId = attr.getID();
					if (attrId.equals("legacyExchangeDN")) {
						try {
							// legacyExchangeDN: /o=Contoso2003/ou=First Administrative Group/cn=Configuration/cn=Servers/cn=VMEXCH K01
							String value = (String)attr.get();
							// Worked example: for /o=Org/ou=X, begin is 2, the slash search runs
							// on o=Org/ou=X and finds index 5, end+1 is 6, and substring(3, 6)
							// yields Org.
							int begin = value.indexOf("=");
							int end = value.substring(1, value.length()).indexOf("/");
							exchOrganizationName = value.substring(begin + 1, end + 1);
						} catch (Exception e) {
							// If the value has no second slash, end is -1 and substring throws;
							// the error is logged and exchOrganizationName keeps its previous
							// value.
							LogWriter.log.error("Could not find the exchange organization name");
						}
					}
					if (attrId.equals("serialNumber")) {
						String value = (String)attr.get();
						//The Exchange Server 2010 version information is stored in serialNumber parameter as
						//Version 14 (Build xxxx.X)
						// The Exchange Server 2007 version information are stored in serialNumber parameter as
						//After service pack 1, it stores exact version, like Version 8.2 (Build XXXXX.X)
						//Before service pack 1, it stores 'Version 8 (Build xxxx.X)'
						//For Exchange Server 2003, the format is 'Version 6.5 (Build xxxx:X)'; Exchange 2000, format is 'Version 6.0 (Build xxxx:X)'
						if (value.startsWith("Version 6.0")) 
							exchVersion = "Exchange 2000";
						else if (value.startsWith("Version 6.5")) 
							exchVersion = "Exchange 2003";
						else if (value.startsWith("Version 8"))
							exchVersion = "Exchange 2007";
						else if (value.startsWith("Version 14"))
							exchVersion = "Exchange 2010";
						else {
			     			LogWriter.log.error("Unsupported or Unknown Exchange Server Version! " + value);
			     			// The raw serialNumber is stored as the version, so getStores then
			     			// treats the server like a pre-2010 one.
			     			exchVersion = value;
						}
					}
				}
			}
		} catch (PartialResultException e) {
			LogWriter.log.error("Got exception during getExchangeServerInformation. Partial Result is returned.", e);
			throw e;
		} catch (Exception e) { 
			LogWriter.log.error("getExchangeServerInformation failed .", e);
			throw e;
		}
		
	}
	
	/** 
	 * @param serverName - exchange server host name
	 * 
	 */
	public List<ExchangeStorageGroup> getStorageGroups(String serverName)
	throws Exception {
		
		List list = new ArrayList();		
		try {
			SearchControls ctls = new SearchControls();
			ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			
			String asFilter = "(objectClass=msExchStorageGroup)";
			String[] attrIDs = {"name", "msExchESEParamSystemPath", "msExchESEParamLogFilePath", "msExchESEParamLogFileSize", "distinguishedName", "msExchESEParamBaseName"};
			ctls.setReturningAttributes(attrIDs); //full mode
			NamingEnumeration results = null; 	
			try { 
				results = ldapContext.search(searchBase, asFilter, ctls); 
				} catch (NamingException nexp) {
					LogWriter.log.error("getStorageGroups Search failure for ldap filter " + asFilter, nexp);
					throw nexp;
				}
			// As in getStores, an empty search throws, while groups that all belong to other
			// servers give an empty list.
			if (results==null || results.hasMore() == false) {
				LogWriter.log.error("No match found and there are no exchange stores defined in exchange server for filter" + asFilter);
				throw new Exception("No matching exchange stores!"); 
			}
			
			while (results.hasMore()) {
				SearchResult si = (SearchResult)results.next();
				
				//Get the attributes for this object
				Attributes attrs = si.getAttributes();
				if (attrs == null) { 
					LogWriter.log.debug("getStorageGroups - No attributes found in the results");
					continue;
				}
				ExchangeStorageGroup storageGroup = new ExchangeStorageGroup();
				boolean isStoreOwnedByServer = false;
				
				NamingEnumeration ae = attrs.getAll();
				while (ae.hasMoreElements()) {
					Attribute attr = (Attribute)ae.next();
					String attrId = attr.getID();
					if (attrId.equals("name"))
						storageGroup.setName((String)attr.get());
					if (attrId.equals("msExchESEParamSystemPath"))
						storageGroup.setSystemFileDiskPathLocal((String)attr.get());
					if (attrId.equals("msExchESEParamLogFilePath"))
						storageGroup.setTransactionLogDiskPathLocal((String)attr.get());
					if (attrId.equals("msExchESEParamBaseName"))
						storageGroup.setBaseName((String)attr.get());
					if (attrId.equals("distinguishedName")) {
						// The third RDN of a storage group DN is taken as the server, e.g.
						// CN=SG1,CN=InformationStore,CN=SRV1,... gives SRV1.
						String server = getCnValue( (String)attr.get(), 2);
						if (server.equalsIgnoreCase(serverName)) {
							isStoreOwnedByServer = true;
						} else {
							//we need check the fully qualified domain name (FQDN) and short server name,
							//because the server part of distinguishedName could be either FQDN or short Server Name.
							
							String shortServerName = getShortName(serverName);
							//skipped if serverName is already in short format
							if (!serverName.equals(shortServerName) && server.equalsIgnoreCase(shortServerName)) {
								isStoreOwnedByServer = true;
							}
						}
					}
				} // while
				// Only groups whose DN names this server, in full or short form, are returned.
				if  (isStoreOwnedByServer) {
					list.add(storageGroup);
				}
			} // while
		} catch (PartialResultException e) {
			LogWriter.log.error("Got exception during search getStorageGroups. Partial Result is returned.", e);
			throw e;
		} catch (Exception e) { 
			LogWriter.log.error("getStorageGroups Search failed.", e);
			throw e; }
	
		LogWriter.log.debug("Exchange Storage Groups => " + list);
		return list;
	}
	
	/**
	 * Logs the context factory, URL and search base only; the static credential fields are left
	 * out of the log.
	 */
	private static void printLDAPProperties() {
		LogWriter.log.debug("LDAP properties:");
		LogWriter.log.debug("Context=" + INIT_CONTEXT);
		LogWriter.log.debug("URL=" + SERVICE_URL);
		LogWriter.log.debug("SearchBase=" + SEARCHBASE);
	}
	
	
	/**
	 * Standalone check: sets the home property, initialises logging from it, then binds, reads
	 * server information and closes; any failure is logged at debug level, not rethrown.
	 */
	public static void main(String[] args) {
		System.setProperty("RENVIZO_HOME", "C:\\opt\\aptare");
		LogWriter.init(System.getProperty("RENVIZO_HOME") + "/mbs/conf/systemlogger.xml");
		LdapUtil ldapUtil = new LdapUtil("com.sun.jndi.ldap.LdapCtxFactory", "ldap://172.16.1.94:389", "CONTOSO2003", "Administrator", "xxxxxxxx", "CN=Services,CN=Configuration,DC=contoso2003,DC=com");
		try {
			ldapUtil.bind();
			ldapUtil.getExchangeServerInformation("exchsrv.example");
			ldapUtil.close();
		} catch(Exception e) {
			LogWriter.log.debug("Connection failure to ldap", e);
		}
	}
}
