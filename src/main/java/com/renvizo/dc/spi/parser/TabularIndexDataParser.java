/*
 * Parses fixed-width text tables, whose columns are outlined by a line of marker characters such
 * as dashes under each heading, into one ParseResultObject per data row keyed by column title.
 * parse first calls getColumns, which finds the marker line, cuts it into Column spans with
 * constructColumns and names them from the lines above with populateColumnTitles. setTableColumns
 * then keeps only the requested columns. Each later non-blank line is set aside as unparsed data,
 * dropped as an ignored row, or sliced at the kept columns' offsets. getColumns rewrites the
 * markerLine attribute that the row loop starts from, so it must run first; the kept columns,
 * ignore settings and unparsed map are instance state shared by these methods.
 */
package com.renvizo.dc.spi.parser;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ObjectUtil;
import com.renvizo.dc.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Tabular data parser.
 * Contains the logic for parsing the Tabular data.
 * 
 * <p>Attribute Description</p>
 * 
 * <li>markerLine : give the line number where dash line start.
 * If it is not given or does not point to a marker line, the marker line is searched for.
 * <li>markerChar : Marker character. Example:"-","*".
 * If markerChar is not given, it assumes "-"
 * <li>title : give comma separated column titles. Only the columns whose
 * titles are listed are added in the result.
 * <li>titleLines : give number of title line from where we reading column title.<br/>
 * If titleLines equals to 2 then it reads 2 line above of marker line.
 * <li>exactWidth : if "y" and data is longer than the column width then it is cut<br/>
 * to the column width.
 * <li>ignoreRows  : give title name and values to ignore some records, like
 * LUN=value1,value2. With ROW as title the whole line is checked.
 * <li>ROW= : give unparsed data identifier and values then
 * if data row contains the value, it separates from regular records and keep it as unparsed data.<br/> 
 * "identifier=value"<br/>
 * "identifier=value1,value2,..."<br/>
 * <p>
 */
public class TabularIndexDataParser extends AbstractDataParser {

	/**
	 * Defaults used when markerChar is absent or titleLines yields 0.
	 */
	private final String MARKER_LINE_CHAR = "-";
	
	private final int TITLE_LINES = 1;

	
	/**
	 * Columns kept after the title filter, in marker-line order; rebuilt on each parse call and
	 * read by createParsedObject, isIgnoreFound and isUnParsedData.
	 */
	private Column[] tableColumns = null;
	
	private Column[] dataTableColumns = null;
	
