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
	public void eachRegexMatchIsItsOwnRow() {
		RegExMatchDataParser parser = new RegExMatchDataParser();
		parser.setAttribute("matchEx", "(\\w+)=(\\d+)");
		parser.setAttribute("title", "Name,Size");
		List<ParseResultObject> rows = parser.parse(Arrays.asList("a=10", "b=20"));
		assertEquals(2, rows.size());
		assertEquals("a", rows.get(0).get("Name"));
		assertEquals("20", rows.get(1).get("Size"));
	}
}
