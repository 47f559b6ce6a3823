/*
 * Lets the user view and change the soils database directory stored under
 * ConfigData.SoilDatabasePath in Global.configData. The text field is filled from that config
 * value when the dialog is built, again on every show() and on Cancel, so unsaved edits are not
 * kept between openings. OK first checks that the typed path names an existing directory. Only
 * then does it store the path, write the config and hide the dialog. Otherwise it shows a
 * HelpAttentionDialog and stays open.
 */
package weps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import weps.CSHelp.HelpAttentionDialog;

/**
 * Dialog for editing the soils database directory, which is kept in config slot SoilDatabasePath and read from
 * and written to that slot only.
 */
public class    SoilsConfigJDialog extends JDialog   {
    public  SoilsConfigJDialog(Frame parent)   {
        super( parent );

        // The single-cell grid makes the absolutely positioned panel fill the whole content pane.
        getContentPane().setLayout(new GridLayout(1,1,0,0));

        setSize(500,280);
        setVisible(false);

        SoilsConfigJPanel.setLayout(null);
        getContentPane().add(SoilsConfigJPanel);

        SoilsConfigJPanel.add(SoilsPathJLabel);
        SoilsPathJLabel.setText("Soils Database Path");
        SoilsPathJLabel.setToolTipText("Path for soil ifc files");
        SoilsPathJLabel.setForeground(Color.black);
        SoilsPathJLabel.setBounds(36,32,180,25);

        // This default is replaced by the config value in initSoilPanelVariables below, before the
        // dialog is first shown.
        soilsPathTF.setText("db\\ifc");
        soilsPathTF.setSelectionColor(new Color(204, 204, 255));

        SoilsConfigJPanel.add(soilsPathTF);
        soilsPathTF.setBounds(200,32,180,25);

        OKJButton.setText("Ok");
        OKJButton.setActionCommand("OK");
        SoilsConfigJPanel.add(OKJButton);
        OKJButton.setBounds(132,228,73,25);

        CancelJButton.setText("Cancel");
        CancelJButton.setActionCommand("OK");
        SoilsConfigJPanel.add(CancelJButton);
        CancelJButton.setBounds(264,228,84,25);

        // Global.configData must already be loaded here, because the field is filled from it
        // during construction.
        this.initSoilPanelVariables();

        SymAction lSymAction = new SymAction();
        // Both buttons share one listener that dispatches on the event source, so Cancel also
        // using the "OK" action command does not affect routing.
        OKJButton.addActionListener(lSymAction);
        CancelJButton.addActionListener(lSymAction);
    }

    public  SoilsConfigJDialog()   {
        this((Frame)null);
    }

    public  SoilsConfigJDialog(String sTitle)   {
        this();
        setTitle(sTitle);
    }

    /**
     * Reloads the saved path each time the dialog is shown, discarding any text left from an
     * earlier session.
     */
    public  void show() {
        initSoilPanelVariables();
        super.show();
    }

    public  void setVisible(boolean b)  {
        if ( b ) {
            setLocation( 50,  50 );
        }
        super.setVisible(b);
    }

    static public void main(String args[])  {
        (new SoilsConfigJDialog()).setVisible(true);
    }

    public  void addNotify()    {
        //  Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        // The flag makes the inset padding apply only on the first addNotify. For example, 500x280
        // with a 30 top inset and 4 on the other sides becomes 508x314 once, and is not enlarged
        // again on later peer creation.
        if ( frameSizeAdjusted )
            return;
            
        frameSizeAdjusted = true;

        //  Adjust size of frame according to the insets
        Insets insets = this.getInsets();
        setSize( insets.left + insets.right + size.width, insets.top + insets.bottom + size.height );
    }

    boolean frameSizeAdjusted = false;

    JPanel SoilsConfigJPanel = new JPanel();
    JLabel SoilsPathJLabel = new JLabel();
    JTextField soilsPathTF = new JTextField();
    JButton OKJButton = new JButton();
    JButton CancelJButton = new JButton();

    class SymAction implements ActionListener   {
        public void actionPerformed(ActionEvent event)  {
            Object object = event.getSource();
            if ( object == OKJButton )
                OKJButton_actionPerformed(event);
            else if ( object == CancelJButton )
                CancelJButton_actionPerformed(event);
        }
    }

    private void OKJButton_actionPerformed(ActionEvent event) {
        // A relative path resolves against the process working directory.
        File fdir = new File(soilsPathTF.getText());

        if (fdir.exists() && fdir.isDirectory())
        {
            Global.configData.setConfigData(ConfigData.SoilDatabasePath, soilsPathTF.getText());
            Global.configData.writeConfig();
            this.setVisible(false);
        }
        else
        {
            String msg = new String("The soils file directory doesn't exsist!");
            // Show the new message in the dialog
            HelpAttentionDialog msgDialog = new HelpAttentionDialog(Global.mainFrame, msg, true);
            msgDialog.show();
        }
    }

    private void CancelJButton_actionPerformed(ActionEvent event) {
        // Restores the field from config so the abandoned edit is not shown next time.
        this.initSoilPanelVariables();
        this.setVisible(false);
    }

    private void initSoilPanelVariables()   {
        soilsPathTF.setText(Global.configData.getConfigData(ConfigData.SoilDatabasePath));
    }
}
