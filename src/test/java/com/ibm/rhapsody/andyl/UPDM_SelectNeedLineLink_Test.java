/*
 * Drives the need-line link selection three ways, through the plug-in, through the launcher and by
 * building its dialog directly, each time on a fresh example model. Results are read back from the
 * need line's realizingConnector tag, a showing dialog's combo box, the dialog's list and scope
 * label, and the output window's text. The launcher keeps its dialog in a static field and dialogs
 * outlive a test, so setUp clears that field and tearDown disposes every window.
 */
package com.ibm.rhapsody.andyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torlavex.rhapsody.core.IRPInstanceValue;
import com.torlavex.rhapsody.core.RPApplication;
import com.torlavex.rhapsody.core.RPModelElement;
import com.torlavex.rhapsody.core.RPUserPlugin;

import example.UPDM_Example;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the plug-in on the example's model: the need line "Casualty transfer" from Hospital to
 * Ambulance on an OV-2 diagram, with OperationalLinks Dispatch (Hospital to Ambulance) and
 * Handover (back) in Operations, Drill (Hospital to Ambulance) in Exercises, Telemetry in a
 * Systems View package and Radio, a plain Link, beside them.
 */
public class UPDM_SelectNeedLineLink_Test {

	RPApplication app;
	RPModelElement flow, diagram;

	@Before
	public void setUp() {
		app = UPDM_Example.startHost();
		flow = (RPModelElement) app.getSelectedElement();
		diagram = (RPModelElement) app.getDiagramOfSelectedElement();
		UPDM_SelectNeedLineLink_Launcher.theGui = null;
	}

	@After
	public void tearDown() {
		for ( Window w : Window.getWindows() ) w.dispose();
	}

	RPModelElement find( String name ) {
		for ( Object o : app.activeProject().getNestedElementsRecursive().toList() ) {
			if ( o.toString().equals(name) ) return (RPModelElement) o;
		}
		return null;
	}

	/**
	 * Gives the linked elements in insertion order, such as "[Dispatch]", or "[]" while the tag
	 * holds none.
	 */
	String tagValues() {
		List<Object> values = new ArrayList<Object>();
		for ( Object v : flow.getTag("realizingConnector").getValueSpecifications().toList() ) {
			values.add(((IRPInstanceValue) v).getValue());
		}
		return values.toString();
	}

	/**
	 * Finds the first JComboBox placed directly in a showing JDialog's content pane, else null.
	 */
	JComboBox<?> shownCombo() {
		for ( Window w : Window.getWindows() ) {
			if ( w.isShowing() && w instanceof JDialog ) {
				for ( Component c : ((JDialog) w).getContentPane().getComponents() ) {
					if ( c instanceof JComboBox ) return (JComboBox<?>) c;
				}
			}
		}
		return null;
	}

	UPDM_SelectNeedLineLink_Gui open() {
		return new UPDM_SelectNeedLineLink_Gui(app, true, flow);
	}

	@Test
	public void pluginUsesTheSelectionAtMenuTimeAndSetsTheTag() {
		// Selecting the need line only after init proves the plug-in reads the selection when the
		// menu item is chosen.
		app.select(null, null);
		RPUserPlugin plugin = new UPDM_SelectNeedLineLink_Plugin();
		plugin.RhpPluginInit(app);
		app.select(flow, diagram);
		plugin.OnMenuItemSelect("Select Need Line Link");
		JComboBox<?> combo = shownCombo();
		// Index 0 leaves the tag as it is, and Dispatch, Handover and Drill follow it.
		assertEquals(4, combo.getItemCount());
		assertEquals("Handover", combo.getItemAt(2));
		combo.setSelectedIndex(2);
		assertEquals("[Handover]", tagValues());
	}

	@Test
	public void launcherMainShowsTheDialogOnTheSwingThread() throws Exception {
		UPDM_SelectNeedLineLink_Launcher.main(new String[0]);
		// Lets the Swing event queue run what was posted so far, so the launcher's dialog exists
		// before theGui is read.
		SwingUtilities.invokeAndWait(() -> { });
		UPDM_SelectNeedLineLink_Launcher.theGui.cmbSelection.setSelectedIndex(3);
		assertEquals("[Drill]", tagValues());
	}