	/**
	 * Returns an empty list for null or empty input. Any later exception is logged as a warning
	 * and the rows gathered so far are returned; setUnParsedResultMap is then skipped, so the
	 * previous call's unparsed map stays in place.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ParseResultObject> parse(List<String> outputs) {
		
		List<ParseResultObject> parseResultList = new ArrayList<ParseResultObject>();
		
		if(outputs == null || outputs.isEmpty()) {
			return parseResultList;
		}
		
		try {
			LogWriter.log.trace("Parsing tabular value data.");
			
			// getColumns stores the marker line's 1-based number in markerLine, and the loop below
			// uses that value as the 0-based index of the first line after the marker.
			setTableColumns(getColumns(outputs));
			
			String unParsedDataIdentifier = null;
			
			String[] unParsedDataValues = null;
			
			// expression format: identifier=value1,value2,...
			String unParsedDataExpression = getAttribute("ROW=");
			if(unParsedDataExpression != null) {
				// The value is split at its first '=': for Status=Offline,Failed the identifier is
				// Status and the values are Offline and Failed.
				unParsedDataIdentifier = unParsedDataExpression.substring(0,unParsedDataExpression.indexOf("="));
				unParsedDataValues = unParsedDataExpression.substring(unParsedDataExpression.indexOf("=") + 1).split(",");
			}
			
			// Index of the last row added to the result, -1 before any. Unparsed lines are filed
			// under it, so a matching line read after the first parsed row goes under key 0.
			int unParsedDataLocationAfter = -1;
			
			// for ignore rows
			String ignoreExpression = getAttribute("ignoreRows");
			if(ignoreExpression != null) {
				// Kept in fields rather than locals, so values from an earlier call stay in effect
				// when a later call has no ignoreRows attribute.
				ignoreTitle = ignoreExpression.substring(0,ignoreExpression.indexOf("="));
				ignoreValues = ignoreExpression.substring(ignoreExpression.indexOf("=") + 1).split(",");
			}
			
			Map<Integer, List> unParsedDataMap = new HashMap<Integer, List>();
			
			// For a marker line at index 2 the attribute now holds 3, so reading starts at index 3
			// and neither the marker line nor the title lines are read as data.
			for(int lineNumber = getIntAttribute("markerLine"); lineNumber < outputs.size(); lineNumber++) {
				String lineData = outputs.get(lineNumber);
				
				if(lineData == null || lineData.trim().equals("")) {
					continue;
				}
				// if unParsedData then it added in the unParsedData list.
				if(ObjectUtil.isAnyNull(new Object[]{unParsedDataExpression,unParsedDataIdentifier,unParsedDataValues,lineData}) == false) { 
					boolean isUnParsedData = isUnParsedData(unParsedDataMap, unParsedDataIdentifier, unParsedDataValues, lineData, unParsedDataLocationAfter);
					if(isUnParsedData) {
						continue;
					}
				}
				
				if(ObjectUtil.isAnyNull(new Object[]{ignoreTitle,ignoreValues}) == false) { 
					boolean isTITleFound = isIgnoreFound(lineData);
					if(isTITleFound) {
						continue;
					}
				}
				
				
				ParseResultObject dataObject = createParsedObject(lineData);
				if(dataObject != null) {
					parseResultList.add(dataObject);
					// Counted only for rows actually added, keeping the unparsed keys aligned with
					// positions in the returned list.
					unParsedDataLocationAfter++;
				}
			}
			
			// A new map is built on each call and replaces the previous one.
			setUnParsedResultMap(unParsedDataMap);
			
		}catch (Exception e) {
			LogWriter.log.warn("Error while parsing tabular value data : {}",e.getMessage());
		}
		return parseResultList;
	}

	/**
	 * Keeps columns whose title equals one of the comma-separated title values, ignoring case.
	 * Order follows the columns, not the list, and the break adds each column at most once; titles
	 * matching no column are skipped. With no title attribute every column is kept.
	 */
	private void setTableColumns(List<Column> list) {
		
		String titles = getAttribute("title");
	
		// Only the columns named in the titles are kept.
		List<Column> dataColumnList = new ArrayList<TabularIndexDataParser.Column>();
			
		if(!StringUtil.isEmptyORNull(titles)) {
			String[] titlesArr = titles.split(",");
			if(titlesArr.length == 0) {
				titlesArr[0]= titles;
			}
			
			for(Column column: list) {
				for (String title : titlesArr) {
					if(title.equalsIgnoreCase(column.getTitle())) {
						dataColumnList.add(column);
						break;
					}	
				}	
			}
		}else {
			
			dataColumnList = list;
		}	
		Column[] dataColumns = new Column[dataColumnList.size()];
		dataColumnList.toArray(dataColumns);
		tableColumns = dataColumns;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Integer, List> getUnParserDataMap() {
		// Key is the index of the result row read just before the set-aside lines, or -1 for lines
		// before any row.
		return getUnParsedResultMap();
	}

	/**
	 * Slices the line at each kept column's offsets and stores the untrimmed piece under the
	 * column title. The last kept column takes the rest of the line, even when later columns were
	 * filtered out. When the line is too short, the substring throws and the title is stored with
	 * null.
	 */
	private ParseResultObject createParsedObject(String lineData) {

		ParseResultObject parseResultObject = new ParseResultObject();
		
		boolean exactWidth = "y".equalsIgnoreCase(getAttribute("exactWidth"));
		
		for(int j = 0; j < tableColumns.length; j++) {
			
			Column column = tableColumns[j];
			
			String data = null;
			try {
				if(j == tableColumns.length - 1) {
					data = lineData.substring(column.getStartIndex());
				}else {
					data = lineData.substring(column.getStartIndex(),column.getEndIndex());	
				}

				// Example: for "21      13  disk" and a column from 7 to 12 of width 3, the slice
				// " 13  " is cut to " 13".
				if(exactWidth && data.length() > column.getWidth()) {
					data = data.substring(0,column.getWidth());
				}
			}catch (ArrayIndexOutOfBoundsException ae) {
				// ignored 
			}catch(StringIndexOutOfBoundsException se) {
				// ignored
			}
			parseResultObject.put(column.getTitle(), data);
		}
		return parseResultObject;
	}
 
	private boolean ignoreFound;
	
	/**
	 * LUN or title in Ignore expression.
	 */
	String ignoreTitle;
	
	/**
	 * Ignore Values
	 */
	String[] ignoreValues;
	
	boolean ignore;
	
	/**
	 * With ROW as title the whole trimmed line is tested; otherwise the text from the named
	 * column's start to the end of the line is trimmed and tested. A row is ignored when it starts
	 * with any ignore value, case-sensitive. The column must survive the title filter, and if
	 * several share the title the last one is used.
	 */
	public boolean isIgnoreFound(String lineData) {
		
		boolean ignoreDataFound = false;
		
		if(!ignoreTitle.equalsIgnoreCase("ROW")) {
			// need to find which column is Title
			Column titleColumn = null;
			for (Column column : tableColumns) {
				if(column.getTitle().equalsIgnoreCase(ignoreTitle)) {
					titleColumn = column;
				}
			}
			
			try {
				lineData = lineData.substring(titleColumn.getStartIndex());
			} catch (ArrayIndexOutOfBoundsException | StringIndexOutOfBoundsException e) {
				// A line shorter than the column's start offset is not ignored.
				lineData = null;
			}
		}
		
		if(lineData != null) {
			for (String ignoreValue : ignoreValues) {
				if(lineData.trim().startsWith(ignoreValue)) {
					ignoreDataFound = true;
					break;
				}
			}
		}
		return ignoreDataFound;
	}
	
	
	/**
	 * Sets a line aside by appending it to the list under index and returns true. For a column
	 * identifier, the slice between the column's start and end offsets is trimmed and compared,
	 * ignoring case, for equality with each trimmed value. Only the first column with that title
	 * is examined, and a line too short for it never matches. For ROW, the trimmed line is tested
	 * for a case-sensitive prefix, with the values untrimmed.
	 */
	private boolean isUnParsedData(Map<Integer, List> unParsedResultMap, String unParsedDataIdentifier, String[] unParsedDataValues, String lineData,int index) {
		
		boolean unParsedDataFound = false;
		
		if(!unParsedDataIdentifier.equalsIgnoreCase("ROW")) {
			// need to find which column is the identifier
			for (Column column : tableColumns) {
				if(column.getTitle().equalsIgnoreCase(unParsedDataIdentifier)) {
					try {
						String colValue = lineData.substring(column.getStartIndex(),column.getEndIndex());
						for (String unParsedData : unParsedDataValues) {
							if(unParsedData.trim().equalsIgnoreCase(colValue.trim())) {
								ArrayList lineList = new ArrayList();
								// Reuses the list already stored for this index, so several lines
								// between the same two rows keep their order.
								if(unParsedResultMap.containsKey(index)) {
									lineList = (ArrayList) unParsedResultMap.get(index);
								}
								lineList.add(lineData);
								unParsedResultMap.put(index, lineList);
								unParsedDataFound = true;
								break;
							}
						}
						break; 
					}catch (ArrayIndexOutOfBoundsException | StringIndexOutOfBoundsException e) {
						break;
					}
				}
			}
		}else {
			
			if(lineData != null) {
				for (String unParsedDataValue : unParsedDataValues) {
					if(lineData.trim().startsWith(unParsedDataValue)) {
						ArrayList lineList = new ArrayList();
						if(unParsedResultMap.containsKey(index)) {
							lineList = (ArrayList) unParsedResultMap.get(index);
						}
						lineList.add(lineData);
						unParsedResultMap.put(index, lineList);
						unParsedDataFound = true;
						break;
					}
				}
			}
		}
	
		
		return unParsedDataFound;
	}
	
	/**
	 * Builds a sample listing whose heading line repeats between data rows and passes it to the
	 * context from getParserContext. When this parser handles it, the marker search finds the
	 * dashes at index 2, so index 1 is the only title line.
	 */
	public static void main(String[] args) {
		
		List<String> output = new ArrayList<String>();
		
		output.add("HITACHI AMS500 devices");
		output.add("Dev ID LUN  Type   Make     Model   Rev     Capacity In Use Status      Port         ");
		output.add("------ ---  ----   ----     -----   ---     -------- ------ ------      ----         ");
		output.add("0        0  disk   HITACHI  AMS500  0000     10.00GB  yes   Primary     0,3 online");
		output.add("HITACHI AMS500 devices");
		output.add("1        1  disk   HITACHI  AMS500  0000     10.00GB  yes   Primary     0,3 online");
		output.add("HITACHI AMS500 devices");
		output.add("2        2  disk   HITACHI  AMS500  0000     10.00GB  yes   Primary     0,3 online");
		output.add("HITACHI AMS500 devices");
		output.add("3        3  disk   HITACHI  AMS500  0000     10.00GB  yes   Primary     0,3 online");
		output.add("21      13  disk   HITACHI  AMS500  0000      5.00GB        Secondary   1,2 online");
		
		
		ParserContext parserContext = getParserContext();
		
		parserContext.parse(output);
	}

	/**
	 * Creates a context with a new parser, a title filter and an ignoreRows rule that drops rows
	 * whose text from the LUN column onward starts with ___.
	 */
	public static ParserContext getParserContext() {
		ParserContext parserContext = new ParserContext();
		Map<String, String> attributeMap = new HashMap<String, String>();

		parserContext.setParser(new TabularIndexDataParser());

		attributeMap.put("titleRow", "2");
		attributeMap.put("title", "Dev ID,LUN,Type,Make,Model,Rev,Capacity,In Use,Status,Port,online");
		attributeMap.put("ignoreRows", "LUN=___");
		
		parserContext.setAttributes(attributeMap);
		
		return parserContext;
	}
	
	/**
	 * A span cut from the marker line. startIndex is where its marker run begins, endIndex is
	 * where the next run begins, so the span includes the gap after it, and width is the trimmed
	 * length of the run. The title starts empty and is filled in later.
	 */
	public class Column {
		
		private String title;
		private int startIndex;
		private int endIndex;
		private int width;
		
		Column(String title,int startIndex,int endIndex,int width){
			
			this.title = title;
			this.startIndex = startIndex;
			this.endIndex = endIndex;
			this.width = width;
		}
		public int getEndIndex() {
			return endIndex;
		}
		public int getStartIndex() {
			return startIndex;
		}
		public int getWidth() {
			return width;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}
	
	/**
	 * A markerLine attribute that yields 0, or that points at a line holding anything but marker
	 * characters and whitespace, starts a search from the top. Throws when no marker line exists,
	 * or when a marker line at the top is followed directly by the next marker line.
	 */
	private List<Column> getColumns(List<String> outputs) {
		
		int markerLineNumber = getIntAttribute("markerLine") - 1;
		
		String markerCHAR = (getAttribute("markerChar") == null) ? MARKER_LINE_CHAR : getAttribute("markerChar");
		
		int titleLines = getIntAttribute("titleLines") == 0 ? TITLE_LINES : getIntAttribute("titleLines");
		
		String line = "";
		
        // An out-of-range markerLine leaves line empty, which fails the marker test and starts the
        // search.
        if (markerLineNumber != -1) {
        	try {
        		line = outputs.get(markerLineNumber); 
        	} catch (IndexOutOfBoundsException e) {
			}
        }
        
        if(!markerLine(line, markerCHAR)){
			/*
			 * Two marker Line combination.
			 * 		If the first marker line is the first line, the lines up to
			 * 		the next marker line are the title lines.
			 */
			int upperMarkerLine = getMarkerLine(outputs, markerCHAR, 0);
			markerLineNumber = upperMarkerLine;
			if(upperMarkerLine != 0){
				line = outputs.get(markerLineNumber);
			}else{
				int lowerMarkerLine = getMarkerLine(outputs, markerCHAR, upperMarkerLine + 1);
				
				if(lowerMarkerLine < upperMarkerLine + 2){
					throw new RuntimeException("TabularIndexDataParser:: Table not recognizable.");
				}
				titleLines = lowerMarkerLine - upperMarkerLine - 1;
				markerLineNumber = lowerMarkerLine;
				line = outputs.get(lowerMarkerLine);
			}
		}
        
        // There are too few lines above the marker for the requested count, so the non-blank block
        // directly above is used instead. Example: with the marker at 1, titleLines 2 and text at
        // 0, the start is 0 and titleLines becomes 1.
        if(markerLineNumber < titleLines){
        	titleLines = markerLineNumber - findTitleLines(outputs, markerLineNumber);
        }
        
        List<Column> columns = constructColumns(markerCHAR, line);
        
        populateColumnTitles(outputs, markerLineNumber, titleLines, columns);
        
		/*
		 * If any column has no title, read the titles again from all
		 * non-blank lines directly above the marker line.
		 */
        for (Column column : columns) {
			if(StringUtil.isEmptyORNull(column.getTitle())){
				titleLines = markerLineNumber - findTitleLines(outputs, markerLineNumber);
				populateColumnTitles(outputs, markerLineNumber, titleLines, columns);
				break;	
			}
		}
        
        /*
         *  Assigning the markerLine 
         */
        setAttribute("markerLine", String.valueOf(markerLineNumber + 1));
		return columns;
	}

	/**
	 * Cuts the marker line at each space followed by a marker character. Example: "------ ---
	 * ----" gives 0 to 7 with width 6 and 7 to 12 with width 3 from the loop, then 12 to 16 with
	 * width 4 from the final step. The last column ends just past the last marker character, so
	 * trailing spaces fall outside it.
	 */
	private List<Column> constructColumns(String markerCHAR, String line) {
		
		int lIndex = 0;
		String originalLine = line;
		int totalLength = originalLine.length();
		List<Column> columns = new ArrayList<TabularIndexDataParser.Column>();
		lIndex = line.indexOf(" " + markerCHAR) + 1;
		columns.add(new Column("",0,lIndex,line.substring(0,lIndex).trim().length()));
		while(true) {
			line = originalLine.substring(lIndex);
			lIndex = line.indexOf(" " + markerCHAR) + 1;
			if(lIndex == 0) {
				break;
			}
			columns.add(new Column("",(totalLength - line.length()),(totalLength - line.length()) + lIndex,line.substring(0, lIndex).trim().length()));
			lIndex = (totalLength - line.length()) + lIndex;
		} 
		lIndex = originalLine.lastIndexOf(" " + markerCHAR) + 1;
		int lIndex2 = (originalLine.lastIndexOf(markerCHAR)) + 1;
		columns.add(new Column("", lIndex, lIndex2, originalLine.substring(lIndex,lIndex2).trim().length()));
		return columns;
	}

	/**
	 * Clears every title, then for each non-blank line in the titleLines lines above the marker
	 * appends that line's trimmed slice to each title, joined by a space, so "In" above "Use"
	 * gives "In Use". Columns starting past a short line get nothing from it. The last column
	 * takes the rest of the line, and other slices are cut at the line's end.
	 */
	private void populateColumnTitles(List<String> outputs,
			int markerLineNumber, int titleLines, List<Column> columns) {
		
		for (Column column : columns) { column.setTitle(""); }
		for(int i = (markerLineNumber - titleLines);i < markerLineNumber; i++){
			String titleLine = outputs.get(i);
			
			if(StringUtil.isEmptyORNull(titleLine)){
				continue;
			}
			
			// append this title line's text to each column title
			for (int j = 0; j < columns.size(); j++) {
				Column column = columns.get(j);
				String col = "";
				
				if(column.getStartIndex() >= titleLine.length()) {
					continue;
				}
				if(j == columns.size() -1) {
					col = column.getTitle() + " " + titleLine.substring(column.getStartIndex()).trim(); 
				}else {
					col = column.getTitle() + " " + titleLine.substring(column.getStartIndex(),Math.min(column.getEndIndex(), titleLine.length())).trim();
				}
				column.setTitle(col.trim());
			}
		}
	}

	// this method help to find out how much title lines are there.
	private int findTitleLines(List<String> outputs, int markerLineNumber) {
		
		// Walks up from the line above the marker, passing blank lines until text is seen, and
		// stops at the first blank line above that text. It returns the index just below that
		// blank line, or 0 when the text reaches the top. Example: blank at 3, text at 4 and 5 and
		// the marker at 6 return 4.
		int titleLn = -1;
		boolean started = false;
		for(int i = markerLineNumber - 1; i >= 0 ; i--) {
			String line = outputs.get(i);
			
			if(!StringUtil.isEmptyORNull(line)) {
				started = true;
				continue;
			}
			
			if(StringUtil.isEmptyORNull(line) && started) {
				titleLn = i + 1;
				break;
			}
		}
		
		if(titleLn == -1) {
			titleLn = 0;
		}
		return titleLn;
	}


	/**
	 * Throws rather than returning a sentinel when no line from startLine on is a marker line,
	 * which aborts parse.
	 */
	private int getMarkerLine(List<String> outputs, String markerCHAR, int startLine) {
		
		boolean markerLine = false;
		for(int lineNumber = startLine; lineNumber < outputs.size(); lineNumber++){
			String line = outputs.get(lineNumber);
			markerLine = markerLine(line, markerCHAR);
			if (markerLine) {
				return lineNumber;
			}
		}
		throw new RuntimeException("TabularIndexDataParser::getMarkerLine: Can't find the " + "marker Line.");
	}

	/**
	 * A line is a marker line when it is non-empty and the regex finds no character other than the
	 * marker character or whitespace.
	 */
	private boolean markerLine(String line, String markerChar) {
		boolean markerLine = false;
		if(!StringUtil.isEmptyORNull(line)) {
			
			Pattern pattern = Pattern.compile("[^" + markerChar + "\\s]");
			Matcher matcher = pattern.matcher(line);
			if(!matcher.find()){
				markerLine = true;
			}
		}
		return markerLine;
	}

	public Column[] getTableColumns() {
		return tableColumns;
	}

	/**
	 * Map of unParsed Result
	 */
	private Map<Integer, List> unParsedResultMap = new HashMap<Integer, List>();

	public Map<Integer, List> getUnParsedResultMap() {
		return unParsedResultMap;
	}

	public void setUnParsedResultMap(Map<Integer, List> unParsedResultMap) {
		this.unParsedResultMap = unParsedResultMap;
	}

}
