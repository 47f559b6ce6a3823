/*
 * Shows a dialog of checkboxes for developer output and debugging options for a WEPS run and keeps
 * them in step with two entries in the global configuration data. The checkboxes are loaded from
 * that data when the dialog is built and again each time show() runs. Ok turns the boxes back into
 * flag strings and stores them. Cancel and closing the window only hide the dialog. The stored
 * strings use single-digit fields separated by single spaces, and the readers find each field by a
 * fixed character position, so the writers and readers must keep the same field order and width.
 */
package weps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import symantec.itools.awt.WrappingLabel;

//Description:  This class defines a dialog which allows the user to select what developer options (detailed output/ debugging) will 
//              be done during a WEPS model run.

public class DeveloperSubmodelSettings extends JDialog {

    /**
     * Lays out every widget by absolute pixel bounds on a null-layout panel, wires the window and
     * button listeners, and then loads the current configuration into the checkboxes. Both
     * configuration entries must already hold strings in the fixed-position format, because the
     * readers index into them directly.
     */
    public DeveloperSubmodelSettings(Frame parent) {
        super(parent);
        getContentPane().setLayout(null);
        setSize(600,600);
        // Goes through the overridden setVisible, which skips the centering step when hiding.
        setVisible(false);
        developerSubmodelJPanel.setLayout(null);
        getContentPane().add(developerSubmodelJPanel);
        developerSubmodelJPanel.setBounds(0,0,600,610);
        // The label's setText declares PropertyVetoException, so the call needs this try block;
        // the exception is ignored and the label would keep its previous text.
        try  {
            WarningWrappingLabel1.setText("Important:        These flags are for developers and selected users only. It should be noted that generating these output files may create large file sizes and significantly slow the execution of the WEPS model.");
        } catch (PropertyVetoException e) {
        }
        developerSubmodelJPanel.add(WarningWrappingLabel1);
        WarningWrappingLabel1.setForeground(Color.red);
        WarningWrappingLabel1.setFont(new Font("Dialog", Font.BOLD, 12));
        WarningWrappingLabel1.setBounds(75,11,396,63);
        DetailedSubmodelJlabel.setText("Detailed Submodel Output");
        DetailedSubmodelJlabel.setHorizontalAlignment(SwingConstants.CENTER);
        developerSubmodelJPanel.add(DetailedSubmodelJlabel);
        DetailedSubmodelJlabel.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 16));
        DetailedSubmodelJlabel.setBounds(96,79,233,22);
        HydrologyJlabel.setText("Hydrology:");
        developerSubmodelJPanel.add(HydrologyJlabel);
        HydrologyJlabel.setFont(new Font("Dialog", Font.BOLD, 12));
        HydrologyJlabel.setBounds(88,97,94,22);
        DailyHydrogolyRB.setText("Daily hydrology output");
        DailyHydrogolyRB.setActionCommand("Daily hydrology output");
        developerSubmodelJPanel.add(DailyHydrogolyRB);
        DailyHydrogolyRB.setBounds(118,119,228,22);
        HourlyHydrologyRB.setText("Hourly hydrology output for each day");
        HourlyHydrologyRB.setActionCommand("Hourly hydrology output for each day");
        developerSubmodelJPanel.add(HourlyHydrologyRB);
        HourlyHydrologyRB.setBounds(118,140,228,22);
        DailySoilTempRB.setText("Daily soil temperature output by layer");
        DailySoilTempRB.setActionCommand("Daily soil temperature output by layer");
        developerSubmodelJPanel.add(DailySoilTempRB);
        DailySoilTempRB.setBounds(118,161,228,22);
        SoilJlabel.setText("Soil:");
        developerSubmodelJPanel.add(SoilJlabel);
        SoilJlabel.setFont(new Font("Dialog", Font.BOLD, 12));
        SoilJlabel.setBounds(88,175,94,22);
        DailySoilSubRB.setText("Daily soil submodel output");
        DailySoilSubRB.setActionCommand("Daily soil submodel output");
        developerSubmodelJPanel.add(DailySoilSubRB);
        DailySoilSubRB.setBounds(118,196,228,22);
        ManagmentJlabel.setText("Management:");
        developerSubmodelJPanel.add(ManagmentJlabel);
        ManagmentJlabel.setFont(new Font("Dialog", Font.BOLD, 12));
        ManagmentJlabel.setBounds(88,214,94,22);
        DailyManagmentRB.setText("Daily management submodel output");
        DailyManagmentRB.setActionCommand("Daily management submodel output");
        developerSubmodelJPanel.add(DailyManagmentRB);
        DailyManagmentRB.setBounds(118,232,228,22);
        CropJlabel.setText("Crop:");
        developerSubmodelJPanel.add(CropJlabel);
        CropJlabel.setFont(new Font("Dialog", Font.BOLD, 12));
        CropJlabel.setBounds(83,253,94,22);
        DailyCropSubRB.setText("Daily crop submodel output");
        DailyCropSubRB.setActionCommand("Daily crop submodel output");
        developerSubmodelJPanel.add(DailyCropSubRB);
        DailyCropSubRB.setBounds(118,272,228,22);
        DecompJlabel.setText("Decomposition:");
        developerSubmodelJPanel.add(DecompJlabel);
        DecompJlabel.setFont(new Font("Dialog", Font.BOLD, 12));
        DecompJlabel.setBounds(88,293,94,22);
        DailyDecompAboveRB.setText("Daily above ground decomposition submodel");
        DailyDecompAboveRB.setActionCommand("Daily above ground decomposition submodel");
        developerSubmodelJPanel.add(DailyDecompAboveRB);
        DailyDecompAboveRB.setBounds(118,312,300,22);
        DailyDecompBelowRB.setText("Daily below ground decomposition");
        DailyDecompBelowRB.setActionCommand("Daily below ground decomposition");
        developerSubmodelJPanel.add(DailyDecompBelowRB);
        DailyDecompBelowRB.setBounds(118,337,228,22);
        ErosionLlabel.setText("Erosion:");
        developerSubmodelJPanel.add(ErosionLlabel);
        ErosionLlabel.setFont(new Font("Dialog", Font.BOLD, 12));
        ErosionLlabel.setBounds(88,357,94,22);
        DailyErosionRB.setText("Daily erosion output");
        DailyErosionRB.setActionCommand("Daily Erosion output");
        developerSubmodelJPanel.add(DailyErosionRB);
        DailyErosionRB.setBounds(118,376,228,22);
        SubmodelDebugJlabel.setText("Submodel Debugging Output");
        SubmodelDebugJlabel.setHorizontalAlignment(SwingConstants.CENTER);
        developerSubmodelJPanel.add(SubmodelDebugJlabel);
        SubmodelDebugJlabel.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 16));
        SubmodelDebugJlabel.setBounds(94,401,233,22);
        DebugHydrologyRB.setText("Hydrology");
        DebugHydrologyRB.setActionCommand("Hydrology");
        developerSubmodelJPanel.add(DebugHydrologyRB);
        DebugHydrologyRB.setBounds(118,430,228,22);
        DebugSoilRB.setText("Soil");
        DebugSoilRB.setActionCommand("Soil");
        developerSubmodelJPanel.add(DebugSoilRB);
        DebugSoilRB.setBounds(118,454,228,22);
        DebugCropRB.setText("Crop");
        DebugCropRB.setActionCommand("Crop");
        developerSubmodelJPanel.add(DebugCropRB);
        DebugCropRB.setBounds(118,476,228,22);
        DebugDecompRB.setText("Decomposition");
        DebugDecompRB.setActionCommand("Decomposition");
        developerSubmodelJPanel.add(DebugDecompRB);
        DebugDecompRB.setBounds(118,500,228,22);
        DebugManagmentRB.setText("Management");
        DebugManagmentRB.setActionCommand("Management");
        developerSubmodelJPanel.add(DebugManagmentRB);
        DebugManagmentRB.setBounds(118,524,228,22);
        OKJButton.setText("Ok");
        OKJButton.setActionCommand("Ok");
        developerSubmodelJPanel.add(OKJButton);
        OKJButton.setBounds(120,564,73,25);
        CancelJButton.setText("Cancel");
        // SymAction picks a handler by the event source, not by the action command, so the command
        // strings set on the buttons play no part in which handler runs.
        CancelJButton.setActionCommand("OK");
        developerSubmodelJPanel.add(CancelJButton);
        CancelJButton.setBounds(252,564,84,25);
        setTitle("Developer Submodel Output Options");
        SymWindow aSymWindow = new SymWindow( this );
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        OKJButton.addActionListener(lSymAction);
        CancelJButton.addActionListener(lSymAction);
        // Fills the checkboxes from the stored flags so the dialog opens showing the current
        // settings.
        initUserSubmodelSettings();
    }

    /**
     * Chains to the one-argument constructor, so all layout and loading happen before modality is
     * set.
     */
    public DeveloperSubmodelSettings(Frame parent, boolean modal) {
        this(parent);
        setModal(modal);
    }

    /**
     * The size is read before super.addNotify() creates the native peer, because insets are only
     * known afterwards. The dialog is then grown by the insets so the usable area keeps its
     * designed size, and each child is shifted by the left and top insets. For example, insets of
     * 4, 4, 30 and 4 turn 600x600 into 608x634 and move a child at (0,0) to (4,30).
     */
    public void addNotify() {
        Dimension d = getSize();
        super.addNotify();
        // addNotify can run more than once, and this guard stops the growth and shift from being
        // applied twice.
        if (fComponentsAdjusted) {
            return;
        }
        Insets insets = getInsets();
        setSize( insets.left + insets.right + d.width, insets.top + insets.bottom + d.height );
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation ( p );
        }
        fComponentsAdjusted = true;
    }

    /**
     * Set once the inset adjustment in addNotify has been done.
     */
    boolean fComponentsAdjusted = false; // Used for addNotify check.

    /**
     * Builds through the modal constructor and then replaces the fixed title set in the main
     * constructor.
     */
    public DeveloperSubmodelSettings(Frame parent, String title, boolean modal) {
        this(parent, modal);
        setTitle(title);
    }

    /**
     * Reloads both flag sets before showing, so edits dropped by Cancel or by closing the window
     * do not reappear the next time this is called.
     */
    public void show() {
      initUserSubmodelSettings();
      super.show();
    }
    /**
     * Centers the dialog over its parent when showing. For example, a parent at (100,100) sized
     * 800x700 with this 600x600 dialog gives x = 100 + 200/2 = 200 and y = 100 + 100/2 = 150. This
     * needs a non-null parent.
     */
    public void setVisible(boolean b) {
        if( b ) {
            Rectangle bounds=getParent().getBounds();
            Rectangle abounds=getBounds();
            setLocation((bounds.x+(bounds.width-abounds.width)/2),(bounds.y+(bounds.height-abounds.height)/2));
        }
        super.setVisible(b);
    }

    /**
     * The field initializers run before the constructor body, so all widgets exist when the
     * constructor configures them, even though they are declared after it.
     */
    JPanel developerSubmodelJPanel = new JPanel();
    WrappingLabel WarningWrappingLabel1 = new WrappingLabel();
    JLabel DetailedSubmodelJlabel = new JLabel();
    JLabel HydrologyJlabel = new JLabel();
    JCheckBox DailyHydrogolyRB = new JCheckBox();
    JCheckBox HourlyHydrologyRB = new JCheckBox();
    JCheckBox DailySoilTempRB = new JCheckBox();
    JLabel SoilJlabel = new JLabel();
    JCheckBox DailySoilSubRB = new JCheckBox();
    JLabel ManagmentJlabel = new JLabel();
    JCheckBox DailyManagmentRB = new JCheckBox();
    JLabel CropJlabel = new JLabel();
    JCheckBox DailyCropSubRB = new JCheckBox();
    JLabel DecompJlabel = new JLabel();
    JCheckBox DailyDecompAboveRB = new JCheckBox();
    JCheckBox DailyDecompBelowRB = new JCheckBox();
    JLabel ErosionLlabel = new JLabel();
    JCheckBox DailyErosionRB = new JCheckBox();
    JLabel SubmodelDebugJlabel = new JLabel();
    JCheckBox DebugHydrologyRB = new JCheckBox();
    JCheckBox DebugSoilRB = new JCheckBox();
    JCheckBox DebugCropRB = new JCheckBox();
    JCheckBox DebugDecompRB = new JCheckBox();
    JCheckBox DebugManagmentRB = new JCheckBox();
    JButton OKJButton = new JButton();
    JButton CancelJButton = new JButton();

