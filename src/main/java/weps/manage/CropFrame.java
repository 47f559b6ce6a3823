/*
 * Shows a modal dialog for picking a crop and viewing its parameters, in one of two modes chosen
 * each time it opens. The constructor lays out the widgets at fixed pixel positions, then reads
 * the crop database file named in the configuration and fills the name chooser from it. show picks
 * the mode from the op_code parameter, and resetAll rebuilds the tabs and copies values from
 * process "50" (op_code "00", residue tabs 7 and 6) or "51" (crop tabs 1 to 6) of group "03" of
 * the current operation. Picking another crop refills the 48 crop fields from WepsGroup.crop, and
 * OK stores the chosen name in the shared model and, in the "00" mode, the eight editable residue
 * values into the process. The mode flag and the chosen process are fields shared by these
 * methods, so resetAll must run before the dialog is shown or confirmed.
 */
package weps.manage;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import symantec.itools.awt.TabPanel;

import weps.ConfigData;
import weps.Global;

/**
  * Maintains the Crop Residue dialogue box
  */

public class CropFrame extends java.awt.Dialog {

    /**
     * Shared model passed in by the caller: show and resetAll read gcropname, op_code and the
     * current operation from it, and OK writes the selected crop name back into it.
     */
    WepsManageData md;
    /**
     * Maps each crop name read from the database file to the first token of the line that follows
     * it; its keys are the entries of choice1, and it is filled only once, in the constructor.
     */
    Hashtable crop;
	/**
	 * True when the current operation's op_code is "00"; set by show on each opening and read by
	 * resetAll and by OK to choose between the residue view and the crop view.
	 */
	boolean isInit=false;
    
