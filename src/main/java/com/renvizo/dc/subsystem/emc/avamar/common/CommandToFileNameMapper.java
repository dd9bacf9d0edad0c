package com.renvizo.dc.subsystem.emc.avamar.common;

import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.string.StringUtils;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.File;

public class CommandToFileNameMapper {
	
	/**
	 * Builds the subsystem path, then the instance directory, then the file name, using the
	 * platform separator. For example, subsystem "a.b", instance "i" and file "t" give a/b/i/t on
	 * Unix. A null instance omits that level.
	 */
	public static String calculateFilePath(String filename, int productVendor, String instanceName) {
		
		// Turn the dotted subsystem name into a path
		String productPath = SubSystemNameResolver.getSubSystem(productVendor);
		
		// Instance path
		productPath = productPath.replace(".", "/");
		if (instanceName != null)
			productPath = FileUtils.makePath(productPath, instanceName).toString();
		
		return FileUtils.makePath(productPath, filename).toString().replace("/", File.separator);
	}

	/**
	 * Drops any directory from the executable and joins the tokens with underscores, so
	 * "/opt/bin/tool list all" gives "tool_list_all".
	 */
	public static String calculateFileNameFromCliCommand(String command) {
		
		String[] tokens = command.split(" ");
		File f = new File(tokens[0]);
		tokens[0] = f.getName();
		
		return StringUtils.join("_", tokens);
	}

	// Find the source table name of the query to form a file name.
	public static String calculateFileNameFromQueryString(String query) {
		
		// Activity queries map to a fixed file name
		if (isActivityQuery(query)) {
			return getActivityQueryDestinationName();
		}
		
		// Use the token following "from"
		String[] tokens = query.split("\\s+");
		int offset = findFlagKeywordOffset(tokens);
		return tokens.length > offset && offset > -1
				? removeTerminator( tokens[offset] )
				: "default.out";
	}
	
	private static String removeTerminator(String line) {
		if (line == null || line.length() == 0) {
			return "";
		} else if (line.indexOf(';') == -1) {
			return line;
		}
		
		return line.substring(0, line.indexOf(';'));
	}
	
	/*
	 * Finds the location in the array where the keyword can be found.
	 * If a matching location is found, the offset of the token following it is returned.
	 * Otherwise, -1 is returned.
	 */
	private static int findFlagKeywordOffset(String[] tokens) {
		int offset = -1;
		for (String token : tokens) {
			++offset;
			if (token.equalsIgnoreCase("from")) {
				return offset + 1;
			}
		}
		return -1;
	}
	
	private static boolean isActivityQuery(String sql) {
		return (sql != null && sql.contains("v_activities_2") && sql.contains("v_repl_activities"));
	}
	
	private static String getActivityQueryDestinationName() {
		return "v_activities_2";
	}
}
