/*
 * Opens the need-line-link dialog either as a standalone program attached to the running modeling
 * application or from a plugin menu item. Both paths store the application and selection in static
 * fields and call go, which tries the Windows look and feel, ignores failure, and builds the
 * dialog on the Swing event thread.
 */
package com.ibm.rhapsody.andyl;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RPUserPlugin;
import com.torlavex.rhapsody.core.RhapsodyAppServer;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class UPDM_SelectNeedLineLink_Launcher  extends RPUserPlugin {

	static IRPApplication rpApp;
	static IRPProject rpy;

	static IRPModelElement selectedElt;

	static UPDM_SelectNeedLineLink_Gui theGui;
	
	public static void main(String[] args) {
		rpApp = RhapsodyAppServer.getActiveRhapsodyApplication();
		rpy = rpApp.activeProject();
		selectedElt = rpApp.getSelectedElement();
		go();		
	}
	
	public static void go(){
		
		try {
	         UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) { }
		
		// The runnable reads the static fields when it runs, so the dialog uses whatever selection
		// was stored last.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				theGui = new UPDM_SelectNeedLineLink_Gui(rpApp, false, selectedElt);
			}
		});
	}	
	
	public void OnMenuItemSelect(String menuItem) {
		selectedElt = rpApp.getSelectedElement();
		go();
	}

	public void OnTrigger(String trigger) {
	}

	public boolean RhpPluginCleanup() {
		return false;
	}

	public void RhpPluginFinalCleanup() {						
	}

	/**
	 * The selection read here is read again on every menu invocation, so the dialog uses the
	 * element currently selected.
	 */
	public void RhpPluginInit(IRPApplication rpyApplication) {
		rpApp = rpyApplication;
		selectedElt = rpApp.getSelectedElement();
	}

	public void RhpPluginInvokeItem() {}
	
}