    /**
     * Builds the dialog and loads the crop names; it does not fill any parameter field, which is
     * left to resetAll when show runs.
     */
    public CropFrame(java.awt.Frame parent, WepsManageData md){

        // The second argument makes the dialog modal, so showing it blocks the caller until OK,
        // Cancel or the close box hides it again.
        super(parent,true);
	this.md=md;
        // With no layout manager every setBounds below is an absolute position; addNotify later
        // shifts these positions by the window insets.
        setLayout(null);
        setBackground(java.awt.Color.lightGray);
        // 508x436 is the content area; addNotify adds the frame insets on top of it once the
        // native window exists.
        setSize(508,436);
        // Goes through the setVisible override below; with false it skips the relocation and just
        // keeps the dialog hidden.
        setVisible(false);
        label16.setText("Crop Name:");
        add(label16);
        label16.setFont(new Font("Dialog", Font.ITALIC, 12));
        label16.setBounds(82,44,100,20);
        // Starts empty; the crop names are appended at the end of the constructor after the
        // database file has been read.
        add(choice1);
        choice1.setBounds(225,39,201,25);
        // button1 is OK and button2 is Cancel; both are routed through SymAction to the
        // *_ActionPerformed methods further down.
        button1.setLabel("OK");
        add(button1);
        button1.setBounds(176,401,68,22);
        button2.setLabel("Cancel");
        add(button2);
        button2.setBounds(263,401,68,22);
        label1.setText("Crop Parameters");
        label1.setAlignment(java.awt.Label.CENTER);
        add(label1);
        label1.setFont(new Font("Dialog", Font.BOLD, 14));
        label1.setBounds(151,6,205,20);
        
	// Labels one to seven match the seven panels added to tabPanel1 below in the same order;
	// resetAll replaces both labels and panels before each showing. A vetoed change is swallowed
	// and leaves the default labels.
	try{ {
		String tempString [] = {"1","2","3","4","5","6","7"};
               
		tabPanel1.setPanelLabels(tempString);
		}
	}
	catch (java.beans.PropertyVetoException e) {};
        add(tabPanel1);
        tabPanel1.setBounds(9,68,481,323);
	// First tab: crop id, category and the nitrogen and phosphorus cycling values in textField1 to
	// textField8, filled from keys cid to cphocyl3 by resetAll or from positions 0 to 7 of the
	// crop parameter vector.
	panel1.setLayout(null);
        tabPanel1.add(panel1);
        panel1.setBounds(12,33,457,279);
        label4.setText("Crop id number:");
        panel1.add(label4);
        label4.setFont(new Font("Dialog", Font.ITALIC, 12));
        label4.setBounds(8,29,260,19);
        // The crop-parameter fields are read-only, so their text only changes through resetAll or
        // a new crop choice; OK never reads them back.
        textField1.setEditable(false);
        panel1.add(textField1);
        textField1.setBounds(269,23,100,25);
        label8.setText("Crop category:");
        panel1.add(label8);
        label8.setFont(new Font("Dialog", Font.ITALIC, 12));
        label8.setBounds(8,59,260,19);
        textField2.setEditable(false);
        panel1.add(textField2);
        textField2.setBounds(269,53,100,25);
        label10.setText("Nitrogen cycling parameter 1:");
        panel1.add(label10);
        label10.setFont(new Font("Dialog", Font.ITALIC, 12));
        label10.setBounds(8,89,260,19);
        textField3.setEditable(false);
        panel1.add(textField3);
        textField3.setBounds(269,83,100,25);
        label12.setText("Nitrogen cycling parameter 2:");
        panel1.add(label12);
        label12.setFont(new Font("Dialog", Font.ITALIC, 12));
        label12.setBounds(8,119,260,19);
        textField4.setEditable(false);
        panel1.add(textField4);
        textField4.setBounds(269,113,100,25);
        // Unit labels sit at x=389 on the same y as the row label they belong to; rows step down
        // 30 pixels, from y=29 to y=239.
        label13.setText("mm");
        panel1.add(label13);
        label13.setFont(new Font("Dialog", Font.ITALIC, 12));
        label13.setBounds(389,119,45,19);
        label14.setText("Nitrogen cycling parameter 3:");
        panel1.add(label14);
        label14.setFont(new Font("Dialog", Font.ITALIC, 12));
        label14.setBounds(8,149,260,19);
        textField5.setEditable(false);
        panel1.add(textField5);
        textField5.setBounds(269,143,100,25);
        label17.setText("Phosporous cycling parameter 1:");
        panel1.add(label17);
        label17.setFont(new Font("Dialog", Font.ITALIC, 12));
        label17.setBounds(8,179,260,19);
        textField6.setEditable(false);
        panel1.add(textField6);
        textField6.setBounds(269,173,100,25);
        label18.setText("mm");
        panel1.add(label18);
        label18.setFont(new Font("Dialog", Font.ITALIC, 12));
        label18.setBounds(389,179,45,19);
        label9.setText("kg/m");
        panel1.add(label9);
        label9.setFont(new Font("Dialog", Font.ITALIC, 12));
        label9.setBounds(389,59,30,19);
        label11.setText("kg/m");
        panel1.add(label11);
        label11.setFont(new Font("Dialog", Font.ITALIC, 12));
        label11.setBounds(389,89,30,19);
        label15.setText("kg/m");
        panel1.add(label15);
        label15.setFont(new Font("Dialog", Font.ITALIC, 12));
        label15.setBounds(389,149,30,19);
        label2.setText("Phosporous cycling parameter 2:");
        panel1.add(label2);
        label2.setFont(new Font("Dialog", Font.ITALIC, 12));
        label2.setBounds(8,209,260,19);
        textField7.setEditable(false);
        panel1.add(textField7);
        textField7.setBounds(269,203,100,25);
        label3.setText("kg/m");
        panel1.add(label3);
        label3.setFont(new Font("Dialog", Font.ITALIC, 12));
        label3.setBounds(389,209,30,19);
        label5.setText("mm");
        panel1.add(label5);
        label5.setFont(new Font("Dialog", Font.ITALIC, 12));
        label5.setBounds(389,239,45,19);
        textField8.setEditable(false);
        panel1.add(textField8);
        textField8.setBounds(269,233,100,25);
        label6.setText("Phosporous cycling parameter 3:");
        panel1.add(label6);
        label6.setFont(new Font("Dialog", Font.ITALIC, 12));
        label6.setBounds(8,239,260,19);
        // Second tab: light extinction, harvest index, heat units, heights, growth temperatures
        // and yield moisture in textField9 to textField16, positions 8 to 15 of the crop parameter
        // vector.
        panel2.setLayout(null);
        tabPanel1.add(panel2);
        panel2.setBounds(12,33,457,279);
        // Panels two to seven start hidden so only the first shows until the tab panel switches to
        // another one.
        panel2.setVisible(false);
        label19.setText("Light extinction coefficient:");
        panel2.add(label19);
        label19.setFont(new Font("Dialog", Font.ITALIC, 12));
        label19.setBounds(8,29,260,19);
        textField9.setEditable(false);
        panel2.add(textField9);
        textField9.setBounds(269,24,100,25);
        label20.setText("kg/m");
        panel2.add(label20);
        label20.setFont(new Font("Dialog", Font.ITALIC, 12));
        label20.setBounds(389,30,30,19);
        label21.setText("Crop harvest index:");
        panel2.add(label21);
        label21.setFont(new Font("Dialog", Font.ITALIC, 12));
        label21.setBounds(8,59,260,19);
        textField10.setEditable(false);
        panel2.add(textField10);
        textField10.setBounds(269,54,100,25);
        label22.setText("Heat unit index at senescence:");
        panel2.add(label22);
        label22.setFont(new Font("Dialog", Font.ITALIC, 12));
        label22.setBounds(8,89,260,19);
        textField11.setEditable(false);
        panel2.add(textField11);
        textField11.setBounds(269,84,100,25);
        label23.setText("Maximum crop height:");
        panel2.add(label23);
        label23.setFont(new Font("Dialog", Font.ITALIC, 12));
        label23.setBounds(8,119,260,19);
        textField12.setEditable(false);
        panel2.add(textField12);
        textField12.setBounds(269,114,100,25);
        label24.setText("m");
        panel2.add(label24);
        label24.setFont(new Font("Dialog", Font.ITALIC, 12));
        label24.setBounds(389,120,45,19);
        label25.setText("Minimum crop height:");
        panel2.add(label25);
        label25.setFont(new Font("Dialog", Font.ITALIC, 12));
        label25.setBounds(8,149,260,19);
        textField13.setEditable(false);
        panel2.add(textField13);
        textField13.setBounds(269,144,100,25);
        label26.setText("Min. temperature for plant growth:");
        panel2.add(label26);
        label26.setFont(new Font("Dialog", Font.ITALIC, 12));
        label26.setBounds(8,179,260,19);
        textField14.setEditable(false);
        panel2.add(textField14);
        textField14.setBounds(269,174,100,25);
        label27.setText("deg C");
        panel2.add(label27);
        label27.setFont(new Font("Dialog", Font.ITALIC, 12));
        label27.setBounds(389,180,45,19);
        label28.setText("kg/m");
        panel2.add(label28);
        label28.setFont(new Font("Dialog", Font.ITALIC, 12));
        label28.setBounds(389,60,30,19);
        label29.setText("deg C day");
        panel2.add(label29);
        label29.setFont(new Font("Dialog", Font.ITALIC, 12));
        label29.setBounds(389,90,60,19);
        label30.setText("m");
        panel2.add(label30);
        label30.setFont(new Font("Dialog", Font.ITALIC, 12));
        label30.setBounds(389,150,30,19);
        label31.setText("Optimal temp. for plant growth:");
        panel2.add(label31);
        label31.setFont(new Font("Dialog", Font.ITALIC, 12));
        label31.setBounds(8,209,260,19);
        textField15.setEditable(false);
        panel2.add(textField15);
        textField15.setBounds(269,204,100,25);
        label32.setText("deg C");
        panel2.add(label32);
        label32.setFont(new Font("Dialog", Font.ITALIC, 12));
        label32.setBounds(389,210,45,19);
        label33.setText("%");
        panel2.add(label33);
        label33.setFont(new Font("Dialog", Font.ITALIC, 12));
        label33.setBounds(389,240,45,19);
        textField16.setEditable(false);
        panel2.add(textField16);
        textField16.setBounds(269,234,100,25);
        label34.setText("Moisture content of economic yield:");
        panel2.add(label34);
        label34.setFont(new Font("Dialog", Font.ITALIC, 12));
        label34.setBounds(8,239,260,19);
        // Third tab: the two points of the frost damage curve and of the biomass conversion curve
        // in textField17 to textField24, keys cx1fd to cy2bce, vector positions 16 to 23.
        panel3.setLayout(null);
        tabPanel1.add(panel3);
        panel3.setBounds(12,33,457,279);
        panel3.setVisible(false);
        label35.setText("x coordinate for 1st pt on frost damage curve:");
        panel3.add(label35);
        label35.setFont(new Font("Dialog", Font.ITALIC, 12));
        label35.setBounds(8,29,260,19);
        textField17.setEditable(false);
        panel3.add(textField17);
        textField17.setBounds(269,23,100,25);
        label37.setText("x coordinate for 2nd pt on frost damage curve:");
        panel3.add(label37);
        label37.setFont(new Font("Dialog", Font.ITALIC, 12));
        label37.setBounds(8,59,260,19);
        textField18.setEditable(false);
        panel3.add(textField18);
        textField18.setBounds(269,53,100,25);
        label38.setText("y coordinate for 1st pt on frost damage curve:");
        panel3.add(label38);
        label38.setFont(new Font("Dialog", Font.ITALIC, 12));
        label38.setBounds(8,89,260,19);
        textField19.setEditable(false);
        panel3.add(textField19);
        textField19.setBounds(269,83,100,25);
        label39.setText("y coordinate for 2nd pt on frost damage curve:");
        panel3.add(label39);
        label39.setFont(new Font("Dialog", Font.ITALIC, 12));
        label39.setBounds(8,119,260,19);
        textField20.setEditable(false);
        panel3.add(textField20);
        textField20.setBounds(269,113,100,25);
        label41.setText("x for 1st point on biomass conv. eff. curve:");
        panel3.add(label41);
        label41.setFont(new Font("Dialog", Font.ITALIC, 12));
        label41.setBounds(8,149,260,19);
        textField21.setEditable(false);
        panel3.add(textField21);
        textField21.setBounds(269,143,100,25);
        label42.setText("x for 2nd point on biomass conv. eff. curve:");
        panel3.add(label42);
        label42.setFont(new Font("Dialog", Font.ITALIC, 12));
        label42.setBounds(8,179,260,19);
        textField22.setEditable(false);
        panel3.add(textField22);
        textField22.setBounds(269,173,100,25);
        label47.setText("y for 1st point on biomass conv. eff. curve:");
        panel3.add(label47);
        label47.setFont(new Font("Dialog", Font.ITALIC, 12));
        label47.setBounds(8,209,260,19);
        textField23.setEditable(false);
        panel3.add(textField23);
        textField23.setBounds(269,203,100,25);
        // Added before its label; with absolute bounds the add order does not change where a
        // widget appears.
        textField24.setEditable(false);
        panel3.add(textField24);
        textField24.setBounds(269,233,100,25);
        label50.setText("y for 2nd point on biomass conv. eff. curve:");
        panel3.add(label50);
        label50.setFont(new Font("Dialog", Font.ITALIC, 12));
        label50.setBounds(8,239,260,19);
        // Fourth tab: leaf fraction and reproductive mass coefficients a to d in textField25 to
        // textField32, keys clfa to crmd, vector positions 24 to 31.
        panel4.setLayout(null);
        tabPanel1.add(panel4);
        panel4.setBounds(12,33,457,279);
        panel4.setVisible(false);
        label51.setText("Leaf fraction coefficient a:");
        panel4.add(label51);
        label51.setFont(new Font("Dialog", Font.ITALIC, 12));
        label51.setBounds(8,29,260,19);
        textField25.setEditable(false);
        panel4.add(textField25);
        textField25.setBounds(269,23,100,25);
        label53.setText("Leaf fraction coefficient b:");
        panel4.add(label53);
        label53.setFont(new Font("Dialog", Font.ITALIC, 12));
        label53.setBounds(8,59,260,19);
        textField26.setEditable(false);
        panel4.add(textField26);
        textField26.setBounds(269,53,100,25);
        label54.setText("Leaf fraction coefficient c:");
        panel4.add(label54);
        label54.setFont(new Font("Dialog", Font.ITALIC, 12));
        label54.setBounds(8,89,260,19);
        textField27.setEditable(false);
        panel4.add(textField27);
        textField27.setBounds(269,83,100,25);
        label55.setText("Leaf fration coefficient d:");
        panel4.add(label55);
        label55.setFont(new Font("Dialog", Font.ITALIC, 12));
        label55.setBounds(8,119,260,19);
        textField28.setEditable(false);
        panel4.add(textField28);
        textField28.setBounds(269,113,100,25);
        label57.setText("Reproductive mass coefficient a:");
        panel4.add(label57);
        label57.setFont(new Font("Dialog", Font.ITALIC, 12));
        label57.setBounds(8,149,260,19);
        textField29.setEditable(false);
        panel4.add(textField29);
        textField29.setBounds(269,143,100,25);
        label58.setText("Reproductive mass coefficient b:");
        panel4.add(label58);
        label58.setFont(new Font("Dialog", Font.ITALIC, 12));
        label58.setBounds(8,179,260,19);
        textField30.setEditable(false);
        panel4.add(textField30);
        textField30.setBounds(269,173,100,25);
        label63.setText("Reproductive mass coefficient c:");
        panel4.add(label63);
        label63.setFont(new Font("Dialog", Font.ITALIC, 12));
        label63.setBounds(8,209,260,19);
        textField31.setEditable(false);
        panel4.add(textField31);
        textField31.setBounds(269,203,100,25);
        textField32.setEditable(false);
        panel4.add(textField32);
        textField32.setBounds(269,233,100,25);
        label66.setText("Reproductive mass coefficient d:");
        panel4.add(label66);
        label66.setFont(new Font("Dialog", Font.ITALIC, 12));
        label66.setBounds(8,239,260,19);
        // Fifth tab: height curve, stem silhouette, leaf area, heat unit and maturity values in
        // textField33 to textField40, keys chcsa to cdaymat, vector positions 32 to 39.
        panel5.setLayout(null);
        tabPanel1.add(panel5);
        panel5.setBounds(12,33,457,279);
        panel5.setVisible(false);
        label67.setText("Crop height curve shape coefficient a:");
        panel5.add(label67);
        label67.setFont(new Font("Dialog", Font.ITALIC, 12));
        label67.setBounds(8,29,260,19);
        textField33.setEditable(false);
        panel5.add(textField33);
        textField33.setBounds(269,23,100,25);
        label69.setText("Crop height curve shape coefficient b:");
        panel5.add(label69);
        label69.setFont(new Font("Dialog", Font.ITALIC, 12));
        label69.setBounds(8,59,260,19);
        textField34.setEditable(false);
        panel5.add(textField34);
        textField34.setBounds(269,53,100,25);
        label70.setText("Stem silhouette are index coefficient a:");
        panel5.add(label70);
        label70.setFont(new Font("Dialog", Font.ITALIC, 12));
        label70.setBounds(8,89,260,19);
        textField35.setEditable(false);
        panel5.add(textField35);
        textField35.setBounds(269,83,100,25);
        label71.setText("Stem silhouette are index coefficient b:");
        panel5.add(label71);
        label71.setFont(new Font("Dialog", Font.ITALIC, 12));
        label71.setBounds(8,119,260,19);
        textField36.setEditable(false);
        panel5.add(textField36);
        textField36.setBounds(269,113,100,25);
        label73.setText("Specific leaf area:");
        panel5.add(label73);
        label73.setFont(new Font("Dialog", Font.ITALIC, 12));
        label73.setBounds(8,149,260,19);
        textField37.setEditable(false);
        panel5.add(textField37);
        textField37.setBounds(269,143,100,25);
        label74.setText("Heat unit ratio to emergence:");
        panel5.add(label74);
        label74.setFont(new Font("Dialog", Font.ITALIC, 12));
        label74.setBounds(8,179,260,19);
        textField38.setEditable(false);
        panel5.add(textField38);
        textField38.setBounds(269,173,100,25);
        label77.setText("kg/m");
        panel5.add(label77);
        label77.setFont(new Font("Dialog", Font.ITALIC, 12));
        label77.setBounds(389,89,30,19);
        label78.setText("kg/m");
        panel5.add(label78);
        label78.setFont(new Font("Dialog", Font.ITALIC, 12));
        label78.setBounds(389,149,30,19);
        label79.setText("Starting leaf area at emergence:");
        panel5.add(label79);
        label79.setFont(new Font("Dialog", Font.ITALIC, 12));
        label79.setBounds(8,209,260,19);
        textField39.setEditable(false);
        panel5.add(textField39);
        textField39.setBounds(269,203,100,25);
        label80.setText("cm^2/plant");
        panel5.add(label80);
        label80.setFont(new Font("Dialog", Font.ITALIC, 12));
        label80.setBounds(389,209,60,19);
        label81.setText("days");
        panel5.add(label81);
        label81.setFont(new Font("Dialog", Font.ITALIC, 12));
        label81.setBounds(389,239,45,19);
        textField40.setEditable(false);
        panel5.add(textField40);
        textField40.setBounds(269,233,100,25);
        label82.setText("Number of days from start of growth to maturity:");
        panel5.add(label82);
        label82.setFont(new Font("Dialog", Font.ITALIC, 12));
        label82.setBounds(8,239,260,19);
        // A small "2" placed just above the right end of the kg/m label on the same row, so the
        // unit reads as kg/m squared; label72 does the same for the row at y=89.
        label68.setText("2");
        panel5.add(label68);
        label68.setFont(new Font("Dialog", Font.PLAIN, 8));
        label68.setBounds(418,146,12,12);
        label72.setText("2");
        panel5.add(label72);
        label72.setFont(new Font("Dialog", Font.PLAIN, 8));
        label72.setBounds(418,87,12,12);
        // Sixth tab: decomposition rates, stem diameter, stem-fall threshold and cover factor in
        // textField41 to textField48; it is the one panel used in both modes, filled from the
        // r-prefixed keys when op_code is "00" and from the c-prefixed keys otherwise.
        panel6.setLayout(null);
        tabPanel1.add(panel6);
        panel6.setBounds(12,33,457,279);
        panel6.setVisible(false);
        label83.setText("Decomposition rate for standing stalks:");
        panel6.add(label83);
        label83.setFont(new Font("Dialog", Font.ITALIC, 12));
        label83.setBounds(8,29,260,19);
        textField41.setEditable(false);
        panel6.add(textField41);
        textField41.setBounds(269,23,100,25);
        label85.setText("Decomposition rate for surface residue:");
        panel6.add(label85);
        label85.setFont(new Font("Dialog", Font.ITALIC, 12));
        label85.setBounds(8,59,260,19);
        textField42.setEditable(false);
        panel6.add(textField42);
        textField42.setBounds(269,53,100,25);
        label86.setText("Decomposition rate for buried crop residue:");
        panel6.add(label86);
        label86.setFont(new Font("Dialog", Font.ITALIC, 12));
        label86.setBounds(8,89,260,19);
        textField43.setEditable(false);
        panel6.add(textField43);
        textField43.setBounds(269,83,100,25);
        label87.setText("Decomposition rate for roots:");
        panel6.add(label87);
        label87.setFont(new Font("Dialog", Font.ITALIC, 12));
        label87.setBounds(8,119,260,19);
        textField44.setEditable(false);
        panel6.add(textField44);
        textField44.setBounds(269,113,100,25);
        label89.setText("Decomposition (fall) fate for standing stalks:");
        panel6.add(label89);
        label89.setFont(new Font("Dialog", Font.ITALIC, 12));
        label89.setBounds(8,149,260,19);
        textField45.setEditable(false);
        panel6.add(textField45);
        textField45.setBounds(269,143,100,25);
        label90.setText("Average stem diameter:");
        panel6.add(label90);
        label90.setFont(new Font("Dialog", Font.ITALIC, 12));
        label90.setBounds(8,179,260,19);
        textField46.setEditable(false);
        panel6.add(textField46);
        textField46.setBounds(269,173,100,25);
        label95.setText("Deg. days threshold when stems begin to fall:");
        panel6.add(label95);
        label95.setFont(new Font("Dialog", Font.ITALIC, 12));
        label95.setBounds(8,209,260,19);
        textField47.setEditable(false);
        panel6.add(textField47);
        textField47.setBounds(269,203,100,25);
        label96.setText("deg C day");
        panel6.add(label96);
        label96.setFont(new Font("Dialog", Font.ITALIC, 12));
        label96.setBounds(389,209,60,19);
        textField48.setEditable(false);
        panel6.add(textField48);
        textField48.setBounds(269,233,100,25);
        label98.setText("Cover factor (mass or cover)");
        panel6.add(label98);
        label98.setFont(new Font("Dialog", Font.ITALIC, 12));
        label98.setBounds(8,239,260,19);
        // Seventh tab: standing, flat, buried and root residue amounts in textField49 to
        // textField56; its rows use narrower labels and start fields at x=247 instead of 269.
        panel7.setLayout(null);
        tabPanel1.add(panel7);
        panel7.setBounds(12,33,457,279);
        panel7.setVisible(false);
        label7.setText("No. of Standing Residue Stems:");
        panel7.add(label7);
        label7.setFont(new Font("Dialog", Font.ITALIC, 12));
        label7.setBounds(8,33,180,19);
        // No setEditable(false) here, so the residue fields accept typing; they are the fields
        // whose text OK copies back into the process.
        panel7.add(textField49);
        textField49.setBounds(247,27,100,25);
        label36.setText("count/m");
        panel7.add(label36);
        label36.setFont(new Font("Dialog", Font.ITALIC, 12));
        label36.setBounds(369,33,45,19);
        // Superscript "2" after count/m; label62, label65, label88 and label92 do the same for the
        // kg/m rows of this tab.
        label40.setText("2");
        panel7.add(label40);
        label40.setFont(new Font("Dialog", Font.PLAIN, 8));
        label40.setBounds(415,31,12,12);
        label43.setText("Standing Residue Height:");
        panel7.add(label43);
        label43.setFont(new Font("Dialog", Font.ITALIC, 12));
        label43.setBounds(8,59,180,19);
        panel7.add(textField50);
        textField50.setBounds(247,53,100,25);
        label44.setText("mm");
        panel7.add(label44);
        label44.setFont(new Font("Dialog", Font.ITALIC, 12));
        label44.setBounds(369,59,45,19);
        label45.setText("Standing Residue Mass:");
        panel7.add(label45);
        label45.setFont(new Font("Dialog", Font.ITALIC, 12));
        label45.setBounds(8,89,180,19);
        panel7.add(textField51);
        textField51.setBounds(247,83,100,25);
        label46.setText("kg/m");
        panel7.add(label46);
        label46.setFont(new Font("Dialog", Font.ITALIC, 12));
        label46.setBounds(369,89,30,19);
        label48.setText("Flat Surface Residue Mass:");
        panel7.add(label48);
        label48.setFont(new Font("Dialog", Font.ITALIC, 12));
        label48.setBounds(8,119,180,19);
        panel7.add(textField52);
        textField52.setBounds(247,113,100,25);
        label49.setText("Buried Residue Mass:");
        panel7.add(label49);
        label49.setFont(new Font("Dialog", Font.ITALIC, 12));
        label49.setBounds(8,149,180,19);
        panel7.add(textField53);
        textField53.setBounds(247,143,100,25);
        label52.setText("Buried Residue Depth:");
        panel7.add(label52);
        label52.setFont(new Font("Dialog", Font.ITALIC, 12));
        label52.setBounds(8,179,180,19);
        panel7.add(textField54);
        textField54.setBounds(247,173,100,25);
        label56.setText("mm");
        panel7.add(label56);
        label56.setFont(new Font("Dialog", Font.ITALIC, 12));
        label56.setBounds(369,179,45,19);
        label59.setText("Root Residue Mass:");
        panel7.add(label59);
        label59.setFont(new Font("Dialog", Font.ITALIC, 12));
        label59.setBounds(8,209,180,19);
        panel7.add(textField55);
        textField55.setBounds(247,203,100,25);
        label60.setText("Root Residue Depth:");
        panel7.add(label60);
        label60.setFont(new Font("Dialog", Font.ITALIC, 12));
        label60.setBounds(8,239,180,19);
        panel7.add(textField56);
        textField56.setBounds(247,233,100,25);
        label61.setText("mm");
        panel7.add(label61);
        label61.setFont(new Font("Dialog", Font.ITALIC, 12));
        label61.setBounds(369,239,45,19);
        label62.setText("2");
        panel7.add(label62);
        label62.setFont(new Font("Dialog", Font.PLAIN, 8));
        label62.setBounds(399,87,12,12);
        label64.setText("kg/m");
        panel7.add(label64);
        label64.setFont(new Font("Dialog", Font.ITALIC, 12));
        label64.setBounds(369,119,30,19);
        label65.setText("2");
        panel7.add(label65);
        label65.setFont(new Font("Dialog", Font.PLAIN, 8));
        label65.setBounds(400,116,12,12);
        label84.setText("kg/m");
        panel7.add(label84);
        label84.setFont(new Font("Dialog", Font.ITALIC, 12));
        label84.setBounds(369,149,30,19);
        label88.setText("2");
        panel7.add(label88);
        label88.setFont(new Font("Dialog", Font.PLAIN, 8));
        label88.setBounds(399,148,12,12);
        label91.setText("kg/m");
        panel7.add(label91);
        label91.setFont(new Font("Dialog", Font.ITALIC, 12));
        label91.setBounds(369,209,30,19);
        label92.setText("2");
        panel7.add(label92);
        label92.setFont(new Font("Dialog", Font.PLAIN, 8));
        label92.setBounds(400,205,12,12);
	// Opens on the first tab; a veto is swallowed and leaves the current tab as it is.
	try{ tabPanel1.setCurrentPanelNdx(0); }
	catch (java.beans.PropertyVetoException e) {};
        // SymWindow gets this dialog explicitly because it is a static nested class with no outer
        // instance.
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        button1.addActionListener(lSymAction);
        button2.addActionListener(lSymAction);
        // Changing the crop choice refills the 48 crop fields from the crop database object; see
        // choice1_ItemStateChanged_Interaction1.
        SymItem lSymItem = new SymItem();
        choice1.addItemListener(lSymItem);
	setTitle("Crop Residue");
	
	String cropname;
	// Rebuilt on every construction; the file is read only here, so edits to the database need a
	// new dialog to appear.
	crop = new Hashtable();	


	String temp;
	BufferedReader br = null;

	//Display crop item in the choice field	
	

	try {
		// Path comes from the configuration, and forward slashes are turned into backslashes
		// before the file is opened.
		String dbPath = Global.configData.getConfigData(ConfigData.CropDatabase);
		br = new BufferedReader (new FileReader(dbPath.replace('/','\\')));
		String code; 
		String s;
		int index = 0;
		// Records are groups of seven non-comment lines: a name, a line whose first token is kept,
		// then five lines skipped by index. Trace: name at index 0 is stored, index becomes 2, the
		// next five lines take it through 3 to 7, and the line at index 7 is the next name.
		while ((s=br.readLine())!=null){
			// Lines starting with # are dropped without advancing index, so they never shift the
			// record count; an empty line makes charAt throw and the catch ends the read with only
			// earlier crops stored.
			if (s.charAt(0) == '#') continue;
			// Skips the five trailing lines of a record, counting each one so the next name lands
			// on a multiple of seven.
			if ((index % 7) != 0) {index++; continue;};
			cropname = (s.trim());
			// Read directly, so this line is not tested for #; if the file ends right after a name
			// the tokenizer throws and the read stops in the catch.
			temp = br.readLine();
			StringTokenizer st = new StringTokenizer(temp);
			code = st.nextToken().trim();
			// A repeated name replaces the earlier code, so each name appears once in the chooser.
			crop.put(cropname, code);
			// Two lines were consumed for this record, the name and the code line, so index moves
			// past both.
			index += 2;
			}
		br.close();
		}
	// A failed read closes the file here, since the close above is skipped.
	catch (Exception e) {e.printStackTrace(); try {if (br != null) br.close();} catch (Exception ex) {}};
	// put the crop names into the choice field
	Enumeration e = crop.keys();
	while (e.hasMoreElements()) choice1.add((String)e.nextElement());
	};
	
