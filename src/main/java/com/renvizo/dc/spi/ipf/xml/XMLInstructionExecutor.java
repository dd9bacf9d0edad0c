package com.renvizo.dc.spi.ipf.xml;

import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.ipf.xml.xmlInstructionGen.Instruction;
import com.renvizo.dc.spi.util.CommandStatus;

/**
 * runs an instruction and returns the raw data result
 */
public class XMLInstructionExecutor {
    private SubSystemConnector connector = null;

    /**
     * constructor
     * 
     * @param connector
     *            the sub system connector
     */
    public XMLInstructionExecutor(SubSystemConnector connector) {
        this.connector = connector;
    }

    /**
     * runs an instruction through the connector
     * 
     * @param instruction
     *            the instruction to run
     * @throws Exception
     *             error executing the instruction
     * @return the raw data result
     */
    public CommandStatus execute(Instruction instruction) throws Exception {
        // The instruction's command value is the command text passed to the connector, whose
        // CommandStatus is returned as is.
        return connector.getCommandResult(instruction.getCommand().getValue());
    }
}
