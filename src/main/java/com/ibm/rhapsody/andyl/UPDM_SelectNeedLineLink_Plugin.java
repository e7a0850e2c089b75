/*
 * Plugin entry point that opens the need-line-link dialog for the current selection each time its
 * menu item is chosen.
 */
package com.ibm.rhapsody.andyl;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.RPUserPlugin;

import javax.swing.UIManager;

public class UPDM_SelectNeedLineLink_Plugin extends RPUserPlugin {

    IRPApplication rpApp;
	IRPModelElement selectedElt;

	private void go() {	
		try {
	         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) { }
			
		selectedElt = rpApp.getSelectedElement();
		// The dialog is built directly on the calling thread and marked as a plugin run.
		new UPDM_SelectNeedLineLink_Gui(rpApp, true, selectedElt);	
	}
    
	public void OnMenuItemSelect(String menuItem) {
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
	 * Must run before any menu selection, since go reads rpApp.
	 */
	public void RhpPluginInit(IRPApplication rpyApplication) {
		rpApp = rpyApplication;
	}

	public void RhpPluginInvokeItem() {}	
	public void RhpPluginAfterProjectNew() {}
	


}