    /**
     * Every opening puts the dialog at the same spot relative to the screen origin; hiding leaves
     * the location alone.
     */
    public void setVisible(boolean b) {
	if( b ) {
		setLocation(50, 50);
	}

	super.setVisible(b);
    }

    /**
     * Once the native window exists the insets are known, so the dialog grows by them and each
     * child is moved inward so its absolute bounds measure from inside the frame.
     */
    public void addNotify() {

	// Size is read before the peer is created so the stored 508x436 content size is the base for
	// adding insets.
	Dimension d = getSize();
	super.addNotify();

	// Runs the adjustment just once; without the flag a second addNotify would grow the dialog and
	// shift children again.
	if (fComponentsAdjusted)
		return;
	  // Adjust components according to the insets
	setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
	// Only the direct children are moved; the panels inside tabPanel1 keep their positions
	// relative to it.
	Component components[] = getComponents();
	for (int i = 0; i < components.length; i++)
	{
		Point p = components[i].getLocation();
		p.translate(getInsets().left, getInsets().top);
		components[i].setLocation(p);
	}
	fComponentsAdjusted = true;
    }
	// Used for addNotify check.
    boolean fComponentsAdjusted = false;
    /**
     * These initializers run after the super call and before the constructor body, so every widget
     * exists when the constructor starts configuring it.
     */
    Label label16 = new Label();
    Choice choice1 = new Choice();
    Button button1 = new Button();
    Button button2 = new Button();
    Label label1 = new Label();
    /**
     * Third-party tab container; its setPanelLabels and setCurrentPanelNdx can throw
     * PropertyVetoException, which the callers here swallow.
     */
    TabPanel	tabPanel1 = new TabPanel();
    Panel panel1 = new Panel();
    Label label4 = new Label();
    TextField textField1 = new TextField();
    Label label8 = new Label();
    TextField textField2 = new TextField();
    Label label10 = new Label();
    TextField textField3 = new TextField();
    Label label12 = new Label();
    TextField textField4 = new TextField();
    Label label13 = new Label();
    Label label14 = new Label();
    TextField textField5 = new TextField();
    Label label17 = new Label();
    TextField textField6 = new TextField();
    Label label18 = new Label();
    Label label9 = new Label();
    Label label11 = new Label();
    Label label15 = new Label();
    Label label2 = new Label();
    TextField textField7 = new TextField();
    Label label3 = new Label();
    Label label5 = new Label();
    TextField textField8 = new TextField();
    Label label6 = new Label();
    Panel panel2 = new Panel();
    Label label19 = new Label();
    TextField textField9 = new TextField();
    Label label20 = new Label();
    Label label21 = new Label();
    TextField textField10 = new TextField();
    Label label22 = new Label();
    TextField textField11 = new TextField();
    Label label23 = new Label();
    TextField textField12 = new TextField();
    Label label24 = new Label();
    Label label25 = new Label();
    TextField textField13 = new TextField();
    Label label26 = new Label();
    TextField textField14 = new TextField();
    Label label27 = new Label();
    Label label28 = new Label();
    Label label29 = new Label();
    Label label30 = new Label();
    Label label31 = new Label();
    TextField textField15 = new TextField();
    Label label32 = new Label();
    Label label33 = new Label();
    TextField textField16 = new TextField();
    Label label34 = new Label();
    Panel panel3 = new Panel();
    Label label35 = new Label();
    TextField textField17 = new TextField();
    Label label37 = new Label();
    TextField textField18 = new TextField();
    Label label38 = new Label();
    TextField textField19 = new TextField();
    Label label39 = new Label();
    TextField textField20 = new TextField();
    Label label41 = new Label();
    TextField textField21 = new TextField();
    Label label42 = new Label();
    TextField textField22 = new TextField();
    Label label47 = new Label();
    TextField textField23 = new TextField();
    TextField textField24 = new TextField();
    Label label50 = new Label();
    Panel panel4 = new Panel();
    Label label51 = new Label();
    TextField textField25 = new TextField();
    Label label53 = new Label();
    TextField textField26 = new TextField();
    Label label54 = new Label();
    TextField textField27 = new TextField();
    Label label55 = new Label();
    TextField textField28 = new TextField();
    Label label57 = new Label();
    TextField textField29 = new TextField();
    Label label58 = new Label();
    TextField textField30 = new TextField();
    Label label63 = new Label();
    TextField textField31 = new TextField();
    TextField textField32 = new TextField();
    Label label66 = new Label();
    Panel panel5 = new Panel();
    Label label67 = new Label();
    TextField textField33 = new TextField();
    Label label69 = new Label();
    TextField textField34 = new TextField();
    Label label70 = new Label();
    TextField textField35 = new TextField();
    Label label71 = new Label();
    TextField textField36 = new TextField();
    Label label73 = new Label();
    TextField textField37 = new TextField();
    Label label74 = new Label();
    TextField textField38 = new TextField();
    Label label77 = new Label();
    Label label78 = new Label();
    Label label79 = new Label();
    TextField textField39 = new TextField();
    Label label80 = new Label();
    Label label81 = new Label();
    TextField textField40 = new TextField();
    Label label82 = new Label();
    Label label68 = new Label();
    Label label72 = new Label();
    Panel panel6 = new Panel();
    Label label83 = new Label();
    TextField textField41 = new TextField();
    Label label85 = new Label();
    TextField textField42 = new TextField();
    Label label86 = new Label();
    TextField textField43 = new TextField();
    Label label87 = new Label();
    TextField textField44 = new TextField();
    Label label89 = new Label();
    TextField textField45 = new TextField();
    Label label90 = new Label();
    TextField textField46 = new TextField();
    Label label95 = new Label();
    TextField textField47 = new TextField();
    Label label96 = new Label();
    TextField textField48 = new TextField();
    Label label98 = new Label();
    Panel panel7 = new Panel();
    Label label7 = new Label();
    TextField textField49 = new TextField();
    Label label36 = new Label();
    Label label40 = new Label();
    Label label43 = new Label();
    TextField textField50 = new TextField();
    Label label44 = new Label();
    Label label45 = new Label();
    TextField textField51 = new TextField();
    Label label46 = new Label();
    Label label48 = new Label();
    TextField textField52 = new TextField();
    Label label49 = new Label();
    TextField textField53 = new TextField();
    Label label52 = new Label();
    TextField textField54 = new TextField();
    Label label56 = new Label();
    Label label59 = new Label();
    TextField textField55 = new TextField();
    Label label60 = new Label();
    TextField textField56 = new TextField();
    Label label61 = new Label();
    Label label62 = new Label();
    Label label64 = new Label();
    Label label65 = new Label();
    Label label84 = new Label();
    Label label88 = new Label();
    Label label91 = new Label();
    Label label92 = new Label();
    /**
     * Process chosen by resetAll, "50" in the residue mode and "51" otherwise; OK writes into it
     * only in the residue mode and only when it is not null.
     */
    WepsProcess aProcess=null;

