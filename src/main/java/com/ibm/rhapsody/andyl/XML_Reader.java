package com.ibm.rhapsody.andyl;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads an XML document and finds its elements by tag name.
 */
public class XML_Reader {

	private Document doc;

	public XML_Reader( InputStream in ) throws Exception {
		// Parsed once, here; malformed or null input throws from the constructor.
		doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
	}

	/** The first element of the document with that name, or null. */
	public Element getNodeByName( String name ) {
		return (Element) doc.getElementsByTagName(name).item(0);
	}

	/** The first element with that name below the parent, or null. */
	public Element getNodeByName( String name, Element parent ) {
		// Any depth, document order: a grandchild can precede a later child.
		return (Element) parent.getElementsByTagName(name).item(0);
	}

	/** The text of the first element with that name below the parent. */
	public String getXMLValue( String name, Element parent ) {
		// Throws NullPointerException where no such element exists.
		return getNodeByName(name, parent).getTextContent().trim();
	}
}
