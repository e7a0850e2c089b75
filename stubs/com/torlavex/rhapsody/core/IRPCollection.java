// Stand-in for the host's API (see README): only the members the plug-in calls.
package com.torlavex.rhapsody.core;

import java.util.List;

public interface IRPCollection {
	List<Object> toList();

	/** The item at a 1-based index, or null where there is none. */
	Object getItem(int index);
}
