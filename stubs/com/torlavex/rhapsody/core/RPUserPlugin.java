// Stand-in for the host's API (see README): only the members the plug-in calls.
package com.torlavex.rhapsody.core;

/** What the host calls on a plug-in it loads. */
public abstract class RPUserPlugin {
	public abstract void RhpPluginInit(IRPApplication rpyApplication);

	public abstract void RhpPluginInvokeItem();

	public abstract void OnMenuItemSelect(String menuItem);

	public abstract void OnTrigger(String trigger);

	public abstract boolean RhpPluginCleanup();

	public abstract void RhpPluginFinalCleanup();
}
