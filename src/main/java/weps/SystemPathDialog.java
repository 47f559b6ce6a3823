/*
 * Edits seven external-program settings held in Global.configData: the wind and climate generator
 * executables and their command lines, the WEPS executable with its parameters, and the output
 * file name. Each text field is paired with one ConfigData key. initSystemPathDialog copies the
 * keys into the fields, and OkButton_ActionPerformed copies the fields back, so the two must list
 * the same pairs. Fields are reloaded on construction, on every show() and on Cancel. OK saves
 * every value without checks before a single writeConfig call.
 */
package weps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class    SystemPathDialog extends JDialog   {
    public  SystemPathDialog(Frame parent)   {
        super( parent );

        // With a null layout, both the content pane and the panel rely on explicit bounds, so the
        // panel is given the full 500x320 area below.
        getContentPane().setLayout(null);

        setSize(500,320);
        setVisible(false);
 
        SystemPathJPanel.setLayout(null);
        getContentPane().add(SystemPathJPanel);
        SystemPathJPanel.setBounds(0,0,500,320);

        // Rows are placed 36 pixels apart from y 24 to y 240, with labels at x 36 and fields at x
        // 300, leaving room for the buttons at y 288.
        SystemPathJPanel.add(windgenJLabel);
        windgenJLabel.setText("Windgen generator:");
        windgenJLabel.setForeground(Color.black);
        windgenJLabel.setBounds(36,24,180,25);
        // Defaults set in this constructor are overwritten by initSystemPathDialog at its end, so
        // they show only until the config is read.
        windgenTF.setText("bin\\wind_gen");
        SystemPathJPanel.add(windgenTF);
        windgenTF.setBounds(300,24,180,25);

        SystemPathJPanel.add(wgclJLabel);
        wgclJLabel.setText("Windgen cmdline:");
        wgclJLabel.setForeground(Color.black);
        wgclJLabel.setBounds(36,60,180,25);
        wgclTF.setText("-f db\\wind_gen.wdb -b 1");
        SystemPathJPanel.add(wgclTF);
        wgclTF.setBounds(300,60,180,25);

        SystemPathJPanel.add(cligenJLabel);
        cligenJLabel.setText("Cligen generator:");
        cligenJLabel.setForeground(Color.black);
        cligenJLabel.setBounds(36,96,180,25);
        cligenTF.setText("bin\\cli_gen");
        SystemPathJPanel.add(cligenTF);
        cligenTF.setBounds(300,96,180,25);

        SystemPathJPanel.add(cgclJLabel);
        cgclJLabel.setText("Cligen cmdline:");
        cgclJLabel.setForeground(Color.black);
        cgclJLabel.setBounds(36,132,180,25);
        cgclTF.setText("-idb\\cli_gen.db -b1 -H");
        SystemPathJPanel.add(cgclTF);
        cgclTF.setBounds(300,132,180,25);

        SystemPathJPanel.add(WEPSExecutableJLabel);
        WEPSExecutableJLabel.setText("WEPS Executable program (include PATH)");
        WEPSExecutableJLabel.setForeground(Color.black);
        // This label is 240 pixels wide because of its longer text; the field column starting at x
        // 300 still clears it.
        WEPSExecutableJLabel.setBounds(36,168,240,25);
        WEPSExecutableTF.setText("bin\\weps.exe");
        SystemPathJPanel.add(WEPSExecutableTF);
        WEPSExecutableTF.setBounds(300,168,180,25);

        SystemPathJPanel.add(WEPSparamJLabel);
        WEPSparamJLabel.setText("WEPS Executable program parameters");
        WEPSparamJLabel.setForeground(Color.black);
        WEPSparamJLabel.setBounds(36,204,230,25);
        // Unlike the other rows, this field gets no default text and takes its value only from
        // ConfigData.WepsCmdLine.
        SystemPathJPanel.add(WEPSParametersTF);
        WEPSParametersTF.setBounds(300,204,180,25);

        SystemPathJPanel.add(outputFileNameJLabel);
        outputFileNameJLabel.setText("Output file name");
        outputFileNameJLabel.setForeground(Color.black);
        outputFileNameJLabel.setBounds(36,240,180,25);
        outputFileNameTF.setText("output.tmp");
        SystemPathJPanel.add(outputFileNameTF);
        outputFileNameTF.setBounds(300,240,180,25);

        OKButton.setText("OK");
        OKButton.setActionCommand("OK");
        SystemPathJPanel.add(OKButton);
        OKButton.setBounds(84,288,73,25);

        cancelButton.setText("Cancel");
        cancelButton.setActionCommand("Cancel");
        SystemPathJPanel.add(cancelButton);
        cancelButton.setBounds(276,288,73,25);

        setTitle("System Executable File Locations");
        // Filling the fields requires Global.configData to be loaded before the dialog is
        // constructed.
        initSystemPathDialog();

        // Closing the window only hides it. The edited text stays in the fields until show() or
        // Cancel reloads them, and nothing is saved.
        SymWindow aSymWindow = new SymWindow(this );
        this.addWindowListener(aSymWindow);

        SymAction lSymAction = new SymAction();
        OKButton.addActionListener(lSymAction);
        cancelButton.addActionListener(lSymAction);
    }

    public  SystemPathDialog()   {
        this((Frame)null);
    }

    public  SystemPathDialog(String sTitle)   {
        this();
        setTitle(sTitle);
    }

    /**
     * Each display starts from the stored values, so edits dropped by closing the window do not
     * reappear.
     */
    public  void show() {
        initSystemPathDialog();
        super.show();
    }

    public  void setVisible(boolean b)  {
        if ( b ) {
            setLocation( 50,  50 );
        }
        super.setVisible(b);
    }

    static public void main(String args[])  {
        (new SystemPathDialog()).setVisible(true);
    }

    public  void addNotify()    {
        //  Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        // frameSizeAdjusted keeps the insets from being added more than once. With the 500x320
        // size, a 30 top inset and 4 elsewhere, the window becomes 508x354 on the first call only.
        if ( frameSizeAdjusted )
            return;
            
        frameSizeAdjusted = true;

        //  Adjust size of frame according to the insets
        Insets insets = this.getInsets();
        setSize( insets.left + insets.right + size.width, insets.top + insets.bottom + size.height );
    }

    boolean frameSizeAdjusted = false;

    /**
     * This class is static, so it holds its own reference to the dialog rather than an implicit
     * outer instance. It acts only on closing events whose source is that dialog.
     */
    static class SymWindow extends WindowAdapter
    {
        private final SystemPathDialog dialog;

        SymWindow( SystemPathDialog dialog ) {
            this.dialog = dialog;
        }

        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if ( object == dialog ) {
                dialog.SystemPathDialog_WindowClosing( event );
            }
        }
    }

    void SystemPathDialog_WindowClosing( WindowEvent event) {
        setVisible( false);
    }

    JPanel SystemPathJPanel = new JPanel();
    JLabel windgenJLabel = new JLabel();
    JTextField windgenTF = new JTextField();
    JLabel wgclJLabel = new JLabel();
    JTextField wgclTF = new JTextField();
    JLabel cligenJLabel = new JLabel();
    JTextField cligenTF = new JTextField();
    JLabel cgclJLabel = new JLabel();
    JTextField cgclTF = new JTextField();
    JLabel WEPSExecutableJLabel = new JLabel();
    JTextField WEPSExecutableTF = new JTextField();
    JLabel WEPSparamJLabel = new JLabel();
    JTextField WEPSParametersTF = new JTextField();
    JLabel outputFileNameJLabel = new JLabel();
    JTextField outputFileNameTF = new JTextField();
    JButton OKButton = new JButton();
    JButton cancelButton = new JButton();

    class SymAction implements ActionListener   {
        public void actionPerformed(ActionEvent event)  {
            Object object = event.getSource();
            // Dispatches on the event source rather than the action command, so button labels and
            // commands can change without affecting routing.
            if ( object == OKButton )
                OkButton_ActionPerformed(event);
            else if ( object == cancelButton )
                cancelButton_ActionPerformed(event);
        }
    }

    /**
     * Maps each field to its config key; this must stay in step with OkButton_ActionPerformed,
     * which writes the same seven pairs.
     */
    private void initSystemPathDialog()     {
        windgenTF.setText(Global.configData.getConfigData(ConfigData.WindGenExec));
        wgclTF.setText(Global.configData.getConfigData(ConfigData.WindGenCmdLine));
        cligenTF.setText(Global.configData.getConfigData(ConfigData.CliGenExec));
        cgclTF.setText(Global.configData.getConfigData(ConfigData.CliGenCmdLine));
        WEPSExecutableTF.setText(Global.configData.getConfigData(ConfigData.WepsExec));
        outputFileNameTF.setText(Global.configData.getConfigData(ConfigData.WepsOutputFile));
        WEPSParametersTF.setText(Global.configData.getConfigData(ConfigData.WepsCmdLine));
    }

    /**
     * Stores every field as typed, including empty text, with no check that the programs exist. It
     * then persists all seven values with one writeConfig before hiding.
     */
    private void OkButton_ActionPerformed(ActionEvent event) {
        Global.configData.setConfigData(ConfigData.WindGenExec, windgenTF.getText());
        Global.configData.setConfigData(ConfigData.WindGenCmdLine, wgclTF.getText());
        Global.configData.setConfigData(ConfigData.CliGenExec, cligenTF.getText());
        Global.configData.setConfigData(ConfigData.CliGenCmdLine, cgclTF.getText());
        Global.configData.setConfigData(ConfigData.WepsExec, WEPSExecutableTF.getText());
        Global.configData.setConfigData(ConfigData.WepsCmdLine, WEPSParametersTF.getText());
        Global.configData.setConfigData(ConfigData.WepsOutputFile, outputFileNameTF.getText());
        Global.configData.writeConfig();

        this.setVisible(false);
    }

    private void cancelButton_ActionPerformed(ActionEvent event) {
        // Rolls the fields back to the stored values before hiding, so cancelled edits are not
        // shown next time.
        this.initSystemPathDialog();
        this.setVisible( false);
    }
}
