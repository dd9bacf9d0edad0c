/*
 * Turns command output from a server into an XML DOM document whose root carries server attributes
 * and holds one "row" element per record. parse runs the configured instructions in order. For
 * each one, parsePerInstruction gets the output lines, either stored on the instruction or fetched
 * through CommandExecutor. It then hands them to a custom parser class loaded by name, or to one
 * of the built-in strategies: column tables (summary or title-filtered), regex matches, key-value
 * rows, or key-value rows with brace-delimited nested blocks. Every helper appends to the shared
 * dom field, which parse replaces at its start, so overlapping calls on one instance would share
 * one document.
 */
package com.renvizo.parser;

import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigurableParser
{
	/**
	 * Document for the current parse; parse creates it and every helper appends rows to its root
	 * element.
	 */
	private Document dom = null;
	private ServerConfig serverConfig;
	/**
	 * Set only when the constructor builds the host; stays null when the ServerConfig already had
	 * one.
	 */
	private RemoteHost remoteHost = null;
	public static final int RETRY_COUNT = 2;
	   

	/**
	 * Builds a RemoteHost from the config fields only when the config has none, then stores it
	 * back on the config so later code reading getHost sees it.
	 */
	public ConfigurableParser(ServerConfig serverConfig)
	{
		this.serverConfig = serverConfig;
		
		if(serverConfig.getHost() == null)
		{
			remoteHost = new RemoteHost(serverConfig.getServer(), serverConfig.getDomain(),
					serverConfig.getUserId(), serverConfig.getPassword(), serverConfig
							.getOperationSystem(),serverConfig.getClusterName());
			remoteHost.setGivenName(serverConfig.getGivenName());
			remoteHost.setPath(serverConfig.getPath());
			remoteHost.setProtocol(serverConfig.getProtocol());
			
			remoteHost.setAccessControlCmd(serverConfig.getAccessControlCommand());
			// A timeout of -1 means none is configured, so the RemoteHost keeps its own value.
			if (serverConfig.getConnTimeout() != -1)
			{
				remoteHost.setConnTimeout(serverConfig.getConnTimeout());
			}
			if (serverConfig.getSocketTimeout() != -1)
			{
				remoteHost.setSocketTimeout(serverConfig.getSocketTimeout());
			}			

			serverConfig.setHost(remoteHost);
		}
	}

	public ServerConfig getServerConfig()
	{
		return serverConfig;
	}

	public void setServerConfig(ServerConfig serverConfig)
	{
		this.serverConfig = serverConfig;
	}


	/**
	 * Closes whichever host the config holds, created here or supplied; does nothing if the config
	 * or its host is null.
	 */
	public void close()
	{
		if (serverConfig != null)
		{
			if (serverConfig.getHost() != null)
			{
				serverConfig.getHost().close();
			}
		}
	}

	
	/**
	 * Root attributes: objectClass only for a non-blank class name, serverName and osType always.
	 * Failures are handled per instruction and the loop moves on, so the document returned keeps
	 * whatever rows earlier instructions added.
	 */
	public Document parse(ParserConfig config)
	{
		dom = XmlUtil.createNewDocument(config.getTask());

		if (config.getClassName() != null && config.getClassName().trim().length() > 0)
		{
			dom.getDocumentElement().setAttribute("objectClass", config.getClassName().trim());
		}
		dom.getDocumentElement().setAttribute("serverName", serverConfig.getServer());
		
		dom.getDocumentElement().setAttribute("osType", String.valueOf(serverConfig.getOperationSystem()));

		
		try
		{
			// With no instructions, the document holds only the root and its attributes.
			if (config.getCommandList() == null || config.getCommandList().size() == 0)
			{
				LogWriter.log.warn("There is no command instructions to execute.  Thus nothing to parse.");
				return dom;
			}

			for (int i = 0; i < config.getCommandList().size(); i++)
			{
				Instruction instruction = config.getCommandList().get(i);
				try
				{
					// parsePerInstruction returns the dom field on every path, so this assignment
					// keeps the rows already collected.
					dom = parsePerInstruction(instruction, config.getTask());
				}
				catch (ParseException e)
				{
					// The failed command is added to the detail. The message goes to the
					// parse-failure list while a category is current, otherwise to the general
					// messages.
					MsgLog msg = new MsgLog(serverConfig.getServer(),serverConfig.getIpAddress(),e.getLevel(),MsgConstants.MsgType.DATA_PARSING_FAILURE,e.getMessage());
					if (msg.getDetail() != null){
						msg.setDetail(msg.getDetail() + "\r\nCommand Executed: " + instruction.getCommand());
					}
					else{
						msg.setDetail("Command Executed: " + instruction.getCommand());
					}
					
					if (serverConfig.getCurrentCategory() != null){
						serverConfig.addParseFailure(msg);
					}
					else{
						serverConfig.addMessage(msg);
					}
					continue;
				}
				catch (DataCollectionException e)
				{
					LogWriter.log.error("Caught exception while executing command -->" + instruction.getCommand(), e);
					continue;
				}
				catch (Exception e)
				{
					LogWriter.log.error("Caught exception while parsing command output -->" + instruction.getCommand(), e);
					continue;
				}
				// retry command type: stop once a command has produced output
				if (config.getCommandType() == ParserConfig.SUMMARY)
				{
					// A new CommandExecutor is asked for this instruction's output; any non-empty
					// result ends the loop and later instructions are not run.
					List<String> commandOutput = new CommandExecutor(serverConfig).getCommandOutput(instruction);
					if (commandOutput != null && commandOutput.size()> 0)
					{
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			LogWriter.log.error("Caught exception during parsing operation.", e);
		}

		return dom;
	}

		
	/**
	 * Each overload runs a full parse and hands the root element to XmlUtil; they differ only in
	 * the extra argument passed through.
	 */
	public List parseToMaps(ParserConfig config)
	{
		Document doc = parse(config);

		return XmlUtil.documentToHostResourceObjects(doc.getDocumentElement());
	}
	
	
	public List parseToMaps(ParserConfig config, String rowTag)
	{
		Document doc = parse(config);
		
		return XmlUtil.documentToHostResourceObjectsByRowtag(doc.getDocumentElement(), rowTag);
	}
	
	public List parseToMaps(ParserConfig config, String[] includes)
	{
		Document doc = parse(config);
		return XmlUtil.documentToHostResourceObjects(doc.getDocumentElement(), includes);
	}


	/**
	 * For OS code 1 and a non-empty command, builds a '&'-joined string of two fixed asterisk
	 * fields, the server name, "cimv2" and the command. For server "srv1" and command "q" that
	 * gives "******&*****&srv1&cimv2&q". Any other OS code, or an empty command, returns the
	 * command unchanged.
	 */
	public String getCommandAttribute(String cmd)
	{
		String commandStr = cmd;
		if (serverConfig.getOperationSystem() == 1 && commandStr.length() > 0)
		{
			commandStr = "******&*****&" + serverConfig.getServer() + "&cimv2&" + commandStr;
		}
		
		return commandStr;
	}

	private Document parsePerInstruction(Instruction instruction, String task) throws Exception
	{
		List<String> commandOutput = null;
		 // For these four task names (any case) no command runs. The instruction's home, user id
		 // and password, the last two passed through StringConv.clearText, are stored on the
		 // server config and commandOutput stays null.
		 if (task.equalsIgnoreCase("ORACLE") ||
			task.equalsIgnoreCase("SQLSERVER") ||
			task.equalsIgnoreCase("EXCHANGESERVER")||
			task.equalsIgnoreCase("ORACLEASM"))
		{
			serverConfig.setOracleUrl(instruction.getCommandHome());
			serverConfig.setOracleUserId(StringConv.clearText(instruction.getCommandUserId()));
			serverConfig.setOraclePassword(StringConv.clearText(instruction.getCommandPassword()));
		}//Lets skip execution of command for those Commands which has outputs.
		else if (instruction.getCommandOutput() == null && instruction.getError() == null)
		{
			commandOutput = new CommandExecutor(serverConfig).getCommandOutput(instruction);
		}
		else
		{
			if (instruction.getError() != null)
			{
				LogWriter.log.error("Instruction got executed earlier with error");
				return dom;
			}
			else
			{
				commandOutput = instruction.getCommandOutput();
			}
		}

		// A non-blank name is loaded by reflection and created with its no-argument constructor;
		// the class must implement CustomParser. The built-in strategies below are then skipped,
		// even when loading or parsing fails.
		if (instruction.getCustomParser() != null && instruction.getCustomParser().trim().length() > 0)
		{
			String parserName = instruction.getCustomParser().trim();
			try
			{
				Class parserClass = Class.forName(parserName);
				CustomParser customParser = (CustomParser) parserClass.newInstance();

				Document customDom = customParser.parse(dom, serverConfig, commandOutput);

				// If the custom parser returns the shared document, its rows are already in place.
				if (dom.equals(customDom))
				{
					return dom;
				}

				// Nodes from another document cannot be appended directly under DOM rules, so each
				// top-level child is deep-copied with importNode. importNode leaves customDom
				// untouched, so the list length stays fixed during the loop.
				NodeList allNodes = customDom.getDocumentElement().getChildNodes();

				Node node = null;
				for (int i = 0; i < allNodes.getLength(); i++)
				{
					node = allNodes.item(i);
					dom.getDocumentElement().appendChild(dom.importNode(node, true));
					node = null;
				}

				parserClass = null;
				customParser = null;
				customDom = null;
				allNodes = null;
				return dom;
			}
			catch (Exception e)
			{
				LogWriter.log.error("Exception found while parsing outputs.-->" + commandOutput);
				return dom;
			}
		}

		// Any type other than the four tested here falls through to key-value parsing in parseRow.
		if (instruction.getType() == ParserConfig.SUMMARY)
		{
			parseSummary(instruction, commandOutput);
		}
		else if (instruction.getType() == ParserConfig.MATCH)
		{
			parseMatch(instruction, commandOutput);
		}
		else if (instruction.getType() == ParserConfig.ROW_EMBEDDED)
		{
			parseRowEmbedded(instruction, commandOutput);
		}
		else if (instruction.getType() == ParserConfig.TITLE_BASED)
		{
			parseOnTitle(instruction, commandOutput);
		}
		else
		{
			parseRow(instruction, commandOutput);
		}

		return dom;
	}

	/**
	 * Joins the items with '|', so ["a","b"] gives "a|b"; null or empty input gives "".
	 */
	public String getOutputString(List output)
	{
		if (output == null || output.size() == 0)
		{
			return "";
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < output.size(); i++)
		{
			if (i != 0)
			{
				sb.append("|");
			}
			sb.append(output.get(i));
		}

		return sb.toString();
	}

	private void parseSummary(Instruction instruction, List<String> outputs) throws Exception
	{
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Parsing Summary type output.");
		}

		// titleRow is one-based: the header is the output line at index titleRow-1, and data
		// starts at index titleRow. Blank lines are skipped but still count in i.
		boolean hasTitle = instruction.getTitle() != null && instruction.getTitle().trim().length() > 0;
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Is title configured? -->" + hasTitle);
		}

		String[] titles = null;
		if (hasTitle)
		{
			// Configured titles are comma-separated and take precedence over the header line in
			// the output.
			titles = getTitles(instruction.getTitle(), ",");
		}

		for (int i = 0; i < outputs.size(); i++)
		{
			String line = outputs.get(i);

			if (line.trim().length() == 0)
			{
				continue;
			}

			if (!hasTitle)
			{
				// A blank header line is skipped by the check above, which leaves titles null and
				// triggers the exception below.
				if (i == instruction.getTitleRow() - 1)
				{
					titles = getTitles(line, instruction.getDelimiter());
				}
			}

			if (i >= instruction.getTitleRow())
			{
				if (titles == null)
				{
					LogWriter.log.error("No titles are found. Skip parsing output.");
					// The exception carries the raw output and the expected titles; parse turns it
					// into a logged failure message.
					ParseException pe = new ParseException(RenvizoMessageResources.get("TITLES_PARSE_FAILURE"),MsgConstants.Level.ERROR);
					pe.setCmdOutput(outputs);
					pe.setPattern("Expected Titles: " + instruction.getTitle());
					throw pe;
				}

				// On an instance marker line, an "instanceBreak" row is added and i moves ahead by
				// titleRow-1 so the lines after the marker are not read as data. For titleRow 2 at
				// i=5, i becomes 6 and the loop resumes at 7. The marker line itself is still
				// parsed below, with nextLine taken from the new position.
				if (instruction.getInstanceStr() != null && line.startsWith(instruction.getInstanceStr()))
				{
					i = i + (instruction.getTitleRow() - 1);
					Element lineElement = dom.createElement("row");
					lineElement.setAttribute("id", "instanceBreak");
					dom.getDocumentElement().appendChild(lineElement);
				}

				String nextLine = null;
				if (i < outputs.size() - 1)
				{
					nextLine = outputs.get(i + 1);
				}

				// The helper returns 1 when it joined nextLine as wrapped data, so adding it skips
				// that line.
				i = i + addSummaryLineElement(instruction, titles, line, nextLine);
			}
		}
	}

	private void parseOnTitle(Instruction instruction, List<String> outputs) throws Exception
	{
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Parsing Summary type output.");
		}

		// Works like parseSummary, except that the header always comes from the output line at
		// titleRow-1. It is then filtered against the configured list, so only the listed columns
		// keep names.
		boolean hasTitle = instruction.getTitle() != null && instruction.getTitle().trim().length() > 0;
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Is title configured? -->" + hasTitle);
		}

		String[] titleMap = null;
		String[] titles = null;
		if (hasTitle)
		{
			titleMap = getTitles(instruction.getTitle(), ",");
		}

		for (int i = 0; i < outputs.size(); i++)
		{
			String line = outputs.get(i);

			if (line.trim().length() == 0)
			{
				continue;
			}

			if (i == instruction.getTitleRow() - 1)
			{
				String[] titlesFromOp = getTitles(line, instruction.getDelimiter());
				// Each header column not in the configured list becomes "nil", and
				// addSummaryLineElement skips its data.
				titles = filterTitle(titleMap, titlesFromOp);
			}

			if (i >= instruction.getTitleRow())
			{
				if (titles == null)
				{
					LogWriter.log.error("No titles are found. Skip parsing output.");
					ParseException pe = new ParseException(RenvizoMessageResources.get("TITLES_PARSE_FAILURE"),MsgConstants.Level.ERROR);
					pe.setCmdOutput(outputs);
					pe.setPattern("Expected Titles: " + instruction.getTitle());
					throw pe;
				}

				if (instruction.getInstanceStr() != null && line.startsWith(instruction.getInstanceStr()))
				{
					i = i + (instruction.getTitleRow() - 1);
					Element lineElement = dom.createElement("row");
					lineElement.setAttribute("id", "instanceBreak");
					dom.getDocumentElement().appendChild(lineElement);
				}

				String nextLine = null;
				if (i < outputs.size() - 1)
				{
					nextLine = outputs.get(i + 1);
				}

				i = i + addSummaryLineElement(instruction, titles, line, nextLine);
			}
		}
	}

	/**
	 * 
	 * @param titles
	 *            Titles reference in configuration
	 * @param titlesFromOp
	 *            Titles populated from the Ouput
	 * @return Filtered Titles
	 */
	private String[] filterTitle(String[] titles, String[] titlesFromOp)
	{
		// The result runs parallel to the output header, so positions line up with data columns.
		// Matching is exact and case-sensitive and is done before cleanup. Example: configured
		// "CPU%,r/s" with header [CPU%, id, r/s] gives [CPU, nil, rPers].
		String[] finalTitles = new String[titlesFromOp.length];
		Set<String> needed = new HashSet<String>();
		for (String curr : titles)
		{
			needed.add(curr);
		}

		int i = 0;
		for (String title : titlesFromOp)
		{
			if (needed.contains(title))
			{
				// Strip out the special Charaters
				title = title.replaceAll("[%:]", "");
				title = title.replaceAll("/", "Per");

				finalTitles[i++] = title;
			}
			else
			{
				finalTitles[i++] = "nil";
			}
		}
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Final Titles: ");
		}
		for (String t : finalTitles)
		{
			LogWriter.log.debug(t);
		}
		return finalTitles;
	}

	private void parseMatch(Instruction instruction, List<String> outputs)
	{
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Parsing Match type output.");
		}

		// Both a regex list and a non-blank title list are needed; otherwise nothing is added.
		if (instruction.getRegEx() == null || instruction.getRegEx().size() == 0)
		{
			return;
		}
		if (instruction.getTitle() == null || instruction.getTitle().trim().length() == 0)
		{
			return;
		}

		String[] titles = getTitles(instruction.getTitle(), ",");
		List<String> matches = instruction.getRegEx();
		String matchOptions = instruction.getRegExOptions();
		// Multiline option (any case): the whole output becomes one string and only the first
		// regex is used, with DOTALL so '.' also matches line breaks. Each find produces a row
		// with one child per title holding its trimmed group.
		if(matchOptions!= null &&"multiline".equalsIgnoreCase(matchOptions))
		{
			String outBuf = ParserUtil.getOutputAsString(outputs);
	        Pattern pattern = Pattern.compile(matches.get(0).trim(),Pattern.DOTALL);
	        Matcher m = pattern.matcher(outBuf);
	        boolean result = m.find();
	        Element rowElement = null;
	        while(result)
	        {
				// The group count must equal the title count; otherwise parsing stops, keeping any
				// rows already added.
				if (m.groupCount() != titles.length)
				{
					LogWriter.log.error("Titles does not match the captured groups in regular expression");
					return;
				}
				rowElement = dom.createElement("row");
				rowElement.setAttribute("id", instruction.getCommand());
				for (int jj = 0; jj < titles.length; jj++)
				{
					Element dataEle = dom.createElement(filterXml(titles[jj]));
					dataEle.setTextContent((m.group(jj + 1)).trim());
					rowElement.appendChild(dataEle); 
				}
				dom.getDocumentElement().appendChild(rowElement);
				result = m.find();
	        }
	        return;
		}
		// for output with multiple patterns
		if (matches.size() > 1)
		{
			Element rowElement = dom.createElement("row");
			rowElement.setAttribute("id", instruction.getCommand());
			String outBuf = ParserUtil.getOutputAsString(outputs);

			int groupCount = 0;
			boolean atleastOneMatchOccured = false;
			for (int ii = 0; ii < matches.size(); ii++)
			{
				Pattern pattern = Pattern.compile(matches.get(ii).trim(),Pattern.DOTALL);
				Matcher m = pattern.matcher(outBuf);
				boolean result = m.find();
				if (result)
				{
					int prevgroupCount = groupCount;
					groupCount = groupCount + m.groupCount();
					int loopNum = m.groupCount();
					// Groups beyond the titles are dropped. With titles a,b,c and two patterns of
					// two groups each, the second gets loopNum 3-2=1 and fills only c.
					if (groupCount > titles.length)
					{
						if (LogWriter.log.isDebugEnabled())
						{
							LogWriter.log.debug("Titles are less than the matches");
						}
						loopNum = titles.length - prevgroupCount;
					}
					for (int jj = 0; jj < loopNum; jj++)
					{
						Element dataEle = dom.createElement(filterXml(titles[jj + prevgroupCount]));
						dataEle.setTextContent((m.group(jj + 1)).trim());

						rowElement.appendChild(dataEle);
					}
					atleastOneMatchOccured = true;
				}
				else
				{
					// A pattern that does not match advances no titles, so the next pattern's
					// groups take over its titles.
					LogWriter.log.error("The Reg Expression " + matches.get(ii).trim() + "did not match the output");
				}

			}
			if (atleastOneMatchOccured)
			{
				dom.getDocumentElement().appendChild(rowElement);
			}
			else
			{
				LogWriter.log.error("None of Match Expressions match the output");
			}
		}
		else
		{
			// A single regex without the option is applied line by line, without DOTALL; every
			// match on every line becomes its own row.
			Pattern pattern = Pattern.compile(matches.get(0).trim());
			for (int ii = 0; ii < outputs.size(); ii++)
			{
				String line = outputs.get(ii);
				Matcher m = pattern.matcher(line);
				boolean result = m.find();
				Element rowElement = null;
				while (result)
				{
					if (m.groupCount() != titles.length)
					{
						LogWriter.log.error("Titles does not match the captured groups in regular expression");
						return;
					}
					rowElement = dom.createElement("row");
					rowElement.setAttribute("id", instruction.getCommand());
					for (int jj = 0; jj < titles.length; jj++)
					{
						Element dataEle = dom.createElement(filterXml(titles[jj]));
						dataEle.setTextContent((m.group(jj + 1)).trim());

						rowElement.appendChild(dataEle);
					}
					dom.getDocumentElement().appendChild(rowElement);

					result = m.find();
				}
			}
		}

	}

	private void parseRow(Instruction instruction, List<String> outputs) throws Exception
	{
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Parsing Row type output.");
		}

		// Reads "title<delimiter>value" lines, with the delimiter position found by
		// ParserUtil.getAttrDelimiterIndex. A configured comma list restricts which titles are
		// kept.
		boolean hasTitle = instruction.getTitle() != null && instruction.getTitle().trim().length() > 0;
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Is title configured? -->" + hasTitle);
		}

		Set titleSet = null;
		if (hasTitle)
		{
			titleSet = getTitleSet(instruction.getTitle());
		}

		String firstTitle = null;
		Element rowElement = null;
		boolean isFirstTitle = true;
		boolean isNewInstance = false;
		StringBuffer valueSb = new StringBuffer();
		boolean multiLineValue = false;
		Element dataEle = null;
		Element nestedRowEle = null;
		String nextTitle = null;
		// Starts at -1 so lines before any '{' count as top level. The first '{' brings it to 0,
		// still top level, and each deeper '{' opens a nested_row in the current row.
		int nestedInstLevel = -1;

		for (int i = 0; i < outputs.size(); i++)
		{
			String line = outputs.get(i);
			if (line.trim().length() == 0)
			{
				continue;
			}
			else if (line.trim().startsWith("{"))
			{
				nestedInstLevel++;
				if (nestedInstLevel > 0)
				{
					nestedRowEle = dom.createElement("nested_row");
					rowElement.appendChild(nestedRowEle);
				}

				continue;
			}
			else if (line.trim().startsWith("}"))
			{
				nestedInstLevel--;
				continue;
			}

			// The instance string may appear anywhere in the line but only starts a row at level 0
			// or below. The marker line is then still parsed as a key-value line.
			if (instruction.getInstanceStr() != null && instruction.getInstanceStr().trim().length() > 0
					&& line.indexOf(instruction.getInstanceStr()) != -1 && nestedInstLevel <= 0)
			{
				isNewInstance = true;
			}
			else
			{
				isNewInstance = false;
			}

			if (isNewInstance)
			{
				if (multiLineValue)
				{
					dataEle.setTextContent(valueSb.toString());
					multiLineValue = false;
				}

				if (rowElement != null)
				{
					dom.getDocumentElement().appendChild(rowElement);
				}

				rowElement = dom.createElement("row");
				rowElement.setAttribute("id", instruction.getCommand());
			}

			int index = ParserUtil.getAttrDelimiterIndex(line);
			if (index == -1)
			{
				if (multiLineValue)
				{
					valueSb.append(line).append("\n");
				}
				else
				{
					if (LogWriter.log.isDebugEnabled())
					{
						LogWriter.log.debug("skip parsing for this line because of no title found -->" + line);
					}
				}

				continue;
			}

			String title = line.substring(0, index).trim();

			if (titleSet != null && titleSet.contains(title) == false)
			{
				continue;
			}

			// The first kept title marks record boundaries when no instance string is set: "Name:
			// a", "Size: 1", "Name: b" yields two rows. Each row is appended only when the next
			// one starts.
			if (isFirstTitle)
			{
				firstTitle = title;
				isFirstTitle = false;
			}

			if (instruction.getInstanceStr() == null && title.equals(firstTitle))
			{
				if (multiLineValue && dataEle != null)
				{
					dataEle.setTextContent(valueSb.toString());
					multiLineValue = false;
				}

				if (rowElement != null)
				{
					dom.getDocumentElement().appendChild(rowElement);
				}

				rowElement = dom.createElement("row");
				rowElement.setAttribute("id", instruction.getCommand());
			}

			// While collecting, lines with other titles are added to the buffer as raw text. When
			// the terminating title arrives, the buffer becomes the text of the pending element
			// and this line is processed normally.
			if (multiLineValue)
			{
				if (title.equals(nextTitle) == false)
				{
					valueSb.append(line).append("\n");
					continue;
				}

				multiLineValue = false;
				dataEle.setTextContent(valueSb.toString());
			}

			// An attribute-map entry maps a title to the title that ends its value. The value on
			// this starting line itself is not kept; the element's text comes later from the
			// buffer.
			if (instruction.getAttributeMap() != null && instruction.getAttributeMap().get(title) != null)
			{
				multiLineValue = true;
				nextTitle = (String) instruction.getAttributeMap().get(title);
				valueSb = new StringBuffer();
			}

			// Spaces and the characters filterXml removes are stripped. A name that is still not
			// valid XML makes createElement throw, and the line is skipped.
			String elementStr = filterXml(remvoeSpaces(title));
			try
			{
				dataEle = dom.createElement(elementStr);
			}
			catch (Exception e)
			{
				LogWriter.log.error("Caught Exception while creating element -->" + elementStr, e);
				continue;
			}

			// A delimiter at the end of the line gives empty text.
			if (index < line.length() && multiLineValue == false)
			{
				dataEle.setTextContent(line.substring(index + 1).trim());
			}

			// Top-level elements go into the current row and nested ones into the latest
			// nested_row; when neither exists, the element is dropped.
			if (nestedInstLevel <= 0 && rowElement != null)
			{
				rowElement.appendChild(dataEle);
			}
			else if (nestedInstLevel > 0 && nestedRowEle != null)
			{
				nestedRowEle.appendChild(dataEle);
			}
		}

		// Flushes the pending multi-line value and appends the last row, which no later boundary
		// would append.
		if (multiLineValue && dataEle != null)
		{
			dataEle.setTextContent(valueSb.toString());
		}

		if (rowElement != null)
		{
			dom.getDocumentElement().appendChild(rowElement);
		}
	}
	// for parsing embedded nest row within {}
	private void parseRowEmbedded(Instruction instruction, List<String> outputs) throws Exception
	{
		// Follows parseRow, with three differences: '{' is recognized at the start or end of a
		// line, "}}" closes two levels when at least two are open, and nested_row creation is
		// deferred.
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Parsing Row type output.");
		}

		boolean hasTitle = instruction.getTitle() != null && instruction.getTitle().trim().length() > 0;
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Is title configured? -->" + hasTitle);
		}

		Set titleSet = null;
		if (hasTitle)
		{
			titleSet = getTitleSet(instruction.getTitle());
		}

		String firstTitle = null;
		Element rowElement = null;
		boolean isFirstTitle = true;
		boolean isNewInstance = false;
		StringBuffer valueSb = new StringBuffer();
		boolean multiLineValue = false;
		Element dataEle = null;
		Element nestedRowEle = null;
		String nextTitle = null;
		int nestedInstLevel = -1;
		boolean nestedRowCreated = false;

		for (int i = 0; i < outputs.size(); i++)
		{
			String line = outputs.get(i);
			if (line.trim().length() == 0)
			{
				continue;
			}
			else if (line.trim().startsWith("{") || line.trim().endsWith("{"))
			{
				nestedInstLevel++;
				nestedRowCreated = true;
				continue;
			}
			else if (line.trim().startsWith("}"))
			{
				if ( line.trim().startsWith("}}") ){
					if ( nestedInstLevel >= 2 )
						nestedInstLevel-=2;
					else nestedInstLevel--;
				}
				else nestedInstLevel--;
				
				continue;
			}

			if (instruction.getInstanceStr() != null && instruction.getInstanceStr().trim().length() > 0
					&& line.indexOf(instruction.getInstanceStr()) != -1 && nestedInstLevel <= 0)
			{
				isNewInstance = true;
			}
			else
			{
				isNewInstance = false;
			}

			if (isNewInstance)
			{
				if (multiLineValue)
				{
					dataEle.setTextContent(valueSb.toString());
					multiLineValue = false;
				}

				if (rowElement != null)
				{
					dom.getDocumentElement().appendChild(rowElement);
				}

				rowElement = dom.createElement("row");
				rowElement.setAttribute("id", instruction.getCommand());
			}

			int index = ParserUtil.getAttrDelimiterIndex(line);
			if (index == -1)
			{
				if (multiLineValue)
				{
					valueSb.append(line).append("\n");
				}
				else
				{
					if (LogWriter.log.isDebugEnabled())
					{
						LogWriter.log.debug("skip parsing for this line because of no title found -->" + line);
					}
				}

				continue;
			}

			String title = line.substring(0, index).trim();

			if (titleSet != null && titleSet.contains(title) == false)
			{
				continue;
			}
			//create nested row just before the first title in nested level block
			if ( nestedInstLevel > 0 && nestedRowCreated  ){
				nestedRowEle = dom.createElement("nested_row");
				if ( rowElement == null ){
					rowElement = dom.createElement("row");
			        rowElement.setAttribute("id", instruction.getCommand());	
				}
	            nestedRowCreated = false;
	            rowElement.appendChild(nestedRowEle);
			} 
			if (isFirstTitle)
			{
				firstTitle = title;
				isFirstTitle = false;
			}

			if (instruction.getInstanceStr() == null && title.equals(firstTitle))
			{
				if (multiLineValue && dataEle != null)
				{
					dataEle.setTextContent(valueSb.toString());
					multiLineValue = false;
				}

				if (rowElement != null)
				{
					dom.getDocumentElement().appendChild(rowElement);
				}

				rowElement = dom.createElement("row");
				rowElement.setAttribute("id", instruction.getCommand());
			}

			if (multiLineValue)
			{
				if (title.equals(nextTitle) == false)
				{
					valueSb.append(line).append("\n");
					continue;
				}

				multiLineValue = false;
				dataEle.setTextContent(valueSb.toString());
			}

			if (instruction.getAttributeMap() != null && instruction.getAttributeMap().get(title) != null)
			{
				multiLineValue = true;
				nextTitle = (String) instruction.getAttributeMap().get(title);
				valueSb = new StringBuffer();
			}

			String elementStr = filterXml(remvoeSpaces(title));
			try
			{
				dataEle = dom.createElement(elementStr);
			}
			catch (Exception e)
			{
				LogWriter.log.error("Caught Exception while creating element -->" + elementStr, e);
				continue;
			}

			if (index < line.length() && multiLineValue == false)
			{
				dataEle.setTextContent(line.substring(index + 1).trim());
			}

			if (nestedInstLevel <= 0 && rowElement != null)
			{
				rowElement.appendChild(dataEle);
			}
			else if (nestedInstLevel > 0 && nestedRowEle != null)
			{
				nestedRowEle.appendChild(dataEle);
			}
		}

		if (multiLineValue && dataEle != null)
		{
			dataEle.setTextContent(valueSb.toString());
		}

		if (rowElement != null)
		{
			dom.getDocumentElement().appendChild(rowElement);
		}
	}
	
	private String remvoeSpaces(String str)
	{
		// Removes every space character after trimming, so "Free Memory" becomes "FreeMemory";
		// tabs stay.
		StringBuffer sb = new StringBuffer(str.trim());

		int index = 0;

		while ((index = sb.indexOf(" ")) != -1)
		{
			sb.replace(index, index + 1, "");
		}

		return sb.toString();
	}

	private String[] getTitles(String title, String delimiter)
	{
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Getting titles -->" + title);
		}

		// StringTokenizer treats the delimiter as a set of characters and merges runs of them, so
		// "a,,b" with "," gives [a, b]. A null delimiter splits on whitespace.
		StringTokenizer st = null;
		if (delimiter == null)
		{
			st = new StringTokenizer(title);
		}
		else
		{
			st = new StringTokenizer(title, delimiter);
		}

		String[] titles = new String[st.countTokens()];
		int i = 0;

		while (st.hasMoreTokens())
		{
			titles[i++] = st.nextToken();
		}

		return titles;
	}

	private Set getTitleSet(String title)
	{
		if (LogWriter.log.isDebugEnabled())
		{
			LogWriter.log.debug("Getting titles -->" + title);
		}

		// Tokens are kept as written, without trimming; duplicates collapse in the set.
		StringTokenizer st = new StringTokenizer(title, ",");

		Set set = new HashSet();

		while (st.hasMoreTokens())
		{
			set.add(st.nextToken());
		}

		return set;
	}

	/**
	 * @param instruction
	 * @param titles
	 * @param line
	 * @param nextLine
	 * @return additionalDataLine
	 */
	private int addSummaryLineElement(Instruction instruction, String[] titles, String line, String nextLine)
	{
		// Builds one row from a data line and returns how many extra lines it used, 0 or 1.
		int additionalDataLine = 0;
		Element lineElement = dom.createElement("row");
		lineElement.setAttribute("id", instruction.getCommand());

		int index;
		if (instruction.isHasSubTitle())
		{
			// With subtitles, the text before the first ':' becomes the row's "title" attribute
			// and the rest is the data. Without a colon, an error message is recorded but the
			// whole line is still parsed.
			index = line.indexOf(":");
			if (index == -1)
			{
				LogWriter.log.error("Parser Configuration error.  There is no subTitle for this row.");
				MsgLog msg = new MsgLog(serverConfig.getServer(),serverConfig.getIpAddress(),MsgConstants.Level.ERROR,MsgConstants.MsgType.DATA_PARSING_FAILURE,
						"There is no subTitle for this row in output line: " + line);
				serverConfig.addMessage(msg);
			}
			else
			{
				String subTitle = line.substring(0, index);
				if (LogWriter.log.isDebugEnabled())
				{
					LogWriter.log.debug("row subtitle-->" + subTitle);
				}
				lineElement.setAttribute("title", subTitle.trim());

				line = line.substring(index + 1).trim();
			}
		}

		StringTokenizer st = null;
		if (instruction.getDelimiter() != null && !"".equals(instruction.getDelimiter().trim()))
		{
			st = new StringTokenizer(line, instruction.getDelimiter());
		}
		else
		{
			st = new StringTokenizer(line);
		}

		// With fewer tokens than titles, the next line is joined only when it exists, is not an
		// instance marker, and the two token counts add up exactly to the title count. Titles 4,
		// "a b" plus "c d" gives "a b c d" and returns 1; otherwise no row is added.
		if (st.countTokens() < titles.length)
		{
			LogWriter.log.warn("Data contains less row than the title.-->" + line);

			if (nextLine == null || (instruction.getInstanceStr() != null && nextLine.startsWith(instruction.getInstanceStr())))
			{
				LogWriter.log.warn("Skip parsing line -->" + line);
				return additionalDataLine;
			}

			StringTokenizer nextLineSt = instruction.getDelimiter() != null
					? new StringTokenizer(nextLine, instruction.getDelimiter()) : new StringTokenizer(nextLine);
			if ((st.countTokens() + nextLineSt.countTokens()) != titles.length)
			{
				LogWriter.log.warn("Skip parsing line -->" + line);
				return additionalDataLine;
			}

			LogWriter.log.warn("Data has wrapped to the next line-->" + nextLine);
			line = line + (instruction.getDelimiter() != null ? instruction.getDelimiter() : " ") + nextLine;

			st = instruction.getDelimiter() != null
					? new StringTokenizer(line, instruction.getDelimiter()) : new StringTokenizer(line);

			additionalDataLine = 1;
		}

		// Missing tokens yield empty text, and "nil" titles consume their token without creating
		// an element. line is cut past each consumed token, so the last title gets the rest
		// trimmed, spacing intact. Titles [Name, Desc] with "app  my service" give Name "app" and
		// Desc "my service".
		for (int i = 0; i < titles.length; i++)
		{
			String data = "";
			if (st.hasMoreTokens())
			{
				data = st.nextToken();
			}

			if (titles[i].equals("nil"))
			{
				line = line.substring(line.indexOf(data) + data.length());
				continue;
			}

			Element dataEle = dom.createElement(filterXml(titles[i]));
			if (i != titles.length - 1)
			{
				dataEle.setTextContent(data);
			}
			else
			{
				dataEle.setTextContent(line.trim());
			}

			lineElement.appendChild(dataEle);
			line = line.substring(line.indexOf(data) + data.length());
		}

		dom.getDocumentElement().appendChild(lineElement);
		return additionalDataLine;
	}

	private String filterXml(String data)
	{
		data = data.trim();

		// Every occurrence of these characters is deleted; all three branches just remove the
		// character. "%used-(GB)" becomes "usedGB". The result is not guaranteed to be a valid XML
		// name.
		char[] chars = new char[] { '%', '-', '/', '(', ')', '@', ',', '#', '&' };

		for (int i = 0; i < chars.length; i++)
		{
			while (data.indexOf(chars[i]) != -1)
			{
				int index = data.indexOf(chars[i]);
				if (index == 0)
				{
					data = data.substring(1);
				}
				else if (index == data.length() - 1)
				{
					data = data.substring(0, data.length() - 1);
				}
				else
				{
					data = data.substring(0, index) + data.substring(index + 1);
				}
			}
		}

		return data;
	}
	
	
	public RemoteHost getRemoteHost() 
	{
		return remoteHost;
	}

	/**
	 * Changes only this field; the host on the server config, which close uses, stays as it was.
	 */
	public void setRemoteHost(RemoteHost remoteHost) 
	{
		this.remoteHost = remoteHost;
	}
}
