/*
 * Runs the span-list command on the storage system and turns its table output into span domain
 * objects. process builds the parser context and parses stdout. It then hands the parsed rows and
 * the parser's unparsed-line map to populateDomainObject. Each table row becomes a span, and the
 * Set, Tier and SD lines grouped under a row are merged into that span by
 * mergeUnParsedObjectInSpan, which relies on list positions matching the parser's row indexes.
 * Rows with zero capacity hold their position until the merge is done and are removed afterwards.
 */
package com.renvizo.dc.subsystem.hitachi.hnas.driver.hnas11;

import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.parser.ParserContext;
import com.renvizo.dc.spi.parser.TabularIndexDataParser;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11.HNAS11Set;
import com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11.HNAS11Span;
import com.renvizo.dc.subsystem.hitachi.hnas.domain.hnas11.HNAS11Tier;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASSet;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASSpan;
import com.renvizo.dc.subsystem.hitachi.hnas.driverInterface.HNASTier;
import com.renvizo.dc.util.CapacityUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HNAS11SpanParser implements JavaInstructionImplInterface {


    @Override
    public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType,
            HashMap<String, String> context, Object... args) throws Exception {
        LogWriter.log.info("Executing JavaInstructionImpl " + getClass().getName());

        // The command text is built from the driver config by HNASUtil. A null status or one that
        // is not successful is logged and turned into a DriverException, so callers never get a
        // partial list.
        final String command = HNASUtil.createCommand(subSystemConfig, "span-list -s");
        final CommandStatus cmdStatus = subSystemConnector.getCommandResult(command);

        if (cmdStatus != null && cmdStatus.isSuccess()) {
            final ParserContext parserContext = getParserContext();
            // The unparsed-data map is read from the same parser object after parse has run on
            // this output; its keys are the row indexes the merge step uses.
            return populateDomainObject(parserContext.parse(cmdStatus.getStdout()), parserContext.getParser().getUnParserDataMap());
        } else {
            LogWriter.log.error("Command to get HNAS Span Information failed!");
            throw new DriverException("Command to get HNAS Span Information failed!");
        }
    }

    /**
     * A new context is built on every call. The title entries are the column keys read in
     * populateDomainObject. The ROW= entry includes Set, SD and Tier, the prefixes the merge step
     * sorts extra lines by.
     */
    public ParserContext getParserContext() {
        final ParserContext parserContext = new ParserContext();
        final Map<String, String> attributeMap = new HashMap<String, String>();
        parserContext.setParser(new TabularIndexDataParser());
        attributeMap.put("markerLine", "2");
        attributeMap.put(
                "title", 
                "Span instance name,OK?,Free,Cap/GiB,Cap(GB),Chunks,Con");

        attributeMap.put("ROW=", "ROW=Set,SD,Tier,On,HDP");

        parserContext.setAttributes(attributeMap);

        return parserContext;
    }    

    public List<Object> populateDomainObject(List<ParseResultObject> result, Map<Integer, List> unParsedDataMap) {
        final List domainObjectList = new ArrayList<Object>();
        final List<Integer> emptySpanIndexes = new ArrayList<Integer>();

        if (result != null) {
            for (ParseResultObject parsedObject : result) {
                final HNASSpan span = new HNAS11Span();

                // Capacity comes from Cap/GiB and falls back to Cap(GB) when that is zero or less.
                // Either figure is multiplied by 1048576, so a Cap/GiB of 12 gives 12582912.
                long capacity = StringUtil.stringToInt(StringUtil.castToString(parsedObject.get("Cap/GiB"))) * 1048576L;
                if (capacity <=0)
                    capacity = StringUtil.stringToInt(StringUtil.castToString(parsedObject.get("Cap(GB)"))) * 1048576L;
                // Rows with no capacity in either column are dropped from domainObjectList once
                // the unparsed lines have been merged.
                if (capacity == 0) {
                	// Zero-capacity spans are still added, so every later index in
                	// domainObjectList equals the row index that unParsedDataMap keys refer to.
                	// Their positions are recorded for removal after the merge.
                	emptySpanIndexes.add(domainObjectList.size());
                	domainObjectList.add(span);
                	continue;
                }

                span.setCapacity(capacity);
                
                String chunk = StringUtil.castToString(parsedObject.get("Chunks"));
                if (chunk != null){
                    // Chunks is read as two numbers joined by x, so "200x64" gives 200 chunks of
                    // size 64. Any other shape leaves both fields unset.
                    String[] chunkStr = chunk.split("x");
                    if (chunkStr.length==2) {
                    	span.setChunks(StringUtil.stringToLong(chunkStr[0]));
                    	span.setChunkSize(StringUtil.stringToLong(chunkStr[1]));
                    }
                }

                String con = StringUtil.castToString(parsedObject.get("Con"));
                // Con and Free are percentages; the % sign is dropped before conversion, so "37%"
                // stores 37.
                if (con != null) 
                	span.setConfined(StringUtil.stringToInt(con.replace("%", "")));
                
                String free = StringUtil.castToString(parsedObject.get("Free"));
                if (free != null) 
                	span.setFree(StringUtil.stringToInt(free.replace("%", "")));

                String ok = StringUtil.castToString(parsedObject.get("OK?"));
                // Health is Y only when OK? equals YES in any letter case; any other non-null
                // value gives N.
                if (ok != null)
                	span.setHealth("YES".equalsIgnoreCase(ok) ? "Y" : "N");

                span.setSpanInstanceName(StringUtil.castToString(parsedObject.get("Span instance name")));

                domainObjectList.add(span);
                
                if (LogWriter.log.isDebugEnabled()) {
                	LogWriter.log.debug(span.toString());
                }
            }
        }

        mergeUnParsedObjectInSpan(domainObjectList, unParsedDataMap);
        // Removal runs from the highest recorded index down, so removing one placeholder never
        // shifts another still waiting. With placeholders at 1 and 3, index 3 goes first and 1
        // stays valid.
        for (int i = emptySpanIndexes.size() - 1; i >= 0; i--) {
            domainObjectList.remove((int) emptySpanIndexes.get(i));
        }

        if (LogWriter.log.isDebugEnabled()) {
        	LogWriter.log.debug(domainObjectList.toString());
        }
        return domainObjectList;
    }

    /**
     * For each row index in the map, takes the span at that index out, fills its sets and tiers
     * from the extra lines, and puts it back at the same index so list order is kept.
     */
    private void mergeUnParsedObjectInSpan(List domainObjectList, Map<Integer, List> unParserDataMap) {
        final Iterator<Integer> unpItr = unParserDataMap.keySet().iterator();
        while (unpItr.hasNext()) {
            final int spanIndex = unpItr.next();
            final List<String> unParsedData = unParserDataMap.get(spanIndex);
            final HNASSpan hnasSpan = (HNASSpan) domainObjectList.remove(spanIndex);
            final List<HNASTier> hnasTiers = new ArrayList<HNASTier>();

            for (String dataLine : unParsedData) {
                // Lines are trimmed and matched by prefix in the order Set, Tier, SD; lines with
                // any other start, such as On or HDP, are ignored here.
                if (dataLine.trim().startsWith("Set")) {
                    hnasSpan.getSetList().add(getHnasSet(dataLine.trim()));
                } else if (dataLine.trim().startsWith("Tier")) {
                    hnasTiers.add(getHnasTier(dataLine.trim()));
                } else if (dataLine.trim().startsWith("SD")) {
                    // An SD line adds its second space-separated token as a device id to the set
                    // most recently added to this span, so SD lines are read as belonging to the
                    // Set line above them. For example, "SD 5" adds 5.
                    final HNASSet hnasSet = hnasSpan.getSetList().get(hnasSpan.getSetList().size() - 1);
                    String[] sdName = dataLine.trim().split(" ");

                    if (sdName.length > 1)
                        hnasSet.getDeviceIdList().add(StringUtil.stringToLong(sdName[1]));
                }
            }

            for (HNASTier hnasTier : hnasTiers) {
                for (HNASSet hnasSet : hnasSpan.getSetList()) {
                    if (hnasSet.getTierName() != null && hnasTier.getTierName() != null 
                    		&& hnasSet.getTierName().toLowerCase().contains(hnasTier.getTierName().toLowerCase())
                            && hnasTier.getFreeCapacity() != -1 && hnasTier.getCapacity() != -1) {
                    	
                        hnasSet.setTierName(hnasSet.getTierName());
                    }
                }
            }

            // The span's tier list is replaced by the tiers read from this row's lines; it is
            // empty if there were none.
            hnasSpan.setTierList(hnasTiers);
            domainObjectList.add(spanIndex, hnasSpan);
        }
    }

    /**
     * The tier name is the text before the first colon. Total and free capacity are the first two
     * figures CapacityUtil finds in the whole line, and both are left unset when fewer than two
     * are found.
     */
    private HNASTier getHnasTier(String dataLine) {
        final HNAS11Tier tier = new HNAS11Tier();
        String tierName = null;
        String[] tierInfo = dataLine.trim().split(":");
        if (tierInfo.length >= 1) {
            tierName = tierInfo[0].trim();
        }
        tier.setTierName(tierName);

        final List<Long> capacity = CapacityUtil.getCapacities(dataLine);
        if (capacity != null && capacity.size() >= 2) {
            tier.setCapacity(capacity.get(0)); // total
            tier.setFreeCapacity(capacity.get(1)); // unused
        }
        return tier;
    }

    /**
     * Only a line that splits into exactly two parts on colons is used: the first part becomes the
     * set name, and the text between the first ( and the first ) of the second becomes the tier
     * name. For example, "Set 0: ok (Tier 1)" gives set "Set 0" and tier "Tier 1".
     */
    private HNASSet getHnasSet(String dataLine) {
        final HNASSet hnasSet = new HNAS11Set();
        String[] setInfo = dataLine.trim().split(":");

        if (setInfo.length == 2) {
            hnasSet.setSetName(setInfo[0].trim());
            final String tierNameTemp = setInfo[1].trim();
            final int sIndex = tierNameTemp.indexOf("(");
            final int eIndex = tierNameTemp.indexOf(")");
            if (sIndex != -1 && eIndex != -1) {
                hnasSet.setTierName(StringUtil.substring(tierNameTemp, sIndex + 1, eIndex));
            }
        }
        return hnasSet;
    }
}