	/**
	 * Rebuilds the tabs for the current mode and copies the chosen process's values into the
	 * fields; show calls it before each opening, after setting isInit.
	 */
	public void resetAll(){
		System.out.println("CropFrame::resetAll: crop_name="+md.getParmValue("gcropname"));
		
			// A programmatic select does not fire an item event, so the crop fields are filled
			// from the process below and not from the crop database.
			choice1.select((String)md.getParmValue("gcropname"));
	

		//get crop model
		WepsOperation currOperation=md.getCurrentOperation();
		// show has already used this operation, so it is available here; group "03" holds both
		// processes used by the dialog.
		WepsGroup aGroup=currOperation.getGroup("03");
		// Clears the tabs before adding a new set, so the labels list and the add order must match
		// one to one.
		tabPanel1.removeAllTabPanels();
		// Residue mode: the crop name is fixed, and only the residue tab and the decomposition tab
		// are offered.
		if(isInit){
			//crop name not changeable for the initial operation
			choice1.setEnabled(false);
			aProcess=aGroup.getProcess("50");

			try{
			// The labels keep the numbering of the full layout, so the residue tab still reads 7
			// and the decomposition tab 6.
			String tempString[]={"7","6"};
			tabPanel1.setPanelLabels(tempString);
			}catch (java.beans.PropertyVetoException e) {};
			tabPanel1.add(panel7);
			tabPanel1.add(panel6);
		}else{
			//crop name changeable for other operations
			choice1.setEnabled(true);
			// Crop mode: the name can be changed and all six crop-parameter tabs are shown, the
			// residue tab is left out.
			aProcess=aGroup.getProcess("51");
			try{
			String tempString[]={"1","2","3","4","5","6"};
			tabPanel1.setPanelLabels(tempString);
			}catch (java.beans.PropertyVetoException e) {};
			tabPanel1.add(panel1);
			tabPanel1.add(panel2);
			tabPanel1.add(panel3);
			tabPanel1.add(panel4);
			tabPanel1.add(panel5);
			tabPanel1.add(panel6);

		}


		// In the residue mode textField49 to textField56 and textField41 to textField48 come from
		// the r-prefixed keys; fields on tabs one to five keep whatever text they had, but those
		// tabs are not shown.
		if(isInit){
			if (aProcess!=null){
				this.textField49.setText(aProcess.getValue("numst"));
				textField50.setText(aProcess.getValue("rstandht"));
				textField51.setText(aProcess.getValue("rstandmass"));
				textField52.setText(aProcess.getValue("rflatmass"));
				textField53.setText(aProcess.getValue("rburiedmass"));
				textField54.setText(aProcess.getValue("rburieddepth"));
				textField55.setText(aProcess.getValue("rrootmass"));
				textField56.setText(aProcess.getValue("rrootdepth"));
				textField41.setText(aProcess.getValue("rdecst"));
				textField42.setText(aProcess.getValue("rdecsur"));
				textField43.setText(aProcess.getValue("rdecbur"));
				textField44.setText(aProcess.getValue("rdecroot"));
				textField45.setText(aProcess.getValue("rdecsst"));
				textField46.setText(aProcess.getValue("rdiast"));
				textField47.setText(aProcess.getValue("rddst"));
				textField48.setText(aProcess.getValue("rcf"));
			}


		}
		// In the crop mode all 48 crop fields come from the process; the residue fields keep their
		// previous text but the residue tab is not shown.
		if(!isInit){
			if (aProcess!=null){
				this.textField1.setText(aProcess.getValue("cid"));
				textField2.setText(aProcess.getValue("ccat"));
				textField3.setText(aProcess.getValue("cnitcyl1"));
				textField4.setText(aProcess.getValue("cnitcyl2"));
				textField5.setText(aProcess.getValue("cnitcyl3"));
				textField6.setText(aProcess.getValue("cphocyl1"));
				textField7.setText(aProcess.getValue("cphocyl2"));
				textField8.setText(aProcess.getValue("cphocyl3"));
				textField9.setText(aProcess.getValue("clitext"));
				textField10.setText(aProcess.getValue("chindex"));
				textField11.setText(aProcess.getValue("chuindex"));
				textField12.setText(aProcess.getValue("cmxht"));
				textField13.setText(aProcess.getValue("cmnht"));
				textField14.setText(aProcess.getValue("cmntmp"));
				textField15.setText(aProcess.getValue("copttmp"));
				textField16.setText(aProcess.getValue("cvpbceff"));
				textField17.setText(aProcess.getValue("cx1fd"));
				textField18.setText(aProcess.getValue("cx2fd"));
				textField19.setText(aProcess.getValue("cy1fd"));
				textField20.setText(aProcess.getValue("cy2fd"));
				textField21.setText(aProcess.getValue("cx1bce"));
				textField22.setText(aProcess.getValue("cx2bce"));
				textField23.setText(aProcess.getValue("cy1bce"));
				textField24.setText(aProcess.getValue("cy2bce"));
				textField25.setText(aProcess.getValue("clfa"));
				textField26.setText(aProcess.getValue("clfb"));
				textField27.setText(aProcess.getValue("clfc"));
				textField28.setText(aProcess.getValue("clfd"));
				textField29.setText(aProcess.getValue("crma"));
				textField30.setText(aProcess.getValue("crmb"));
				textField31.setText(aProcess.getValue("crmc"));
				textField32.setText(aProcess.getValue("crmd"));
				textField33.setText(aProcess.getValue("chcsa"));
				textField34.setText(aProcess.getValue("chcsb"));
				textField35.setText(aProcess.getValue("cssaia"));
				textField36.setText(aProcess.getValue("cssaib"));
				textField37.setText(aProcess.getValue("clai"));
				textField38.setText(aProcess.getValue("chu"));
				textField39.setText(aProcess.getValue("cintlfa"));
				textField40.setText(aProcess.getValue("cdaymat"));
				// textField41 to textField48 are the same widgets as in the residue branch; here
				// they take the c-prefixed keys, so their meaning follows the mode.
				textField41.setText(aProcess.getValue("cdecst"));
				textField42.setText(aProcess.getValue("cdecsur"));
				textField43.setText(aProcess.getValue("cdecbur"));
				textField44.setText(aProcess.getValue("cdecroot"));
				textField45.setText(aProcess.getValue("cdecsst"));
				textField46.setText(aProcess.getValue("cdiast"));
				textField47.setText(aProcess.getValue("cddst"));
				textField48.setText(aProcess.getValue("ccf"));
			}

		}
	}	

