/*
 * Reads typed values out of a DOM tree by finding the first direct child of a node whose name
 * matches a tag and converting its text content. Each getter calls findFirstChildNodeByTagName
 * first and throws a checked Exception if no such child exists. A child with null or empty text
 * yields a sentinel instead of an error: -1 for numbers and null for dates. When text cannot be
 * converted, the getter logs an error through LogWriter and rethrows the parse exception. No state
 * is kept between calls.
 */
package com.renvizo.parser.asm.util;

import com.renvizo.dc.util.LogWriter;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtil {

	/**
	 * getTextContent joins the text of all descendants, and Integer.parseInt does not trim it, so
	 * text such as " 5" throws NumberFormatException.
	 */
	public static int getIntValueOfFirstChildNodeByTagName(Node node, String tagName) throws Exception {

		Node childNode = findFirstChildNodeByTagName(node, tagName);
		if (childNode == null) {

			throw new Exception("Could not find a child node corresponding to the given tagName : " + tagName);
		}

		String stringValue = childNode.getTextContent();
		if (stringValue == null || stringValue.isEmpty()) {

			// A blank element and a literal "-1" give the same result, so callers cannot tell them
			// apart from the return value.
			return -1;
		}
		try {
			return Integer.parseInt(stringValue);
		} catch (NumberFormatException e) {

			LogWriter.log.error("Parsing issue : could not get integer value for tag name : " + tagName);
			throw e;
		}

	}

	public static long getLongValueOfFirstChildNodeByTagName(Node node, String tagName) throws Exception {

		Node childNode = findFirstChildNodeByTagName(node, tagName);
		if (childNode == null) {

			throw new Exception("Could not find a child node corresponding to the given tagName : " + tagName);
		}

		String stringValue = childNode.getTextContent();
		if (stringValue == null || stringValue.isEmpty()) {
			
			return -1;
		}

		long value = 0;
		try {
			value = Long.parseLong(stringValue);
		} catch(NumberFormatException e) {
			// values such as "1.0E3" or "12.5" are accepted and truncated
			try {
				BigDecimal bd = new BigDecimal(stringValue);
				// longValue drops the fraction, and if the value is larger than a long it keeps
				// only the low-order 64 bits instead of failing.
				value = bd.longValue();
			} catch(Exception ex) {

				LogWriter.log.error("Parsing issue : could not get long value for tag name : " + tagName);
				// The first NumberFormatException from Long.parseLong is rethrown, not the
				// BigDecimal error.
				throw e;	
			}
		}

		return value;
	}

	public static float getFloatValueOfFirstChildNodeByTagName(Node node, String tagName) throws Exception {

		Node childNode = findFirstChildNodeByTagName(node, tagName);
		if (childNode == null) {

			throw new Exception("Could not find a child node corresponding to the given tagName : " + tagName);
		}

		String stringValue = childNode.getTextContent();

		if (stringValue == null || stringValue.isEmpty()) {

			return -1;
		}

		try {
			return Float.parseFloat(stringValue);
		} catch (NumberFormatException e) {

			LogWriter.log.error("Parsing issue : could not get float value for tag name : " + tagName);
			throw e;
		}

	}

	public static java.util.Date getDateValueOfFirstChildNodeByTagName(Node node, String tagName) throws Exception {

		Node childNode = findFirstChildNodeByTagName(node, tagName);
		if (childNode == null) {
			throw new Exception("Could not find a child node corresponding to the given tagName : " + tagName);
		}

		String stringValue = childNode.getTextContent();
		if (stringValue == null || stringValue.isEmpty()) {
			
			return null;
		}

		java.util.Date value = null;
		try {

			// Timestamp.valueOf accepts only the JDBC form "yyyy-[m]m-[d]d hh:mm:ss[.f...]", so a
			// date with no time part fails here and falls through to the second format.
			Timestamp ts = Timestamp.valueOf(stringValue);
			value = new Date(ts.getTime());

		} catch (IllegalArgumentException e) {

			LogWriter.log.debug("Parsing issue : could not get Date value for tag name : " + tagName
					+ ". Will " + "try another format");
			
			try {
				// The month abbreviation is read in the default locale, and a two-digit year is
				// placed within about 80 years before and 20 years after the time the formatter is
				// created.
				SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yy");
				value = df.parse(stringValue);
			} catch(Exception ex) {
				LogWriter.log.error("Parsing issue : could not get Date value for tag name : " + tagName);
				// The rethrown exception is the IllegalArgumentException from Timestamp.valueOf,
				// not the ParseException from the fallback.
				throw e;
			}
		}

		return value;
	}

	public static String getStringValueOfFirstChildNodeByTagName(Node node, String tagName) throws Exception {

		// Only the first direct child whose name equals tagName is considered; deeper descendants are not searched.
		Node childNode = findFirstChildNodeByTagName(node, tagName);
		if (childNode == null) {

			throw new Exception("Could not find a child node corresponding to the given tagName : " + tagName);
		}

		return childNode.getTextContent();
	}

	public static Node findFirstChildNodeByTagName(Node node, String tagName) {

		if (node == null || tagName == null || tagName.isEmpty()) {

			return null;
		}

		NodeList children = node.getChildNodes();
		if (children == null || children.getLength() == 0) {

			return null;
		}

		int nbChildren = children.getLength();

		for (int i = 0; i < nbChildren; ++i) {

			Node childNode = children.item(i);
			// The comparison is exact and case-sensitive against getNodeName, so text nodes
			// ("#text") never match a tag.
			if (childNode != null && childNode.getNodeName().equals(tagName)) {
				return childNode;
			}
		}

		return null;
	}

}
