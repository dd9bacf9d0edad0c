/*
 * Stand-in for the old Sun WBEM client API (javax.wbem.*), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package javax.wbem.cim;

import java.io.Serializable;

/** Where a client connects: the CIMOM's URL (scheme://host:port) and the default namespace. */
public class CIMNameSpace implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String hostURL;
	private final String nameSpace;

	/** Takes scheme://host[:port][/namespace]. */
	public CIMNameSpace(String url) {
		int start = url.indexOf("://");
		int slash = url.indexOf('/', start < 0 ? 0 : start + 3);
		this.hostURL = slash < 0 ? url : url.substring(0, slash);
		this.nameSpace = slash < 0 ? "" : url.substring(slash);
	}

	public CIMNameSpace(String hostURL, String nameSpace) {
		this.hostURL = hostURL;
		this.nameSpace = nameSpace;
	}

	public String getHostURL() {
		return hostURL;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	@Override
	public String toString() {
		return hostURL + (nameSpace.startsWith("/") ? "" : "/") + nameSpace;
	}
}
