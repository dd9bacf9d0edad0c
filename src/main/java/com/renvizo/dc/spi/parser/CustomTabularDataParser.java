package com.renvizo.dc.spi.parser;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

/**
 * <tabular type="tabular" parser="CustomTabularDataParser" command="5885djstat.pl -users="
 * titleRow="1" title="ID,Command,Process,Application,User,#,PID,CPU Time,Memory In Use,Memory Used,Memory Available"
 * delimiter="[ /t]+"/>
 * <tabular type="tabular" parser="TabularDataParser" command="5885 zRsrc -i -s lpar -v unsoldmem" delimiter="\|"
 * titleRow="1" title="nil,lpar,unsoldmem"/>
 * <tabular type="tabular" parser="TabularDataParser" command="5885_dataserver -i -t -e hwrm cmdlog" 
 * hasSubTitle="false" titleRow="2" delimiter="\|+" title="nil,cmd_name"/>
 * 
 * <tabular type="tabular" command="5880 dshbak -c" parser="TabularDataParser"
 * delimiter="\t" title="nil,Size,Used,Avail" 
 * ignoreRows="Size=Allocated:,Size in GB:,Total:,0:,1:,2:,3:,4:,5:,6:,7:" hasSubTitle="true"/>
 * <tabular type="tabular" command="5885 cat /opt/SUNWsymon/signatures/devids"
 * hasSubTitle="false" parser="TabularDataParser" 
 * title="devid,target,luns,Data type,Command,Hardware_vedor,HW_version,host[0],host[1]" param="false" delimiter="\t"/>
 * 
 * ##     LUN:101  Wwn:3c3200000102  fcPort:50000972890569b será      Model: CX3-10c
 * <tabular type="tabular" command="ECHO.exe" 
 * parser="CustomTabularDataParser" ignoreRows="LUN=___"
 * delimiter="\s+"
 * title="dev_id,LUN,wwn,fcPort,status,Model" titleRow="1" param="false"/>
 * #FW Revision   Available    Over      Controller Memory    RAID Level    Sliver Bundle  Allocated Exported  Exported  Tot #      Connections
 * #              Sublun        Allocation     Size (Mb)        RG        Clients  Size (Blk) ID's    RAIDGroups # Luns     # Groups   Per Client 
 * <tabular type="tabular" delimiter="\s+"  title="FW_Rev,Size(Blks),Size(Blks),Unit,Sliver,RG,Connections,Africa" titleRow="2" hasSubTitle="false" multilineTitle="false" parser="CustomTabularDataParser" command="7767_5885041814x7" allowMultipleValues="true"/>  
 */
public class CustomTabularDataParser extends AbstractDataParser {

    /**
     * Parser state kept on the instance between lines; ignore is set when a row matches the ignore
     * rule and is cleared only by a later line with one token per title.
     */
    String ignoreTitle;
    String[] ignoreValues;
    boolean ignore;

