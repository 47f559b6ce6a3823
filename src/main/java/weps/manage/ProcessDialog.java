/*
 * Shows a modal dialog for viewing a process's name and editing its parameters. The constructor
 * stacks three regions: a read-only name row, a scrolling area of parameter input panels, and an
 * OK/Cancel row. Each show() calls resetAll, which rebuilds one input panel per parameter from
 * index 2 onward. OK writes each panel's value back into its Parameter, then hides the dialog;
 * Cancel only hides it.
 */
package weps.manage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import com.symantec.itools.awt.GridBagConstraintsD;
import com.symantec.itools.swing.borders.LineBorder;
import com.symantec.itools.swing.borders.TitledBorder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProcessDialog extends JDialog
{
    WepsProcess		aProcess;
    /**
     * Full list from getAllParams; entries 0 and 1 never get an input panel.
     */
    Vector		params;
    /**
     * Slot i-2 holds the panel for params element i.
     */
    IInputPanel[]	inputPanels;

    public ProcessDialog(Frame parent, WepsProcess aProcess )
    {
	super(parent);
	this.aProcess = aProcess;
	setModal( true );
	getContentPane().setLayout (new GridBagLayout());
	setSize(473,410);
	setVisible(false);
	JPanel1.setBorder(titledBorder1);
	JPanel1.setLayout(new GridBagLayout());
	getContentPane().add(JPanel1, new GridBagConstraintsD( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	JLabel1.setText("Process Name:");
	JPanel1.add(JLabel1, new GridBagConstraintsD( 0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 0, 0));
	prNameTF.setEditable(false);
	JPanel1.add(prNameTF, new GridBagConstraintsD( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
	titledBorder1.setTitleFont(new java.awt.Font("Dialog", Font.BOLD, 18));
	titledBorder1.setTitle("Process Details");
	titledBorder1.setTitleJustification(com.symantec.itools.swing.borders.TitledBorder.CENTER);
	titledBorder1.setTitleColor(java.awt.Color.black);
	JPanel2.setBorder(titledBorder2);
	JPanel2.setLayout(new GridBagLayout());
	getContentPane().add(JPanel2, new GridBagConstraintsD( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	JScrollPane1.setOpaque(true);
	JPanel2.add(JScrollPane1, new GridBagConstraintsD( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	JPanel3.setLayout(new GridBagLayout());
	JScrollPane1.getViewport().add(JPanel3);
	JPanel3.setBounds(0,0,458,283);
	JPanel5.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	// Rows use gridy i-2, so this filler at gridy 100 sits below them while there are under 101
	// rows, and its weighty of 1.0 takes the spare height so the rows stay packed at the top.
	JPanel3.add(JPanel5, new GridBagConstraintsD( 0, 100, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	titledBorder2.setTitleFont(new java.awt.Font("Dialog", Font.BOLD, 12));
	titledBorder2.setTitle("Process Parameters");
	titledBorder2.setTitleJustification(com.symantec.itools.swing.borders.TitledBorder.CENTER);
	titledBorder2.setTitleColor(java.awt.Color.black);
	JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	getContentPane().add(JPanel4, new GridBagConstraintsD( 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	okButton.setText("OK");
	okButton.setActionCommand("OK");
	JPanel4.add(okButton);
	cancelButton.setText("Cancel");
	cancelButton.setActionCommand("Cancel");
	JPanel4.add(cancelButton);
	SymAction lSymAction = new SymAction();
	okButton.addActionListener(lSymAction);
	cancelButton.addActionListener(lSymAction);
    }

    /**
     * Filled in the same order as inputPanels, so index i in both refers to the same Parameter;
     * null until the first resetAll.
     */
    Vector paramShown = null;
    public void resetAll() {
	prNameTF.setText(aProcess.getValue("process_name"));
	params = aProcess.getAllParams();
	paramShown = new Vector();
	// The panels of an earlier showing go first; only the filler panel stays.
	for (int i = JPanel3.getComponentCount() - 1; i >= 0; i--)
	    if (JPanel3.getComponent(i) != JPanel5) JPanel3.remove(i);
	// Needs at least two parameters; for example, 5 parameters give 3 slots, filled for elements 2
	// to 4.
	inputPanels = new IInputPanel[ params.size() - 2 ];
	for (int i=2; i<params.size(); i++) {
	    Parameter aParam = (Parameter)params.elementAt(i);
	    paramShown.addElement(aParam);
	    String prompt = aParam.getPrompt();
	    // The first prompt character picks the panel kind, so an empty prompt throws; any other
	    // leading character creates no panel and leaves its slot null.
	    switch (prompt.charAt(0)) {
		case 'C':{
		    // Choice prompt: alternating option/value tokens separated by ';'
		    Vector options = new Vector();
		    Vector values = new Vector();
		    // Tokens after the leading 'C' must come in option/value pairs; for example,
		    // "CYes;Y;No;N" gives options Yes, No and values Y, N, while an odd count makes the
		    // second nextToken throw.
		    StringTokenizer st = new StringTokenizer(aParam.getPrompt().substring(1),";");
		    while (st.hasMoreTokens()) {
			options.addElement(st.nextToken());
			values.addElement(st.nextToken());
		    }
		    // The last argument is whether the display attribute is "E".
		    inputPanels[i-2] = new ChoiceInputPanel(options, aParam.getValue(), values, aParam.getDispAtt().equals("E"));
		    // An "H" panel is still built and read on OK, so its value is written back even though
		    // it is never laid out.
		    if (!aParam.getDispAtt().equals("H")) {
			JPanel3.add(inputPanels[i-2], new GridBagConstraintsD( 0, i-2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		    }
		    break;}
		case 'S':
		case 'V':
		    inputPanels[i-2] = new ParamInputPanel(aParam);
		    if (!aParam.getDispAtt().equals("H")) {
			JPanel3.add(inputPanels[i-2], new GridBagConstraintsD( 0, i-2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		    }
		    break;
	    }
	}
    }

    public void setVisible(boolean b)
    {
	// Showing always places the dialog at 50,50 on screen.
	if (b)setLocation(50, 50);
	super.setVisible(b);
    }
  
    static public void main(String args[])
    {
	(new ProcessDialog(null,null)).setVisible(true);
    }

    /**
     * The size is recorded before super.addNotify because insets are only known once that call
     * returns. The frame then grows by the insets, so with insets of 30 top and 4 elsewhere,
     * 473x410 becomes 481x444.
     */
    public void addNotify()
    {
	// Record the size of the window prior to calling parents addNotify.
	Dimension size = getSize();

	super.addNotify();

	// Guards against growing the frame again on any later addNotify.
	if (frameSizeAdjusted)
	    return;
	frameSizeAdjusted = true;

	// Adjust size of frame according to the insets
	Insets insets = getInsets();        
	setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    }

    public void show() {
	setLocation(50, 50);
	// Rebuilding before super.show means every opening reflects the process's current values; as
	// the dialog is modal, super.show returns only after it is hidden.
	resetAll();
	super.show();
    }

    // Used for addNotify check.
    boolean frameSizeAdjusted = false;

    JPanel JPanel1 = new JPanel();
    JLabel JLabel1 = new JLabel();
    JTextField prNameTF = new JTextField();
    TitledBorder titledBorder1 = new TitledBorder();
    JPanel JPanel2 = new JPanel();
    JScrollPane JScrollPane1 = new JScrollPane();
    JPanel JPanel3 = new JPanel();
    JPanel JPanel5 = new JPanel();
    TitledBorder titledBorder2 = new TitledBorder();
    LineBorder lineBorder1 = new LineBorder();
    JPanel JPanel4 = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();

    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            // One listener serves both buttons, so the event source decides the handler.
            if (object == okButton)
            	okButton_actionPerformed(event);
            else if (object == cancelButton)
            	cancelButton_actionPerformed(event);
        }
    }

    void okButton_actionPerformed(ActionEvent event)
    {
        okButton_actionPerformed_Interaction1(event);
    }

    void okButton_actionPerformed_Interaction1(ActionEvent event)
    {
        try {
    	for (int i=0; i<paramShown.size(); i++) {
    	    // inputPanels[i] and paramShown element i were filled together from params element
    	    // i+2.
    	    String newVal = inputPanels[i].getValue();
    	    Parameter aParam = (Parameter)paramShown.elementAt(i);
    	    aParam.setValue(newVal);
    	}
    	// Hiding happens only after every value is copied; if a read or write throws, the trace is
    	// printed, the dialog stays open, and parameters already written keep their new values.
    	setVisible(false);
        } catch (Exception e) {
    	e.printStackTrace();
        }
    }

    void cancelButton_actionPerformed(ActionEvent event)
    {
        cancelButton_actionPerformed_Interaction1(event);
    }

    void cancelButton_actionPerformed_Interaction1(ActionEvent event)
    {
        try {
            // Parameters are left unchanged, and the next show reloads them from the process.
            setVisible(false);
        } catch (Exception e) {
        }
    }
}
