// Stand-in for the host's API (see README): only the members the plug-in calls.
package com.torlavex.rhapsody.core;

public class RhapsodyAppServer {
	private static IRPApplication running;

	/** The running host's application, or null where none runs. */
	public static IRPApplication getActiveRhapsodyApplication() {
		return running;
	}

	/** Stand-in only: makes the given application the running host. */
	public static void setActiveRhapsodyApplication(IRPApplication app) {
		running = app;
	}
}
