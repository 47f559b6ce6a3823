package weps;

import COM.neurondata.ui.grids.NdTree;
import COM.neurondata.ui.grids.NdTreeEvent;
import COM.neurondata.ui.grids.NdTreeListener;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.net.MalformedURLException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import symantec.itools.awt.ImageButton;
import symantec.itools.net.RelativeURL;

import weps.CSHelp.ContextHelp;
import weps.manage.mcrew;
import weps.soil.SoilFrame;
import weps.treecombo.BasicTree;
import weps.treecombo.LabelNode;
import weps.treecombo.TComboBox;

/**
 * Toolbar panel with a management tree combo and a soil tree combo. It listens to its own trees
 * for node events and to property changes that rebuild them.
 */
public class SimPanel extends Panel implements PropertyChangeListener, NdTreeListener {

    TComboBox manageCB;
    TComboBox soilCB;

   	/**
   	 * The layout is null, so every child needs explicit bounds. Management controls sit on the
   	 * left and soil controls start at x=405.
   	 */
   	public SimPanel() {
		setLayout(null);
		setSize(756, 40);
		label6.setText("Management :");
		add(label6);
		label6.setFont(new Font("Dialog", Font.ITALIC, 12));
			label6.setBounds(14, 16, 80, 14);
			ContextHelp.setHelp(Global.mainFrame, label6, "mancrop");
		label7.setText("Soil :");
		add(label7);
		label7.setFont(new Font("Dialog", Font.ITALIC, 12));
			label7.setBounds(405, 16, 32, 14);
			ContextHelp.setHelp(Global.mainFrame, label7, "soil");
		try {
			// If the icon cannot be loaded, the exception is swallowed so construction still
			// finishes, just without the image.
			imageButton1.setImageURL ( RelativeURL.getURL ( "images/icon/folder.gif" ) );
		} catch ( MalformedURLException error ) {
		} catch( PropertyVetoException e ){}
		try {
			imageButton1.setBorderColor ( Color.darkGray );
		} catch ( PropertyVetoException e ){}
			imageButton1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		add(imageButton1);
			imageButton1.setBounds(446, 10, 25, 25);
			ContextHelp.setHelp(Global.mainFrame, imageButton1, "soil");
		try {
			imageButton2.setImageURL ( RelativeURL.getURL ( "images/icon/folder.gif" ) );
		} catch ( MalformedURLException error ) {
		} catch( PropertyVetoException e ){}
		try {
			imageButton2.setBorderColor ( Color.darkGray );
		} catch ( PropertyVetoException e ){}
			imageButton2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		add(imageButton2);
			imageButton2.setBounds(103, 10, 25, 25);
			ContextHelp.setHelp(Global.mainFrame, imageButton2, "mancrop");
		manageCB = new TComboBox("<Create a new management>");
		manageCB.setBounds(127, 9, 270, 26);
		add(manageCB);
		ContextHelp.setHelp(Global.mainFrame, manageCB, "mancrop");
		soilCB = new TComboBox("Soil");
		soilCB.setBounds(471, 9, 270, 26);
		add(soilCB);
		ContextHelp.setHelp(Global.mainFrame, soilCB, "soil");

		// add the items to the combos
		// set the default values
		resetChoices( true, null );
		// Both trees start with no choice, so management shows the create stub and soil shows the
		// pick prompt.
		resetChoices( false, null );

		SymComponent aSymComponent = new SymComponent(this);
		this.addComponentListener(aSymComponent);
		SimPanelSymAction lSimPanelSymAction = new SimPanelSymAction();
		imageButton2.addActionListener(lSimPanelSymAction);
		SimPanelSymItem lSimPanelSymItem = new SimPanelSymItem();
		imageButton1.addActionListener(lSimPanelSymAction);
   	}

	/**
	 * The management file is recorded as the name plus ".man", so "corn" becomes "corn.man".
	 */
	public void setManagement( String management ) {

		System.out.println( "SimPanel::setManagement management=" + management );
		resetChoices( true, management );
		runFileData.setManageFile( management + ".man" );
	}

	public void setSoil( String soil ) {

		System.out.println( "SimPanel::setSoil soil=" + soil );
		resetChoices( false, soil );

	}

