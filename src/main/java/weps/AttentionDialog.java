/*
 * Modal notice dialog showing an icon, a wrapping message and an OK button that disposes it.
 * Components are placed by absolute bounds with no layout manager, and addNotify then shifts them
 * and grows the window by the frame insets so the laid-out area stays intact.
 */
package weps;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;

import symantec.itools.awt.WrappingLabel;
import symantec.itools.awt.util.dialog.ModalDialog;
import symantec.itools.multimedia.ImageViewer;
import symantec.itools.net.RelativeURL;

public class AttentionDialog extends ModalDialog 
	{
	
	/**
	 * When sImageFile is null the icon falls back to images/information.gif. A bad URL, a vetoed
	 * image change or a failure setting the text is swallowed, so the dialog still opens without
	 * that part.
	 */
	public AttentionDialog(Frame parent, String title, String eventStr, String sImageFile)
	{
		super(parent, title);
		setLayout(null);
		setBackground(Color.lightGray);
		// This is the client-area size; addNotify adds the insets to it once the peer exists.
		setSize(483,96);
		setVisible(false);
		okButton.setLabel("OK");
		add(okButton);
		okButton.setBounds(216,64,50,23);
		add(label1);
		label1.setFont(new Font("SansSerif", Font.PLAIN, 12));
		label1.setBounds(57,11,413,42);
		try 
		{
			if(sImageFile!=null) 
			{
				imageViewer1.setImageURL(RelativeURL.getURL(sImageFile));
			} 
			else 
			{
				imageViewer1.setImageURL(RelativeURL.getURL("images/information.gif"));
			}
		} 
		catch (MalformedURLException e) 
		{
		} 
		catch (PropertyVetoException e1) 
		{
		}
		add(imageViewer1);
		imageViewer1.setBounds(14,13,36,36);
		try {
			label1.setText(eventStr);
		} catch (Exception e) {
		}
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
	}	
	
	public  AttentionDialog(Frame parent) 
	{
		// Uses the title "Attention", the placeholder message "Event" and the default icon.
		this(parent, "Attention","Event",null);
	}
	
	public AttentionDialog(Frame parent, boolean modal)
	{
		this(parent);
	}

	public AttentionDialog(Frame parent, String eventStr, boolean modal)
	{
		this(parent, "Attention",eventStr,null);
	}
	
	/**
	 * The size is read before super.addNotify because insets are only known once the peer is
	 * created. With left and right insets of 4, the width of 483 becomes 491, and each child moves
	 * right 4 and down by the top inset. The flag keeps a later addNotify from adding the insets
	 * twice.
	 */
	public void addNotify()
	{
		Dimension size = getSize();

		super.addNotify();

		if (fComponentsAdjusted)
			return;

		setSize(getInsets().left + getInsets().right + size.width,
			getInsets().top + getInsets().bottom + size.height);

		Component[] components = getComponents();
		for (int i=0; i<components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}

		fComponentsAdjusted = true;
	}

	boolean fComponentsAdjusted = false;
	Button okButton = new java.awt.Button();
	WrappingLabel label1 = new WrappingLabel();
	ImageViewer imageViewer1 = new ImageViewer();
	
	
	class SymAction implements ActionListener  {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			 if (object == okButton)
				okButton_ActionPerformed(event);
		}
	}
	
	
	void okButton_ActionPerformed(ActionEvent event) {
		dispose();
	}

}
