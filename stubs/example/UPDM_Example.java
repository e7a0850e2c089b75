// Example (see README): does the host's part only. It builds a small UPDM model in the stand-in,
// selects a need line on its OV-2 diagram, becomes the running host, and starts the plug-in:
// UPDM_SelectNeedLineLink_Plugin, or with any argument UPDM_SelectNeedLineLink_Launcher.main.
package example;

import com.ibm.rhapsody.andyl.UPDM_SelectNeedLineLink_Launcher;
import com.ibm.rhapsody.andyl.UPDM_SelectNeedLineLink_Plugin;
import com.torlavex.rhapsody.core.RPApplication;
import com.torlavex.rhapsody.core.RPModelElement;
import com.torlavex.rhapsody.core.RPUserPlugin;
import com.torlavex.rhapsody.core.RhapsodyAppServer;

public class UPDM_Example {

	/** The model, with the need line selected on its diagram and this host running. */
	public static RPApplication startHost() {
		RPModelElement project = new RPModelElement("Project", null, "Rescue");
		RPModelElement ad = project.add("Package", "ArchitecturalDescription", "Architecture");
		RPModelElement ops = ad.add("Package", "Operational View", "Operations");
		RPModelElement drills = ad.add("Package", "Operational View", "Exercises");
		RPModelElement systems = ad.add("Package", "Systems View", "Systems");

		RPModelElement hospital = ops.add("Class", "OperationalNode", "Hospital");
		RPModelElement hospitalPort = hospital.add("SysMLPort", null, "hospitalPort");
		RPModelElement ambulance = ops.add("Class", "OperationalNode", "Ambulance");
		RPModelElement ambulancePort = ambulance.add("Port", null, "ambulancePort");
		RPModelElement theatre = ops.add("Class", "OperationalNode", "Theatre");
		RPModelElement ambulancePart = theatre.add("Object", null, "ambulance").set("otherClass", ambulance);

		ops.add("Link", "OperationalLink", "Dispatch").set("from", hospitalPort).set("to", ambulancePart);
		ops.add("Link", "OperationalLink", "Handover").set("from", ambulancePort).set("to", hospital);
		ops.add("Link", null, "Radio").set("from", hospital).set("to", ambulance);
		drills.add("Link", "OperationalLink", "Drill").set("from", hospital).set("to", ambulance);
		systems.add("Link", "OperationalLink", "Telemetry").set("from", hospital).set("to", ambulance);

		RPModelElement diagram = ops.add("ObjectModelDiagram", "OV-2", "Rescue needs");
		RPModelElement needLine = ops.add("Flow", "NeedLine", "Casualty transfer")
				.set("end1", hospital).set("end2", ambulance).setDirection("bidirectional");
		needLine.add("Tag", null, "realizingConnector");

		RPApplication app = new RPApplication(project);
		app.select(needLine, diagram);
		RhapsodyAppServer.setActiveRhapsodyApplication(app);
		return app;
	}

	public static void main(String[] args) {
		RPApplication app = startHost();
		((RPModelElement) app.activeProject()).add("Tag", null, "DebugMode");
		if ( args.length > 0 ) {
			UPDM_SelectNeedLineLink_Launcher.main(args);
		} else {
			RPUserPlugin plugin = new UPDM_SelectNeedLineLink_Plugin();
			plugin.RhpPluginInit(app);
			plugin.OnMenuItemSelect("Select Need Line Link");
		}
	}
}