     /**
      * Forwards the window's close-box event to the dialog it was built with.
      */
     static  class SymWindow extends java.awt.event.WindowAdapter
    {
	SymWindow(CropFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	public void windowClosing(java.awt.event.WindowEvent event)
	{

		Object object = event.getSource();
		// Ignores events whose source is not that dialog.
		if (object == adaptee)
			adaptee.CropFrame_WindowClosing(event);
	}
	CropFrame adaptee;
    }


    /**
     * Opens the dialog only when the current operation has a gcropname value; otherwise it returns
     * and nothing is shown.
     */
    public void show(){
      WepsOperation currentOp=md.getCurrentOperation();
      String tempString=currentOp.getValue("gcropname");
      if(tempString==null) return;

      // op_code "00" selects the residue mode; isInit is cleared first so the mode never carries
      // over from a previous opening.
      tempString=(String)md.getParmValue("op_code");
      isInit=false;
      if (tempString.equals("00")) isInit=true;
      // Must come before super.show, because the modal show blocks until the dialog is hidden and
      // the fields have to be filled by then.
      resetAll();
      super.show();
    };

    /**
     * Closing by the window frame just hides the dialog, with no write-back, the same as Cancel.
     */
    void CropFrame_WindowClosing(java.awt.event.WindowEvent event)
	{
            this.setVisible(false);
	}


