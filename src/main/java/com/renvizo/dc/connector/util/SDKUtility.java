package com.renvizo.dc.connector.util;

import com.renvizo.dc.connector.util.sdk.Attribute;
import com.renvizo.dc.connector.util.sdk.EntityType;
import com.renvizo.dc.connector.util.sdk.Schema;
import com.renvizo.dc.connector.util.sdk.SchemaCCPT;
import com.renvizo.dc.connector.util.sdk.Transaction;
import com.renvizo.dc.connector.util.sdk.TypeDef;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;

/**
 * Utility methods for SDK schemas, entities and their dependencies.
 * 
 */

public class SDKUtility {

	/**
	 * Checks whether the Entity (Table) is present in the renvizo database.
	 * 
	 * @param entityName
	 * @return
	 */
	public static boolean isRenvizoEntity(String entityName) {
		return SDKTable.getInstance().contains(entityName);
	}

	/**
	 * Verifies whether the called api name is a SDKAPI or not.
	 * 
	 * @param entityName
	 * @return
	 */
	public static boolean isSDKAPI(String entityName) {
		return SDKAPI.getEnum(entityName) != null;
	}

	/**
	 * Look at the assumption from the name, if it's not sdk api and not renvizo
	 * table, then it's user defined.
	 * 
	 * @param entityName
	 * @return
	 */
	public static boolean isUserDefinedEntity(String entityName) {
		// An entity counts as user-defined only when it is neither an SDK API nor an renvizo table.
		return !isSDKAPI(entityName) && !isRenvizoEntity(entityName);

	}

	/**
	 * If the out parameters are predefined, reads them from the schema.json
	 * file.
	 * 
	 * @param vendorId
	 * @return map of out parameters. Exception if the vendor and product
	 *         cannot be resolved for the vendorId.
	 * @throws Exception
	 */
	public static Map<String, List<?>> getDefinedOutParams(int vendorId) throws Exception {
		String[] vendorAndProduct = SubSystemNameResolver.getVendorAndProductFromVendorId(vendorId);
		if (vendorAndProduct != null && vendorAndProduct.length == 2) {
			String renvizoHome = System.getProperty("RENVIZO_HOME");
			// Example:
			// RENVIZO_HOME/mbs/conf/subsystem/<vendor>/<product>/conf/<product>_schema.json.
			String filePath = renvizoHome + File.separator + "mbs" + File.separator + "conf" 
					+ File.separator + "subsystem" + File.separator + vendorAndProduct[0] + File.separator 
					+ vendorAndProduct[1] + File.separator + "conf" + File.separator 
					+ vendorAndProduct[1] + "_schema.json";
			Schema schema = new ObjectMapper().readValue(new File(filePath), Schema.class);
			Map<String, List<?>> outParams = new LinkedHashMap<String, List<?>>();
			for (TypeDef type : schema.getTypeDef()) {
				// Only typedefs with a non-empty out list are included. LinkedHashMap keeps the
				// schema's order.
				if (type.getOut() != null && !type.getOut().isEmpty()) {
					outParams.put(type.getName(), type.getOut());
				}
			}
			return outParams;
		} else {
			LogWriter.log.error("Invalid Vendor Id. Could not get the vendor and product for vendorId " + vendorId);
		}
		throw new Exception("Invalid Vendor Id. Could not get the Subsystem schema for vendorId " + vendorId);
	}

	/**
	 * Returns the entity type for predifned subsystems.
	 * 
	 * @param vendorId
	 * @return
	 * @throws Exception
	 */
	public static String getDefinedEntityType(int vendorId) throws Exception {
		String[] vendorAndProduct = SubSystemNameResolver.getVendorAndProductFromVendorId(vendorId);
		if (vendorAndProduct != null && vendorAndProduct.length == 2) {
			String renvizoHome = System.getProperty("RENVIZO_HOME");
			String filePath = renvizoHome + File.separator + "mbs" + File.separator 
					+ "conf" + File.separator + "subsystem" 
					+ File.separator + vendorAndProduct[0] + File.separator + vendorAndProduct[1] 
					+ File.separator + "conf" + File.separator + vendorAndProduct[1] + "_schema.json";
			Schema schema = new ObjectMapper().readValue(new File(filePath), Schema.class);
			Map<String, String> entityTypes = new LinkedHashMap<String, String>();
			for (TypeDef type : schema.getTypeDef()) {
				// DEFAULT entities are left out. Keys are upper-cased in the resulting JSON
				// object.
				if (!EntityType.DEFAULT.equals(type.getType()) && !entityTypes.containsKey(type.getName())) {
					entityTypes.put(type.getName().toUpperCase(), type.getType());
				}
			}
			JSONObject jsonObject = JSONObject.fromObject(entityTypes);
			return jsonObject.toString();
		} else {
			LogWriter.log.error("Invalid Vendor Id. Could not get the vendor and product for vendorId " + vendorId);
		}
		throw new Exception("Invalid Vendor Id. Could not get the Subsystem schema for vendorId " + vendorId);
	}

