// Stand-in for the host's API (see README): only the members the plug-in calls.
package com.torlavex.rhapsody.core;

public interface IRPModelElement {
	String getName();

	String getGUID();

	String getMetaClass();

	/** The element's new term, or its metaclass where it has none. */
	String getUserDefinedMetaClass();

	/** 1 when the element is of the given metaclass, else 0. */
	int getIsOfMetaClass(String metaClass);

	IRPModelElement getOwner();

	IRPCollection getDependencies();

	IRPCollection getNestedElementsRecursive();

	/** The element's tag of that name, or null. */
	IRPTag getTag(String name);

	void setTagElementValue(IRPTag tag, IRPModelElement value);

	void deleteFromProject();
}
