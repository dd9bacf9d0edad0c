// Stands in for the NetApp Manageability SDK (netapp.manage), which no registry serves.
package netapp.manage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An ONTAPI XML element: a name, attributes, text content and child elements.
 */
public class NaElement {

	private final String name;

	String content;

	final Map<String, String> attributes = new LinkedHashMap<String, String>();

	private final List<NaElement> children = new ArrayList<NaElement>();

	public NaElement(String name) {
		this.name = name;
	}

	NaElement(String name, String content) {
		this(name);
		this.content = content;
	}

	public void addNewChild(String childName, String childContent) {
		children.add(new NaElement(childName, childContent));
	}

	public void addChildElem(NaElement child) {
		children.add(child);
	}

	/**
	 * The first child of that name, or null.
	 */
	public NaElement getChildByName(String childName) {
		for (NaElement child : children) {
			if (child.name.equals(childName)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * The text of the first child of that name, or null.
	 */
	public String getChildContent(String childName) {
		NaElement child = getChildByName(childName);
		return child == null ? null : child.content;
	}

	/**
	 * The first child of that name as an int, or defaultValue when there is none or it is not a number.
	 */
	public int getChildIntValue(String childName, int defaultValue) {
		try {
			return Integer.parseInt(getChildContent(childName).trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/**
	 * The text content of this element, or null.
	 */
	public String getContent() {
		return content;
	}

	/**
	 * The child elements, in order.
	 */
	public List<NaElement> getChildren() {
		return children;
	}

	String getAttr(String attrName) {
		return attributes.get(attrName);
	}

	/**
	 * The element as indented XML, one element per line; text content is escaped.
	 */
	public String toPrettyString(String indent) {
		StringBuilder sb = new StringBuilder(indent).append('<').append(name);
		for (Map.Entry<String, String> attr : attributes.entrySet()) {
			sb.append(' ').append(attr.getKey()).append("=\"").append(escape(attr.getValue())).append('"');
		}
		if (children.isEmpty()) {
			return sb.append('>').append(content == null ? "" : escape(content)).append("</").append(name).append(">\n").toString();
		}
		sb.append(">\n");
		for (NaElement child : children) {
			sb.append(child.toPrettyString(indent + "\t"));
		}
		return sb.append(indent).append("</").append(name).append(">\n").toString();
	}

	@Override
	public String toString() {
		return toPrettyString("");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
