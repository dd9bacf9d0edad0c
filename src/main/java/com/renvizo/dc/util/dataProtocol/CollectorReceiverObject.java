package com.renvizo.dc.util.dataProtocol;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class CollectorReceiverObject extends CollectorTransferObject implements Iterable<String> {
    
    private static final Pattern TAB_PATTERN = Pattern.compile("\t", Pattern.LITERAL);
    private static final Pattern TAB_CODE_PATTERN = Pattern.compile("&#009;", Pattern.LITERAL);
    private static final Pattern NEWLINE_PATTERN = Pattern.compile("\n", Pattern.LITERAL);
    private static final Pattern NEWLINE_CODE_PATTERN = Pattern.compile("&#010;", Pattern.LITERAL);

    /** The value types a context entry is read back as; no other class named in the XML is loaded. */
    public static final Set<String> CONTEXT_TYPES = Set.of(String.class.getName(), Long.class.getName(),
            Integer.class.getName(), Short.class.getName(), Byte.class.getName(), Double.class.getName(),
            Float.class.getName(), Boolean.class.getName(), BigDecimal.class.getName(), BigInteger.class.getName());

    private static Long nextTransactionId = new Long(0L);
    private Map<String,Object> context;
    private List<Tuple> fields;
    private static final int DEFAULT_BATCH_SIZE = 100;
    private transient int batchSize = 0;
    
    
	/**
	 * Constructor
	 * 
	 * @param transactionState transaction state
	 * @param serverId remote host identifier
	 * @param domainId domain identifier
	 * @param instanceId server instance identifier
	 * @deprecated
	 */
	@Deprecated
	public CollectorReceiverObject(
			TransactionState transactionState, Long serverId, 
			Long domainId, Long instanceId) {
		
		this(transactionState, (String)null, serverId, domainId, instanceId);
	}
	
	/**
	 * Constructor
	 * 
	 * @param transactionState transaction state
	 * @param serverId remote host identifier
	 * @param groupId domain identifier
	 * @param instanceId server instance identifier
	 * @param storageSystemId storage system identifier
	 * @deprecated
	 */
	@Deprecated
	public CollectorReceiverObject(
			TransactionState transactionState, Long serverId, 
			Long groupId, Long instanceId, Long storageSystemId) {
		
		this(transactionState, (String)null, serverId, groupId, instanceId, storageSystemId);
	}

	  /**
	   * Constructor
	   * 
	   * @param transactionState transaction state
	   * @param transactionType job type
	   * @param serverId remote host identifier
	   * @param domainId domain identifier
	   * @param instanceId server instance identifier
	   */
	  public CollectorReceiverObject(
	          TransactionState transactionState, String transactionType,
	          Long serverId, Long domainId, Long instanceId) {
		  setTransactionId(getNextTransactionId());
		  setTransactionType(transactionType);
		  setTransactionState(transactionState);
		  this.fields = new ArrayList<Tuple>();
		  this.context = new HashMap<String,Object>();
		  this.context.put("hostID", serverId);
		  this.context.put("domainID", domainId);
		  this.context.put("serverInstanceID", instanceId);
	  }
	  
		/**
		 * Constructor
		 * 
		 * @param transactionState transaction state
		 * @param transactionType job type
		 * @param serverId remote host identifier
		 * @param groupId domain identifier
		 * @param instanceId server instance identifier
		 * @param storageSystemId storage system identifier
		 */
		public CollectorReceiverObject(
				TransactionState transactionState, String transactionType,
				Long serverId, Long groupId, Long instanceId, Long storageSystemId) {
			this(transactionState, transactionType, serverId, groupId, instanceId);
			this.context.put("storageSystemID", storageSystemId);
		}
		
		public CollectorReceiverObject() {
			this.fields = new ArrayList<Tuple>();
			this.context = new HashMap<String,Object>();
		}
	
		/*
		 * Constructor
		 * @param xml data upload in well-formed xml notation
		 * @throws CollectorXMLException 
		 * 
		 */
		public CollectorReceiverObject(String xml) throws CollectorXMLException {
			this.context = new HashMap<String,Object>();
			fromXml(xml);
		}

		/**
	     * This method produces a slightly richer String representation.
		 * @return platform-independent representation of this object.
		 */
		@Override
		public String toString() {
			return StringUtils.toPlatformString(toPrettyXml());
		}
		/**
		 * Return a String Buffer representation of this object.
		 * This is not a valid XML representation but is mostly useful to developers.
		 * 
		 * @return a string buffer in the format of context followed by data (in row order)
		 */
		public String toObjectString() {
			StringBuilder sb = new StringBuilder();
			sb.append(new TreeMap<String,Object>(this.context));
			for (Tuple t : this.fields) {
				sb.append('\n').append(t);
			}
			return StringUtils.toPlatformString(sb);
		}
		
		/** 
		 * @return number of rows in the data.
		 */
		public int getCount() {
			return this.fields.size();
		}
		
		private static synchronized Long getNextTransactionId() {
			return nextTransactionId = Long.valueOf(nextTransactionId.longValue() + 1);
		}
		
		/**
		 * Add a tuple (row) of data
		 * @param tuple a tuple of attributes
		 */
		public void addTuple(Tuple tuple) {
			this.fields.add(tuple);
		}
		/**
		 * Add an attribute (sql column) value to the data.
		 * No checking is done that this is called with a column in order
		 * but the column value is added to a tuple (row) in the order
		 * that this method is called. The row argument is used to determine
		 * the tuple (row) in which to add the column value.
		 * 
		 * @param row row number (0-based)
		 * @param attr attribute (column value)
		 */
		public void addField(int row, Attribute attr) {
            Tuple tuple;
            if (row < fields.size())
                tuple = fields.get(row);
            else  {
                tuple = new Tuple();
                fields.add(tuple);
            }
            tuple.add(attr);
		}

		/**
		 * Add a context name, value pair
		 * @param name name of the context value
		 * @param value value of the context
		 */
		public void addContext(String name, Object value) {
			this.context.put(name, value);
		}

		/**
		 * Get a context name, if it exists.
		 * @param name name of the context value
		 * @return value of the context
		 */
		public Object getContext(String name) {
			return this.context.get(name);
		}
		
		/**
		 * Get all names within the context
		 * 
		 * @return immutable map of context value
		 */
		public Map<String,Object> getContext() {
			return Collections.unmodifiableMap(this.context);
		}

		/**
		 * Merge any context elements that this data upload has with
		 * any deserialized from file.
		 * Existing data upload context elements overwrite deserialized ones.
		 */
		public void fromFileSaveContext() {
		    Map<String,Object> savedContext = new HashMap<String,Object>(this.getContext());
			try {
				fromFile();
			} catch (CollectorXMLException cxe) {
				LogWriter.log.warn(cxe.getMessage());
			}
            for (String key : savedContext.keySet())
                this.context.put(key, savedContext.get(key));
		}

		/**
		 * Get standard context item value, if present
		 * @return context value, if present
		 */
		public Long getStorageSystemId() {
			return (Long) this.context.get("storageSystemID");
		}
		public void setStorageSystemId(Long storageSystemId) {
			this.context.put("storageSystemID", storageSystemId);
		}
		public Long getDeviceManagerId() {
			return (Long) this.context.get("deviceManagerID");
		}
		public void setDeviceManagerId(Long deviceManagerId) {
			this.context.put("deviceManagerID", deviceManagerId);
		}


		
		// Helper methods for the various types
		public void addField(int row, String name, Integer value) {
			addField(row, new IntegerAttr(name, value));
		}
		public void addField(int row, String name, Long value) {
			addField(row, new LongAttr(name, value));
		}
		public void addField(int row, String name, String value) {
			addField(row, new StringAttr(name, value));
		}
		public void addField(int row, String name, Date value) {
			DateField date = new DateField(value);
			addField(row, new DateAttr(name, date));
		}
		public void addField(int row, String name, Calendar value) {
			DateField date = new DateField(value);
			addField(row, new DateAttr(name, date));
		}
		protected void addField(int row, String name, Boolean value) {
			addField(row, new BooleanAttr(name, value));
		}
		protected void addField(int row, String name, ListOfNumbers value) {
			addField(row, new NumberListAttr(name, value));
		}
		protected void addField(int row, String name, ListOfStrings value) {
			addField(row, new StringListAttr(name, value));
		}
		protected void addField(int row, String name, ListOfStringStrings value) {
			addField(row, new StringStringListAttr(name, value));
		}
		protected void addField(int row, String name, CollectorReceiverObject list) {
			addField(row, new CollectorReceiverAttr(name, list));
		}
		protected String getString(int row, String name) {
		    return (String) fields.get(row).getAttribute(name).getValue();
		}
        protected Long getLong(int row, String name) {
            return (Long) fields.get(row).getAttribute(name).getValue();
        }
        protected Integer getInteger(int row, String name) {
            return (Integer) fields.get(row).getAttribute(name).getValue();
        }
        protected Boolean getBoolean(int row, String name) {
            return (Boolean) fields.get(row).getAttribute(name).getValue();
        }
        
        public void setFields(List<Tuple> fields) {
            this.fields = fields;
        }
        public List<Tuple> getFields() {
            return fields;
        }


        public Long getServerId() {
            return (Long) this.context.get("hostID");
        }
        public void setServerId(Long serverId) {
            this.context.put("hostID", serverId);
        }
        public Long getDomainId() {
            return (Long) this.context.get("domainID");
        }
        public void setDomainId(Long domainId) {
            this.context.put("domainID", domainId);
        }
        public Long getInstanceId() {
            return (Long) this.context.get("serverInstanceID");
        }
        public void setInstanceId(Long instanceId) {
            this.context.put("serverInstanceID", instanceId);
        }

	// Some useful conversion methods for the subclasses
	protected Long bytesToKB(Long bytes) {
		if (bytes == null)
			return null;
		else
			return Long.valueOf(bytes.longValue() / 1024L);
	}
	protected Long blocksToKB(Long blocks, Long blockSize) {
	    	if (blocks == null || blockSize == null)
	    		return null;
	    	else
	    		return Long.valueOf((blocks.longValue() * blockSize.longValue()) / 1024L);
	}
	protected String setRaidType(Integer raidType) {
	    switch(raidType.intValue()) {
	        case 10:
	            return "RAID1+0";
	        case 50:
	            return "RAID5";
	        case 60:
                return "RAID6";
	        case 0:
	            return "RAID0";
	    }
        return null;
	}

    protected String getDelimiter() {
        return "dataUpload";
    }
	// For all these public methods, the xml String must
    // include <dataUpload> and </dataUpload> delimiters 
	// and only encode one CollectorReceiverObject

    @Override
    public void fromXml(InputStream in) throws CollectorXMLException {
		try {
			XmlLineReader reader = new XmlLineReader(new InputStreamReader(in));
			fromXml(reader);
		} catch (IOException e) {
			throw new CollectorXMLException("IO while parsing data", e);
		}
	}
	
	public void fromXml(XmlLineReader reader) throws CollectorXMLException, IOException {
		String line = reader.readLine();
		if (line.equals("<" + this.getDelimiter() + ">")) {
			for(line = reader.readLine(); !line.equals("</" + this.getDelimiter() + ">"); line = reader.readLine()) {
				if (line.startsWith("<transactionId>")) {
					decodeTransactionId(line);
				} else if (line.startsWith("<transactionType>")) {
					decodeTransactionType(line);
				} else if (line.startsWith("<transactionState>")) {
					decodeTransactionState(line);
				} else if (line.equals("<context>")) {
					decodeContext(reader);
				} else if (line.equals("<data>")) {
				    decodeData(reader);
				} else {
					throw new CollectorXMLException("Malformed XML received: " + line);
		        }
			}
		}
	}
	
	@Override
	public String toXml() {
		return toXml(0, -1, false);
	}

	public String toPrettyXml() {
		return toXml(0, -1, true);
	}

	@Override
	protected String encodeData() {
		return encodeData(new StringBuilder(), 0, -1, false).toString();
	}

	StringBuilder encodeData(StringBuilder xmlBuilder, int startRow, int endRow, boolean pretty) {
		xmlBuilder.append("<data>\n");
        xmlBuilder.append("<tupleMetaData>\n");
        if (this.fields.size() > 0) {
        	Tuple row = this.fields.get(0);
            for (Attribute column : row.unmodifiableAttributes()) {
                xmlBuilder.append("<attribute>\n<name>");
                xmlBuilder.append(column.getName());
                xmlBuilder.append("</name>\n");
                xmlBuilder.append("<className>");
                Object value = column.getValue();
	            if (value instanceof CollectorReceiverObject) {
	            	// Nested receiver objects are described by this class name
					xmlBuilder.append(CollectorReceiverObject.class.getName());
	            } else {
	            	xmlBuilder.append(column.getClassName());
	            }
                xmlBuilder.append("</className>\n</attribute>\n");
            }
        }
        xmlBuilder.append("</tupleMetaData>\n<values>\n");
        List<Tuple> subSet;
        if (startRow <= 0 && endRow < 0)
        	subSet = fields;
        else
        	subSet = fields.subList(startRow, endRow);
        for (Tuple row : subSet) {
            for (Attribute column : row.unmodifiableAttributes()) {
            	String strValue;
    			Object value = column.getValue();
    			// Strings are not escaped.
	            if (value instanceof CollectorReceiverObject) {
	            	CollectorReceiverObject cro = (CollectorReceiverObject) value;
	        		strValue = pretty ? (value == null ? "" : cro.toPrettyXml()) : (value == null ? "&#000;" : cro.toXml());
	            } else {
	            	strValue = column.getValue() == null ? (pretty ? "null" : "&#000;") : column.getValue().toString();
	            }
	        		
        		// Normalise line endings to LF; for non-pretty output, encode
        		// tabs and newlines within data values.
            	strValue = StringUtils.toPlatformString(strValue, "\n");
            	if (!pretty) {
                	strValue = StringUtils.replaceAll(strValue, TAB_PATTERN, "&#009;");
                	strValue = StringUtils.replaceAll(strValue, NEWLINE_PATTERN, "&#010;");
            	}
            	xmlBuilder.append(strValue);
            	xmlBuilder.append("\t");
            }
            xmlBuilder.append("\n");
        }
		xmlBuilder.append("</values>\n</data>\n");
		return xmlBuilder;
	}
	String toXml(int startRow, int endRow, boolean pretty) {		
		StringBuilder xmlReturn = new StringBuilder();
		xmlReturn.append("<" + this.getDelimiter() + ">\n");
		xmlReturn.append(encodeTransactionId());
		xmlReturn.append(encodeTransactionType());
		xmlReturn.append(encodeTransactionState());
		xmlReturn.append(encodeContext());
		encodeData(xmlReturn, startRow, endRow, pretty);
		xmlReturn.append("</" + this.getDelimiter() + ">\n");
		return StringUtils.toPlatformString(xmlReturn);
	}

	@Override
	public void decodeData(XmlLineReader xmlResults) throws CollectorXMLException {
		this.fields = new ArrayList<Tuple>();
		Tuple metaData = new Tuple();
 		try {
			String line = xmlResults.readLine();
			if (line.equals("<tupleMetaData>")) {
				for(line = xmlResults.readLine(); !line.equals("</tupleMetaData>"); line = xmlResults.readLine()) {
					if (!line.equals("<attribute>"))
						throw new CollectorXMLException("Malformed XML: " + line);
					line = xmlResults.readLine();
					String name = extractValueFromTag(line);
					line = xmlResults.readLine();
					String className = extractValueFromTag(line);
					line = xmlResults.readLine();
					if (!line.equals("</attribute>"))
						throw new CollectorXMLException("Malformed XML: " + line);
					metaData.add(new Attribute(name, className, null));
				}
				if (!line.equals("</tupleMetaData>"))
					throw new CollectorXMLException("Malformed XML: " + line);
			}
			line = xmlResults.readLine();
			if (line.equals("<values>")) {
				for(line = xmlResults.readLine(); !line.equals("</values>"); line = xmlResults.readLine()) {
					Tuple tuple = new Tuple();
					String[] values = TAB_PATTERN.split(line, -1);
					int i = 0;
					for (Attribute attr : metaData.unmodifiableAttributes()) {
						String value = StringUtils.replaceAll(values[i++], TAB_CODE_PATTERN, "\t");
						value = StringUtils.replaceAll(value, NEWLINE_CODE_PATTERN, "\n");
						tuple.add(new Attribute(attr.getName(), attr.getClassName(), value.equals("&#000;") ? null : value));
					}
					fields.add(tuple);
				}
				line = xmlResults.readLine();
			}
 		} catch (IOException e) {
			throw new CollectorXMLException("IO while parsing data", e);
		}
	}

	@Override
	public String encodeContext() {
		StringBuilder xmlBuilder = new StringBuilder();
		xmlBuilder.append("<context>\n");
		for (Map.Entry<String,Object> keyValue : this.context.entrySet()) {
			String key = keyValue.getKey();
			Object value = keyValue.getValue();
			Object type;
			if (value != null)
				type = value.getClass().getName();
			else
				type = Long.class.getName(); // null values just mean not given
			xmlBuilder.append("<");
			xmlBuilder.append(key);
			xmlBuilder.append(">");
			xmlBuilder.append("<");
			xmlBuilder.append(type);
			xmlBuilder.append(">");
			xmlBuilder.append(objectOrEmpty(value));
			xmlBuilder.append("</");
			xmlBuilder.append(type);
			xmlBuilder.append(">");
			xmlBuilder.append("</");
			xmlBuilder.append(key);
			xmlBuilder.append(">\n");
		}
		xmlBuilder.append("</context>\n");
		return xmlBuilder.toString();
	}
	
	@Override
	public void decodeContext(XmlLineReader xmlResults) throws CollectorXMLException {
		try {
			String line = xmlResults.readLine();
			while(!line.equals("</context>")){
				String firstName = extractNameFromTag(line);
				String firstValue = extractValueFromTag(line);
				String type = extractNameFromTag(firstValue);
				String value = extractValueFromTag(firstValue);
				if (value != null) {
					try {
						if (!CONTEXT_TYPES.contains(type))
							throw new ClassNotFoundException(type);
						Class<?> klass = Class.forName(type);
						Constructor<?> ctor = klass.getConstructor(new Class<?>[] { String.class });
						if (ctor != null) {
							Object actualValue;
							if (String.class.getName().equals(type) || !value.isEmpty())
								actualValue = ctor.newInstance(new Object[] { value });
							else
								actualValue = null;
							this.context.put(firstName, actualValue);
						}
					} catch (ClassNotFoundException e) {
						throw new CollectorXMLException("Bad type " + type + " for context parameter " + firstName, e);
					} catch (SecurityException e) {
						throw new CollectorXMLException("Security error for type " + type + " of context parameter " + firstName, e);
					} catch (NoSuchMethodException e) {
						throw new CollectorXMLException("No appropriate single String argument constructor for " + type + " of context parameter " + firstName, e);
					} catch (IllegalArgumentException e) {
						throw new CollectorXMLException("Illegal argument to constructor for " + type + " of context parameter " + firstName, e);
					} catch (InstantiationException e) {
						throw new CollectorXMLException("Unable to instantiate " + type + " of context parameter " + firstName, e);
					} catch (IllegalAccessException e) {
						throw new CollectorXMLException("Illegal access to instantiate " + type + " of context parameter " + firstName, e);
					} catch (InvocationTargetException e) {
						throw new CollectorXMLException("Unable to instantiate " + type + " of context parameter " + firstName, e);
					}
				}
				line = xmlResults.readLine();
			}
		} catch (IOException e) {
			throw new CollectorXMLException("IO while parsing context", e);
		}
	}

	
	/**
	 * Attribute type which stores the contents (on fetch) of an CollectorReceiverObject.
	 */
	public class CollectorReceiverAttr extends Attribute {
		/** required by Serializable interface */
		private static final long serialVersionUID = 1L;
	
		/**
		 * Constructor
		 * @param name name of the attribute
		 * @param value value of the attribute
		 */
		public CollectorReceiverAttr(String name, CollectorReceiverObject value) {
			super(name, CollectorReceiverObject.class.getName(), value.toXml());
		}
	}

	
	// ---------------------------------------------------------------------
    // Cursor
    // ---------------------------------------------------------------------
    
	public int getBatchSize() {
		return batchSize <= 0 ? DEFAULT_BATCH_SIZE : batchSize;
	}

	/**
	 * Set the number of rows of data returned on each fetch from the cursor.
	 * Values of zero or less select the default batch size.
	 * @param batchSize number of rows of data per fetch
	 */
	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	/**
	 * Returns a cursor which enables the data to be returned in chunks
	 * of getBatchSize() rows.
	 * The iterator returns a pre-formatted string form of the data fields,
	 * rather than the Tuple itself. 
	 * @return a CollectorReceiverCursor which iterates over the data, returning
	 * a formatted string from each fetch.
	 */
	@Override
	public Iterator<String> iterator() {
		return new CollectorReceiverCursor(this, getBatchSize());
	}
	

	// ---------------------------------------------------------------------
	// Tester main method
	// ---------------------------------------------------------------------
	
	public static void main(String[] args) {
        for (String filename : args) {
            CollectorReceiverObject o = new CollectorReceiverObject();
            try {
            	// There are a number of ways to read a data upload from file.
        		File f = new File(filename);
        		if (f.isAbsolute())
        			o.fromFile(f.getParent(), f.getName());
        		else
        			o.fromFile(null, filename);
				// The canonical XML, also made available through a reader.
				StringReader sin = new StringReader(o.toXml());
				String canonicalXml = o.toXml();
				assert ! canonicalXml.contains("\r&#010;");
				assert ! canonicalXml.contains("\n&#010;");
				String withCrXml = canonicalXml.replace("&#010;", "\r&#010;");
				String withLfXml = canonicalXml.replace("&#010;", "\n&#010;");
				String withCrLfXml = canonicalXml.replace("&#010;", "\r\n&#010;");
				// Then, assuming a LineReader-type data source, construct a bare
				// dataUpload and populate it from the reader.
				XmlLineReader bin = new XmlLineReader(sin);
        		o = new CollectorReceiverObject();
		        o.fromXml(bin);
        		System.out.println("From " + filename + ":" + System.getProperty("line.separator") + System.getProperty("line.separator") + o.toXml());
        		assert canonicalXml.equals(fromString(withCrXml).toXml());
        		assert canonicalXml.equals(fromString(withLfXml).toXml());
        		assert canonicalXml.equals(fromString(withCrLfXml).toXml());
			} catch (Throwable e) {
				e.printStackTrace();
			}
        }
	}
	
	private static CollectorReceiverObject fromString(String xml) throws CollectorXMLException {
		CollectorReceiverObject o = new CollectorReceiverObject();
		o.fromXml(xml);
		return o;
	}
}