     /**
      * Routes both buttons through one listener by comparing the event source.
      */
     class SymAction implements java.awt.event.ActionListener
    {
	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		Object object = event.getSource();
		if (object == button1)
			button1_ActionPerformed(event);
		else if (object == button2)
			button2_ActionPerformed(event);
	}
    }

    /**
     * OK handler; delegates to the interaction method.
     */
    void button1_ActionPerformed(java.awt.event.ActionEvent event)
	{
		button1_ActionPerformed_Interaction1(event);
	}

    /**
     * Stores the chosen crop name and, in the residue mode, the eight residue values, then hides
     * the dialog; any exception is swallowed and the dialog stays open.
     */
    void button1_ActionPerformed_Interaction1(java.awt.event.ActionEvent event)
	{
            try{
                // Read first so the same name is stored whichever mode is active; it is null if
                // the chooser has no entries.
                String cropname = this.choice1.getSelectedItem();
		// Values are copied as typed, with no parsing, under the same keys resetAll read them
		// from.
		if(isInit && aProcess!=null){
			aProcess.setValue("numst",textField49.getText());
			aProcess.setValue("rstandht",textField50.getText());
			aProcess.setValue("rstandmass",textField51.getText());
			aProcess.setValue("rflatmass",textField52.getText());
			aProcess.setValue("rburiedmass",textField53.getText());
			aProcess.setValue("rburieddepth",textField54.getText());
			aProcess.setValue("rrootmass",textField55.getText());
			aProcess.setValue("rrootdepth",textField56.getText());
		}
                        // Stored in both modes; in the crop mode it is the only value OK saves,
                        // the displayed crop parameters are not written anywhere.
                        md.setParmValue("gcropname",cropname);

                // The dialog is hidden and kept, so the next show reuses it and resetAll reloads
                // its fields.
                this.setVisible(false);
           }catch(Exception e){};

	}