/**
 * Passes a window-closing event on only when it comes from the dialog it was created for.
 */
class SymWindow extends WindowAdapter {
  SymWindow(DeveloperSubmodelSettings adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent event) {
    Object object = event.getSource();
    if (object == adaptee)
      adaptee.DeveloperSubmodelSettings_WindowClosing(event);
  }
  DeveloperSubmodelSettings adaptee;
}
  /**
   * Closing the window writes nothing, so it behaves like Cancel.
   */
  void DeveloperSubmodelSettings_WindowClosing(WindowEvent event) {
    setVisible(false);
  }
/**
 * An inner class, so it can compare the event source with this dialog's own buttons.
 */
class SymAction implements java.awt.event.ActionListener {
  public void actionPerformed(ActionEvent event) {
    Object object = event.getSource();
    if (object == OKJButton)
      okbutton_ActionPerformed(event);
    else if (object == CancelJButton)
      cancelbutton_ActionPerformed(event);
  }
}
  /**
   * Stores both flag strings before hiding, so the configuration is updated by the time the dialog
   * disappears. The two writes use separate keys, so their order does not matter.
   */
  void okbutton_ActionPerformed(ActionEvent event) {
    setSubmodelOutputFlags();
    setSubmodelDebugFlags();
    setVisible(false);
  }
  void cancelbutton_ActionPerformed(ActionEvent event) {
    setVisible(false);
  }

