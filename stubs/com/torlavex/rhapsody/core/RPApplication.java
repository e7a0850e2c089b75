// Stand-in for the running host (see README): its open project, the selection, and an output
// window that is shown on standard output and kept for reading back.
package com.torlavex.rhapsody.core;

public class RPApplication implements IRPApplication {

	private final IRPProject project;
	private IRPModelElement selected, diagramOfSelected;
	public final StringBuilder outputWindow = new StringBuilder();

	public RPApplication(IRPProject project) {
		this.project = project;
	}

	/** Selects the element, shown on the diagram (null where it is selected elsewhere). */
	public void select(IRPModelElement element, IRPModelElement diagram) {
		selected = element;
		diagramOfSelected = diagram;
	}

	public IRPProject activeProject() {
		return project;
	}

	public IRPModelElement getSelectedElement() {
		return selected;
	}

	public IRPModelElement getDiagramOfSelectedElement() {
		return diagramOfSelected;
	}

	/** Nothing here undoes, so a transaction only has to be accepted. */
	public void startUndoTransaction() {
	}

	public void endUndoTransaction() {
	}

	/**
	 * Ignores tabName, unlike the host, which writes to that tab.
	 */
	public void writeToOutputWindow(String tabName, String message) {
		outputWindow.append(message);
		System.out.print(message);
	}
}
