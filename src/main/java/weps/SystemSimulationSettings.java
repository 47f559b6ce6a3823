/*
 * Lets the user set the default simulation length and whether that default overrides each
 * project's own run settings. The length is either a number of years or a number of management
 * rotation cycles. Values are loaded from Global.configData when the dialog is built, each time it
 * is shown, and on Cancel, so the controls match the stored configuration whenever the dialog
 * opens. Ok copies the three values back, calls writeConfig and hides the dialog, while closing
 * the window only hides it. Components use absolute bounds, and addNotify enlarges the window once
 * by its insets.
 */
package weps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SystemSimulationSettings extends JDialog {
    public SystemSimulationSettings(Frame parent) {
        super(parent);
        setTitle("WEPS simulation Run Length");
        // With a null layout every component keeps the pixel bounds set below, so moving or
        // resizing one means editing its setBounds call.
        getContentPane().setLayout(null);
        setSize(600,300);
        setVisible(false);
        simulationJPanel.setLayout(null);
        getContentPane().add(simulationJPanel);
        simulationJPanel.setBounds(0,0,600,300);
        simPeriodRB.setText("Simulation duration based on number of years:");
        simulationJPanel.add(simPeriodRB);
        simPeriodRB.setBounds(36,60,350,22);
        simNumRB.setText("Simulation duration based on number of management rotation cycles");
        // Cycle basis is only the starting state; initSystemSimulationSettings replaces it from
        // the stored configuration.
        simNumRB.setSelected(true);
        simulationJPanel.add(simNumRB);
        simNumRB.setBounds(36,101,432,26);
        simNumTF.setText("5");
        simulationJPanel.add(simNumTF);
        simNumTF.setBounds(36,146,46,22);
        durationJLabel.setText("Default duration of simulation.  Number of rotation cycles OR number of years.");
        simulationJPanel.add(durationJLabel);
        durationJLabel.setForeground(Color.black);
        durationJLabel.setBounds(120,150,450,18);
        overrideCB.setText("Override individual WEPS project run settings.");
        simulationJPanel.add(overrideCB);
        overrideCB.setBounds(36,187,300,40);
        OKJButton.setText("Ok");
        simulationJPanel.add(OKJButton);
        OKJButton.setBounds(120,246,73,25);
        CancelJButton.setText("Cancel");
        simulationJPanel.add(CancelJButton);
        CancelJButton.setBounds(252,246,84,25);

        // group radio buttons
        ButtonGroup simulationPeriodGroup = new ButtonGroup();
        simulationPeriodGroup.add(simNumRB);
        simulationPeriodGroup.add(simPeriodRB);

        // Initial load of the stored configuration into the controls; show repeats it each time
        // the dialog opens.
        initSystemSimulationSettings();

        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        OKJButton.addActionListener(lSymAction);
        CancelJButton.addActionListener(lSymAction);
    }

    public SystemSimulationSettings(Frame parent, boolean modal) {
        this(parent);
        setModal(modal);
    }

    /**
     * Makes the dialog displayable and adjusts its size and components for the insets.
     * @see java.awt.Window#addNotify
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        // The size captured above is the intended content size, but real insets are known only
        // after super.addNotify creates the native window, so the window is then grown by them:
        // insets of 4 left, 4 right, 23 top and 4 bottom turn 600x300 into 608x327.
        super.addNotify();

        // The flag keeps a later addNotify, such as after dispose and reopening, from growing the
        // window and shifting the components a second time.
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            // Each direct child moves right and down by the insets so it does not sit under the
            // window border.
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

    public SystemSimulationSettings(Frame parent, String title, boolean modal) {
        this(parent, modal);
        setTitle(title);
    }

    /**
     * Reloads the settings into the components before showing the dialog.
     */
    public void show() {
        // Reloading first discards unsaved edits from an earlier opening;
        // Component.setVisible(true) routes through show(), so this also runs for callers that use
        // setVisible.
        initSystemSimulationSettings();
        super.show();
    }

    /**
     * Shows or hides the dialog, centering it over its parent when shown.
     * @param b  if true, show the component; otherwise, hide the component.
     * @see java.awt.Component#isVisible
     */
    public void setVisible(boolean b)
	{
		  if (b)
		  {
				Rectangle bounds = getParent().getBounds();
				Rectangle abounds = getBounds();

				// Centers over the parent: a parent at (100,100) sized 800x600 and this 600x300
				// dialog give (100+100, 100+150) = (200,250).
				setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
					 bounds.y + (bounds.height - abounds.height)/2);
		  }
          super.setVisible(b);
	}

    JPanel simulationJPanel = new JPanel();
    JRadioButton simPeriodRB = new JRadioButton();
    JRadioButton simNumRB = new JRadioButton();
    JTextField simNumTF = new JTextField();
    JLabel durationJLabel = new JLabel();
    JCheckBox overrideCB = new JCheckBox();
    JButton OKJButton = new JButton();
    JButton CancelJButton = new JButton();

    static class SymWindow extends WindowAdapter {
        private final SystemSimulationSettings dialog;

        SymWindow(SystemSimulationSettings dialog) {
            this.dialog = dialog;
        }

        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == dialog)
                dialog.SystemSimulationSettings_WindowClosing(event);
        }
    }

    /**
     * Closing only hides; the controls are refilled from the configuration on the next show.
     */
    private void SystemSimulationSettings_WindowClosing(WindowEvent event) {
        this.setVisible(false);     // hide the dialog
    }

    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == OKJButton)
                OkButton_ActionPerformed(event);
            else if (object == CancelJButton)
                cancelButton_ActionPerformed(event);
        }
    }

    private void OkButton_ActionPerformed(ActionEvent event) {
        // True in SimPeriodBasis means a years basis, false means rotation cycles, matching how
        // initSystemSimulationSettings reads it back.
        Global.configData.setConfigData(ConfigData.SimPeriodBasis, simPeriodRB.isSelected());
        // The count is stored as the text typed in the field, as a string.
        Global.configData.setConfigData(ConfigData.SimulationPeriods, simNumTF.getText());
        Global.configData.setConfigData(ConfigData.OverrideSettings, overrideCB.isSelected());
        // Persist once, after all three values are set, so the written configuration holds them
        // together.
        Global.configData.writeConfig();
        this.setVisible(false);
    }

    private void cancelButton_ActionPerformed(ActionEvent event) {
        // Restore the controls from the configuration so the abandoned edits are gone before the
        // dialog hides.
        initSystemSimulationSettings();
        this.setVisible(false);
    }

    private void initSystemSimulationSettings() {
        simNumTF.setText(Global.configData.getConfigData(ConfigData.SimulationPeriods));
        // Start from the cycle-based default and switch to years only when SimPeriodBasis is true.
        simPeriodRB.setSelected(false);
        simNumRB.setSelected(true);
        if(Global.configData.getConfigDataAsBoolean(ConfigData.SimPeriodBasis)) {
            simPeriodRB.setSelected(true);
            simNumRB.setSelected(false);
        }
        overrideCB.setSelected(Global.configData.getConfigDataAsBoolean(ConfigData.OverrideSettings));
    }
}