/**
 *  Set the output options chosen by the user.  get their state from the several checkboxes, and set the
 *  appropriate configuration data.
 */
void setSubmodelOutputFlags() {
  // Builds six space-separated single-digit fields: a hydrology sum, soil, management, crop, a
  // decomposition sum and erosion.
  String submodelOutput = new String();
  // The three hydrology boxes are packed as 1, 2 and 4 into one digit from 0 to 7. For example,
  // daily hydrology plus soil temperature gives 1 + 4 = 5.
  int tempVal = 0;
  if (DailyHydrogolyRB.isSelected())
    tempVal++;
  if (HourlyHydrologyRB.isSelected())
    tempVal += 2;
  if (DailySoilTempRB.isSelected())
    tempVal += 4;
  submodelOutput += new Integer(tempVal).toString() + " ";
  if (DailySoilSubRB.isSelected())
    submodelOutput += "1 ";
  else
    submodelOutput += "0 ";
  if (DailyManagmentRB.isSelected())
    submodelOutput += "1 ";
  else
    submodelOutput += "0 ";
  if (DailyCropSubRB.isSelected())
    submodelOutput += "1 ";
  else
    submodelOutput += "0 ";
  // Reset so the decomposition digit starts from zero: 1 for above ground plus 2 for below ground,
  // giving 0 to 3.
  tempVal = 0;
  if (DailyDecompAboveRB.isSelected())
    tempVal ++;
  if (DailyDecompBelowRB.isSelected())
    tempVal += 2;
  submodelOutput += new Integer(tempVal).toString() + " ";
  // The last field has no trailing space. For example, hourly and daily hydrology, soil and
  // erosion give "3 1 0 0 0 1", whose fields sit at indexes 0, 2, 4, 6, 8 and 10.
  if (DailyErosionRB.isSelected())
    submodelOutput += "1";
  else
    submodelOutput += "0";
  // Overwrites the whole output-flags entry with the string just built.
  Global.configData.setConfigData(ConfigData.SubmodelOutputFlags,submodelOutput);
}

