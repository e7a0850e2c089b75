package com.ibm.rhapsody.andyl;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Settings and configuration shared by the UPDM tools.
 */
public class CommonUPDMTools {

	static final String CONFIG = "UPDM_Tools.xml";

	/**
	 * Debug mode is on while the project holds a "DebugMode" tag, and off without one.
	 */
	public static Boolean getDebugMode( IRPProject rpy ) {
		// Only the tag's presence counts; its value is never read.
		return rpy.getTag("DebugMode") != null;
	}

	/**
	 * Reads the XML configuration that ships with the plug-in; the failure is reported in the
	 * host's output window before it is thrown.
	 */
	public static XML_Reader getXMLReader( IRPApplication rpApp ) {
		try {
			// Looked up beside this class's package; a missing file yields a null stream, which
			// parse rejects.
			return new XML_Reader(CommonUPDMTools.class.getResourceAsStream(CONFIG));
		} catch (Exception e) {
			rpApp.writeToOutputWindow("log", "Cannot read " + CONFIG + ": " + e + "\n");
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Whether the diagram's node in the XML lists the type as one of its link types.
	 */
	public static boolean isElementInXML( Element diagramElementInXML, String type ) {
		// Matches link types at any depth below the node, case-sensitively after trimming.
		NodeList types = diagramElementInXML.getElementsByTagName("linkType");
		for ( int i=0; i<types.getLength(); i++ ) {
			if ( types.item(i).getTextContent().trim().equals(type) ) return true;
		}
		return false;
	}
}
