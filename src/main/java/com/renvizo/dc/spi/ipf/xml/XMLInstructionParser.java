/*
 * Turns a command's raw output lines into parse results. It picks a parser implementation from the
 * instruction's command type code, copies the instruction's optional settings into a fresh
 * ParserContext as string attributes, and then lets that context parse the lines. The class holds
 * no fields, so every call builds its own context and parser and nothing is shared between calls.
 */
package com.renvizo.dc.spi.ipf.xml;

import com.renvizo.dc.spi.ipf.xml.xmlInstructionGen.Instruction;
import com.renvizo.dc.spi.parser.AttributeValueDataParser;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.parser.Parser;
import com.renvizo.dc.spi.parser.ParserContext;
import com.renvizo.dc.spi.parser.RegExMatchDataParser;
import com.renvizo.dc.spi.parser.TabularDataParser;

import java.util.Iterator;
import java.util.List;

/**
 * parses the raw data from a command using a parsing context
 */
public class XMLInstructionParser {
    /**
     * Parses the input data using an instruction
     * 
     * @param instruction
     *            the instruction to parse
     * @param stdout
     *            the raw data to be parsed
     * @return the parsed data
     */
    public List<ParseResultObject> parse(Instruction instruction, List<String> stdout) {
        // A null output list yields null rather than an empty list, so callers must check for
        // null; an empty list still goes through the parser.
        if (stdout == null) {
            return null;
        }

        ParserContext parserContext = new ParserContext();
        parserContext.setParser(getParserClass(instruction));
        setParserContextAttributes(parserContext, instruction);

        return parserContext.parse(stdout);
    }

    /**
     * Code "1" selects the tabular parser, "2" attribute-value and "3" regex match. Any other code
     * falls back to attribute-value, so "2" and unknown codes behave alike. A null command type or
     * null value throws NullPointerException.
     */
    private Parser getParserClass(Instruction instruction) {
        // Determine the parser type based on Instruction commandType value.
        if (instruction.getCommandType().getValue().equals("1")) {
            // TabularDataParser
            return new TabularDataParser();
        }
        else if (instruction.getCommandType().getValue().equals("2")) {
            // AttributeValueDataParser
            return new AttributeValueDataParser();
        }
        else if (instruction.getCommandType().getValue().equals("3")) {
            // RegExMatchDataParser
            return new RegExMatchDataParser();
        }
        else {
            // default to AttributeValueDataParser
            return new AttributeValueDataParser();
        }
    }

    /**
     * Each optional element is copied only when present, so an absent element leaves no attribute
     * in the context.
     */
    private void setParserContextAttributes(ParserContext parserContext, Instruction instruction) {

        if (instruction.getTitle() != null) {
            parserContext.setAttribute("title", instruction.getTitle().getValue());
        }

        if (instruction.getTitleRow() != null) {
            parserContext.setAttribute("titleRow", instruction.getTitleRow().getValue().toString());
        }

        if (instruction.getDelimiter() != null) {
            parserContext.setAttribute("delimiter", instruction.getDelimiter().getValue());
        }

        if (instruction.getInstanceStr() != null) {
            parserContext.setAttribute("instanceStr", instruction.getInstanceStr().getValue());
        }

        if (instruction.getHasSubTitle() != null) {
            parserContext.setAttribute("hasSubTitle", instruction.getHasSubTitle().toString());
        }

        if (instruction.getAttributeMap() != null) {
            // The attributeMap element is stored under the key "multilineTitle", not under
            // "attributeMap".
            parserContext.setAttribute("multilineTitle", instruction.getAttributeMap().getValue());
        }

        List<String> matchExList = instruction.getMatchEx();
        if (matchExList != null) {
            Iterator<String> it = matchExList.iterator();
            // Joins the match expressions with commas, so ["a(\\d+)", "b"] becomes "a(\\d+),b". An
            // empty list yields an empty string, and then no attribute is set.
            StringBuffer matchEx = new StringBuffer();
            boolean isFirst = true;
            while (it.hasNext()) {
                if (!isFirst) {
                    matchEx.append(',');
                }
                else {
                    isFirst = false;
                }
                matchEx.append(it.next());
            }
            if (!"".equals(matchEx.toString())) {
                parserContext.setAttribute("matchEx", matchEx.toString());
            }
        }

        // The options are copied only when the element's local name is "matchExOptions"; an
        // element under any other name is ignored.
        if (instruction.getMatchExOptions() != null
                && instruction.getMatchExOptions().getName().getLocalPart().equals("matchExOptions")) {
            parserContext.setAttribute("matchExOptions", instruction.getMatchExOptions().getValue());
        }


    }

}