/**
 *  Set the submodel debugging flags chosen by the user.  get their state from the several checkboxes, and set the
 *  appropriate configuration data.
 */
public void setSubmodelDebugFlags() {
    // Builds five 0/1 fields in the order hydrology, soil, crop, decomposition and management, at
    // indexes 0, 2, 4, 6 and 8.
    String debugOutput = new String();
    if (DebugHydrologyRB.isSelected())
      debugOutput += "1 ";
    else
      debugOutput += "0 ";
    if (DebugSoilRB.isSelected())
      debugOutput += "1 ";
    else
      debugOutput += "0 ";
    if (DebugCropRB.isSelected())
      debugOutput += "1 ";
    else
      debugOutput += "0 ";
    if (DebugDecompRB.isSelected())
      debugOutput += "1 ";
    else
      debugOutput += "0 ";
    if (DebugManagmentRB.isSelected())
      debugOutput += "1";
    else
      debugOutput += "0";
    // Overwrites the whole debug-flags entry with the string just built.
    Global.configData.setConfigData(ConfigData.SubmodelDebugFlags,debugOutput);
}

/**
 *  Get the submodel output flags data from the configuration file data and enable checkboxes as appropriate.
 */

private void getSubmodelOutputFlags() {
  // Reads the fields at the fixed indexes used by setSubmodelOutputFlags, so each field must be
  // exactly one digit.
  String submodelOption = Global.configData.getConfigData(ConfigData.SubmodelOutputFlags);
// The first digit is unpacked bit by bit. With 5, 5 % 2 = 1 turns daily hydrology on, (5 % 4) / 2
// = 0 leaves hourly off, and 5 >= 4 turns soil temperature on. The >= 4 test holds only because
// the digit is at most 7.
int value=new Integer(submodelOption.substring(0,1));
  DailyHydrogolyRB.setSelected(value % 2 == 1);
  HourlyHydrologyRB.setSelected((value % 4)/2 == 1);
  DailySoilTempRB.setSelected(value >= 4);
  DailySoilSubRB.setSelected(submodelOption.charAt(2) == '1');
  DailyManagmentRB.setSelected(submodelOption.charAt(4) == '1');
  DailyCropSubRB.setSelected(submodelOption.charAt(6) == '1');
// The decomposition digit at index 8 is unpacked the same way. With 3, both above-ground and
// below-ground boxes are selected.
value=new Integer(submodelOption.substring(8,9));
  DailyDecompAboveRB.setSelected(value % 2 == 1);
  DailyDecompBelowRB.setSelected(value >= 2);
  // Index 10 requires the stored string to have all six fields.
  DailyErosionRB.setSelected(submodelOption.charAt(10) == '1');
}

/**
 *  Get the submodel debugging flags data from the configuration file data and enable checkboxes as appropriate.
 */
private void getSubmodelDebugFlags() {
  // Each debug box is on only when its character is '1'. Any other character clears it, and a
  // string shorter than nine characters fails at the first index it lacks.
  String debugOption = Global.configData.getConfigData(ConfigData.SubmodelDebugFlags);
  DebugHydrologyRB.setSelected(debugOption.charAt(0) == '1');
  DebugSoilRB.setSelected(debugOption.charAt(2) == '1');
  DebugCropRB.setSelected(debugOption.charAt(4) == '1');
  DebugDecompRB.setSelected(debugOption.charAt(6) == '1');
  DebugManagmentRB.setSelected(debugOption.charAt(8) == '1');
}

/**
 *  Initiate the user options to the submodel detailed output and submodel debugging flags.  Call both get methods,
 *  and return.
 */
private void initUserSubmodelSettings() {
  // The two readers use separate keys and separate checkboxes, so neither depends on the other
  // having run.
  getSubmodelOutputFlags();
  getSubmodelDebugFlags();
}
}
