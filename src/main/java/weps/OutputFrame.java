/*
 * Report window that shows an output table under a tab panel, with buttons to print the report and
 * open help. The constructor builds the controls and the table, which reads either the given file
 * or the project's configured output file. setViewInput and then setTabs must run before the tabs
 * are used, since setTabs builds the labels that the tab and print handlers index into. Switching
 * tabs changes the table's display format, resizing lays out the controls again, and closing
 * disposes both the table and the frame.
 */
package weps;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

import symantec.itools.awt.TabPanel;

import weps.CSHelp.ContextHelp;
import weps.CSHelp.HelpWindow;

public class OutputFrame extends Frame
{
  public OutputFrame(String outputFile)
  {
    //{{INIT_CONTROLS
    setLayout(null);
    setSize(600,450);
    setVisible(false);
    // Starts with a single label; setTabs replaces it.
    try {
      String[] tempString = new String[1];
      tempString[0] = "Project Summary";
        outputTabPanel.setPanelLabels (tempString);
    } catch(PropertyVetoException e) {}
    add(outputTabPanel);
    outputTabPanel.setBounds(0,0,600,420);
    printButton.setLabel("Print this Report");
    add(printButton);
    printButton.setBackground(Color.lightGray);
    printButton.setBounds(108,410,100,22);
    helpButton.setLabel("Help on row/col");
    add(helpButton);
    helpButton.setBackground(Color.lightGray);
    helpButton.setBounds(254,410,100,22);
    generalHelpButton.setLabel("General Help");
    add(generalHelpButton);
    generalHelpButton.setBackground(Color.lightGray);
    generalHelpButton.setBounds(400,410,100,22);
    setTitle("Output Summary");
    //}}

    //{{REGISTER_LISTENERS
    SymWindow aSymWindow = new SymWindow(this);
    this.addWindowListener(aSymWindow);
    OutputFrameSymPropertyChange lOutputFrameSymPropertyChange = new OutputFrameSymPropertyChange();
    outputTabPanel.addCurrentTabListener(lOutputFrameSymPropertyChange);
    OutputFrameSymAction lSymAction = new OutputFrameSymAction();
    printButton.addActionListener(lSymAction);
    OutputFrameSymComponent aOutputFrameSymComponent = new OutputFrameSymComponent(this);
    this.addComponentListener(aOutputFrameSymComponent);
    helpButton.addActionListener(lSymAction);
    generalHelpButton.addActionListener(lSymAction);
    //}}
    
	if (outputFile == null) {
		// With no file given, the table reads the configured output file inside the current
		// project folder.
		output = new OutputTable(Global.getCurrentDir() + Global.getCurrentProject() + "/" + Global.configData.getConfigData(ConfigData.WepsOutputFile));
	} else {
		output = new OutputTable(outputFile);
	}
    
	// Registers the output table with the context help under the key $delegate.
	ContextHelp.setHelp(this, output, "$delegate");
  }
  
  
  boolean viewInput = false;
  String[] tabNames;
  
  public void setViewInput(boolean viewInp) {
	  viewInput = viewInp;
  }
  
  ScrollPane inputPanel = new ScrollPane();
  
  public void setTabs(String[] outTabNames) {
	  
	  // Labels are the given names plus a final Project Summary entry, so names A and B give A, B,
	  // Project Summary.
	  tabNames = new String[outTabNames.length+1];
	  for (int i=0; i < outTabNames.length; i++)
		  tabNames[i] = outTabNames[i];
	  tabNames[outTabNames.length] = "Project Summary";
	  
	  try {
				outputTabPanel.setPanelLabels (tabNames);
			} catch(PropertyVetoException e) {}
	
	  try {
		  outputTabPanel.setCurrentPanelNdx(0);
	  } catch(PropertyVetoException e) {}
	
	  // One shared panel holds the output table, and it is added to the tab panel once per given
	  // name, not for the summary label.
	  aPanel = new Panel();
	  aPanel.setLayout(new BorderLayout(0,0));
	  aPanel.setVisible(false);
	  aPanel.setBounds(12,33,576,406);
	  for (int i=0; i < tabNames.length-1;i++)
			outputTabPanel.add(aPanel);
	  
	  // viewInput must be set before this call. When it is true, the input panel becomes the last
	  // tab, and the main frame's input frame is created if absent, given the drawing canvas image
	  // and reset before its panel is moved into the scroll pane.
	  if (viewInput) {
		  outputTabPanel.add(inputPanel);
		  WepsLt mainFrame = Global.getMainFrame();
		  if (mainFrame.inputFrame == null)
			mainFrame.inputFrame = new InputFrame(this, null, null);
		  mainFrame.inputFrame.setImage(mainFrame.drawPanel.drawCanvas.getImage());
		  mainFrame.inputFrame.resetAll();
		  inputPanel.add("Center", mainFrame.inputFrame.inputPanel);
	  }
	  
	  aPanel.add ("Center", output);
  }
  
  public void setVisible(boolean b) {
	    if (b) {
	      // Each show places the frame at (50,50) on screen instead of centering it.
	      setLocation(50,50);
	    }
	    
	    super.setVisible(b);
	  }

