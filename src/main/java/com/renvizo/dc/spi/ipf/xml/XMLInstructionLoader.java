package com.renvizo.dc.spi.ipf.xml;

import com.renvizo.dc.spi.ipf.xml.xmlInstructionGen.InstructionSets;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * loads instruction XML file
 */
public class XMLInstructionLoader {
    /**
     * One JAXB context is shared by all loaders; each load takes its own unmarshaller. If creation
     * fails the error is only printed, jc stays null and every load ends in the generic exception.
     */
    private static JAXBContext jc = null;

    static {
        try {
            jc = JAXBContext.newInstance("com.renvizo.dc.spi.ipf.xml.xmlInstructionGen");
        } catch (JAXBException je) {
            je.printStackTrace();
        }
    }

    private InstructionSets instructionSets = null;

    /**
     * loads an instruction XML file for a sub system
     * 
     * @param subSystem
     *            the sub system name
     * @param instruction
     *            the instruction file name
     * @throws Exception
     */
    public void load(String subSystem, String instruction) throws Exception {
        try {
            // Path is RENVIZO_HOME/mbs/conf/subsystem/<subsystem path>/conf/<instruction>. With
            // RENVIZO_HOME unset, the path starts with the text "null".
            File instructionFile = new File(
                    System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf"
                            + File.separator + "subsystem" + File.separator
                            + SubSystemNameResolver.getPathFromSubSystem(subSystem) + File.separator + "conf"
                            + File.separator + instruction);
            LogWriter.log.info("Instruction File: " + instructionFile + " " + instructionFile.exists());
            if (!instructionFile.exists()) {
                LogWriter.log.error("Instructions XML File " + instruction + " Missing for subSystem!" + subSystem);
                throw new Exception("Instructions XML File " + instruction + " Missing for subSystem!" + subSystem);
            }
            try (FileInputStream aoFIn = new FileInputStream(instructionFile)) {
                // parse without resolving external entities
                SAXParserFactory spf = SAXParserFactory.newInstance();
                spf.setNamespaceAware(true);
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                XMLReader reader = spf.newSAXParser().getXMLReader();
                // Passing a SAXSource makes JAXB use the reader set up above. instructionSets is
                // replaced only on success, so a failed load keeps the previous sets.
                instructionSets = (InstructionSets) jc.createUnmarshaller().unmarshal(new SAXSource(reader, new InputSource(aoFIn)));
            }
            LogWriter.log.info("Successfully loaded instruction FileName: " + instruction + " for subSystem" + subSystem);
        }
        catch (JAXBException e) {
            throw new Exception("JAXBException for loading Instructions XML " + instruction + " for subSystem!"
                    + subSystem);
        }
        catch (IOException e) {
            throw new Exception("IOException for loading Instructions XML " + instruction + " for subSystem!"
                    + subSystem);
        }
        catch (Exception e) {
            // The missing-file exception above also lands here, so callers see this message
            // instead; no failure here carries its cause.
            throw new Exception("Exception for loading Instructions XML " + instruction + " for subSystem!"
                    + subSystem);
        }
    }

    /**
     * Null out the instructions
     */
    public void unload() {
        instructionSets = null;
    }

    /**
     * returns the instructions
     * 
     * @return the instruction set
     */
    public InstructionSets getInstructionSets() {
        return instructionSets;
    }

    /**
     * sets the instructions set
     * 
     * @param instructionSets
     *            the instruction set
     */
    public void setInstructionSets(InstructionSets instructionSets) {
        this.instructionSets = instructionSets;
    }

}