    @Override
    public List<ParseResultObject> parse(List<String> outputs) {
        String ignoreExpression = getAttribute(IGNORE_ROWS);

        if (ignoreExpression != null) {
            // ignoreRows has the form "column=v1,v2" and must contain '='. For example, "LUN=___"
            // gives ignoreTitle "LUN" and the single value "___".
            ignoreTitle = ignoreExpression.substring(0, ignoreExpression.indexOf("="));
            ignoreValues = ignoreExpression.substring(ignoreExpression.indexOf("=") + 1).split(DELIM_COMMA);
        }

        LogWriter.log.trace("Parsing tabular value data.");

        // titleRow is 1-based, so titleRow="2" gives index 1.
        int title_row = getIntAttribute(TITLE_ROW) - 1;

        // Both StringUtils.split and StringTokenizer treat the delimiter as a set of single
        // characters, not a regex, and adjacent separators give no empty tokens.
        String[] titles = StringUtils.split(getAttribute(TITLE), DELIM_COMMA);
         	
        String delimiter = ((getAttribute(DELIMITER) == null) || "".equals(getAttribute(DELIMITER))) ? DEFAULT_DELIM
                : getAttribute(DELIMITER);

        // Without a title attribute, the column names are taken from the title row itself.
        if (titles == null && outputs != null && title_row < outputs.size()) {
            titles = StringUtils.split(outputs.get(title_row), delimiter);
        }

        // Returns null rather than an empty list when there are no outputs or titles.
        if (ObjectUtil.isAnyNull(new Object[] { outputs, titles })) {
            return null;
        }

        String instanceStr = getAttribute(INSTANCE_STR);

        List<ParseResultObject> parseResultList = new ArrayList();

        ParseResultObject hro = null;

        String line = null;
        
        // Index in parseResultList of the row that subrows are merged into; -1 until a row has
        // been added.
        int lastPostition = -1;
        
        String[] subRows = StringUtils.split(getAttribute(SUBROWS), DELIM_COMMA);
        
        boolean parseSubRow = false;
         
 
        // Data starts two lines after the title row, so one line after the title is never parsed;
        // with titleRow="1", data starts at index 2.
        for (int i = title_row + 2; i < outputs.size(); i++) {
            line = outputs.get(i);

            if (line == null || line.trim().length() == 0) {
                continue;
            }
            	
            StringTokenizer st = new StringTokenizer(line, delimiter);

            // If the line contain the ignore value, skip it
            if (ignore) {
                // A new field detected
                if (st.countTokens() == titles.length) {
                    ignore = false;
                } else {
                    continue;
                }
            }

            if (instanceStr != null && line.startsWith(instanceStr)) {
                // A line starting with instanceStr moves i on so that, with the loop increment,
                // the next line read is title_row lines (at least one) further on. For example,
                // titleRow="3" skips one line. This line itself is still parsed.
                i += Math.max(title_row - 1, 0);
            }

            // nextLine is null on the last line, and is used to rejoin a row that has wrapped.
            String nextLine = (i < outputs.size() - 1) ? outputs.get(i + 1) : null;
            hro = new ParseResultObject();
            
            // if row is a subrow..parse it with previous row.
            if(parseSubRow && subRows!=null && st.countTokens() == subRows.length && lastPostition != -1){
            	ParseResultObject parseResultObjectMap = parseResultList.get(lastPostition);
                for (int j = 0; j < subRows.length; j++) {
                	String data = st.hasMoreTokens() ?  st.nextToken() : "";
                	String subRowName = subRows[j];
                    List<String> dataList = (List<String>) parseResultObjectMap.get(subRowName);			
                    if(dataList !=null){
	                    if( j != (subRows.length - 1)){
	                    	dataList.add(data);
	                    }else{
	                    	// The last subrow column takes the rest of the line, which may include
	                    	// delimiters.
	                    	dataList.add(line.trim()); // add the last element.
	                    }
		            	// A column whose previous value is not a list is not updated, though the
		            	// remaining text still moves past the token.
		            	parseResultObjectMap.put(subRowName, dataList);
                    }
	            	line = line.substring(line.indexOf(data) + data.length());
				}
                // lastPostition is always the last index, so removing and re-adding keeps the
                // merged row at the same place.
                parseResultList.remove(lastPostition);
                parseResultList.add(parseResultObjectMap);
                // do not increment last position as we are adding the lines to the same object.
                continue;
            }
            // Skips the following line when addSummaryLineElement consumed it as wrapped data.
            i += addSummaryLineElement(hro, titles, line, nextLine, instanceStr, delimiter);
            if (!hro.isEmpty()) {
                parseResultList.add(hro);
                lastPostition = parseResultList.size()-1;
            	parseSubRow = true; // set for next time.
            }else{
            	// A skipped or ignored row stops the next lines from being merged into an older
            	// row.
            	parseSubRow = false;
            }
        }

        return parseResultList;
    }

    public static void main(String[] args) {

        String str = "0,1           online";

        String[] arr = str.split("\\s+");

        System.out.println(arr);
    }

    /**
     * Ready-made context; rows whose LUN column equals the ignore value, and their continuation
     * lines, are dropped.
     */
    public static ParserContext getParserContext() {

        ParserContext parserContext = new ParserContext();
        Map<String, String> attributeMap = new HashMap<String, String>();

        parserContext.setParser(new CustomTabularDataParser());
        attributeMap.put(TITLE_ROW, "2");
        attributeMap.put(TITLE, "Dev ID,LUN,Type,Make,Model,Rev,Capacity,In Use,Status,Port,online");
        attributeMap.put(IGNORE_ROWS, "LUN=___");

        parserContext.setAttributes(attributeMap);
        return parserContext;
    }