	/**
	 * Returns the ccpt property for dynamic subsystems.
	 * 
	 * @param vendorId
	 * @param property
	 * @return
	 */
	public static Object getCcptProperty(int vendorId, String property) {
		String[] vendorAndProduct = SubSystemNameResolver.getVendorAndProductFromVendorId(vendorId);
		if (vendorAndProduct != null && vendorAndProduct.length == 2) {
			String renvizoHome = System.getProperty("RENVIZO_HOME");
			String filePath = renvizoHome + File.separator + "mbs" + File.separator + "conf"
					+ File.separator + "subsystem" + File.separator + vendorAndProduct[0] + File.separator
					+ vendorAndProduct[1] + File.separator + "conf" + File.separator
					+ vendorAndProduct[1] + "_ccpt.json";
			SchemaCCPT schema = null;
			try {
				schema = new ObjectMapper().readValue(new File(filePath), SchemaCCPT.class);
			} catch (IOException e) {
				// The checked IOException becomes an unchecked IllegalArgumentException, so
				// callers need no throws clause.
				throw new IllegalArgumentException(
						"Could not parse the Subsystem ccpt schema for vendorId " + vendorId);
			}

			// Returns null when the property is absent from the typedef's additional properties.
			return schema.getTypeDef().getAdditionalProperties().get(property);
		} else {
			LogWriter.log.error("Invalid Vendor Id. Could not get the vendor and product for vendorId " + vendorId);
		}
		throw new IllegalArgumentException(
				"Invalid Vendor Id. Could not get the Subsystem ccpt schema for vendorId " + vendorId);
	}

	/**
	 * Utility method to extract the column type and size.
	 * 
	 * @param type
	 * @return
	 */

	public static String[] getColumnTypeAndSize(String type) {
		if (type == null) {
			return null;
		}
		String t = "", s = "";
		// "number(10,2)" gives {"number", "10,2"}. Without "(" the size is "". A "(" with no ")"
		// after it makes substring throw.
		if (type.contains("(")) {
			t = type.substring(0, type.indexOf("(")).trim();
			s = type.substring(type.indexOf("(") + 1, type.indexOf(")")).trim();
		} else {
			t = type.trim();
			s = "";
		}
		return new String[] { t, s };
	}

	/**
	 * Utility method to fetch oracle datatype
	 * 
	 * @param type
	 * @return
	 */

