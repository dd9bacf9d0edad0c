/*
 * Feeds canned command output to ConfigurableParser through a ParserConfig and its Instruction, so
 * no command is run on a host. The first test uses a type 3 instruction with a regex and expects
 * exactly one row, meaning the default title-value reading adds no second row. The second test
 * names AddressParser as the custom parser and expects one row per interface.
 */
package com.renvizo.parser;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.renvizo.dc.framework.common.util.HostResourceObject;

/**
 * The parser type of an instruction picks one way to read the output: the "title: value" row
 * reading is the default, not a second pass after a summary or match reading.
 */
public class ConfigurableParserTest {

	@Test
	public void matchInstructionReadsKeyValueOutputOnce() {
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.setServer("host1");
		Instruction instruction = new Instruction();
		instruction.setCommand("hostinfo");
		// Type 3 together with a regex; an extra pass of the title-value reading would bring the
		// row count to 2.
		instruction.setType(3);
		instruction.setTitle("Hostname");
		instruction.setRegEx(Arrays.asList("Hostname:\\s*(\\S+)"));
		// The output is set directly on the instruction, so "hostinfo" is never executed.
		instruction.setCommandOutput(Arrays.asList("Hostname: alpha", "Domain: example"));
		ParserConfig config = new ParserConfig();
		config.setTask("Host");
		config.setInstruction(instruction);

		List<?> rows = new ConfigurableParser(serverConfig).parseToMaps(config);

		// One row although the output has two lines, and its Hostname is the regex group "alpha".
		assertEquals(1, rows.size());
		assertEquals("alpha", ((HostResourceObject) rows.get(0)).get("Hostname"));
	}

	@Test
	public void addressParserKeepsLastInterfaceWithoutTrailingBlankLine() {
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.setServer("host1");
		Instruction instruction = new Instruction();
		instruction.setCommand("ifconfig -a");
		instruction.setCustomParser("com.renvizo.parser.AddressParser");
		// The blank line separates eth0 from lo, and the lo block ends the output with no blank
		// line after it.
		instruction.setCommandOutput(Arrays.asList(
				"eth0      Link encap:Ethernet  HWaddr 00:50:56:8A:1F:2C",
				"          inet addr:10.0.0.2  Bcast:10.0.0.255  Mask:255.255.255.0",
				"",
				"lo        Link encap:Local Loopback",
				"          inet addr:127.0.0.1  Mask:255.0.0.0"));
		ParserConfig config = new ParserConfig();
		config.setTask("Network");
		config.setInstruction(instruction);

		NodeList rows = new ConfigurableParser(serverConfig).parse(config).getElementsByTagName("row");

		// Two rows, with lo second and its interface name in the title attribute.
		assertEquals(2, rows.getLength());
		assertEquals("lo", ((Element) rows.item(1)).getAttribute("title"));
	}
}
