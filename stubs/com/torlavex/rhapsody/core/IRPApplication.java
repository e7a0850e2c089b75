// Stand-in for the host's API (see README): only the members the plug-in calls.
package com.torlavex.rhapsody.core;

public interface IRPApplication {
	IRPProject activeProject();

	IRPModelElement getSelectedElement();

	IRPModelElement getDiagramOfSelectedElement();

	void startUndoTransaction();

	void endUndoTransaction();

	void writeToOutputWindow(String tabName, String message);
}
