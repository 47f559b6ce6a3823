/*
 * Modal dialog that asks for a new operation name and passes it to mcrew.management.addOpToList,
 * whose boolean result decides acceptance. Modality comes from super(parent, true): a caller's
 * setVisible(true) returns only after the dialog hides, and the caller then reads isOK and
 * getOpName. OK trims the input and refuses it if empty. A refused name leaves the dialog open
 * with a red message for another try, while Cancel hides it with ok false.
 */
package weps.manage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NewOpDialog extends JDialog
{
	/**
	 * Starts false, and only an accepted name sets it true, so Cancel and the window's close
	 * button both leave it false.
	 */
	boolean ok = false;	
    /**
     * Set on every OK press, including rejected ones, so getOpName is reliable only after isOK
     * returns true.
     */
    String name;
	
	public NewOpDialog(Frame parent)
	{
		super(parent, true);		
		setTitle("Input New Operation Name");
        setResizable(false);
		// No layout manager is used, so each component's position and size come solely from its
		// setBounds call.
		getContentPane().setLayout(null);
		setSize(405,92);
		setVisible(false);
		nameTF.setNextFocusableComponent(JButton1);
		getContentPane().add(nameTF);
		nameTF.setBounds(224,17,160,24);
		JLabel1.setText("Please input new operation name:");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(20,17,202,24);
		JButton1.setText("OK");
		JButton1.setActionCommand("OK");
		JButton1.setNextFocusableComponent(JButton2);
		getContentPane().add(JButton1);
		JButton1.setBounds(111,49,86,21);
		JButton2.setText("Cancel");
		JButton2.setActionCommand("Cancel");
		JButton2.setNextFocusableComponent(nameTF);
		getContentPane().add(JButton2);
		JButton2.setBounds(208,49,86,21);
		msgLabel.setHorizontalTextPosition(0);
		msgLabel.setHorizontalAlignment(0);
		getContentPane().add(msgLabel);
		msgLabel.setForeground(Color.red);
		// The red message label sits below the buttons at y 70, inside the 92-pixel content
		// height.
		msgLabel.setBounds(20,70,365,21);
		SymAction lSymAction = new SymAction();
		JButton1.addActionListener(lSymAction);
		JButton2.addActionListener(lSymAction);
	}
	
	public NewOpDialog()
	{
		this((Frame)null);
	}
	
	public NewOpDialog(String sTitle)
	{
		this();
		setTitle(sTitle);
	}
	
	public void setVisible(boolean b)
	{
		if (b)
		{
			// Always places the dialog at the same screen point when shown, independent of the
			// parent.
			setLocation(200, 150);
		}
		super.setVisible(b);
		nameTF.requestFocus();
	}
	
	public boolean isOK(){
		return ok;	
	}
	
	public String getOpName(){
		return name;	
	}
	
	public static void main(String args[])
	{
		(new NewOpDialog()).setVisible(true);
	}
	
	/**
	 * Records the requested size before the native peer is created, then adds the insets that are
	 * only known afterwards. This keeps the 405x92 area as interior space. The frameSizeAdjusted
	 * flag limits the growth to the first call.
	 */
	public void addNotify()
	{
		Dimension size = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}
	
	boolean frameSizeAdjusted = false;
	JTextField nameTF = new JTextField();
	JLabel JLabel1 = new JLabel();
	JButton JButton1 = new JButton();
	JButton JButton2 = new JButton();
	JLabel msgLabel = new JLabel();
	/**
	 * One listener serves both buttons and dispatches by event source.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == JButton1)
				JButton1_actionPerformed(event);
			else if (object == JButton2)
				JButton2_actionPerformed(event);
		}
	}
	
	void JButton1_actionPerformed(ActionEvent event)
	{
		JButton1_actionPerformed_Interaction1(event);
	}
	
	void JButton1_actionPerformed_Interaction1(ActionEvent event)
	{
		try
		{
            // Input that is blank after trimming fails the length test and is never sent to
            // addOpToList.
            name = nameTF.getText().trim();
            if(name.length() !=0){
				// A false return keeps the dialog open and shows the same message used for empty
				// input.
				if (mcrew.management.addOpToList(name)){
                    ok = true;
                    this.setVisible(false);
                }
				else
					msgLabel.setText("Error: duplicate name or empty name! Try again.");
            }
            else
               msgLabel.setText("Error: duplicate name or empty name! Try again.");
		}
		catch (Exception e)
		{
		}
	}
	
	void JButton2_actionPerformed(ActionEvent event)
	{
		JButton2_actionPerformed_Interaction1(event);
	}
	
	void JButton2_actionPerformed_Interaction1(ActionEvent event)
	{
		try
		{
            // Cancel clears ok so a reused dialog does not report an earlier acceptance.
            ok = false;
			this.setVisible(false);
		}
		catch (Exception e)
		{
		}
	}

}