	public static String getOracleDatatype(String type) {
		int size = -1;
		int decimalPlace = -1;
		if (type == null) {
			// default to most used datatype
			return "VARCHAR(4000)";
		}
		// Examples: "string(100)" gives VARCHAR2(100), "double(10,3)" gives NUMBER(10,3), and
		// "float" gives NUMBER. A part that does not parse becomes -1 and then takes the defaults
		// below.
		if (type.contains("(") && type.contains(")")) {
			if (type.contains(",")) {
				try {
					size = Integer.parseInt(type.substring(type.indexOf("(") + 1, type.indexOf(",")));
				} catch (Exception e) {
					size = -1;
				}
				try {
					decimalPlace = Integer.parseInt(type.substring(type.indexOf(",") + 1, type.indexOf(")")));
				} catch (Exception e) {
					decimalPlace = -1;
				}
			} else {
				try {
					size = Integer.parseInt(type.substring(type.indexOf("(") + 1, type.indexOf(")")));
				} catch (Exception e) {
					size = -1;
				}
			}

			type = type.substring(0, type.indexOf("("));
		}
		if ("string".equalsIgnoreCase(type)) {
			if (size == -1) {
				size = 4000;
			}
			return "VARCHAR2(" + size + ")";
		} else if ("integer".equalsIgnoreCase(type) || "int".equalsIgnoreCase(type) || "long".equalsIgnoreCase(type)
				|| "number".equalsIgnoreCase(type)) {
			if (size == -1) {
				return "NUMBER";
			}
			return "NUMBER" + "(" + size + ")";
		} else if ("double".equalsIgnoreCase(type) || "float".equalsIgnoreCase(type)) {
			if (size == -1 && decimalPlace == -1) {
				return "NUMBER";
			} else {
				// With only one part given, the other defaults. "double(,4)" gives NUMBER(20,4)
				// and "double(8,x)" gives NUMBER(8,2).
				if (size == -1) {
					size = 20; // by default
				}
				if (decimalPlace == -1) {
					decimalPlace = 2;
				}
				return "NUMBER" + "(" + size + "," + decimalPlace + ")";
			}
		} else if ("timestamp".equalsIgnoreCase(type) || "date".equalsIgnoreCase(type)) {
			return "DATE";
		} else if ("raw".equalsIgnoreCase(type)) {
			return "RAW(" + size + ")";
		} else {
			return "VARCHAR2(4000)";
		}
	}

	/**
	 * Reads teh json file from the given location. If readProductSchema is
	 * false, CCPT schema model object is returned, otherwise Product schema is
	 * returned
	 * 
	 * @param fileLocation
	 * @param readProductSchema
	 * @return
	 * @throws IOException
	 */
	public static Object readSchemaFile(String fileLocation, boolean readProductSchema) throws IOException {
		try {
			LogWriter.log.debug("Reading file {} with readProductSchema {}", fileLocation, readProductSchema);
			File jsonFile = new File(fileLocation);
			String jsonModel = FileUtils.readFileToString(jsonFile);
			ObjectMapper mapper = new ObjectMapper();
			// Lets the schema files carry comments, which strict JSON parsing rejects.
			mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
			Object schema;
			if (readProductSchema) {
				schema = mapper.readValue(jsonModel, Schema.class);
			} else {
				schema = mapper.readValue(jsonModel, SchemaCCPT.class);
			}
			return schema;
		} catch (Exception e) {
			LogWriter.log.error("Exception loading json file {} . Got exception {} ", fileLocation, e);
			// Logged here and rethrown unchanged, so callers still see the original exception.
			throw e;
		}
	}

	/**
	 * Returns the type def object whose name matches with the search string.
	 * 
	 * @param typedefName
	 * @param typeDefList
	 * @return
	 */
	public static TypeDef getTypeDefFromList(String typedefName, List<TypeDef> typeDefList) {
		LogWriter.log.debug("Searching for {}", typedefName);
		// The probe carries only the name, so whether it matches depends on how TypeDef.equals
		// treats the name.
		TypeDef type = new TypeDef();
		type.setName(typedefName);
		for (TypeDef curr : typeDefList) {
			if (curr.equals(type)) {
				LogWriter.log.debug("Found {}", typedefName);
				return curr;
			}
		}
		return null;
	}

	/**
	 * Returns the attribute object from the list of attributes whose object
	 * matches with the one that is searched for.
	 * 
	 * @param attrName
	 * @param attributeList
	 * @return
	 */
	public static Attribute getAttributeFromList(String attrName, List<Attribute> attributeList) {
		Attribute attribute = new Attribute();
		LogWriter.log.debug("Searching for attribute {}", attrName);
		attribute.setName(attrName);
		// "id" in any case, with surrounding spaces ignored, never searches the list. It always
		// yields a synthetic required ID@AUTOGEN attribute. attrName must not be null.
		if ("id".equalsIgnoreCase(attrName.trim())) {
			attribute.setType("ID@AUTOGEN");
			attribute.setRequired("true");
			return attribute;
		}
		for (Attribute curr : attributeList) {
			if (curr.equals(attribute)) {
				LogWriter.log.debug("Found attribute {}", attrName);
				return curr;
			}
		}
		return null;
	}

