/*
 * Builds a fixed-size AWT map frame around a MapView, with a toolbar (drag, zoom-in and zoom-out
 * bar buttons, a zoom percentage Choice, read-only longitude and latitude fields) and a left
 * legend panel of layer check boxes with sample images. The constructor places each control by
 * absolute pixel bounds under a null layout, wires one shared action listener and one item
 * listener, and then gives MapView its scale list and data file paths. Events reach per-control
 * handlers by source identity; the handlers switch MapView's interaction state, toggle mapPanel
 * layers or set its zoom. addNotify later shifts everything by the frame insets once, and setHelp
 * writes into the red help line.
 */
package weps;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;
import java.util.Vector;

import symantec.itools.awt.StateCheckBox;
import symantec.itools.awt.shape.Rect;
import symantec.itools.multimedia.ImageViewer;
import symantec.itools.net.RelativeURL;

public class MapWindow extends Frame implements HelpTextSupport {

    public MapWindow() {
        // The three mode buttons are built before any layout because the bevel and image calls
        // below need them; the handlers treat bevel 0 as the selected mode and bevel 2 as
        // unselected.
        moveButton = new BarButton(this, "Drag", "Drag the map", 91, 0);
        zoominButton = new BarButton(this, "Zoom in", "Zoom in", 112, 0);
        zoomoutButton = new BarButton(this, "Zoom out", "Zoom out", 133, 0);

        // With a null layout every setBounds below is the final pixel placement; 600x368 is the
        // content size, which addNotify later grows by the insets.
        setLayout(null);
        setBackground(Color.lightGray);
        setSize(600,368);
        setVisible(false);

    	// JBCF: bevelHeight may throw Property Veto Exceptions.
    	try 
		{
         // Starting the drag button flat marks drag as the selected mode; a veto is ignored,
         // leaving the button's default bevel.
         moveButton.setBevelHeight(0);
        }
    	catch (java.beans.PropertyVetoException e) {}


        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        // JBCF: ImageURLs may throw MalformedURLExceptions or Property Veto Exceptions.
        try 
		{
          // A bad URL or veto only leaves the button without an icon; the button is still added
          // and usable.
          moveButton.setImageURL(RelativeURL.getURL("images/move.gif"));
        }
        catch(MalformedURLException error ) { }
        catch(PropertyVetoException x) {  }

        Component c;
        c = this.add(moveButton);
        c.setBounds(100,0,22,22);

        // JBCF: ImageURLs may throw MalformedURLExceptions or Property Veto Exceptions.
        try 
		{
          zoominButton.setImageURL(RelativeURL.getURL("images/zoomin.gif"));
        }
        catch(MalformedURLException error ) { }
        catch(PropertyVetoException x) {  }

        c = this.add(zoominButton);
        c.setBounds(121,0,22,22);

        // JBCF: ImageURLs may throw MalformedURLExceptions or Property Veto Exceptions.
        try 
        {
          zoomoutButton.setImageURL(RelativeURL.getURL("images/zoomout.gif"));
        }
        catch(MalformedURLException error ) { }
        catch(PropertyVetoException x) {  }

        c = this.add(zoomoutButton);
        c.setBounds(142,0,22,22);
		c = this.add(rect1);
		
		// JBCF: bevelstyle may throw Property Veto Exceptions.
    	try 
		{
         rect1.setBevelStyle(0);
        }
    	catch (java.beans.PropertyVetoException e) {}

		

		// c still refers to rect1 here, because the try block between does not reassign it, so
		// these bounds apply to the legend background.
		c.setBounds(0,24,98,343);
		
    	try
	{
    		// Only the state-lines box starts checked; the handlers read state 1 as on and any
    		// other state as off.
    		stateCheckBox1.setState(1);
    	}
    	catch (PropertyVetoException p) {}

		

		c = this.add(stateCheckBox1);
		c.setBounds(6,42,14,14);
		c = this.add(countyCB);
		// The county box is disabled and its label greyed at the next lines, so county lines
		// cannot be toggled from this window even though a handler is wired for the box.
		countyCB.setEnabled(false);
		c.setBounds(6,94,14,14);
		c = this.add(stateCheckBox3);
		c.setBounds(6,146,14,14);
		c = this.add(stateCheckBox4);
		c.setBounds(6,198,14,14);
		
		label1.setText("State lines");
		c = this.add(label1);
		label1.setFont(new Font("Dialog", Font.PLAIN, 10));
		label1.setBounds(24,42,69,16);
		countyLabel.setText("County lines");
		c = this.add(countyLabel);
		countyLabel.setForeground(Color.gray);
		countyLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
		countyLabel.setBounds(24,94,69,16);
		label3.setText("Wind Stations");
		c = this.add(label3);
		label3.setFont(new Font("Dialog", Font.PLAIN, 10));
		label3.setBounds(24,146,69,16);
		label4.setText("Climate st.");
		c = this.add(label4);
		label4.setFont(new Font("Dialog", Font.PLAIN, 10));
		label4.setBounds(24,198,69,16);
            
    	try 
		{
         imageViewer1.setImageURL(RelativeURL.getURL("images/redline.gif"));
        }
    	catch(MalformedURLException error ) { }
    	catch(PropertyVetoException x) { }

		c = this.add(imageViewer1);
		c.setBounds(23,63,50,16);
		
		
    	try 
		{
         imageViewer2.setImageURL(RelativeURL.getURL("images/blueline.gif"));
        }
    	 catch(MalformedURLException error ) { }
		    
    	catch(PropertyVetoException x) { }
    
		c = this.add(imageViewer2);
		c.setBounds(23,115,50,16);
    	try 
		{
         imageViewer3.setImageURL(RelativeURL.getURL("images/wingen.gif"));
        }
		    catch(MalformedURLException error ) { }
		    
    	catch(PropertyVetoException x) { }

		c = this.add(imageViewer3);
		c.setBounds(23,167,16,16);
    	try 
		{
         imageViewer4.setImageURL(RelativeURL.getURL("images/station.gif"));
        }
		    catch(MalformedURLException error ) { }
    	catch(PropertyVetoException x) { }

		c = this.add(imageViewer4);
		c.setBounds(23,219,16,16);
		
		zoomChoice.setFont(new Font("Dialog", Font.PLAIN, 12));
		c = this.add(zoomChoice);
		zoomChoice.setBounds(168,0,74,8);
		
	    helpTF.setEditable(false);
		// Default prompt; setHelp replaces it at any time.
		helpTF.setText("Double click to select a location.");
		c = this.add(helpTF);
		helpTF.setForeground(Color.red);
		helpTF.setFont(new Font("Dialog", Font.BOLD, 12));
		helpTF.setBounds(100,346,500,22);
		
		label5.setText("Longitude:");
		c = this.add(label5);
		label5.setBounds(269,0,64,22);
		label6.setText("Latitude:");
		c = this.add(label6);
		label6.setBounds(442,0,50,22);
		lonText.setEditable(false);
		c = this.add(lonText);
		lonText.setForeground(java.awt.Color.darkGray);
		lonText.setBounds(333,0,70,22);
		latText.setEditable(false);
		c = this.add(latText);
		latText.setForeground(java.awt.Color.darkGray);
		latText.setBounds(496,0,70,22);
		
		c = this.add(stateCheckBox5);
		stateCheckBox5.setBounds(6,247,14,14);
		label7.setText("City");
		c = this.add(label7);
		label7.setFont(new Font("Dialog", Font.PLAIN, 10));
		label7.setBounds(24,247,69,16);

    	try {
         imageViewer5.setImageURL(RelativeURL.getURL("images/cityimg.gif"));
        }
    	catch(MalformedURLException error ) { }
    	catch(PropertyVetoException x) { }

		c = this.add(imageViewer5);
		c.setBounds(23,269,16,16);
		label2.setText("o");
		c = this.add(label2);
		// The "o" labels sit beside the coordinate fields as degree marks; button1 and button2
		// show hemisphere letters and get no listener here.
		label2.setBounds(406,0,10,10);
		label8.setText("o");
		c = this.add(label8);
		label8.setBounds(568,0,10,10);
		button1.setLabel("W");
		c = this.add(button1);
		button1.setBounds(417,1,22,22);
		button2.setLabel("N");
		c = this.add(button2);
		button2.setBounds(578,0,22,22);
		label9.setText("%");
		c = this.add(label9);
		label9.setBounds(244,1,17,20);

        setTitle("Map Viewer");
        setResizable(false);

		// One listener instance serves all bar buttons and check boxes and dispatches by comparing
		// the event source against each field.
		MapWindowSymAction lMapWindowSymAction = new MapWindowSymAction();
        moveButton.addActionListener(lMapWindowSymAction);        
    	zoominButton.addActionListener(lMapWindowSymAction);
    	zoomoutButton.addActionListener(lMapWindowSymAction);    	

    	countyCB.addActionListener(lMapWindowSymAction);    	
    	stateCheckBox1.addActionListener(lMapWindowSymAction);    	
    	stateCheckBox3.addActionListener(lMapWindowSymAction);    	
    	stateCheckBox4.addActionListener(lMapWindowSymAction);
		
		MapWindowSymItem lMapWindowSymItem = new MapWindowSymItem();
		zoomChoice.addItemListener(lMapWindowSymItem);
		stateCheckBox5.addActionListener(lMapWindowSymAction);
		
		mapView = new MapView();
		mapView.setLayout(null);
		mapView.setVisible(true);
		mapView.setBounds(getInsets().left + 100, getInsets().top + 23, 618, 393);
		mapView.setBackground(new Color(0xC0C0C0));
		

		add(mapView);

		
		// The scale values are in the same order and have the same numbers as the Choice items, so
		// a selected item's text parses to a listed scale and getCurrentScaleValue's string can be
		// selected in the Choice.
		Vector scaleValues = new Vector();
		scaleValues.addElement(new Integer(100));
		scaleValues.addElement(new Integer(200));
		scaleValues.addElement(new Integer(400));
		scaleValues.addElement(new Integer(800));
		scaleValues.addElement(new Integer(1600));
		
		zoomChoice.addItem("100");
		zoomChoice.addItem("200");
		zoomChoice.addItem("400");
		zoomChoice.addItem("800");
		zoomChoice.addItem("1600");
		
		// Scale values are given to MapView before the mapPanel data files are set.
		mapView.setScaleValues(scaleValues);
		
		mapView.mapPanel.setCliInfo("data/cli_gen.idx");
		mapView.mapPanel.setWindInfo("data/wind_gen.idx");
		mapView.mapPanel.setCityInfo("data/uscity.bna");
		
	}

    
    public MapWindow(String title) {
        this();
        setTitle(title);
    }
    
