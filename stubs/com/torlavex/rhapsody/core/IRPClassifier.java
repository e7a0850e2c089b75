// Stand-in for the host's API (see README): only the members the plug-in calls.
package com.torlavex.rhapsody.core;

public interface IRPClassifier extends IRPModelElement {
}
