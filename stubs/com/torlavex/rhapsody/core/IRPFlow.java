// Stand-in for the host's API (see README): only the members the plug-in calls.
package com.torlavex.rhapsody.core;

public interface IRPFlow extends IRPModelElement {
	String getDirection();

	IRPModelElement getEnd1();

	IRPModelElement getEnd2();
}