	/**
	 * Returns the attribute type of the searched attribute.
	 * 
	 * @param attribute
	 * @param typedefList
	 * @return
	 */
	public static String determineAttributeType(Attribute attribute, List<TypeDef> typedefList) {
		String currType = attribute.getType();
		// A dotted type is a foreign-key reference. The loop follows parent/parentColumnName links
		// until it reaches an attribute with no parent, or a standard renvizo table whose id column
		// type is used.
		if (currType.contains(".")) {
			String currParentStr = attribute.getParent();
			String currParentColName = attribute.getParentColumnName();
			while (true) {
				LogWriter.log.info("Determining attribute type for " + currType);
				TypeDef currParent = SDKUtility.getTypeDefFromList(currParentStr, typedefList);
				if (currParent == null) {
					// it is a standard renvizo table. Will fetch column type
					// from here.
					SDKTable sdkTable = SDKTable.getInstance();
					SDKTable.SDKColumnDetails columnDetails = sdkTable.getIdColumn(currParentStr);
					if (columnDetails != null) {
						currType = columnDetails.getColumnType();
						break;
					}
				}
				Attribute currParentAttr = SDKUtility.getAttributeFromList(currParentColName,
						currParent.getAttributes());
				LogWriter.log.debug("Parent of {} is {} ", currType, currParentAttr.getType());
				if (currParentAttr.getParent() == null) {
					if ("ID@AUTOGEN".equalsIgnoreCase(currParentAttr.getType())) {
						// if it is an auto generated field, make it integer
						currType = "integer(12)";
						break;
					} else {
						currType = currParentAttr.getType();
						break;
					}
				} else {
					currParentStr = currParentAttr.getParent();
					currParentColName = currParentAttr.getParentColumnName();
				}

			}
		}
		return SDKUtility.getOracleDatatype(currType);
	}

	/**
	 * Returns the defined sdkapi for the given api name
	 * 
	 * @param apiName
	 * @return
	 */
	public static SDKAPI getDefinedAPI(String apiName) {
		if (apiName != null && !apiName.trim().isEmpty()) {
			return SDKAPI.getEnum(apiName);
		} else {
			return null;
		}
	}

	/**
	 * Supporting method for sorting the typedf according to dependecy
	 * 
	 * @param typeDefList
	 *            List of typedefs fetched from the schema.json file
	 * @param mapOfDeps
	 *            map of all the dependencies
	 */
	public static void populateEntityDependency(List<TypeDef> typeDefList, Map<TypeDef, Set<TypeDef>> mapOfDeps, Map<TypeDef, Set<TypeDef>> mapOfEntityAndItsDependents) {
		if (typeDefList == null) {
			return;
		}
		LogWriter.log.info("Got the typedefs " + typeDefList.size());
		Map<String, TypeDef> mapOfTypedefs = new LinkedHashMap<String, TypeDef>();
		// Every typedef gets an empty set in both maps first, so the get(...).add(...) calls below
		// never hit a missing key for a listed typedef.
		for (TypeDef type : typeDefList) { // populating ideal insertion order
			mapOfTypedefs.put(type.getName(), type);
			mapOfDeps.put(type, new LinkedHashSet<TypeDef>());
			mapOfEntityAndItsDependents.put(type, new LinkedHashSet<TypeDef>());
		}
		for (TypeDef type : typeDefList) {
			List<Attribute> fAttr;
			if (type.getFKAttrByType() != null) {
				fAttr = type.getFKAttrByType();
				for (Attribute a : fAttr) {
					// Parents that are not among the listed typedefs, such as renvizo tables, are
					// ignored as dependencies.
					TypeDef dep = mapOfTypedefs.get(a.getParent());
					if (dep != null) {
						mapOfDeps.get(type).add(dep);
					}

					if (dep != null) {
						mapOfEntityAndItsDependents.get(dep).add(type);
					}
				}
			}
			// getFKAttrByName() must not return null, because getDependentTypes iterates it
			// without a check.
			Collection<TypeDef> dependentTypeList = getDependentTypes(type.getFKAttrByName(), mapOfTypedefs);
			for (TypeDef dependentType : dependentTypeList) {
				mapOfDeps.get(type).add(dependentType); // entity 2-->parent
														// entity 1
				mapOfEntityAndItsDependents.get(dependentType).add(type);
			}
		}
	}
	
