/*
 * Feeds short lists of command-output lines straight to each parser type (tabular, SNMP tabular,
 * custom tabular, regex match, attribute-value, SNMP walk) and checks the ParseResultObject rows
 * they build. Attributes are set by string key, as an XML instruction would set them, before parse
 * is called; the first test takes the same path through a ParserContext holding the parser.
 */
package com.renvizo.dc.spi.parser;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Command output parsed as an XML instruction sets it up: tabular titles from the title row, regex groups.
 */
public class TabularDataParserTest {

	@Test
	public void titleRowNamesTheColumns() {
		ParserContext context = new ParserContext();
		context.setParser(new TabularDataParser());
		context.setAttribute(Parser.TITLE_ROW, "1");
		List<ParseResultObject> rows = context.parse(Arrays.asList("Name Size", "a 10", "b 20"));
		assertEquals(2, rows.size());
		assertEquals("b", rows.get(1).get("Name"));
		assertEquals("20", rows.get(1).get("Size"));
	}

	@Test
	public void nilColumnTokenIsSkippedBeforeLaterValues() {
		TabularDataParser parser = new TabularDataParser();
		// The "nil" title drops the first token: in "ab b", "ab" is skipped and "b" lands in Name,
		// for both parser types.
		parser.setAttribute("title", "nil,Name");
		assertEquals("b", parser.parse(Arrays.asList("ab b")).get(0).get("Name"));
		SNMPTabularDataParser snmp = new SNMPTabularDataParser();
		snmp.setAttribute("title", "nil,Name");
		assertEquals("b", snmp.parse(Arrays.asList("ab b")).get(0).get("Name"));
	}

	@Test
	public void eachRegexMatchIsItsOwnRow() {
		RegExMatchDataParser parser = new RegExMatchDataParser();
		parser.setAttribute("matchEx", "(\\w+)=(\\d+)");
		// Each match is one row whose groups fill the titles in order: "b=20" gives Name b and
		// Size 20.
		parser.setAttribute("title", "Name,Size");
		List<ParseResultObject> rows = parser.parse(Arrays.asList("a=10", "b=20"));
		assertEquals(2, rows.size());
		assertEquals("a", rows.get(0).get("Name"));
		assertEquals("20", rows.get(1).get("Size"));
	}

	@Test
	public void snmpTabularRunOfSpacesIsOneSeparator() {
		SNMPTabularDataParser parser = new SNMPTabularDataParser();
		parser.setAttribute("title", "Name,Size,Flag");
		// "a   10 x" splits into three tokens, so 10 stays under Size instead of shifting right.
		List<ParseResultObject> rows = parser.parse(Arrays.asList("a   10 x"));
		assertEquals("10", rows.get(0).get("Size"));
	}

	@Test
	public void snmpTabularCommaKeepsEmptyField() {
		SNMPTabularDataParser parser = new SNMPTabularDataParser();
		parser.setAttribute("title", "Name,Size,Flag");
		parser.setAttribute("delimiter", ",");
		// With a comma delimiter the empty middle field is kept, so Flag still gets x.
		List<ParseResultObject> rows = parser.parse(Arrays.asList("a,,x"));
		assertEquals("", rows.get(0).get("Size"));
		assertEquals("x", rows.get(0).get("Flag"));
	}

	/**
	 * The timeout fails the test if parsing does not finish.
	 */
	@Test(timeout = 10000)
	public void customTabularInstanceLineWithFirstTitleRow() {
		CustomTabularDataParser parser = new CustomTabularDataParser();
		parser.setAttribute("title", "Name,Size");
		parser.setAttribute("titleRow", "1");
		parser.setAttribute("instanceStr", "X");
		// A title line, a dashed line, then one instance line starting with X: one row expected.
		List<ParseResultObject> rows = parser.parse(Arrays.asList("Name Size", "---- ----", "X1 10"));
		assertEquals(1, rows.size());
	}

	@Test
	public void attributeValueKeepsMultilineValueAtEnd() {
		AttributeValueDataParser parser = new AttributeValueDataParser();
		// The multiline title names the attribute whose value may span lines; here it is the last
		// line and must still be kept.
		parser.setAttribute("multilineTitle", "Desc");
		List<ParseResultObject> rows = parser.parse(Arrays.asList("Name: a", "Desc: first"));
		assertEquals("first", rows.get(0).get("Desc"));
	}

	@Test
	public void snmpWalkKeepsLastVarbindBeforeEndOfView() {
		// The third line repeats the .6.0 OID with the end-of-view message, so only the two real
		// varbinds become rows.
		List<ParseResultObject> rows = new SnmpWalkParser().parse(Arrays.asList(
				".1.3.6.1.2.1.1.5.0 = STRING: a",
				".1.3.6.1.2.1.1.6.0 = STRING: b",
				".1.3.6.1.2.1.1.6.0 = No more variables left in this MIB View"));
		assertEquals(2, rows.size());
	}

	@Test
	public void regexGroupThatMatchesNothingGivesEmptyValue() {
		RegExMatchDataParser parser = new RegExMatchDataParser();
		// The second group is optional; on "a=" it matches nothing and the row must hold "" rather
		// than null.
		parser.setAttribute("matchEx", "(\\w+)=(\\d+)?");
		parser.setAttribute("title", "Name,Size");
		List<ParseResultObject> rows = parser.parse(Arrays.asList("a="));
		assertEquals("", rows.get(0).get("Size"));
	}

	@Test(timeout = 10000)
	public void snmpTabularInstanceLineWithoutTitleRow() {
		// Same instance-line setup as the custom test, but with no title row set.
		SNMPTabularDataParser parser = new SNMPTabularDataParser();
		parser.setAttribute("title", "Name,Size");
		parser.setAttribute("instanceStr", "X");
		assertEquals(1, parser.parse(Arrays.asList("X1 10")).size());
	}
}
