package com.renvizo.dc.spi.ipf.xml;

import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.ipf.InstructionContainerManager;
import com.renvizo.dc.spi.ipf.InstructionProcessor;
import com.renvizo.dc.spi.ipf.xml.xmlInstructionGen.Instruction;
import com.renvizo.dc.spi.ipf.xml.xmlInstructionGen.InstructionSet;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.LogWriter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Instruction Processor will go through all the instruction listed in the XML instructionSet
 * and will process each one of them
 */
public class XMLInstructionProcessor implements InstructionProcessor {
	
	/**
	 * Set through setSubSystemConnector before process is called. It stays null until then, and
	 * every executor built in processInstructionSet receives whatever value this field holds at
	 * that moment.
	 */
	private SubSystemConnector subSystemConnector = null;

	public SubSystemConnector getSubSystemConnector() {
		return subSystemConnector;
	}

	@Override
	public void setSubSystemConnector(SubSystemConnector subSystemConnector) {
		this.subSystemConnector = subSystemConnector;
	}

	@Override
	public Object process(DriverConfig subSystemConfig, String operationType, String instruction,
			HashMap<String, String> context, Object ... args) throws Exception {

		return process(subSystemConfig, operationType, instruction, subSystemConfig.getSubsystemVersion(), args);

	}

	/**
	 * Looks up the set by subsystem, data type name and instruction; version only changes the
	 * error text. Returns null when no set is found, otherwise whatever the domain object mapper
	 * builds.
	 */
	public List process(DriverConfig subSystemConfig, String dataTypeName, String instruction, String version, Object ... args) {

		List domainObjects = null;
		InstructionSet currentInstructionSet = InstructionContainerManager.getInstance().getXMLInstruction(
				subSystemConfig.getSubSystem(), dataTypeName, instruction);

		if (currentInstructionSet == null) {
			if (version != null) {
				LogWriter.log.error("There is XML instructionSet matching " + dataTypeName + " for version " + version);
			}  else {
				LogWriter.log.error("There is XML instructionSet matching " + dataTypeName);
			}
			return null;
		}
		domainObjects = processInstructionSet(currentInstructionSet, args);

		return domainObjects;

	}

	/**
	 * Given a list of instructionSets, returns the first instructionSet whose name
	 * matches the requested data type name, ignoring case.
	 * @param instructionSetList list of instructionSets configured
	 * @param dataTypeName name of type of instructionSet to find
	 * @param version requested version, currently not used for the selection
	 * @return the first matching instructionSet, or null if none matches
	 */
	private InstructionSet getInstructionSet(List<InstructionSet> instructionSetList,
			String dataTypeName, String version) {
		InstructionSet newInstrSet = null;
		InstructionSet instrSet = null;

		Iterator<InstructionSet> it = instructionSetList.iterator();
		while (it.hasNext()) {
			instrSet = it.next();
			
			if ((instrSet.getName() != null) && (dataTypeName.equalsIgnoreCase(instrSet.getName()))) {
				newInstrSet = instrSet;
				break;
			}
		}

		return newInstrSet;
	}

	/**
	 * Takes the instructionSet, iterates through the instructions, executes each command, parses the command output
	 * and maps the parsed data into domain objects
	 * @param instructionSet the instructionSet to process
	 * @return the domain objects built from the parsed data
	 */
	private List processInstructionSet(InstructionSet instructionSet, Object ... args) {
		XMLInstructionExecutor instrExecutor = null;
		XMLInstructionParser instrParser = null;
		CommandStatus cstatus = null;
		Map<String, List<ParseResultObject>> parsedDataMap = null;
		List<ParseResultObject> parsedData = null;
		DomainObjectMapper domainObjectMapper = null;
		List domainObject = null;


		// iterate through the instruction set, execute and parse instruction, hold those parsed data in a Map
		for (Instruction instr : instructionSet.getInstruction()) {

			// getCommand().getValue() is read here for logging, so every instruction in the set
			// must carry a command element.
			LogWriter.log.info("Executing the Instruction " + instr.getCommand().getValue());

			// A new executor is built for each instruction, bound to the connector current at that
			// point.
			instrExecutor = new XMLInstructionExecutor(subSystemConnector);
			cstatus = null;

			// A failing instruction is logged and skipped, and the remaining instructions in the
			// set still run.
			try {
				cstatus = instrExecutor.execute(instr);
			} catch (Exception e) {
				LogWriter.log.error("Failed to Execute the Instruction " + instr.getCommand().getValue());
				continue;
			}
			LogWriter.log.info("Done Executing the Instruction " + instr.getCommand().getValue());

			// Output without stdout is not parsed and adds no entry to the map.
			if (cstatus.getStdout() == null) {
				LogWriter.log.error("Stdout is empty for the Instruction " + instr.getCommand().getValue());
				continue;
			}

			instrParser = new XMLInstructionParser();
			parsedData = instrParser.parse(instr, cstatus.getStdout());


			// The map is created only once some output has been parsed. If every instruction fails
			// or has no stdout, the mapper receives null.
			if (parsedDataMap == null) {
				parsedDataMap = new HashMap<String, List<ParseResultObject>>();
			}

			// results of instructions running the same command are merged under that command
			if (parsedDataMap.containsKey(cstatus.getCmd())) {
				// The earlier list is extended in place, so it is the list the parser returned for
				// the first instruction with this command. If a null list was stored under the
				// key, later results for that command are not kept.
				List<ParseResultObject> earlierResults = parsedDataMap.get(cstatus.getCmd());
				if (earlierResults != null) {
					earlierResults.addAll(parsedData);
				}
			} else {
				parsedDataMap.put(cstatus.getCmd(), parsedData);
			}
		}

		// The instruction set iterate is done, populate the parsed data into POJO
		domainObjectMapper = new DomainObjectMapper();
		// Mapping runs once, after the loop, and sees the results of every command together, keyed
		// by the command string the executor reports.
		domainObject = domainObjectMapper.getDomainObject(instructionSet, parsedDataMap);

		return domainObject;
	}

}