	/**
	 * @param typeDefList
	 *            List of typedefs fetched from the schema.json file
	 * @return ideal insertion order
	 */
	public static List<TypeDef> sortByDependency(List<TypeDef> typeDefList) {
		if (typeDefList == null) {
			// A null list yields an empty list rather than null.
			return new ArrayList<TypeDef>(0);
		}
		LogWriter.log.info("Got the typedefs " + typeDefList.size());
		Map<TypeDef, Set<TypeDef>> mapOfDeps = new LinkedHashMap<TypeDef, Set<TypeDef>>();
		Map<String, TypeDef> mapOfTypedefs = new LinkedHashMap<String, TypeDef>();
		for (TypeDef type : typeDefList) { // populating ideal insertion order
			mapOfTypedefs.put(type.getName(), type);
			mapOfDeps.put(type, new LinkedHashSet<TypeDef>());
		}
		for (TypeDef type : typeDefList) {
			List<Attribute> fAttr;
			if (type.getFKAttrByType() != null) {
				fAttr = type.getFKAttrByType();
				for (Attribute a : fAttr) {
					TypeDef dep = mapOfTypedefs.get(a.getParent());
					if (dep != null) {
						mapOfDeps.get(type).add(dep);
					}

				}
			}
			Collection<TypeDef> dependentTypeList = getDependentTypes(type.getFKAttrByName(), mapOfTypedefs);
			for (TypeDef dependentType : dependentTypeList) {
				mapOfDeps.get(type).add(dependentType); // entity 2-->parent
														// entity 1
			}
		}
		return loopThru(mapOfDeps);
	}

	/**
	 * Return the list of Typedefs which the given entity is referring to
	 * 
	 * @return
	 */
	private static Collection<TypeDef> getDependentTypes(List<Attribute> fkAttrByNameList, Map<String, TypeDef> mapOfTypedefs) {
		Map<String, TypeDef> refAttrMap = new LinkedHashMap<String, TypeDef>();
		for (Attribute attr : fkAttrByNameList) {
			// "HOST.ID" yields "HOST". The upper-cased key only finds typedefs whose names are
			// stored in upper case. Each referenced table is returned once.
			String refTable = attr.getName().substring(0, attr.getName().lastIndexOf(".")).toUpperCase();
			if (!refAttrMap.containsKey(refTable)) {
				TypeDef typeDef = mapOfTypedefs.get(refTable);
				if (typeDef != null) {
					refAttrMap.put(refTable, typeDef);
				}
			}
		}
		return refAttrMap.values();
	}
	
	/**
	 * Checks whether given childNode directly depends on rootEntity.
	 * 
	 * @param childNode
	 * @param rootEntity
	 * @param typeDef Search scope
	 * @return true if rootEntity is a direct dependency of childNode
	 */
	public static boolean isChildOf(TypeDef childNode, TypeDef rootEntity, List<TypeDef> typeDef) {
		Map<TypeDef, Set<TypeDef>> mapOfDeps = new LinkedHashMap<TypeDef, Set<TypeDef>>();
		Map<TypeDef, Set<TypeDef>> mapOfEntityAndItsdeps = new LinkedHashMap<TypeDef, Set<TypeDef>>();
		populateEntityDependency(typeDef,mapOfDeps,mapOfEntityAndItsdeps);
		// Only direct dependencies count. A grandparent is not a match.
		return mapOfDeps.get(childNode).contains(rootEntity);
	}

	/**
	 * An exception class representing a circular dependency.
	 */
	public static class CircularDependency extends AssertionError {
		/**
		 * Construct a circular dependency error.
		 * 
		 * @param circular
		 *            Ordered list of Objects forming on or more dependency
		 *            loop. The list starts and end with the same value.
		 */
		CircularDependency(List<TypeDef> circular) {
			super("Circular dependency: " + toNames(circular));
		}

		/**
		 * Makes a " -> " separated list of the TypeDef names
		 * 
		 * @param circular
		 *            A list of TypeDef objects
		 * @return A " -> " separated list of TypeDef object names
		 */
		private static String toNames(List<TypeDef> circular) {
			List<String> names = new ArrayList<String>(circular.size());
			for (TypeDef c : circular) {
				names.add(c.getName());
			}
			return StringUtils.join(" -> ", names);
		}
	}

