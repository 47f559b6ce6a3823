/*
 * Edits display preferences: the unit system, and the distance within which alternative stations
 * are listed. It also sets whether the main screen hides run length, scale and latitude/longitude,
 * and can make a one-time request to save the current location. The distance is kept in kilometres
 * in Global.configData; with US units selected it is converted to miles for the text field and
 * back to kilometres on Ok. The three hide check boxes change the main window through
 * Global.mainFrame as soon as they are toggled, but the configuration is written only on Ok.
 * Cancel and window closing reload the controls from the configuration, and because setSelected
 * fires item events when a state changes, that reload also returns the main window to the stored
 * hide settings.
 */
package weps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class UserDisplayDialog extends JDialog {
    public UserDisplayDialog(Frame parent) {
        super(parent);
        setTitle("User Display Settings");
        // Null layout: each component keeps the absolute bounds set for it below.
        getContentPane().setLayout(null);
        setSize(600,300);
        setVisible(false);
        userDisplayJPanel.setLayout(null);
        getContentPane().add(userDisplayJPanel);
        userDisplayJPanel.setBounds(0,0,600,300);
        metricRB.setText("SI customary");
        userDisplayJPanel.add(metricRB);
        metricRB.setBounds(36,25,94,23);
        englishRB.setText("US Customary");
        userDisplayJPanel.add(englishRB);
        englishRB.setBounds(36,60,108,21);
        selectUnitsJLabel.setText("Select display units:");
        userDisplayJPanel.add(selectUnitsJLabel);
        selectUnitsJLabel.setBounds(164,40,144,24);
        selectUnitsJLabel.setForeground(Color.black);
        userDisplayJPanel.add(distanceTF);
        distanceTF.setBounds(36,90,36,18);

        // Unit label beside the distance field; the radio-button handlers switch it between km and
        // mile.
        measurementScaleJLabel.setText("km");
        userDisplayJPanel.add(measurementScaleJLabel);
        measurementScaleJLabel.setBounds(96,93,30,15);
        measurementScaleJLabel.setForeground(Color.black);
        // the description is split between two labels
        distanceJLabel1.setText("Specify the distance from selected location that alternative");
        distanceJLabel1.setForeground(Color.black);
        distanceJLabel1.setAutoscrolls(true);
        userDisplayJPanel.add(distanceJLabel1);
        distanceJLabel1.setBounds(164,80,360,24);
        distanceJLabel2.setText("stations are found for display in drop down choice lists:");
        distanceJLabel2.setForeground(Color.black);
        distanceJLabel2.setAutoscrolls(true);
        userDisplayJPanel.add(distanceJLabel2);
        distanceJLabel2.setBounds(164,96,360,24);
        lengthCB.setText("Hide length of WEPS run on main screen");
        userDisplayJPanel.add(lengthCB);
        lengthCB.setBounds(36,117,372,24);
        scaleCB.setText("Hide scale on the main screen");
        userDisplayJPanel.add(scaleCB);
        scaleCB.setBounds(36,150,372,23);
        lonlatCB.setText("Hide latitude and longitude on the main screen");
        userDisplayJPanel.add(lonlatCB);
        lonlatCB.setBounds(36,182,372,23);
        saveLocationJCB.setText("Save location information: latitude/longitude and CliGen/Windgen stations");
        userDisplayJPanel.add(saveLocationJCB);
        saveLocationJCB.setBounds(36,214,444,26);

        OKJButton.setText("Ok");
        userDisplayJPanel.add(OKJButton);
        OKJButton.setBounds(120,247,73,25);
        CancelJButton.setText("Cancel");
        userDisplayJPanel.add(CancelJButton);
        CancelJButton.setBounds(252,247,84,25);

        // group the unit radio buttons
        ButtonGroup measurementUnitsGroup = new ButtonGroup();
        measurementUnitsGroup.add(metricRB);
        measurementUnitsGroup.add(englishRB);

        // Runs before any listener is attached, so this first load neither converts the distance
        // text nor changes the main window.
        initUserDisplayDialogPanel();

        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        // One item listener serves the three hide boxes and both unit buttons; saveLocationJCB
        // gets none and is read only on Ok.
        SymItem lSymItem = new SymItem();
        lengthCB.addItemListener(lSymItem);
        scaleCB.addItemListener(lSymItem);
        lonlatCB.addItemListener(lSymItem);
        englishRB.addItemListener(lSymItem);
        metricRB.addItemListener(lSymItem);
        SymAction lSymAction = new SymAction();
        OKJButton.addActionListener(lSymAction);
        CancelJButton.addActionListener(lSymAction);
    }

    public UserDisplayDialog() {
        this((Frame)null);
    }

    public UserDisplayDialog(String sTitle) {
        this();
        setTitle(sTitle);
    }

    /**
     * Reloads the settings into the components before showing the dialog.
     */
    public void show() {
        initUserDisplayDialogPanel();
        super.show();
    }

    /**
     * Shows or hides the component depending on the boolean flag b.
     * @param b  if true, show the component; otherwise, hide the component.
     * @see java.awt.Component#isVisible
     */
    public void setVisible(boolean b)
	{
		  if (b)
		  {
				// Always placed at screen position (50,50) rather than centered over an owner.
				setLocation(50, 50);
		  }
          super.setVisible(b);
	}


    /**
     * Opens the dialog on its own, with no owner frame, reading its values from Global.configData.
     */
    static public void main(String args[]) {
        (new UserDisplayDialog()).setVisible(true);
    }

    /**
     * Makes the dialog displayable and adjusts its size for the insets.
     * @see java.awt.Window#addNotify
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        // The flag stops a later addNotify from growing the window again; here only the size is
        // adjusted, the components are not moved.
        if (frameSizeAdjusted)
            return;
        frameSizeAdjusted = true;

        // Adjust size of frame according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    }

    // Used by addNotify check.
    boolean frameSizeAdjusted = false;
    /**
     * One decimal place for the distance field, so 8.04672 shows as 8.0.
     */
    DecimalFormat df = new DecimalFormat("0.0");
    JPanel userDisplayJPanel = new JPanel();
    JRadioButton metricRB = new JRadioButton();
    JRadioButton englishRB = new JRadioButton();
    JLabel selectUnitsJLabel = new JLabel();
    JTextField distanceTF = new JTextField();
    JLabel measurementScaleJLabel = new JLabel();
    JLabel distanceJLabel1 = new JLabel();
    JLabel distanceJLabel2 = new JLabel();
    JCheckBox lengthCB = new JCheckBox();
    JCheckBox scaleCB = new JCheckBox();
    JCheckBox lonlatCB = new JCheckBox();
    JCheckBox saveLocationJCB = new JCheckBox();
    JButton OKJButton = new JButton();
    JButton CancelJButton = new JButton();

    class SymItem implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
            // Dispatches on the event source; a unit change fires a deselect event on one radio
            // button and a select event on the other, and each unit handler acts only when its own
            // button is selected.
            if (object == lengthCB)
                lengthCB_ItemStateChanged(event);
            else if (object == scaleCB)
                scaleCB_ItemStateChanged(event);
            else if (object == lonlatCB)
                lonlatCB_ItemStateChanged(event);
            else if (object == englishRB)
                englishRB_ItemStateChanged(event);
            else if (object == metricRB)
                metricRB_ItemStateChanged(event);
        }
    }

    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == OKJButton)
                OKJButton_actionPerformed(event);
            else if (object == CancelJButton)
                CancelJButton_actionPerformed(event);
        }
    }

    static class SymWindow extends WindowAdapter {
        private final UserDisplayDialog dialog;
        SymWindow(UserDisplayDialog dialog) {
            this.dialog = dialog;
        }
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == dialog)
                dialog.UserDisplayDialog_windowClosed(event);
        }
    }

    /**
     * Called from SymWindow on windowClosing; reloading first puts back any hide settings
     * previewed on the main window, then the dialog hides.
     */
    void UserDisplayDialog_windowClosed(WindowEvent event) {
        initUserDisplayDialogPanel();
        this.setVisible(false);
    }

    void UserDisplayDialog_mousePressed(MouseEvent event) {
    }

    void lengthCB_ItemStateChanged(ItemEvent event) {
        WepsLt mainFrame = Global.mainFrame;
        // Reaches into the main window's parameter panel and toggles its run-length label and
        // field directly.
        Parameters paramPanel = mainFrame.drawPanel.parameterPanel;
        // Selected means hidden; simLabel and simTF are always hidden together and shown together.
        if ( lengthCB.isSelected() ) {
            paramPanel.simLabel.setVisible(false);
            paramPanel.simTF.setVisible(false);
        } else {
            paramPanel.simLabel.setVisible(true);
            paramPanel.simTF.setVisible(true);
        }
    }

    void scaleCB_ItemStateChanged(ItemEvent event) {
        WepsLt mainFrame = Global.mainFrame;
        // Applied at once as a preview; the stored HideScale changes only on Ok.
        mainFrame.setHideScale(scaleCB.isSelected());
    }

    void lonlatCB_ItemStateChanged(ItemEvent event) {
        WepsLt mainFrame = Global.mainFrame;
        Location locPanel = mainFrame.locationPanel;
        locPanel.setHideLonLat(lonlatCB.isSelected());
    }

    void englishRB_ItemStateChanged(ItemEvent event) {
         // Only the newly selected button converts; without this check the deselect event would
         // also run this km-to-mi conversion when switching back to SI.
         if ( englishRB.isSelected() ) {       // english units
   	        measurementScaleJLabel.setText("mile");
            // convert the displayed distance to miles;
            // all conversion is done for the display
            String tempDistance = Global.unitConvert(0,1,distanceTF.getText(),"km","mi");
            // Parses the converted text so df can reformat it to one decimal place.
            Double tempDistDbl = new Double(tempDistance);
            distanceTF.setText(df.format(tempDistDbl.doubleValue()));
        }
    }

    void metricRB_ItemStateChanged(ItemEvent event) {
        // Same guard as the US handler, so switching to US units does not also run this mi-to-km
        // conversion.
        if ( metricRB.isSelected() ) {        // metric units
            measurementScaleJLabel.setText("km");
            // convert the displayed distance to km;
            // all conversion is done for the display
            String tempDistance = Global.unitConvert(1,0,distanceTF.getText(),"mi","km");
            Double tempDistDbl = new Double(tempDistance);
            distanceTF.setText(df.format(tempDistDbl.doubleValue()));
        }
    }

    private void OKJButton_actionPerformed(ActionEvent event) {

        // The field holds miles or kilometres depending on which unit button is selected.
        String outgoingDistance = distanceTF.getText();

        // check units buttons; the distance is stored in km
        if ( metricRB.isSelected() ) {        // metric units
            Global.configData.setConfigData(ConfigData.MeasurementUnits, 0 );
        } else {
            Global.configData.setConfigData(ConfigData.MeasurementUnits, 1 );
            // Converted back so DistanceLimit is always stored in kilometres; the value comes from
            // the one-decimal mile text, so it carries that rounding.
            outgoingDistance = Global.unitConvert(1,0,outgoingDistance,"mi","km");
        }

        Global.configData.setConfigData(ConfigData.DistanceLimit, outgoingDistance);
        Global.configData.setConfigData(ConfigData.HideLength, lengthCB.isSelected());
        Global.configData.setConfigData(ConfigData.HideScale, scaleCB.isSelected());
        Global.configData.setConfigData(ConfigData.HideLonLat, lonlatCB.isSelected() );

        // Location data is gathered before writeConfig so it is saved in the same write.
        if ( saveLocationJCB.isSelected() ) Global.configData.grabAndSetLatLong();

        Global.configData.writeConfig();

        this.setVisible(false);

    }

    private void initUserDisplayDialogPanel() {
        // DistanceLimit is read as kilometres.
        Double tempDistDbl = new Double( Global.configData.getConfigDataAsDouble(ConfigData.DistanceLimit) );
        double tempdistdbl = tempDistDbl.doubleValue();
        // MeasurementUnits 0 is SI; any other value is treated as US customary, and the distance
        // is shown in miles.
        if (Global.configData.getConfigDataAsInt(ConfigData.MeasurementUnits) == 0) {
            metricRB.setSelected(true);
            measurementScaleJLabel.setText("km");
        } else {
            englishRB.setSelected(true);
            measurementScaleJLabel.setText("mile");
            tempdistdbl = Global.unitConvert(0,1,tempdistdbl,"km","mi");
        }
        // Set after the unit button so it replaces any text the unit listeners rewrote when the
        // button changed.
        distanceTF.setText(df.format(tempdistdbl));
        lengthCB.setSelected(Global.configData.getConfigDataAsBoolean(ConfigData.HideLength));
        scaleCB.setSelected(Global.configData.getConfigDataAsBoolean(ConfigData.HideScale));
        lonlatCB.setSelected(Global.configData.getConfigDataAsBoolean(ConfigData.HideLonLat));
        // Cleared on every load, so saving the location happens at most once per Ok.
        saveLocationJCB.setSelected(false);
    }

    private void CancelJButton_actionPerformed(ActionEvent event) {
        // Reloading undoes the main-window previews through the check-box listeners before the
        // dialog hides.
        initUserDisplayDialogPanel();
        this.setVisible(false);
    }

}
