/*
 * Lets the user pick a link, from a list filtered by configuration and by the model, and records
 * it in the selected flow's "realizingConnector" tag. Construction runs the whole sequence: read
 * the XML node for the selected element's diagram, fetch the tag, gather candidate links, then
 * show a combo box. Candidates come from packages the diagram includes by stereotyped dependency,
 * or else from matching view packages under architectural description packages. A link is kept
 * only when its end classifiers match the flow's ends, and choosing a combo entry sets the tag
 * inside an undo transaction.
 */
package com.ibm.rhapsody.andyl;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPClassifier;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPDependency;
import com.torlavex.rhapsody.core.IRPFlow;
import com.torlavex.rhapsody.core.IRPFlowchart;
import com.torlavex.rhapsody.core.IRPInstance;
import com.torlavex.rhapsody.core.IRPInstanceValue;
import com.torlavex.rhapsody.core.IRPLink;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPPackage;
import com.torlavex.rhapsody.core.IRPPort;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.IRPState;
import com.torlavex.rhapsody.core.IRPStereotype;
import com.torlavex.rhapsody.core.IRPSysMLPort;
import com.torlavex.rhapsody.core.IRPTag;
import com.torlavex.rhapsody.core.IRPTransition;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.w3c.dom.Element;

public class UPDM_SelectNeedLineLink_Gui extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	IRPApplication rpApp;
	IRPProject rpy;
	JDialog frm;
	JComboBox cmbSelection;
	/**
	 * Candidate links in the order found; entry n sits at combo index n+1 because index 0 is the
	 * no-change item.
	 */
	List<IRPModelElement> lstNLLs;
	Boolean isPlugin;

	IRPModelElement selectedElement;
	IRPModelElement diagramOfSelectedElement;

	IRPTag currentTag;
	IRPState srcState, destState;
	
	String scopeLabel = "";
	
	Boolean debugMode=false;
	
	private XML_Reader reader;
	/**
	 * Configuration node for the selected element's diagram kind; it lists which element
	 * metaclasses count as candidate links.
	 */
	private Element diagramElementInXML;
	
	/**
	 * Package metaclass a view package must carry to be searched; readXML fills it with
	 * underscores turned into spaces.
	 */
	String viewType = "";
	
	
	public UPDM_SelectNeedLineLink_Gui( IRPApplication app, Boolean runAsPlugin, IRPModelElement elt ) {
		rpApp = app;
		rpy = rpApp.activeProject();
		isPlugin = runAsPlugin;
		go(elt);
	}
	
	public void go( IRPModelElement elt ) {
		
		debugMode = CommonUPDMTools.getDebugMode(rpy);
		
		if ( debugMode ) RPBasicTools.reportInRhapsody("--- Select Need Line Link ---");
		
		if ( debugMode ) RPBasicTools.reportInRhapsody("--- Debug Mode Enabled V1.25 ---");

		selectedElement = elt;
		diagramOfSelectedElement = rpApp.getDiagramOfSelectedElement();
		
		// Without a diagram no configuration node can be looked up, so nothing is gathered and no
		// dialog appears.
		if ( diagramOfSelectedElement==null) {
			if ( debugMode ) RPBasicTools.reportInRhapsody("  --Rhapsody cannot detect diagram of selected element -- cannot continue");
		}
		else {
			// Order matters: readXML sets viewType and diagramElementInXML, which the population
			// step filters on, and the list must exist before it is filled and shown.
			readXML();
			getTag();
			lstNLLs = new LinkedList<IRPModelElement>();
			populateNeedLineLinks();
			buildGui();
		}
		
	}

	
	private void readXML() {
		if ( debugMode ) RPBasicTools.reportInRhapsody("  -Reading XML");
		reader = CommonUPDMTools.getXMLReader(rpApp);
		Element root = reader.getNodeByName("SelectNeedLineLink");
		if ( debugMode ) RPBasicTools.reportInRhapsody("-- Reading XML File --" );
		
		String udm = diagramOfSelectedElement.getUserDefinedMetaClass();
		// The child is found by the diagram's user-defined metaclass name, so each supported
		// diagram kind needs its own entry under the root node.
		diagramElementInXML = reader.getNodeByName(udm, root);

		// For example a configured value A_B becomes A B before it is compared with package
		// metaclasses.
		viewType = reader.getXMLValue("viewType", diagramElementInXML).replace("_", " ");
		
	}


	private void getTag() {
        // Looked up once here and reused by every later selection in actionPerformed.
        currentTag = selectedElement.getTag("realizingConnector");
	}
	
	/**
	 * Derives a diagram from the element itself: a transition yields its flowchart's diagram, and
	 * anything else yields its owner's owner only when that is a sequence diagram. When a diagram
	 * is already known it returns null.
	 */
	private IRPModelElement getSelectedElementOwningDiagram() {
		
		IRPModelElement e = null;

		if ( diagramOfSelectedElement==null ) {
			
			if ( selectedElement.getMetaClass().equals("Transition") )
			{
				IRPTransition t = (IRPTransition)selectedElement;
				IRPFlowchart flc = (IRPFlowchart) t.getOwner();
				e = flc.getFlowchartDiagram();
			} else {
				e = selectedElement.getOwner().getOwner();
				if ( e.getIsOfMetaClass("SequenceDiagram")==1 ) {
					return e;
				} else {
					return null;
				}
			}
		} 
		return e;
		
	}
	
	
	/**
	 * Decides the search scope, fills lstNLLs, and sets scopeLabel so the dialog tells the user
	 * which scope was used.
	 */
	private void populateNeedLineLinks() {
		
		
		IRPModelElement elt = null;
		
		if ( diagramOfSelectedElement == null) {
			elt = getSelectedElementOwningDiagram(); 
		} else {
			elt = diagramOfSelectedElement;
		}
		
		if ( debugMode ) RPBasicTools.reportInRhapsody("  - Checking Dependencies");

		LinkedList<IRPPackage> lst = new LinkedList<IRPPackage>();

		if ( elt!=null) {

			for ( Object o : elt.getDependencies().toList() ) {

				IRPDependency dep = (IRPDependency) o;
				IRPStereotype st = dep.getStereotype();

				if ( st!=null ) {
					// Only include dependencies whose target is a package widen the scope; other
					// targets are ignored.
					if ( st.getName().equals("include") ) {

						IRPModelElement tgt = dep.getDependsOn();
						if ( tgt.getIsOfMetaClass("Package")==1  ) {
							lst.add((IRPPackage) tgt );
						}

					}
				}
			}
		}
		
		// With no include dependencies every view package is searched; otherwise only the included
		// ones, each still filtered by viewType in populateNLLSfromPackage.
		if ( lst.size()==0 ) {
			if ( debugMode ) RPBasicTools.reportInRhapsody("  - No Dependencies Found - Scope is ALL");
			scopeLabel = "Scope: ALL";
			populateNLLsFromAll();
		} else {
			// Have dependencies
			scopeLabel = "Scope: Using Dependencies";
			for ( IRPPackage p : lst ) {
				populateNLLSfromPackage(p);
			}			
		}
	}
	
	
	private void populateNLLsFromAll() {
		
		if ( debugMode ) RPBasicTools.reportInRhapsody("  - Checking Scope - filtered by " + viewType );
		
		for ( Object o: rpy.getPackages().toList() ) {
			IRPPackage pkg = (IRPPackage) o;
			
			// Only top-level packages with this metaclass are searched, and within them only their
			// direct subpackages.
			if ( pkg.getUserDefinedMetaClass().equals("ArchitecturalDescription") ) {
				if ( debugMode ) RPBasicTools.reportInRhapsody("    - Checking ArchitecturalDescription");
				for ( Object p: pkg.getPackages().toList() ) {
					IRPPackage opkg = (IRPPackage) p;
					
					if (opkg.getUserDefinedMetaClass().equals(viewType) ) {
						populateNLLSfromPackage(opkg);
					} else {
						if ( debugMode ) RPBasicTools.reportInRhapsody("    - Skipping: " + opkg.getName() );
					}
				}
			}
		}
	}
	
	
	private void populateNLLSfromPackage(IRPPackage pkg ) {
		
		// ensure only to read packages of type filter
		if ( pkg.getUserDefinedMetaClass().equals(viewType) ) {
		
			if ( debugMode ) RPBasicTools.reportInRhapsody("  - Checking ", pkg, "" );

			for ( Object o : pkg.getNestedElementsRecursive().toList() ) {

				IRPModelElement e = (IRPModelElement) o;

				// Only elements whose user-defined metaclass the configuration lists are cast to a
				// link and tested; the scan is recursive, so links in subpackages count too.
				if ( isLinkInXML(e) ) {
					IRPLink lnk = (IRPLink) o;
					if ( debugMode ) RPBasicTools.reportInRhapsody("    - Checking ", lnk, "" );
					if ( isLinkRelevantForFlow(lnk) ) {
						lstNLLs.add(lnk);
					}
				}
			}
			
		}
	}

	
	private boolean isLinkInXML(IRPModelElement e) {
		String typ = e.getUserDefinedMetaClass();
		return CommonUPDMTools.isElementInXML(diagramElementInXML, typ);
	}
	
	/**
	 * Compares end classifiers by GUID. For a toEnd2 flow the link must run from end1's classifier
	 * to end2's; for toEnd1 the other way; for any other direction either orientation matches. For
	 * example, a toEnd1 flow with A at end1 and B at end2 accepts a link from B to A.
	 */
	private boolean isLinkRelevantForFlow(IRPLink lnk ) {
	
		
		// Link end point classifiers
		IRPModelElement linkEndA = lnk.getFrom();
		IRPClassifier lnkSourceCls = getClassifierOf(linkEndA);
		
		IRPModelElement linkEndB = lnk.getTo();
		IRPClassifier lnkTgtCls = getClassifierOf(linkEndB);

		// Flow ends classifiers
		IRPFlow flow = (IRPFlow) selectedElement;
		
		String dir = flow.getDirection();
		
		IRPClassifier flowSourceCls = getClassifierOf(flow.getEnd1());
		IRPClassifier flowTgtCls = getClassifierOf(flow.getEnd2());

		
		if ( dir.endsWith("toEnd2") ) {
			if ( lnkSourceCls.getGUID().equals(flowSourceCls.getGUID()) &&
					lnkTgtCls.getGUID().equals(flowTgtCls.getGUID())	) {
				
				return true;
			}
		} else if ( dir.endsWith("toEnd1") ) {
			if ( lnkSourceCls.getGUID().equals(flowTgtCls.getGUID()) &&
					lnkTgtCls.getGUID().equals(flowSourceCls.getGUID()) ) {
				return true;
			}
		} else {
			if ( lnkSourceCls.getGUID().equals(flowSourceCls.getGUID()) &&
					lnkTgtCls.getGUID().equals(flowTgtCls.getGUID())  ) {
				return true;
			} else if ( lnkSourceCls.getGUID().equals(flowTgtCls.getGUID()) &&
					lnkTgtCls.getGUID().equals(flowSourceCls.getGUID()) ) {
				return true;
			}
		}

		
		return false;
	}
	
	
	/**
	 * Resolves an end to the classifier it belongs to: a port gives its owner, an object gives its
	 * class, and anything else is taken to be a classifier already.
	 */
	private IRPClassifier getClassifierOf(IRPModelElement elt) {

		if ( elt.getMetaClass().equals("SysMLPort") ){
			IRPSysMLPort p = (IRPSysMLPort) elt;
			return (IRPClassifier) p.getOwner();
		} else if ( elt.getMetaClass().equals("Port") ) {
			IRPPort p = (IRPPort) elt;
			return (IRPClassifier) p.getOwner();
		} else if  ( elt.getMetaClass().equals("Object") ) {
			IRPInstance i = (IRPInstance) elt;
			return i.getOtherClass();
		}

		return (IRPClassifier) elt;
	}
	
	
	private String getDisplayName(){
		return selectedElement.getUserDefinedMetaClass() + " " + selectedElement.getName();
	}
	
	
	/**
	 * Shows a separate dialog, not this one, with the name panel above the combo box.
	 */
	private void buildGui() {
		frm = new JDialog();
		String title = "Select Need Line Link for: ";
		frm.setTitle(title);
		frm.setSize(200,100);
		
		JPanel namePanel = getNamePanel();
		frm.add(namePanel);
				
		frm.setAlwaysOnTop(true);
		frm.setLayout(new GridLayout(3,0) );
		
		// The listener is attached before items are added; adding the first item selects index 0,
		// which actionPerformed ignores.
		cmbSelection = new JComboBox<String>();	
		cmbSelection.addActionListener(this);
		cmbSelection.addItem("<No Change>");
        
		for (IRPModelElement e : lstNLLs) {
		    cmbSelection.addItem(e.getName() );
		}

          
        frm.add(cmbSelection);
        frm.pack();
        frm.setResizable(false);
        frm.setVisible(true);
		
	}
    
	
	/**
	 * Two stacked labels, metaclass and name over the scope text, framed by an etched, blue-lined
	 * border with a 5-pixel inner gap.
	 */
	private JPanel getNamePanel() {
		String displayName = getDisplayName();
		
		// Panel holding the name and scope labels
		JPanel pnl = new JPanel();
		
		JLabel lbl = new JLabel(displayName);
		
		JLabel lblScope = new JLabel(scopeLabel);
		lblScope.setForeground(Color.darkGray);
		
		// Composite border
		Border bin = BorderFactory.createLineBorder(Color.BLUE);
		Border bout = BorderFactory.createEtchedBorder();
		Border b = BorderFactory.createCompoundBorder( bout, bin);
		
		// Gap inside border
		Border bg = BorderFactory.createEmptyBorder(5, 5, 5, 5); 
		
		Border fb = BorderFactory.createCompoundBorder(b, bg);
		
		pnl.setLayout(new GridLayout(2,0) ); 
		pnl.setBorder(fb);
		
		pnl.add(lbl);
		pnl.add(lblScope);

		return pnl;

	}

	
	private void setTagValue(IRPModelElement setTagOn, IRPModelElement eltToSet, IRPTag tag ) {

		// Set the tag if it has no value, or replace its value when it refers to a different element
		IRPCollection col = tag.getValueSpecifications();
		// Item 1 of the tag's value specifications is taken as the current value; null means the
		// tag is unset.
		IRPInstanceValue v = (IRPInstanceValue) col.getItem(1);
		
		if ( v==null ) {
			setTagOn.setTagElementValue(tag, eltToSet);
		} else {
			IRPModelElement currentElt = v.getValue();
			// Matching GUIDs make reselecting the current link a no-op; otherwise the old value is
			// deleted before the new one is set.
			if ( ! currentElt.getGUID().equals(eltToSet.getGUID()) ) {
				v.deleteFromProject();
				setTagOn.setTagElementValue(tag, eltToSet);
			}
		}

	}

	public void actionPerformed(ActionEvent e) {
		
		JComboBox cb = (JComboBox)e.getSource();
        Integer i = cb.getSelectedIndex();
        // Index 0, the no-change item, writes nothing.
        if ( i>0  ) {

        	// The tag change is one undoable step; finally closes the transaction even if setting
        	// the tag throws.
        	rpApp.startUndoTransaction();
        	
        	// Offset by 1 to account for no-change option
        	IRPModelElement elt = lstNLLs.get(i-1);
			
        	try {
        		setTagValue(selectedElement, elt, currentTag);
        	} finally {
        		rpApp.endUndoTransaction();
        	}
        }

	}

}