	/**
	 * Checks for cycles in the dependency graph.
	 * 
	 * @param dependencyMap
	 *            Map
	 * @param current
	 *            The TypeDef start name
	 * @return A list of TypeDef objects forming in a loop. The first and last
	 *         item in the list will be the same object, indicating the start of
	 *         the loop. This prevents this method having to check all possible
	 *         cycles in the graph.
	 */
	private static List<TypeDef> findCircularDependency(Map<TypeDef, Set<TypeDef>> dependencyMap, TypeDef current) {
		return findCircularDependency(new LinkedHashSet<TypeDef>(), dependencyMap, current, null);
	}

	/**
	 * Checks for cycles in the dependency map.
	 * 
	 * @param flattened
	 *            Used internally to accumulate the graph so far, recursively
	 * @param dependencyMap
	 *            The dependency graph
	 * @param current
	 *            The item to examine
	 * @param parent
	 *            The parent item
	 * @return A list of TypeDef objects forming in a loop. The first and last
	 *         item in the list will be the same object, indicating the start of
	 *         the loop. This prevents this method having to check all possible
	 *         cycles in the graph.
	 */
	private static List<TypeDef> findCircularDependency(Set<TypeDef> flattened, Map<TypeDef, Set<TypeDef>> dependencyMap, TypeDef current,
			TypeDef parent) {
		if (flattened == null) {
			flattened = new LinkedHashSet<TypeDef>();
		}

		// A node already on the current path closes a loop.
		if (!flattened.add(current)) {
			List<TypeDef> circular = new ArrayList<TypeDef>(flattened);
			int pos = circular.indexOf(current);
			circular.add(current);
			return circular.subList(pos, circular.size());
		}

		Set<TypeDef> deps = dependencyMap.get(current);
		if (deps == null) {
			//
			// No dependency entry for this entry means it can be used as a
			// dependency of anything and nothing
			// else needs to be added as a dependency.
			//
			return null;
		}

		for (TypeDef d : deps) {
			/*
			 * Descend into each dependency, then take it off the current path.
			 */
			List<TypeDef> circular = findCircularDependency(flattened, dependencyMap, d, current);
			if (circular != null) {
				return circular;
			}
			// Taking d off the path after a clean descent lets d be reached again through another
			// branch without being reported as a loop.
			flattened.remove(d);
		}
		return null;
	}

	/**
	 * Supporting method for Cyclic Dependency logging
	 * 
	 * @param logDetails
	 *            StringBuilder object accumulator
	 * @param indent
	 * @param dependencyMap
	 *            The dependency mapping logged
	 * @param current
	 */
	private static void dependencyLogDetails(StringBuilder logDetails, String indent, Map<TypeDef, Set<TypeDef>> dependencyMap,
			TypeDef current) {
		logDetails.append("\n").append(indent).append(current.getName());

		Set<TypeDef> deps = dependencyMap.get(current);
		if (deps == null) {
			return;
		}

		// Below the first level the tree is only expanded when trace is enabled, which keeps debug
		// logging short.
		if (!indent.isEmpty()
				&& !LogWriter.log.isTraceEnabled()) {
			// for speedy logging, only go deeper than the first level with trace
			return;
		}
		indent += "\t";

		for (TypeDef d : deps) {
			dependencyLogDetails(logDetails, indent, dependencyMap, d);
		}
	}

