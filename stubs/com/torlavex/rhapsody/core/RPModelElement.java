// Stand-in for the host's model (see README): one in-memory element class behind every element
// interface, with its owner, nested elements, references to other elements and tags.
package com.torlavex.rhapsody.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RPModelElement implements IRPProject, IRPClassifier, IRPStereotype, IRPPort, IRPSysMLPort,
		IRPTransition, IRPState, IRPLink, IRPFlow, IRPDependency, IRPTag, IRPInstanceValue, IRPInstance,
		IRPFlowchart {

	private final String metaClass, newTerm, name, guid = UUID.randomUUID().toString();
	private String direction = "";
	private RPModelElement owner;
	private final List<RPModelElement> nested = new ArrayList<RPModelElement>();
	private final Map<String, RPModelElement> refs = new HashMap<String, RPModelElement>();

	/** An element with no owner, such as a project; newTerm may be null. */
	public RPModelElement(String metaClass, String newTerm, String name) {
		this.metaClass = metaClass;
		this.newTerm = newTerm;
		this.name = name;
	}

	/** Adds and returns a nested element. */
	public RPModelElement add(String metaClass, String newTerm, String name) {
		RPModelElement e = new RPModelElement(metaClass, newTerm, name);
		e.owner = this;
		nested.add(e);
		return e;
	}

	/**
	 * Sets a reference and returns this element: "from" and "to" of a link, "end1" and "end2" of a
	 * flow, "dependsOn" and "stereotype" of a dependency, "otherClass" of a part, "value" of an
	 * instance value, "diagram" of a flowchart.
	 */
	public RPModelElement set(String role, RPModelElement e) {
		refs.put(role, e);
		return this;
	}

	/** Sets a flow's direction and returns the flow. */
	public RPModelElement setDirection(String direction) {
		this.direction = direction;
		return this;
	}

	/** Adds a dependency on the target, with a stereotype of that name unless it is null. */
	public RPModelElement addDependency(RPModelElement target, String stereotype) {
		return add("Dependency", null, "").set("dependsOn", target)
				.set("stereotype", stereotype == null ? null : new RPModelElement("Stereotype", null, stereotype));
	}

	private IRPCollection nested(String ofMetaClass, boolean recursive) {
		final List<Object> found = new ArrayList<Object>();
		for ( RPModelElement e : nested ) {
			if ( ofMetaClass == null || e.metaClass.equals(ofMetaClass) ) found.add(e);
			if ( recursive ) found.addAll(e.nested(ofMetaClass, true).toList());
		}
		return new IRPCollection() {
			public List<Object> toList() {
				return found;
			}

			public Object getItem(int index) {
				return index >= 1 && index <= found.size() ? found.get(index - 1) : null;
			}
		};
	}

	public String toString() {
		return name;
	}

	public String getName() {
		return name;
	}

	public String getGUID() {
		return guid;
	}

	public String getMetaClass() {
		return metaClass;
	}

	public String getUserDefinedMetaClass() {
		return newTerm == null ? metaClass : newTerm;
	}

	public int getIsOfMetaClass(String ofMetaClass) {
		return metaClass.equals(ofMetaClass) ? 1 : 0;
	}

	public IRPModelElement getOwner() {
		return owner;
	}

	public IRPCollection getDependencies() {
		return nested("Dependency", false);
	}

	public IRPCollection getNestedElementsRecursive() {
		return nested(null, true);
	}

	public IRPCollection getPackages() {
		return nested("Package", false);
	}

	public IRPTag getTag(String tagName) {
		for ( Object o : nested("Tag", false).toList() ) {
			if ( ((RPModelElement) o).name.equals(tagName) ) return (IRPTag) o;
		}
		return null;
	}

	public IRPCollection getValueSpecifications() {
		return nested("InstanceValue", false);
	}

	/** Adds the value to the tag and shows it, as the host's browser would. */
	public void setTagElementValue(IRPTag tag, IRPModelElement value) {
		((RPModelElement) tag).add("InstanceValue", null, value.getName()).set("value", (RPModelElement) value);
		System.out.println("[model] " + name + "." + tag.getName() + " set to " + value.getName());
	}

	public void deleteFromProject() {
		owner.nested.remove(this);
		System.out.println("[model] deleted " + metaClass + " " + name + " from " + owner.name);
	}

	public String getDirection() {
		return direction;
	}

	public IRPModelElement getFrom() {
		return refs.get("from");
	}

	public IRPModelElement getTo() {
		return refs.get("to");
	}

	public IRPModelElement getEnd1() {
		return refs.get("end1");
	}

	public IRPModelElement getEnd2() {
		return refs.get("end2");
	}

	public IRPModelElement getDependsOn() {
		return refs.get("dependsOn");
	}

	public IRPStereotype getStereotype() {
		return refs.get("stereotype");
	}

	public IRPModelElement getValue() {
		return refs.get("value");
	}

	public IRPClassifier getOtherClass() {
		return refs.get("otherClass");
	}

	public IRPModelElement getFlowchartDiagram() {
		return refs.get("diagram");
	}
}