	/**
	 * Rebuilds one tree from disk. The old tree's listener is removed before the new BasicTree
	 * replaces it, so events from the discarded tree no longer reach this panel. Both branches
	 * mark global data as changed.
	 */
	public void resetChoices( boolean isManagement, String choice ){

		System.out.print("SimPanel::resetChoices: "+"choice="+choice );
		if (isManagement) System.out.println( " Managment" );
		else System.out.println( " Soil" );
		int totalFiles = 0;
		String dir = Global.getCurrentDir()+"default/";

		LabelNode root;
		String [] fileList;
		if (isManagement) {
			if ( manageCB.tree != null ) {
				manageCB.tree.removeNdTreeListener(this);
			}

			manageCB.tree = new BasicTree ();
			manageCB.tree.addNdTreeListener( this );
			//make the management root
			root = new LabelNode( "Management Files" );

			//make the stub of create a new management
			//this is a basic selection that should always be present
			LabelNode node = root.addChild("<Create a new management>");
			//make the branch for management files
			node = root.addChild( "Management files in this project" );
			node.setExpanded( true );
			File currDir = new File( dir );
			fileList = currDir.list( new ManageFileFilter( ));
			// File.list returns null for a missing or unreadable directory, and that is treated as
			// an empty list.
			totalFiles = fileList == null ? 0 : fileList.length;
			for(int i=0; i<totalFiles; i++) {
				currDir = new File( dir + fileList[i] );
				if( !currDir.isDirectory() ) {
					// The label is the name up to its first dot, so "wheat.v2.man" shows as
					// "wheat".
					node.addChild( fileList[i].substring(0,fileList[i].indexOf('.')) );
				}
			}
			//now for the template branch
			node = root.addChild( "Templates" );
			node.setExpanded( true );
			// Templates are listed at most three levels deep under the configured path.
			// Directories at the third level are not descended into.
			String rootManPath = Global.configData.getConfigData(ConfigData.ManageTemplatePath);
			currDir = new File( rootManPath );
			fileList = currDir.list( new ManageFileFilter() );
			totalFiles = fileList == null ? 0 : fileList.length;
			for(int i=0; i<totalFiles; i++) {
				currDir = new File(rootManPath + "/" + fileList[i]);
				if(!currDir.isDirectory()) {
					node.addChild( fileList[i].substring(0,fileList[i].indexOf('.')) );
				}
				else {
					// A template folder gets a node only when its filtered listing is non-empty,
					// so empty folders never appear.
					String aDeeperList[] = currDir.list( new ManageFileFilter() );
					if( aDeeperList.length > 0 ) {
						LabelNode aFileNode = node.addChild( fileList[i] );
						for(int j = 0; j < aDeeperList.length; ++j) {
							currDir = new File(rootManPath + "/" + fileList[i] + "/" + aDeeperList[j]);
							if( !currDir.isDirectory() ) {
								aFileNode.addChild( aDeeperList[j].substring( 0,aDeeperList[j].indexOf( '.' )) );
							}
							else {
								String deepestList[] = currDir.list( new ManageFileFilter() );
								if( deepestList.length > 0 ) {
									LabelNode aDeeperFileNode = aFileNode.addChild( aDeeperList[j] );
									for(int k = 0; k < deepestList.length; ++k) {
										currDir = new File(rootManPath + "/" + fileList[i] + "/" + aDeeperList[j] + "/" + deepestList[k]);
										if( !currDir.isDirectory() ) {
											aDeeperFileNode.addChild( deepestList[k].substring( 0,	deepestList[k].indexOf( '.' )) );
										}
									}
								}
							}
						}
					}
				}
			}
			root.sortAllChildren();
			root.setExpanded(true);
			manageCB.tree.setRootNode(root);
			// set the initial text of the combo box
			if(choice != null && !choice.equals("null")) {
				manageCB.setText(choice);
			}
			else {
				// Reached both for null and for the literal string "null".
				manageCB.setText("<Create a new management>");
			}

			Global.setDataChanged( true );

		}
		else {

			if ( soilCB.tree != null ) {
				soilCB.tree.removeNdTreeListener(this);
			}

			soilCB.tree = new BasicTree ();
			soilCB.tree.addNdTreeListener(this);
			StringTokenizer st = null;	// tokenizer for choice string
			String iState = null;		// Initial Field Condition state name component
			String iCounty = null;		// Initial Field Condition county name component
			String iFile = null;		// Initial Field Condition file name component
			// The choice is backslash-separated and its first part is dropped. For example,
			// "ifc\KS\Finney\a.ifc" gives state "KS", county "Finney" and file "a.ifc".
			try {
				if (choice!=null) {
					st = new StringTokenizer( choice, "\\" ); // pick out the parts of the string
					st.nextToken();		// just drop the first one off  (ifc)
					iState = st.nextToken();	// get the parts out
					iCounty = st.nextToken();
					iFile = st.nextToken();
				}
			}
			catch(NoSuchElementException e) {		// if something odd in string
				// With fewer than four parts, all three names are null, so nothing is expanded or
				// selected.
				iState = null;		// catch the token exception
				iCounty = null;
				iFile = null;
			} 
			System.out.println("State, et. al = " + iState + iCounty + iFile);
			//make the soil root
			root = new LabelNode( "IFC files" );
			//make the branch for IFC files
			LabelNode node = root.addChild( "IFC files in this project" );
			node.setExpanded( true );

			node = node.addChild( "States" );
			node.setExpanded( true );
			// Project soil files are expected at ifc/state/county/file. The state and county
			// matching the choice are expanded, and the matching file is selected.
			File currDir = new File( dir + "ifc" );
			if( currDir.exists() && currDir.isDirectory() ) {
				String stateList[] = currDir.list( new SoilFileFilter() );
				for(int i = 0; i < stateList.length; ++i) {
					LabelNode aStateNode = node.addChild( stateList[i] );
			    if (stateList[i].equals(iState)) {	// expand to the file that was chosen
			    	aStateNode.setExpanded(true);
			    }
					currDir = new File( dir + "ifc/" + stateList[i] );
					if( currDir.isDirectory() ) {
						String countyList[] = currDir.list( new SoilFileFilter() );
						for(int j = 0; j < countyList.length; ++j) {
							LabelNode aCountyNode = aStateNode.addChild( countyList[j] );
			    		if (countyList[j].equals(iCounty)) { // expand to the file that was chosen
			    			aCountyNode.setExpanded(true);
			    		}
							currDir = new File( dir + "ifc/" + stateList[i] + "/" + countyList[j] );
							if( currDir.isDirectory() ) {
								fileList = currDir.list( new SoilFileFilter() );
								totalFiles = fileList == null ? 0 : fileList.length;
								for(int k = 0; k < totalFiles; ++k) {
									LabelNode aIfcFile = aCountyNode.addChild( fileList[k] );
			    				if (fileList[k].equals(iFile)) { // if our choice
										soilCB.tree.selectNode(aIfcFile);
			    				}
								}
							}
						}
					}
				}
			}

			node = root.addChild( "Soil Map Units" );
			node.setExpanded( true );
			node = node.addChild("States");
			node.setExpanded( true );
			// Soil map units use the same three-level layout under the configured path. Nothing
			// there is expanded or selected.
			String rootSoilPath = Global.configData.getConfigData( ConfigData.SoilDatabasePath ); 
			currDir = new File( rootSoilPath );
			if( currDir.isDirectory() ) {
				String stateList[] = currDir.list( new SoilFileFilter() );
				for(int i = 0; i < stateList.length; ++i) {
					LabelNode aStateNode = node.addChild( stateList[i] );
					currDir = new File( rootSoilPath + "/" + stateList[i] );
					if( currDir.isDirectory() ) {
						String countyList[] = currDir.list( new SoilFileFilter() );
						for(int j = 0; j < countyList.length; ++j) {
							LabelNode aCountyNode = aStateNode.addChild( countyList[j] );
							currDir = new File( rootSoilPath + "/" + stateList[i] + "/" + countyList[j] );
							if( currDir.isDirectory() ) {
								fileList = currDir.list( new SoilFileFilter() );
								totalFiles = fileList == null ? 0 : fileList.length;
								for(int k = 0; k < totalFiles; ++k) {
									aCountyNode.addChild( fileList[k] );
								}
							}
						}
					}

				}
			}
			root.setExpanded( true );
			soilCB.tree.setRootNode(root);
			root.sortAllChildren();

			// "null.ifc" counts as no soil, the same as a null choice.
			if( choice == null || choice.equals("null.ifc")) {
				soilCB.setText("<Pick a soil file>");
				currSoilPath = null;
			}
			else { // make the default choice
				// A choice without a backslash leaves the combo text and currSoilPath unchanged.
				if (choice.indexOf('\\') != -1) {
					System.out.println("Choice: "+choice +"    IFC: "+iFile );
					// "ifc\KS\Finney\a.ifc" shows as "a". The full relative path is kept in
					// currSoilPath for the soil button, joined with '/'.
					String tempChoice = choice.substring(choice.lastIndexOf('\\')+1,choice.lastIndexOf('.'));
					soilCB.setText(tempChoice);
					currSoilPath = choice.replace('\\','/');
				}
			}
		  Global.setDataChanged( true );

		}
	}