    /**
     * Cancel handler; delegates to the interaction method.
     */
    void button2_ActionPerformed(java.awt.event.ActionEvent event)
	{
		button2_ActionPerformed_Interaction1(event);
	}

    /**
     * Only hides the dialog; typed residue values are not saved and are reloaded from the process
     * on the next show.
     */
    void button2_ActionPerformed_Interaction1(java.awt.event.ActionEvent event)
	{
		try{
		this.setVisible(false);
		}catch(Exception e){};

	}

    /**
     * Forwards changes of the crop chooser to the dialog's handler.
     */
    class SymItem implements java.awt.event.ItemListener
    {
	public void itemStateChanged(java.awt.event.ItemEvent event)
	{
		Object object = event.getSource();
		if (object == choice1)
			choice1_ItemStateChanged(event);
	}
    }

    /**
     * Crop-choice handler; delegates to the interaction method.
     */
    void choice1_ItemStateChanged(java.awt.event.ItemEvent event)
	{
		choice1_ItemStateChanged_Interaction1(event);
	}

    /**
     * Fills the 48 crop fields from the crop database for the newly selected name; in the residue
     * mode the chooser is disabled, so this runs only in the crop mode.
     */
    void choice1_ItemStateChanged_Interaction1(java.awt.event.ItemEvent event)
	{

	try{
		// Static crop database object shared through WepsGroup, not the name table built in the
		// constructor.
		WepsCrop crop=WepsGroup.crop;
		// The vector must hold at least 48 strings in the order of textField1 to textField48; if
		// it is shorter, the fields up to the missing position are updated and the rest keep their
		// old text, as the catch swallows the exception.
		Vector cropData = crop.getCropParams(choice1.getSelectedItem());
		int i = 0;
		// i starts at 0 and each line advances it, so textFieldN receives element N-1.
		textField1.setText((String)cropData.elementAt(i++));
		textField2.setText((String)cropData.elementAt(i++));
		textField3.setText((String)cropData.elementAt(i++));
		textField4.setText((String)cropData.elementAt(i++));
		textField5.setText((String)cropData.elementAt(i++));
		textField6.setText((String)cropData.elementAt(i++));
		textField7.setText((String)cropData.elementAt(i++));
		textField8.setText((String)cropData.elementAt(i++));
		textField9.setText((String)cropData.elementAt(i++));
		textField10.setText((String)cropData.elementAt(i++));
		textField11.setText((String)cropData.elementAt(i++));
		textField12.setText((String)cropData.elementAt(i++));
		textField13.setText((String)cropData.elementAt(i++));
		textField14.setText((String)cropData.elementAt(i++));
		textField15.setText((String)cropData.elementAt(i++));
		textField16.setText((String)cropData.elementAt(i++));
                textField17.setText((String)cropData.elementAt(i++));
                textField18.setText((String)cropData.elementAt(i++));
                textField19.setText((String)cropData.elementAt(i++));
                textField20.setText((String)cropData.elementAt(i++));
                textField21.setText((String)cropData.elementAt(i++));
                textField22.setText((String)cropData.elementAt(i++));
                textField23.setText((String)cropData.elementAt(i++));
                textField24.setText((String)cropData.elementAt(i++));
                textField25.setText((String)cropData.elementAt(i++));
                textField26.setText((String)cropData.elementAt(i++));
                textField27.setText((String)cropData.elementAt(i++));
                textField28.setText((String)cropData.elementAt(i++));
                textField29.setText((String)cropData.elementAt(i++));
                textField30.setText((String)cropData.elementAt(i++));
                textField31.setText((String)cropData.elementAt(i++));
                textField32.setText((String)cropData.elementAt(i++));
                textField33.setText((String)cropData.elementAt(i++));
                textField34.setText((String)cropData.elementAt(i++));
		textField35.setText((String)cropData.elementAt(i++));
		textField36.setText((String)cropData.elementAt(i++));
		textField37.setText((String)cropData.elementAt(i++));
		textField38.setText((String)cropData.elementAt(i++));
		textField39.setText((String)cropData.elementAt(i++));
		textField40.setText((String)cropData.elementAt(i++));
		textField41.setText((String)cropData.elementAt(i++));
		textField42.setText((String)cropData.elementAt(i++));
                textField43.setText((String)cropData.elementAt(i++));
                textField44.setText((String)cropData.elementAt(i++));
                textField45.setText((String)cropData.elementAt(i++));
                textField46.setText((String)cropData.elementAt(i++));
                textField47.setText((String)cropData.elementAt(i++));
		// No increment on the last read, so element 47 is the highest position used.
		textField48.setText((String)cropData.elementAt(i));

	}catch(Exception e){};
  	
        }
}