    /**
     * Fills hro from one data line and returns how many extra lines were consumed, 0 or 1. It
     * leaves hro empty when the row is skipped or ignored.
     */
    private int addSummaryLineElement(ParseResultObject hro, String[] titles, String line, String nextLine, String instanceStr, String delimiter) {

        int additionalDataLine = 0;
        String subTitle = null;
        if (getBoolAttribute(HAS_SUBTITLE)) {
            int index = line.indexOf(":");
            if (index == -1) {
                LogWriter.log.error("Parser Configuration error.  There is no subTitle for this row.");
            } else {
                subTitle = line.substring(0, index);
                LogWriter.log.trace("row subtitle-->" + subTitle);
                // With subtitles, the text before the first ':' prefixes each key; "Port0: 10 20"
                // with titles "size,used" gives Port0Size=10 and Port0Used=20.
                line = line.substring(index + 1).trim();
                LogWriter.log.trace("Line after parsing subtitle: " + line);
            }
        }

        StringTokenizer st = new StringTokenizer(line, delimiter);

        // A short row is joined with the next line only when their tokens together match the
        // titles exactly. For example, with 4 titles, 3 tokens plus 1 token are joined.
        if (st.countTokens() < titles.length) {
            LogWriter.log.warn("Data contains less row than the title.-->" + line);
            // A short row is not joined when there is no next line or when the next line starts a
            // new instance.
            if (nextLine == null || (instanceStr != null && nextLine.startsWith(instanceStr))) {
                LogWriter.log.warn("Skip parsing line -->" + line);
                return 0;
            } else if (getBoolAttribute(HAS_SUBTITLE) && nextLine.indexOf(":") != -1) {
                LogWriter.log.warn("Skip parsing line as number of elements less than titles -->" + line);
                return 0;
            }

            StringTokenizer nextLineSt = new StringTokenizer(nextLine, delimiter);

            if (st.countTokens() + nextLineSt.countTokens() != titles.length) {
                LogWriter.log.warn("Skip parsing line -->" + line);
                return 0;
            } else {
                LogWriter.log.warn("Data has wrapped to the next line-->" + nextLine);
                line = line + delimiter + nextLine;
                st = new StringTokenizer(line, delimiter);
                additionalDataLine = 1;
            }
        }

        for (int i = 0; i < titles.length; i++) {
            // Columns beyond the available tokens get "".
            String data = "";
            if (st.hasMoreTokens()) {
                data = st.nextToken();
            }
            // A "nil" column uses up a token but stores no key.
            if (!titles[i].equals("nil")) {
                String keyTitle = titles[i];

                // ignoreTitle is null when there is no ignoreRows attribute, so equals fails first
                // and ignoreValues is never read. The match uses the plain title, before any
                // subtitle prefix.
                if (keyTitle.equals(ignoreTitle) && dataInStringArray(data, ignoreValues)) {
                    // need to ignore the entire row.  
                    hro.clear();
                    // Clearing hro makes the caller treat the row as empty; the flag then skips
                    // lines until a line has one token per title.
                    ignore = true;
                    return 0;
                }

                if (subTitle != null) {
                    keyTitle = subTitle + StringUtils.capitalize(keyTitle);
                }
                // The last column takes the whole remaining line. With titles "a,b", the line "x y
                // z" gives b="y z".
                if (i != (titles.length - 1)) {
                    // Subrow columns are stored as lists so that later subrow lines can append to
                    // them.
                    if(getAttribute(SUBROWS) !=null && isSubRowTitle(keyTitle)){
                    	List<String> dataList = new ArrayList<String>();
                    	dataList.add(data);
                    	hro.put(keyTitle, dataList);
                    }else{
                    	hro.put(keyTitle, data);
                    }
                } else {
                	if(getAttribute(SUBROWS) !=null && isSubRowTitle(keyTitle)){
	                	List<String> dataList = new ArrayList<String>();
	                	dataList.add(line.trim());
	                	hro.put(keyTitle, dataList);
	                }else{
	                	hro.put(keyTitle, line.trim());
	                }
                }
            }
            // Moves past the first occurrence of the token so the last column gets only what
            // remains.
            line = line.substring(line.indexOf(data) + data.length());
        }

        return additionalDataLine;
    }

	/**
	 * Compares against the key after any subtitle prefix has been added.
	 */
	private boolean isSubRowTitle(String title){
		
		boolean subRowTitleFound = false;
		String[] subRowsTitles = StringUtils.split(getAttribute(SUBROWS), DELIM_COMMA);
		for (String subRowTitle : subRowsTitles) {
			if(title.equals(subRowTitle)){
				subRowTitleFound = true;
				break;
			}
		}
		return subRowTitleFound;
	}
	
    /**
     * Exact, case-sensitive match.
     */
    private boolean dataInStringArray(String data, String[] arr) {
        boolean dataFound = false;

        for (String arrValue : arr) {
            if (data.equals(arrValue)) {
                dataFound = true;
                break;
            }
        }
        return dataFound;
    }

    /* (non-Javadoc)
     * @see com.renvizo.dc.spi.parser.Parser#getUnParserDataMap()
     */
    @Override
    public Map<Integer, List> getUnParserDataMap() {
        // This parser records no unparsed rows and returns null rather than an empty map.
        return null;
    }

}