	/**
	 * The argument is ignored; only the held reference is cleared.
	 */
	public void release (RunFileData runFileData) {
		this.runFileData = null;
	}

	public void hookup(RunFileData runFileData) {
		this.runFileData = runFileData;
	}

	public void initial(){}

	public void addItem(Color itemColor, String itemTitle) {
	}

	public Dimension getPreferredSize() {
		return new Dimension(756,190);
	}

	Image offscreen;

	/**
	 * Calling paint directly skips the default background clear before drawing.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Draws into an offscreen image, then copies it to the screen. The buffer is dropped after
	 * every paint, so the next one is created at the current size.
	 */
	public void paint(Graphics g) {
		if(offscreen == null) {
			offscreen = createImage(getSize().width, getSize().height);
		}

		Graphics og = offscreen.getGraphics();
		og.setColor(Color.lightGray);
		og.fillRect(3, 2, getSize().width - 4 , getSize().height - 6);
		og.setColor(java.awt.Color.black);
		og.draw3DRect(0, 0, getSize().width - 3 , getSize().height - 1, true);
		g.drawImage(offscreen, 0, 0, this);

		og.dispose(); // don't need it anymore
		offscreen = null; // might need more space, we don't need this space
	}

	Label label6 = new Label();
	Label label7 = new Label();
	ImageButton imageButton1 = new ImageButton();
	ImageButton imageButton2 = new ImageButton();

