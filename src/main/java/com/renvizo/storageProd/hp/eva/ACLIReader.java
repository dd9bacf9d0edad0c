package com.renvizo.storageProd.hp.eva;

import com.renvizo.dc.util.LogWriter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Abstract class
 * Reads and formats responses
 */
public abstract class ACLIReader  implements ICLIReader
{

	protected String appHome; // Contains path to home directory
	protected String serverName; // Management Host
	protected String packageName;
	// package name for the DTO object too be created.
	protected String rootElement; // Child Node which contains a list of same element object
	/**
	 * The tags are derived from rootElement, e.g. "volume" gives "<volume>" and "</volume>". A tag
	 * with attributes does not match.
	 */
	protected String beginTag; // <rootElement>
	protected String endTag; // </rootElement>

	/**
	 * beginTag and endTag are derived from rootElement once, here.
	 */
	public ACLIReader(String appHome, String serverName, String packageName,
			String rootElement) {

		this.appHome = appHome;
		this.serverName = serverName;
		this.packageName = packageName;
		this.rootElement = rootElement;

		beginTag = "<" + rootElement + ">";
		endTag = "</" + rootElement + ">";
	}

	/**
	 * Validates a LS command; always returns an empty list
	 * 
	 * @param hostName
	 * @param command
	 * @return
	 */
	public ArrayList<EvaBase> execCommand(String hostName, String command) {

		LogWriter.log.info("Executing command " + command + " on host "
				+ hostName);

		ArrayList<EvaBase> dataList = new ArrayList<EvaBase>();

		// Check the command
		//
		String[] parts = command.split(" ");
		// Commands with fewer than two space-separated words are rejected, e.g. "ls". Both paths
		// return a new empty list.
		if (parts.length < 2) {
			LogWriter.log
					.error("Invalid command "
							+ command
							+ ". Valid LS commands have at least one argument to LS");
			return dataList;
		}

		return dataList;
	}

	/**
	 * Parses an Array of XML strings into a list of DataObjects
	 * 
	 * @param cliOutput
	 * @return
	 */
	@Override
	public ArrayList<EvaBase> readResponseFromStringList(
			ArrayList<String> cliOutput, String className) {

		// Null or empty output gives a new empty list, never null.
		if (cliOutput == null || cliOutput.size() == 0)
			return new ArrayList<EvaBase>();

		ArrayList<String> strList = new ArrayList<String>();
		ArrayList<EvaBase> dataList = new ArrayList<EvaBase>();

		try {

			StringBuffer asStr = null;
			boolean isWithin = false;
			for (String asLine : cliOutput) {

				// Lines are trimmed, so indented tags still match.
				asLine = asLine.trim();

				// Start of a response XML document
				//
				if (asLine.startsWith(beginTag)) {
					// A begin tag starts a new buffer. Any document still open is dropped.
					isWithin = true;
					asStr = new StringBuffer();
				}

				// If we are within the document, append the line to the buffer
				//
				if (isWithin)
					asStr.append(asLine.trim());

				// End of the document
				//
				if (isWithin && asLine.startsWith(endTag)) {
					// A document is kept only once its end-tag line is seen, so an unterminated
					// last document is lost. Lines are joined with no separator.
					strList.add(asStr.toString());
					isWithin = false;
				}
			}

			// For each string in the list, convert it to a DataObject
			//
			for (String resp : strList) {
				// A document that fails to convert is logged and skipped. The rest still convert.
				try {

					EvaBase data = getDataObjectFromXML(packageName, className, resp, rootElement);

					dataList.add(data);

				} catch (Exception e) {
					e.printStackTrace();
					LogWriter.log.error(" ", e);
				}
			}
		} catch (Exception aoExec) {
			LogWriter.log.error("Unable to read response.");
			LogWriter.log.error(" ", aoExec);
		}
		return dataList;
	}

	/**
	 * Logs the response to a file
	 * 
	 * @param cliOutput
	 * @param command
	 */
	protected void logResponseFromStringList(ArrayList<String> cliOutput,
			String command) {

		// Null or empty output logs a single line and returns.
		if (cliOutput == null || cliOutput.size() == 0) {
			LogWriter.log.info("No response for command: " + command);
			return;
		}

		try {
			LogWriter.log.info("Begin Output of command: " + command);

			for (String asLine : cliOutput) {

				asLine = asLine.trim();
				LogWriter.log.info(asLine);
			}

			LogWriter.log.info("End Output of command: " + command);

		} catch (Exception aoExec) {
			LogWriter.log.error("Unable to read response.");
			LogWriter.log.error(" ", aoExec);
		}
	}

	/**
	 * Converts an XML document to a Data object
	 * 
	 * @param xmlData
	 * @return
	 * @throws Exception
	 */

	protected EvaBase getDataObjectFromXML(String packageName, String className,
			                                   String xmlData, String rootElementName)
			throws Exception {

		DefaultHandler poXMLDocHandler = new XmlDataParser(packageName, className, rootElementName);

		// Each document gets a new factory and parser, with external general and parameter
		// entities turned off.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser xmlParser = factory.newSAXParser();
		xmlParser.parse(
				new ByteArrayInputStream(xmlData.getBytes("UTF8")),
				poXMLDocHandler);
		return ((XmlDataParser) poXMLDocHandler).getDataObject();
	}
	
	
}
