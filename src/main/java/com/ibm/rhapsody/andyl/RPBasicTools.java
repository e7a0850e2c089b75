package com.ibm.rhapsody.andyl;

import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.RhapsodyAppServer;

/**
 * Reports messages in the running host's output window.
 */
public class RPBasicTools {

	public static void reportInRhapsody( String msg ) {
		RhapsodyAppServer.getActiveRhapsodyApplication().writeToOutputWindow("log", msg + "\n");
	}

	/** Reports the element, by its user-defined metaclass and name, between the two texts. */
	public static void reportInRhapsody( String before, IRPModelElement elt, String after ) {
		// With before "Checking " and an OperationalLink named Dispatch this reports "Checking
		// OperationalLink Dispatch"; the texts supply their own spacing.
		reportInRhapsody(before + elt.getUserDefinedMetaClass() + " " + elt.getName() + after);
	}
}