	@Test
	public void launcherAsPluginUsesTheSelectionAtMenuTime() throws Exception {
		RPUserPlugin launcher = new UPDM_SelectNeedLineLink_Launcher();
		app.select(find("Hospital"), diagram);
		launcher.RhpPluginInit(app);
		app.select(flow, diagram);
		launcher.OnMenuItemSelect("Select Need Line Link");
		SwingUtilities.invokeAndWait(() -> { });
		assertSame(flow, UPDM_SelectNeedLineLink_Launcher.theGui.selectedElement);
	}

	@Test
	public void debugModeReportsEachStepOnlyWhenOn() {
		open();
		assertEquals("", app.outputWindow.toString());
		((RPModelElement) app.activeProject()).add("Tag", null, "DebugMode");
		// The tag's mere presence turns debug mode on, so this dialog logs a header and a line for
		// each link it checks.
		open();
		assertTrue(app.outputWindow.toString().startsWith("--- Select Need Line Link ---\n"));
		assertTrue(app.outputWindow.toString().contains("    - Checking OperationalLink Dispatch\n"));
	}

	@Test
	public void scopeIsTheIncludedPackagesElseEveryViewPackage() {
		// Radio is no configured link type and Telemetry's package is of another view type.
		UPDM_SelectNeedLineLink_Gui gui = open();
		assertEquals("Scope: ALL", gui.scopeLabel);
		assertEquals("[Dispatch, Handover, Drill]", gui.lstNLLs.toString());

		// None of these limits the scope: a trace dependency, one with no stereotype, and an
		// include on a class rather than a package.
		diagram.addDependency(find("Exercises"), "trace");
		diagram.addDependency(find("Operations"), null);
		diagram.addDependency(find("Hospital"), "include");
		assertEquals("Scope: ALL", open().scopeLabel);

		// Once packages are included, only they are searched: Exercises gives Drill and Systems
		// gives nothing.
		diagram.addDependency(find("Exercises"), "include");
		diagram.addDependency(find("Systems"), "include");
		gui = open();
		assertEquals("Scope: Using Dependencies", gui.scopeLabel);
		assertEquals("[Drill]", gui.lstNLLs.toString());
	}

	@Test
	public void directionPicksTheLinksOrientation() {
		// Dispatch runs from a SysML port of Hospital to a part typed Ambulance, Handover from a
		// port of Ambulance to Hospital.
		flow.setDirection("toEnd2");
		// This runs Hospital to Ambulance, and Dispatch still counts, so a port matches through
		// its owner and a part through its type.
		assertEquals("[Dispatch, Drill]", open().lstNLLs.toString());
		flow.setDirection("toEnd1");
		assertEquals("[Handover]", open().lstNLLs.toString());
	}

	@Test
	public void tagIsSetReplacedOrLeftAlone() {
		JComboBox<?> combo = open().cmbSelection;
		combo.setSelectedIndex(0);
		assertEquals("[]", tagValues());
		combo.setSelectedIndex(1);
		assertEquals("[Dispatch]", tagValues());
		// getItem is 1-based, so this is the Dispatch value itself.
		Object value = flow.getTag("realizingConnector").getValueSpecifications().getItem(1);
		// Picking Dispatch again and then index 0 must keep that very object, so neither step
		// rewrites the tag.
		combo.setSelectedIndex(1);
		combo.setSelectedIndex(0);
		assertSame(value, flow.getTag("realizingConnector").getValueSpecifications().getItem(1));
		combo.setSelectedIndex(2);
		// A different link replaces the old value instead of adding a second one.
		assertEquals("[Handover]", tagValues());
	}

	@Test
	public void noDialogWithoutADiagram() {
		// A selection with no diagram must show no dialog.
		app.select(flow, null);
		RPUserPlugin plugin = new UPDM_SelectNeedLineLink_Plugin();
		plugin.RhpPluginInit(app);
		plugin.OnMenuItemSelect("Select Need Line Link");
		assertNull(shownCombo());
	}
}