	  public void addNotify()
	  {
	    // Record the size of the window prior to calling parents addNotify.
	    Dimension d = getSize();

	    // Size is read before the peer exists and enlarged by the insets afterwards, so the
	    // 600x450 layout stays inside the borders; the flag limits this to one time.
	    super.addNotify();

	    if (fComponentsAdjusted)
	      return;

	    // Adjust components according to the insets
	    setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
	    Component components[] = getComponents();
	    for (int i = 0; i < components.length; i++)
	    {
	      Point p = components[i].getLocation();
	      p.translate(getInsets().left, getInsets().top);
	      components[i].setLocation(p);
	    }
	    fComponentsAdjusted = true;
	  }
	  public void setMeasurement(boolean measurement) {
		  output.setUSMeasurement(measurement);
	  }
	  
	  public void setConfigData(Vector hideGroups) {
		  output.setDisplayFormat("Wind Erosion Summary");
	   }
	  
	  // Used by addNotify
	  boolean fComponentsAdjusted = false;

	  //{{DECLARE_CONTROLS
	  TabPanel outputTabPanel = new TabPanel();
	  Button printButton = new Button();
	  Button helpButton = new Button();
	  Button generalHelpButton = new Button();
	  //}}
	  

	  OutputTable output;
	  Panel aPanel;
	  
	  class SymWindow extends WindowAdapter
	  {
	    private final OutputFrame frame;

	    SymWindow(OutputFrame frame) {
	      this.frame = frame;
	    }

	    public void windowClosing(WindowEvent event)
	    {
	      Object object = event.getSource();
	      if (object == frame)
	        frame.Frame1_WindowClosing(event);
	    }
	  }

	  void Frame1_WindowClosing(WindowEvent event)
	  {
	    // Hide the Frame
	    setVisible(false);
	    // The table is disposed and cleared before the frame itself, so calls such as
	    // setMeasurement after closing would find no table.
	    output.dispose();
	    output = null;
	    dispose();
	  }

	  class OutputFrameSymPropertyChange implements PropertyChangeListener
	  {
	    public void propertyChange(PropertyChangeEvent event)
	    {
	      Object object = event.getSource();
	      if (object == outputTabPanel)
	        tabPanel1_propertyChange(event);
	    }
	  }

	  void tabPanel1_propertyChange(PropertyChangeEvent event)
	  {
	       // Only indices below the last label map to a table format. With tabs A, B, Project
	       // Summary, index 1 selects format B and index 2 changes nothing.
	       if (outputTabPanel.getCurrentPanelNdx() < (tabNames.length-1) )
	       			output.setDisplayFormat(tabNames[outputTabPanel.getCurrentPanelNdx()]);
	  }

	  class OutputFrameSymAction implements ActionListener
	  {
	    public void actionPerformed(ActionEvent event)
	    {
	      Object object = event.getSource();
	      if (object == printButton)
	        printButton_ActionPerformed(event);
	      else if (object == helpButton)
	        helpButton_ActionPerformed(event);
	      else if (object == generalHelpButton)
	        generalHelpButton_ActionPerformed(event);
	    }
	  }

	  void printButton_ActionPerformed(ActionEvent event)
	  {
	       // Output tabs print the table, while the last tab prints the main frame's input panel
	       // instead, which needs that input frame to exist.
	       if( outputTabPanel.getCurrentPanelNdx() < (tabNames.length-1) ) {
		       new Printing (output);
	       }
	       else {
	    	   Printing p = new Printing();
	    	   p.printFrame(Global.mainFrame.inputFrame.inputPanel);
	       }
	  }

	  class OutputFrameSymComponent extends ComponentAdapter
	  {
	    private final OutputFrame frame;

	    OutputFrameSymComponent(OutputFrame frame) {
	      this.frame = frame;
	    }

	    public void componentResized(ComponentEvent event)
	    {
	      Object object = event.getSource();
	      if (object == frame)
	        frame.OutputFrame_ComponentResized(event);
	    }
	  }

	  void OutputFrame_ComponentResized(ComponentEvent event)
	  {
	    // The tab panel fills all but 50 pixels of the height, and the buttons sit 30 pixels above
	    // the bottom, offset from the center. At width 600 and height 450 they land at x 108, 254
	    // and 400 with y 420, and the tab panel is 600x400.
	    outputTabPanel.setSize (getSize().width, getSize().height-50);
	      printButton.setLocation(getSize().width/2 - 192, getSize().height-30);
	      helpButton.setLocation(getSize().width/2 - 46, getSize().height-30);
	      generalHelpButton.setLocation(getSize().width/2 + 100, getSize().height-30);
	    validate();
	  }

	  void helpButton_ActionPerformed(ActionEvent event)
	  {
	    helpButton_ActionPerformed_Interaction1(event);
	  }

	  void helpButton_ActionPerformed_Interaction1(ActionEvent event)
	  {
	    try {

	      (new HelpWindow(this)).initHelpWindow();
	    } catch (Exception e)
	    {
	    }
	  }

	  void generalHelpButton_ActionPerformed(ActionEvent event)
	  {
	    generalHelpButton_ActionPerformed_Interaction1(event);
	  }

	  void generalHelpButton_ActionPerformed_Interaction1(ActionEvent event)
	  {
	    try {
	      // The help object is shared through a static field and created only on first use.
	      if(HelpWindow.ch == null)
	        HelpWindow.ch = new ContextHelp();
	      ContextHelp.showHelp("top");
	    } catch (Exception e)
	    {
	    }
	  }
	}