	RunFileData runFileData;
	mcrew management;
   SoilFrame soilFrame;

	static class SymComponent extends java.awt.event.ComponentAdapter {
		private final SimPanel simPanel;
		SymComponent(SimPanel adaptee)
	{
			simPanel = adaptee;
		}
		public void componentResized(java.awt.event.ComponentEvent event) {
			Object object = event.getSource();
			if (object == simPanel)
				simPanel.SimPanel_ComponentResized(event);
		}

	}

	void SimPanel_ComponentResized(java.awt.event.ComponentEvent event) {
		int newX = getSize().width - 200;
		if (newX < 500) newX = 500;
	}

	class SimPanelSymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == imageButton2)
				imageButton2_actionPerformed(event);
			else if (object == imageButton1)
				imageButton1_actionPerformed(event);
		}
	}

	/**
	 * The first click creates the single mcrew window and stores it globally. Later clicks reuse
	 * it and set mcrew_Running. The file named in the combo is opened from the project default
	 * directory.
	 */
	void imageButton2_actionPerformed(java.awt.event.ActionEvent event) {
  		   Global.mcrewcounter++;

	   if(Global.mcrewcounter==1) {
	   management = new mcrew( this );
	   Global.onemcrew = management;
		}
		else {
	    Global.mcrew_Running=1;
		 management = Global.onemcrew;
   	}

	   String manFile = manageCB.getText();
	   System.out.println(Global.getCurrentDir()+"...."+"default/"+"..."+manFile);
	   management.openFile(Global.getCurrentDir()+"default/" + manFile+".man");
	   management.setVisible(true);
	}

	class SimPanelSymItem implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent event) {
			Object object = event.getSource();
		}
	}

	/**
	 * currSoilPath is resolved against the project default directory. Any soil frame already open
	 * is hidden before a new one is created.
	 */
	void imageButton1_actionPerformed(java.awt.event.ActionEvent event) {
		System.out.println("SimPanel::imageButton1_actionPerformed: currSoilPath=" + currSoilPath );
		String fullPath = Global.getCurrentDir()+"default/" + currSoilPath;
		File soilFile = new File( fullPath );
		if (soilFrame!=null) soilFrame.setVisible( false );
		soilFrame = new SoilFrame( fullPath );
		soilFrame.showSoil();
	}

	void button2_Clicked(Event event) {

	}

	String currSoilPath = null;

   public void onTreeEvent( NdTreeEvent e )
   {

		NdTree tree = ( NdTree )e.getSource(); // figure out which tree is being used
   	if( e.getID() == 2017 ) // only take action if they double-clicked on a node
      {
			// now get to the node selected by the user
      LabelNode node = ( LabelNode )tree.getSelectedNode();
		if( node != null )
		{

     	if( tree == manageCB.tree ){ // the management tree
				String rootManPath = Global.configData.getConfigData(ConfigData.ManageTemplatePath);
				String fullPath, manFile;
				fullPath = node.getFullPath();
				// The file name is the last path segment, so "Management Files/Templates/corn/cc"
				// gives "cc".
				manFile = fullPath.substring( fullPath.lastIndexOf( '/' ) + 1 );

				// The name check excludes the project branch node, which is a leaf when the
				// project has no management files.
				if( node.isLeaf() & !manFile.startsWith("Management files in this project") ) {

					if( fullPath.startsWith("Management Files/Templates/") ) {
						// get rid of the top 2 nodes
						fullPath = fullPath.substring( fullPath.indexOf('/')+1 );
						// After both strips, "Management Files/Templates/corn/cc" becomes
						// "corn/cc". That is joined to the template root with ".man" added.
						fullPath = fullPath.substring( fullPath.indexOf('/')+1 );
						// copy the template into the active directory
	                  Global.copyFile(rootManPath+"/"+fullPath+".man",Global.getCurrentDir()+"default/" + manFile+".man");
						// register us so that we will be selected by default
						resetChoices( true, manFile );
						// show them the new name, even though it might not have changed
						manageCB.setText(manFile);
						manageCB.killWindow();
					}
					else if( fullPath.startsWith("Management Files/Management files in this project/") ||
							fullPath.startsWith("Management Files/<Create") ) {
						// show them the new name
						manageCB.setText( manFile );
						manageCB.killWindow();
					}
					// The create stub records the management file as "null.man".
					if(fullPath.startsWith("Management Files/<Create")) manFile = "null";
					System.out.println("SimPanel:OnTreeEvent: manFile: "+manFile);
				  runFileData.setManageFile( manFile + ".man" ); // make sure that we remember what it is
		  		WepsLt mainFrame = Global.getMainFrame();
		  		Parameters paramPanel = mainFrame.drawPanel.parameterPanel;
					paramPanel.simTF_EnterHit(null);
				}
			} // manageCB.tree
			else {
				// this has to have been the soilCB.tree
				String fullPath, soilFile;
				fullPath = node.getFullPath();
				// Only ".ifc" nodes are acted on; state and county folders are ignored.
				if( fullPath.endsWith(".ifc") ){ //make certain we are dealing with a IFC file
				soilFile = fullPath.substring( fullPath.lastIndexOf( '/' ) + 1 );
				// now figure out where this soil file exists, and make us choose the corresponding one in our
				// directory as needed
				if( fullPath.startsWith("IFC files/Soil Map Units/") ) {
					// get rid of the 2 root nodes
					fullPath = fullPath.substring( fullPath.indexOf('/')+1 );
					// For example, "IFC files/Soil Map Units/States/KS/Finney/a.ifc" becomes
					// "ifc/KS/Finney/a.ifc". That file is copied from the soil database path into
					// the project, and the rebuilt tree lists and selects the new copy.
					fullPath = fullPath.substring( fullPath.indexOf('/')+1 );
					//replace the first remaining node with ifc
					fullPath = "ifc"+fullPath.substring(fullPath.indexOf('/'));
					// read from the path the tree listed it from, less the leading "ifc"
	                Global.copyFile(Global.configData.getConfigData( ConfigData.SoilDatabasePath )+fullPath.substring(3),Global.getCurrentDir()+"default/" + fullPath);
					// register us so that we will be selected by default
					// convert the path (front slashes) to 'pretty' (back slashes)
					resetChoices( false, fullPath.replace('/','\\') ); // make this choice the default
					// show them the new name
					soilCB.setText(soilFile.substring(0,soilFile.indexOf('.'))); // show them soil name without extension
					soilCB.killWindow();
				}
				else if( fullPath.startsWith("IFC files/IFC files in this project/") ) {
					// get rid of the 2 root nodes and replace the next one with ifc
					fullPath = fullPath.substring( fullPath.indexOf('/')+1 );
					// "IFC files/IFC files in this project/States/KS/Finney/a.ifc" becomes
					// "ifc/KS/Finney/a.ifc".
					fullPath = fullPath.substring( fullPath.indexOf('/')+1 );
					fullPath = "ifc"+fullPath.substring(fullPath.indexOf('/'));
					// show them the new name
					soilCB.setText(soilFile.substring(0,soilFile.indexOf('.'))); // show them soil name without extension
					soilCB.killWindow();
				}
				// currSoilPath keeps forward slashes, while the run file receives backslashes.
				currSoilPath = fullPath;
				// this is now a path assuming \weps\db is the current root
	         runFileData.setInitFieldCondition( fullPath.replace('/','\\') );	// make sure it knows about it
				}	// fullPath is IFC file  (.ifc)
			}
		} // no node selected
		} // dblClicked on a node
	}

	/**
	 * A change of the template path rebuilds the management tree, and a change of the soil
	 * database path rebuilds the soil tree. Either way the choice resets to its default.
	 */
	public void propertyChange( PropertyChangeEvent evt )
	{
		System.out.println("SimPanel::propertyChange :" + evt.getPropertyName() + "=" +evt.getNewValue());
		if( evt.getPropertyName().equals( "manageTemplatePath" ) )
		{
			resetChoices( true, null );
		}
		else if( evt.getPropertyName().equals( "soilDatabasePath" ) )
		{
			resetChoices( false, null );
		}
	}

}