	/**
	 * Method to sort TypeDefs based on parental dependencies (topological sort).
	 * 
	 * @param dependencyMap
	 *            The dependency map
	 * @return A sorted collection of TypeDef objects, sorted "depended on" to
	 *         "depends on"
	 */
	public static List<TypeDef> loopThru(Map<TypeDef, Set<TypeDef>> dependencyMap) {
		// The cycle check must run before the sort, because the stack walk below would never
		// settle an entry caught in a loop.
		for (TypeDef d : dependencyMap.keySet()) {
			List<TypeDef> circular = findCircularDependency(dependencyMap, d);
			if (circular != null) {
				CircularDependency exc = new CircularDependency(circular);
				LogWriter.log.error(null, exc);
				throw exc;
			}
		}

		// The description is built only when debug is on, so the dependency tree is never walked
		// for nothing.
		StringBuilder logDetails = LogWriter.log.isDebugEnabled() ? new StringBuilder() : null;

		for (Map.Entry<TypeDef, Set<TypeDef>> kv : dependencyMap.entrySet()) {
			Set<TypeDef> deps = new LinkedHashSet<TypeDef>(kv.getValue());

			// need to remove in two steps to avoid concurrent mod exception
			// caused by kv.getValue().removeAll(deps);
			for (TypeDef d : deps) {
				// Transitive reduction: anything already reachable through a direct dependency is
				// dropped from this entry. Example: A -> {B, C} and B -> {C} leaves A -> {B}. The
				// sets in the caller's map are modified in place, and entries earlier in iteration
				// order are already reduced when later entries read them.
				kv.getValue().removeAll(dependencyMap.get(d));
			}

			if (logDetails != null) {
				dependencyLogDetails(logDetails, "", dependencyMap, kv.getKey());
			}
		}

		if (logDetails != null) {
			// Beautify for logging but not if not necessary
			LogWriter.log.debug("Dependency map:{}", new StringUtils.ToIndentedPlatformString("\t", StringUtils.EOL, logDetails));
		}

		List<TypeDef> list = new ArrayList<TypeDef>();
		Set<TypeDef> visited = new LinkedHashSet<TypeDef>();
		Stack<TypeDef> depStack = new Stack<TypeDef>();

		Set<TypeDef> set = dependencyMap.keySet();
		Iterator<TypeDef> iter = set.iterator();

		while (iter.hasNext()) {
			TypeDef nxt = iter.next();
			if (!visited.contains(nxt)) {
				depStack.push(nxt);
			}
			// Iterative depth-first walk. An entry whose dependencies are not all visited is
			// pushed back under its unvisited dependencies, so it is popped again and appended
			// only after they are in the list. The result is ordered "depended on" before "depends
			// on".
			while (!depStack.isEmpty()) {
				TypeDef curr = depStack.pop();
				if (visited.contains(curr)) {
					continue;
				}
				Set<TypeDef> listOfDeps = dependencyMap.get(curr);
				if (listOfDeps == null || listOfDeps.isEmpty()) { // no dependencies
					list.add(curr);
					visited.add(curr);
				} else if (visited.containsAll(listOfDeps)) { // all dependencies already added in list
					list.add(curr);
					visited.add(curr);
				} else {
					depStack.push(curr);
					for (TypeDef type : listOfDeps) {
						if (!visited.contains(type)) {
							depStack.push(type);
						}
					}
				}
			}
		}
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Sorted Typedefs: {}", list);
		}
		return list;
	}

	/**
	 * Static main method for SDK nested entity dependency and cyclic dependency scenario test
	 * 
	 * @param args
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		String configFile = "C:\\DataCollectors\\Apt10Feb16\\mbs\\conf\\logback.xml";
		LogWriter.init(configFile);
		String ccptFileLocation = "C:\\work\\Projects\\storageconsole\\datacoll10\\subsystems\\aws\\collector\\src\\main\\conf\\webservices_ccpt.json";
		String schemaFileLocation = "C:\\work\\Projects\\storageconsole\\datacoll10\\subsystems\\aws\\collector\\src\\main\\conf\\webservices_schema.json";
		String genericApiFileLocation = "C:\\DataCollectors\\datarcvrconf\\spring-generic-api.xml";
		Schema schema = (Schema) SDKUtility.readSchemaFile(schemaFileLocation, true);
		schema.getTypeDef();
		
		List<TypeDef> list=applyTransactionRules(schema.getTypeDef(), "MSA");
		for(TypeDef t : list) {
			LogWriter.log.debug(t.getName()+"==>"+t.getTransaction().getType());
		}
	}
	
	public static List<TypeDef> applyTransactionRules(List<TypeDef> typeDefs, String acronym){
		List<TypeDef> transactionModifiedList = new ArrayList<TypeDef>();
		List<TypeDef> sortedList  =sortByDependency(typeDefs);
		// sortedList puts parents before children, so a user-defined parent's transaction has
		// already been settled by this loop when its children read it.
		for(TypeDef type : sortedList) {
			// for all renvizo entities, no overriding of the predefined entities for now.
			if(!isUserDefinedEntity(type.getName())) {
				type.setTransaction(null);
				transactionModifiedList.add(type);
				continue;
			}
			// purgeable entities carry no transaction.
			if(isPurgeable(type)) {
				type.setTransaction(null);
				transactionModifiedList.add(type); 
				continue;
			}
			// An entity without a transaction defaults to hardDelete before the rules are applied.
			setDefaultTransaction(type);
			// a hard delete entity keeps its own transaction
			if("hardDelete".equalsIgnoreCase(type.getTransaction().getType())) {
				LogWriter.log.debug("Transaction type for {} set to {}", type.getName(), type.getTransaction().getType());
				transactionModifiedList.add(type);
			} else if((type.getFKAttrByName() != null && type.getFKAttrByName().isEmpty()==false)||
					(type.getFKAttrByType() != null && type.getFKAttrByType().isEmpty()==false)) {
				//for all userdefined entities wit foreign keys, handle based on parent details
				SDKFKUtility fkUtility=new SDKFKUtility(typeDefs, acronym);
				// Parents are collected in FKMode.BOTH, covering both name-based and type-based
				// foreign keys.
				Set<String> parents=fkUtility.getForeignEntityNames(type, SDKFKUtility.FKMode.BOTH);
				Transaction transaction = type.getTransaction();
				for(String parent: parents) {
					TypeDef parentType = getTypeDefFromList(parent, sortedList);
					// Renvizo and purgeable parents carry no transaction, so they never affect the
					// child.
					if(!isUserDefinedEntity(parentType.getName())) {
						continue;
					}
					if(isPurgeable(parentType)) {
						continue;
					}
					setDefaultTransaction(parentType);
					Transaction parentTransaction = parentType.getTransaction();
					if(LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Parent Type {} has Transaction {}", parent, parentTransaction.getType());
					}
					
					// Any hardDelete parent makes the child hardDelete and stops the scan of
					// further parents.
					if("hardDelete".equalsIgnoreCase(parentTransaction.getType())) {
						//overriding transaction for the entity will be hard delete.
						transaction = new Transaction();
						transaction.setType("hardDelete");
						break;
					} else if("softDelete".equalsIgnoreCase(parentTransaction.getType())) {
						if("softDelete".equalsIgnoreCase(transaction.getType())) {
							//if the parent has a lower record retention than the child, 
							// then set the record retention as same as the parent.
							if(parentTransaction.getDays()<transaction.getDays()) {
								LogWriter.log.debug("Setting Soft delete days for entity {} to {}", type.getName(), type.getTransaction().getDays());
								transaction.setDays(parentTransaction.getDays());
							}
						} else if("accumulate".equalsIgnoreCase(transaction.getType())) {
							//if the entity type is accumulate, then due to a softdelete parent 
							// the child will become softdelete
							transaction = new Transaction();
							transaction.setType(parentTransaction.getType());
							transaction.setDays(parentTransaction.getDays());
							LogWriter.log.debug("Setting Transaction for entity {} to {}", type.getName(), type.getTransaction());
						}
					}
				}
				// Can be a new object, which replaces the entity's own transaction.
				type.setTransaction(transaction);
				transactionModifiedList.add(type);
			}
			else {
				transactionModifiedList.add(type);
			}
		
		}
		return transactionModifiedList;
	}
	
	public static String getDefaultTransactionType() {
			return "hardDelete";
	}
	
	public static void setDefaultTransaction(TypeDef entity) {
		// An existing transaction is never replaced.
		if(entity.getTransaction()==null) {
			Transaction defaultHardDelete = new Transaction();
			defaultHardDelete.setType(SDKUtility.getDefaultTransactionType());
			entity.setTransaction(defaultHardDelete);
		}
	}

	public static boolean isTransactionSoftOrHardDelete(TypeDef table) {
		if (table == null) {
			return false; 
		}

		if (table.getTransaction() != null) {
			String type = table.getTransaction().getType();
			// Any other type, for example accumulate, gives false.
			return type.equalsIgnoreCase("hardDelete") || type.equalsIgnoreCase("softDelete");
		}
		return false;
	}
	
	public static boolean isPurgeable(TypeDef entity) {
		// A retention of -1 or less marks an entity as not purgeable. 0 or more is purgeable.
		return entity.getDataRetentionDays()>-1L;
	}
	
	
}