    public void setHelp(String helpInfo)
    {
    	helpTF.setText(helpInfo);
    }
    
    /**
     * Shows the window at a fixed screen position.
     */
    public synchronized void show() 
    {
        // Every show repositions the frame at 50,50, so user moves are not kept across hide and
        // show.
        setLocation(50, 50);
        super.show();
    }

    public void addNotify() {
        // Recompute the frame size based on its contents
        Dimension size = getSize();
        super.addNotify();

        // The flag keeps a second addNotify call from growing the frame and shifting the
        // components again.
        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

	/**
	 * Mode buttons; exactly one is expected to have bevel 0 after any handler runs without a veto.
	 */
	BarButton moveButton;
	BarButton zoominButton;
	BarButton zoomoutButton;

	Rect rect1 = new Rect();
	StateCheckBox stateCheckBox1 = new StateCheckBox();
	StateCheckBox countyCB = new StateCheckBox();
	StateCheckBox stateCheckBox3 = new StateCheckBox();
	StateCheckBox stateCheckBox4 = new StateCheckBox();
	
	Label label1 = new Label();
	Label countyLabel = new Label();
	Label label3 = new Label();
	Label label4 = new Label();
	
	ImageViewer imageViewer1 = new ImageViewer();
	ImageViewer imageViewer2 = new ImageViewer();
	ImageViewer imageViewer3 = new ImageViewer();
	ImageViewer imageViewer4 = new ImageViewer();
	Choice zoomChoice = new Choice();
	TextField helpTF = new TextField();
	
	Label label5 = new Label();
	Label label6 = new Label();
	TextField lonText = new TextField();
	TextField latText = new TextField();
	StateCheckBox stateCheckBox5 = new StateCheckBox();
	Label label7 = new Label();
	ImageViewer imageViewer5 = new ImageViewer();
	Label label2 = new Label();
	Label label8 = new Label();
	Button button1 = new Button();
	Button button2 = new Button();
	Label label9 = new Label();    
    /**
     * Created last in the constructor; all handlers and the zoom item handler dereference it and
     * its mapPanel.
     */
    MapView mapView;
    
    /**
     * Static nested adapter, so it keeps an explicit reference and only reacts to closing events
     * from that frame.
     */
    static class SymWindow extends WindowAdapter {
        private final MapWindow mapWindow;
        SymWindow(MapWindow mapWindow){
            this.mapWindow = mapWindow;
        }
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == mapWindow)
                mapWindow.Frame1_WindowClosing(event);
        }
    }

    /**
     * Closing only hides the frame, so the map view and its state survive for the next show.
     */
    void Frame1_WindowClosing(WindowEvent event) {
        this.setVisible(false);
    }
    
    /**
     * The county box routes to stateCheckBox2_actionPerformed; sources matching no field are
     * ignored.
     */
    class MapWindowSymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
		    Object object = event.getSource();
		    if (object == moveButton)
		        moveButton_actionPerformed(event);
		    else if (object == zoominButton)
		    	zoominButton_actionPerformed(event);
		    else if (object == zoomoutButton)
		    	zoomoutButton_actionPerformed(event);
		    else if (object == countyCB)
		    	stateCheckBox2_actionPerformed(event);
		   	else if (object == stateCheckBox1)
		    	stateCheckBox1_actionPerformed(event);
		   	else if (object == stateCheckBox3)
		    	stateCheckBox3_actionPerformed(event);
		    else if (object == stateCheckBox4)
		    	stateCheckBox4_actionPerformed(event);
		    else if (object == stateCheckBox5)
		    	stateCheckBox5_actionPerformed(event);
		}
    }

    /**
     * Acts only when drag is not already selected, so repeated clicks do nothing; it raises the
     * other two buttons and puts MapView in MOVE. A veto partway through is ignored and can leave
     * the bevels mixed.
     */
    void moveButton_actionPerformed(ActionEvent event) {
    	try
    	{
    		if(moveButton.getBevelHeight() != 0)
    		{
    			// this is the case, the button "moveButton" has not yet been pressed
    			moveButton.setBevelHeight(0);
    			zoominButton.setBevelHeight(2);
    			zoomoutButton.setBevelHeight(2);
    			// drag mode
    			mapView.setState(MapView.MOVE);
   
    		}
    		
    	}
    		catch (PropertyVetoException e) {}				
    }

    /**
     * Same pattern as drag: a no-op when already selected, otherwise raise the others, flatten
     * this one and switch MapView to ZOOMIN; a veto is printed instead of ignored.
     */
    void zoominButton_actionPerformed(ActionEvent event) {
    	try
    	{
    		if(zoominButton.getBevelHeight() != 0)
    		{
    			// this is the case, the button "zoominButton" has not yet been pressed
    			moveButton.setBevelHeight(2);
    			zoominButton.setBevelHeight(0);
    			zoomoutButton.setBevelHeight(2);
    			mapView.setState(MapView.ZOOMIN);
   			
    		}
    	}
    	catch (PropertyVetoException e)
    	{
    		e.printStackTrace();
    	}
    }

	/**
	 * After the mode switch, this handler syncs the zoom Choice with MapView's scale on every
	 * click, even when zoom-out was already selected; a current scale of 400 selects "400".
	 */
	void zoomoutButton_actionPerformed(ActionEvent event) {
    	try
    	{
    		if(zoomoutButton.getBevelHeight() != 0)
    		{
    			// this is the case, the button "zoomoutButton" has not yet been pressed
    			moveButton.setBevelHeight(2);
    			zoominButton.setBevelHeight(2);
    			zoomoutButton.setBevelHeight(0);
    			mapView.setState(MapView.ZOOMOUT);
    			
    		}
    	}
    	catch (PropertyVetoException e) {}
    	// Choice.select does not fire an ItemEvent, so this sync does not call
    	// zoomChoice_ItemStateChanged or push the zoom back to mapPanel.
    	zoomChoice.select(new Integer(mapView.getCurrentScaleValue()).toString());
    }
    

    void stateCheckBox2_actionPerformed(ActionEvent event) {
		// Checked (state 1) turns county lines on; any other state turns them off.
		mapView.mapPanel.setDrawCounty((countyCB.getState() == 1));
    }

    void stateCheckBox1_actionPerformed(ActionEvent event) {
		// Turns state boundary drawing on or off to match the box.
		mapView.mapPanel.setDrawState((stateCheckBox1.getState() == 1));	
    }
    
    // wind station layer
    void stateCheckBox3_actionPerformed(ActionEvent event) {
		// mapPanel layer indexes as used here: 0 climate stations, 1 wind stations, 2 cities.
		mapView.mapPanel.setLayerDisplay(1,(stateCheckBox3.getState() == 1));
    }

    // climate station layer
    void stateCheckBox4_actionPerformed(ActionEvent event) {
		// Climate stations are layer index 0.
		mapView.mapPanel.setLayerDisplay(0,(stateCheckBox4.getState() == 1));
		
    }
    
    /**
     * Only zoomChoice has this listener, so the source check passes for every event it receives.
     */
    class MapWindowSymItem implements ItemListener {
    	public void itemStateChanged(ItemEvent event) {
        Object object = event.getSource();
        if (object == zoomChoice)
        	zoomChoice_ItemStateChanged(event);
        }
    }
    
     /**
      * Each Choice item is a numeric string added in the constructor, so parseInt succeeds;
      * selecting "200" passes 200 to setZoomValue.
      */
     void zoomChoice_ItemStateChanged(ItemEvent event) {
    	String temp = zoomChoice.getSelectedItem();
		mapView.mapPanel.setZoomValue(Integer.parseInt(temp));
    }
	
    // city layer
    void stateCheckBox5_actionPerformed(ActionEvent event) {
		// Cities are layer index 2.
		mapView.mapPanel.setLayerDisplay(2,(stateCheckBox5.getState() == 1));
    }


}
