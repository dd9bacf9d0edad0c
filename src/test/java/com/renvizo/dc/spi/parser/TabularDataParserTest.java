package com.renvizo.dc.spi.parser;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Tabular command output parsed as an XML instruction sets it up: titles from the title row.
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
}
