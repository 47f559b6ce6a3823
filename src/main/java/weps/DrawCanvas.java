/*
 * Implements an AWT panel on which a simulation region and its wind barriers are drawn, selected,
 * moved, resized, zoomed and rotated. The allObjects list holds ErosionObject items, with a
 * Subregion expected at index 0 and barriers after it. selectedItem indexes into that list, and -1
 * means nothing is selected. Mouse events are routed by the static currentState, which is changed
 * through setState so that exit and enter hooks run in order. initial must run before any mouse,
 * drawing or resize handling, because it supplies the list and the child components. Painting goes
 * through an offscreen image that the resize handler discards.
 */
package weps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class DrawCanvas extends Panel implements MouseListener, MouseMotionListener, PropertyChangeListener{
	/**
	 * Static, so every DrawCanvas instance shares one current state.
	 */
	static State currentState;
	/**
	 * Holds RECTANGLE or ATTACHEDRECT, copied from the pressed object in mousePressed. It decides
	 * whether a drag keeps the grab offset and whether mouseMoved moves the object being drawn.
	 */
	int mode;
	public static final int RECTANGLE = 0;
	public static final int ATTACHEDRECT = 1;
	/**
	 * Set by initial. Index 0 is cast to Subregion by getCenterPoint, fitDraw and the subregion
	 * setters, and zoomDraw casts index 1 to WindBarrier.
	 */
	Vector allObjects;
	int selectedItem;
	private Color bgColor = Color.lightGray;
	Compass compass;
	private int angle;

	public int getAngle(){
		return angle;
	}
	
	/**
	 * Returns false and adds nothing when the list is empty. Otherwise it centers a new Compass at
	 * the current angle on the subregion and adds it at index 0, which AWT paints above later
	 * children.
	 */
	public boolean initRotating(){
		if(allObjects.size() == 0)
			return false;
		compass = new Compass(angle);
		Point centerPoint = getCenterPoint();
		compass.setBounds(centerPoint.x-compass.diameter/2, centerPoint.y-compass.diameter/2,
				compass.diameter, compass.diameter);
		add(compass,0);
		compass.setEnabled(true);
		repaint();
		return true;
	}
	
	/**
	 * Does nothing when no compass is shown, so it can be called whether or not rotation is
	 * active.
	 */
	void exitRotating(){
		if(compass!=null){
			remove(compass);
			compass = null;
			repaint(); 
		}
	}
	
	/**
	 * These handles are filled by the selected object's initResizing and painted in paint. They
	 * appear only while the vector is non-empty.
	 */
	Vector resizingBoxes = new Vector();
	boolean resizing = false;
	/**
	 * Direction of the handle hit in mousePressed, passed to adjustSize on every drag. It stays -1
	 * until a handle is hit.
	 */
	int currentDirection = -1;
	AccRegInf ari;
	
	boolean isResizing(){
		return resizing;
	}
	
	void exitResizing(){
		if(resizingBoxes!=null && resizingBoxes.size()!= 0){
			resizingBoxes.removeAllElements();
		}
		resizing = false;
		repaint();
	}
	
	/**
	 * Returns false when nothing is selected, leaving the handle list unchanged.
	 */
	boolean initResizing(){
		if(selectedItem ==-1)
			return false;
		ErosionObject eo = (ErosionObject)allObjects.elementAt(selectedItem);
		eo.initResizing(resizingBoxes);
		repaint();
		return true;
	}

	NorthImg northImg;
	LegendPanel legendPanel;
	
	/**
	 * The null layout lets child components such as the north image, legend and compass keep the
	 * bounds set by hand.
	 */
	public DrawCanvas() {
		addMouseListener(this);
		addMouseMotionListener(this);
		setLayout(null);
		SymComponent aSymComponent = new SymComponent(this);
		addComponentListener(aSymComponent);

	}
	
	/**
	 * Undoes hookup. It clears the ari field that removeCurrentComponent and the barrier setters
	 * read.
	 */
	public void release(AccRegInf ari){
		ari.removeRegPropertyChangeListener(this);
		this.ari = null;
	}
	
	public void hookup(AccRegInf ari){
		this.ari = ari;
		ari.addRegPropertyChangeListener(this);
	}
	
	/**
	 * For "ALL", the old value carries a RunFileData whose region angle is applied to every
	 * object. Every property, including "ALL", ends in a repaint.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		if (propertyName.equals("ALL")) {
		  RunFileData rfd = (RunFileData)e.getOldValue();
		  setOrientation(new Integer(rfd.getRegionAngle()));
		}
		repaint();
	}
	
	/**
	 * Offset of the press point from the object's origin, kept so a MOVE drag holds the grab point
	 * under the pointer. For example, origin (100,50) pressed at (110,60) gives 10,10, and a drag
	 * to (200,200) moves the origin to (190,190).
	 */
	int originDx;
	int originDy;
	
	/**
	 * Resets the selection to none and the angle to 0. It calls stateEnter directly because there
	 * is no earlier state to exit. The legend goes 10 pixels in from the lower right corner of the
	 * current size, and the resize handler repeats that placement.
	 */
	public void initial(Vector allObjects) {
		this.allObjects = allObjects;
		resizingBoxes = new Vector();
		selectedItem = -1;
		angle = 0;
		//default action:
		mode = RECTANGLE;
		currentState = State.SELECT;
		currentState.stateEnter(this);
		if(northImg == null)
			northImg = new NorthImg();
		northImg.setBounds(20, 20, 20, 80);
		add(northImg);
		
		legendPanel = new LegendPanel();
		legendPanel.addItem(new Color(128, 64, 64), "Sim. region");
		legendPanel.addItem(Color.green, "Wind barriers");
		
		Dimension legendSize = legendPanel.getSize();
		legendPanel.setBounds(getSize().width-legendSize.width-10, 
				   getSize().height-legendSize.height-10, 
				   legendSize.width, legendSize.height);
		add(legendPanel);
		compass = null;
	}

	/**
	 * The old state exits before the new one enters, and only then does currentState change.
	 */
	public void setState(State newState) {
		currentState.stateExit(this);
		newState.stateEnter(this);
		currentState = newState;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	/**
	 * Vector.firstElement throws NoSuchElementException on an empty list, so callers need at least
	 * the subregion present.
	 */
	public Point getCenterPoint(){
		Subregion eo = (Subregion)allObjects.firstElement();
		return eo.getCenterPoint();
	}

	/**
	 * Acts only in DRAWPATTERN. The object just drawn is the last element, so it becomes the
	 * selection. A null event skips restorePrevState, which lets code finish a drawing without
	 * leaving the state.
	 */
	public void mouseClicked(MouseEvent e) {
		if(currentState == State.DRAWPATTERN){
			if(selectedItem!=-1){
				ErosionObject eoTemp = (ErosionObject)allObjects.elementAt(selectedItem);
				eoTemp.setSelected(false);
			}
			selectedItem = allObjects.size()-1;
			((ErosionObject)allObjects.lastElement()).setSelected(true);
			if(e!= null) currentState.restorePrevState(this);
			WepsLt mainFrame = (WepsLt)((DrawPanel)this.getParent()).getParent();
			
			ErosionObject eo = (ErosionObject)allObjects.elementAt(selectedItem);
			// The image button is disabled for the subregion and enabled for barriers. Barrier
			// parameters are selected only when values do not come from run file data.
			if(eo instanceof Subregion){
				mainFrame.imageButton7.setEnabled(false);
			}
			else{
				mainFrame.imageButton7.setEnabled(true);
				if(!mainFrame.setFromRunFileData)
					mainFrame.drawPanel.parameterPanel.selectBarrier();
			}	
			
			eo.afterDrawPattern();
			repaint();
			Global.setHelp("");
			
		}
	}

	/**
	 * In SELECT or MOVE, the first object in list order whose contain accepts the point is
	 * selected, so the subregion at index 0 wins over barriers on top of it. The scale field shows
	 * the object's scale, passed to Global.unitConvert with unit "m" and formatted to 2 places.
	 */
	public void mousePressed(MouseEvent e) {
		ErosionObject eo;
		if (currentState == State.SELECT || currentState == State.MOVE) {
			if (selectedItem != -1){
				eo = (ErosionObject) allObjects.elementAt(selectedItem);
				eo.setSelected(false);
			}

			for (int i = 0; i < allObjects.size(); i++) {
				eo = (ErosionObject) allObjects.elementAt(i);
				if (eo.contain(e.getX(), e.getY())) {
					selectedItem = i;
					WepsLt mainFrame = (WepsLt)((DrawPanel)this.getParent()).getParent();
					mainFrame.scaleTF.setText(Global.formatValue(Global.unitConvert(0, mainFrame.measurement, 
		       				    					(new Float(eo.getScale())).toString(), "m",mainFrame.label4.getText()),2));
					eo.setSelected(true);
					setMode(eo.getMode());
					// RECTANGLE keeps the grab offset. ATTACHEDRECT uses zero, so drags put the
					// origin at the pointer.
					if (mode == RECTANGLE) {
						Point origin = eo.getOrigin();
						originDx = e.getX() - origin.x;
						originDy = e.getY() - origin.y;
					} else if (mode == ATTACHEDRECT) {
						originDx = 0;
						originDy = 0;
					}
					
					// Paints at once through getGraphics instead of queuing a repaint.
					Graphics g = getGraphics();
					paint(g);
					// isMetaDown is true for a right-button press, which hands the event to the
					// object only in SELECT.
					if(currentState == State.SELECT && e.isMetaDown()){
						eo.rightClicked(e);
					}
					if(eo instanceof Subregion){
						mainFrame.imageButton7.setEnabled(false);
					}
					else{
						mainFrame.imageButton7.setEnabled(true);
					}
					return;
				}
			}

			// A press on empty space clears the selection and the scale text, and hides panel1.
			selectedItem = -1;
			WepsLt mainFrame = (WepsLt)((DrawPanel)this.getParent()).getParent();
			mainFrame.scaleTF.setText("0.0");
			mainFrame.drawPanel.parameterPanel.panel1.setVisible(false);
			repaint();
		} else if (currentState == State.RESIZE) {
			// A press on a handle starts resizing and returns before the selection changes.
			for (int i = 0; i < resizingBoxes.size(); i++) {
				ResizingBox rb = (ResizingBox) resizingBoxes.elementAt(i);
				if (rb.contains(e.getX(), e.getY())) {
					resizing = true;
					currentDirection = rb.getDirection();
					return;
				}
			}
			if (selectedItem != -1){
				eo = (ErosionObject) allObjects.elementAt(selectedItem);
				eo.setSelected(false);
			}

			// The loop continues after a hit, so selectedItem ends on the last containing object,
			// and the handles are rebuilt for it.
			for (int i = 0; i < allObjects.size(); i++) {
				eo = (ErosionObject) allObjects.elementAt(i);
				if (eo.contain(e.getX(), e.getY())) {
					selectedItem = i;
					WepsLt mainFrame = (WepsLt)((DrawPanel)this.getParent()).getParent();
					mainFrame.scaleTF.setText(Global.formatValue(Global.unitConvert(0, mainFrame.measurement, 
	       				    					(new Float(eo.getScale())).toString(), "m",mainFrame.label4.getText()),2));
					eo.setSelected(true);
					exitResizing();
					initResizing();
				}
			}
		}
		// After any press that leaves a selection, the image button is synced to that object's
		// type.
		if (selectedItem != -1){
			WepsLt mainFrame = (WepsLt)((DrawPanel)this.getParent()).getParent();
			eo = (ErosionObject) allObjects.elementAt(selectedItem);
			if(eo instanceof Subregion){
				mainFrame.imageButton7.setEnabled(false);
			}
			else{
				mainFrame.imageButton7.setEnabled(true);
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		if(currentState == State.RESIZE){
			if(resizing){
				resizing = false;
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {}
	
	/**
	 * In MOVE the new origin is the pointer minus the grab offset. In RESIZE the object changes
	 * only while a handle is held.
	 */
	public void mouseDragged(MouseEvent e) {
		if (currentState == State.MOVE && selectedItem != -1) {
			ErosionObject eo = (ErosionObject) allObjects.elementAt(selectedItem);
			eo.adjustLocation(e.getX() - originDx, e.getY() - originDy);
			repaint();
		} else if(currentState == State.RESIZE){
			if(resizing){
				ErosionObject eo = (ErosionObject) allObjects.elementAt(selectedItem);
				eo.adjustSize(currentDirection, e.getX(), e.getY());
				repaint();
			}
		}
	}
	
	/**
	 * While an attached rectangle is being drawn, the last object follows the pointer. A repaint
	 * follows every move in any state.
	 */
	public void mouseMoved(MouseEvent e) {
		if(mode == ATTACHEDRECT && currentState == State.DRAWPATTERN){
			ErosionObject eo = (ErosionObject)allObjects.lastElement();
			eo.adjustLocation(e.getX(), e.getY());
		}
		repaint();
	}
	
	/**
	 * The messages only go to the console, and no confirmation is awaited.
	 */
	public void removeCurrentComponent(){
		if(selectedItem==-1){
			System.out.println("You must select an item before deleting it.");
			return;
		}
		System.out.println("Are you sure you want to delete all related components?");
		ErosionObject selectedEO =  (ErosionObject) allObjects.elementAt(selectedItem);
		selectedEO.beforeRemove();
		allObjects.removeElementAt(selectedItem);
		this.remove(selectedEO);
		// When a barrier is removed, any remaining barrier whose index equals ari.getBarrierNo()
		// takes the removed barrier's index. For example, if getBarrierNo gives 3 and barrier 1 is
		// removed, barrier 3 becomes 1.
		if(selectedEO instanceof WindBarrier){
			for(int i=0; i<allObjects.size();i++){
				ErosionObject eo = (ErosionObject) allObjects.elementAt(i);
				if(eo instanceof WindBarrier){
					 int barrierNo = (new Integer(ari.getBarrierNo())).intValue();

					if(((WindBarrier)eo).getIndex() == barrierNo){
						((WindBarrier)eo).setIndex(((WindBarrier)selectedEO).getIndex());
					}
				}
			}
		}
		// Walks backwards so that removing an element does not shift indices not yet visited. It
		// removes every object whose limitation is the deleted one.
		for(int i =allObjects.size()-1; i>=0; i--){
			ErosionObject eo = (ErosionObject) allObjects.elementAt(i);
			if(eo.getLimitation() == selectedEO){
				eo.beforeRemove();
				this.remove((ErosionObject)allObjects.elementAt(i));
				allObjects.removeElementAt(i);
			}
		}
		if(currentState == State.RESIZE)
			exitResizing();
		// Deleting index 0, the subregion, also resets the angle and closes the compass.
		if(selectedItem==0){
			angle = 0;
			exitRotating();
		}
		selectedItem = -1;
		repaint();
	}

	/**
	 * Multiplies the subregion scale by ratio, so 2.0 with ratio 0.5 becomes 1.0. Element 1 is
	 * reset from the static WindBarrier.currScale times ratio.
	 */
	public void zoomDraw(float ratio) {
		ErosionObject eo = (ErosionObject) allObjects.elementAt(0);
		eo.resetScale(eo.getScale() * ratio);
		if (allObjects.size() > 1)
			((WindBarrier)allObjects.elementAt(1)).resetScale(WindBarrier.currScale * ratio);
		if (selectedItem != -1){ 
			eo = (ErosionObject)allObjects.elementAt(selectedItem);
			WepsLt mainFrame = (WepsLt)((DrawPanel)this.getParent()).getParent();
			mainFrame.scaleTF.setText(Global.formatValue(Global.unitConvert(0, mainFrame.measurement, 
					(new Float(eo.getScale())).toString(), "m",mainFrame.label4.getText()),2));
		}
		repaint();
	}

	/**
	 * Computes the bounding box of every draw shape. It picks the smaller of the width and height
	 * fit ratios within a 20-pixel margin and splits the spare space on the other axis evenly. For
	 * example, a 420x320 canvas gives 400x300, and a 200x100 box gives ratios 2 and 3. The ratio
	 * is then 2, and adjustY is (300-200)/2 = 50.
	 */
	public void fitDraw() {
		Subregion sub = (Subregion) allObjects.firstElement();
		Polygon drawShape = sub.getDrawShape();
		Rectangle shape = drawShape.getBounds();
		Point centerPoint = sub.getCenterPoint();
		int minX = shape.x;
		int maxX = shape.x + shape.width;
		int minY = shape.y;
		int maxY = shape.y + shape.height;
		for (int i = 1; i < allObjects.size(); i++) {
			drawShape = ((ErosionObject)allObjects.elementAt(i)).getDrawShape();
			shape = drawShape.getBounds();
			if (shape.x < minX) minX = shape.x;
			if (shape.x + shape.width > maxX) maxX = shape.x + shape.width;
			if (shape.y < minY) minY = shape.y;
			if (shape.y + shape.height > maxY) maxY = shape.y + shape.height;
		}
		int totalWidth = maxX - minX;
		int totalHeight = maxY - minY;
		int dCenterX = centerPoint.x - minX;
		int dCenterY = centerPoint.y - minY;
		
		int canvasWidth = getSize().width - 20;
		int canvasHeight = getSize().height - 20;
		float ratioX = (float) canvasWidth / totalWidth;
		float ratioY = (float) canvasHeight / totalHeight;
		float ratio;
		int adjustX = 0, adjustY = 0;
		if (ratioX > ratioY) {
			ratio = ratioY;
			adjustX = (canvasWidth-(int) (ratio * totalWidth)) / 2;
		} else {
			ratio = ratioX;
			adjustY = (canvasHeight-(int) (ratio * totalHeight)) / 2;
		}
		zoomDraw(1.0f / ratio);

		// The subregion center's offset from the box corner is scaled by ratio and reduced by half
		// the shape size to get its new origin. The centering adjustment and fixed margins of 15
		// and 10 are then added.
		dCenterX = (int) (dCenterX * ratio);
		dCenterY = (int) (dCenterY * ratio);
		shape = (Rectangle) sub.getShape();
		dCenterX -= shape.width / 2;
		dCenterY -= shape.height / 2;
		sub.adjustLocation(dCenterX + adjustX + 15, dCenterY + adjustY + 10);
		repaint();
	}
	
	/**
	 * Angles of 315 or more become negative, so 330 becomes -30. The angle is applied to every
	 * object.
	 */
	public void setOrientation(int angle) {
		if(angle>=315)
			angle -= 360;
		for (int i = 0; i < allObjects.size(); i++) {
			ErosionObject eo = (ErosionObject) allObjects.elementAt(i);
			eo.setOrientation(angle);
			this.angle = angle;
		}
		repaint();
	}

	public float getScale() {
		float scale = 0;
		if (selectedItem != -1) {
			ErosionObject currentEO = (ErosionObject) allObjects
					.elementAt(selectedItem);
			scale = currentEO.getScale();
		}
		return scale;
	}

	/**
	 * Does nothing without a selection. With a barrier selected, every object from index 1 gets
	 * the new scale. With the subregion selected, only the subregion changes.
	 */
	public void setScale(float newScale) {
		if (selectedItem != -1) {
			if (selectedItem != 0){
				for (int i = 1; i < allObjects.size(); i++) {
					ErosionObject eo = (ErosionObject) allObjects.elementAt(i);
					eo.resetScale(newScale);
				}
			}else {
				ErosionObject currentEO = (ErosionObject) allObjects.elementAt(selectedItem);
				currentEO.resetScale(newScale);
			}
			repaint();
		}
	}

	public void setSubregionWidth(float newWidth) {
		Subregion sub = (Subregion)allObjects.firstElement();
		sub.setWidth(newWidth);
		// Rebuilds the compass so it re-centers on the resized subregion.
		if(compass!=null){
			exitRotating();
			initRotating();
		}
		repaint();
	}

	public void setSubregionHeight(float newHeight) {
		Subregion sub = (Subregion)allObjects.firstElement();
		sub.setHeight(newHeight);
		if(compass!=null){
			exitRotating();
			initRotating();
		}
		repaint();
	}

	/**
	 * Casts the selected item to WindBarrier, so a barrier must be selected. Width changes only
	 * the drawing, while porosity and height below are also written to ari as strings under the
	 * barrier's index.
	 */
	public void setWindBarrierWidth(float newWidth){
		WindBarrier wb = (WindBarrier) allObjects.elementAt(selectedItem);
		wb.setWidth(newWidth);
		repaint();
	}

	public void setWindBarrierPorosity(float newPorosity) {
		WindBarrier wb = (WindBarrier) allObjects.elementAt(selectedItem);
		wb.setPorosity(newPorosity);
		ari.setBarPorosity(wb.getIndex(), (new Float(newPorosity)).toString());
	}
	
	public void setWindBarrierHeight(float newHeight) {
		WindBarrier wb = (WindBarrier) allObjects.elementAt(selectedItem);	
		wb.setHeight(newHeight);
		ari.setBarHeight(wb.getIndex(), (new Float(newHeight)).toString());
	}

	/**
	 * Returns null when nothing is selected.
	 */
	ErosionObject getSelectedItem(){
		if(selectedItem != -1)
			return (ErosionObject) allObjects.elementAt(selectedItem);
		return null; 
	}
	
	Image offscreen;
	
	public Image getImage(){
		// Replaces the buffer with a new one at the current size before drawing.
		offscreen = createImage(getSize().width, getSize().height);
		// Drawn at once, so the image is returned with the field in it.
		paint(getGraphics());
		return offscreen;
	}
	
	/**
	 * Cycles through indexes 1 to size-1 and never selects the subregion. With size 4 and item 3
	 * selected, the next is 1. With nothing selected, the next is also 1.
	 */
	public void selectNextBarrier(){		
		if(allObjects.size()<=1)
			return;
		ErosionObject eo;
		int nextItem;
		if(selectedItem != -1){
			eo = (ErosionObject)allObjects.elementAt(selectedItem);
			eo.setSelected(false);
			nextItem = selectedItem + 1;
			if(nextItem>=allObjects.size())
				nextItem = 1;
		}else{
			nextItem = 1;
		}
		
		eo = (ErosionObject) allObjects.elementAt(nextItem);
		selectedItem = nextItem;	
		WepsLt mainFrame = (WepsLt)((DrawPanel)this.getParent()).getParent();
		mainFrame.scaleTF.setText(Global.formatValue(Global.unitConvert(0, mainFrame.measurement, 
			    					(new Float(eo.getScale())).toString(), "m",mainFrame.label4.getText()),2));
		eo.setSelected(true);
			
		Graphics g = getGraphics();
		paint(g);
	}
	
	/**
	 * Skips AWT's default background clear and paints straight from the buffer.
	 */
	public void update(Graphics g){
		paint(g);
	}
	
	public void paint(Graphics g){
		if (offscreen == null) {
			// A fresh buffer the canvas's size is made only when none exists; the resize handler
			// sets offscreen to null so the next paint makes a new one.
			offscreen = createImage(getSize().width, getSize().height);
		}
		// Background, child components, handles and border go into the buffer first, and one
		// drawImage then copies it to the screen.
		Graphics og = offscreen.getGraphics();
		og.setColor(bgColor);
		og.fillRect(0,0,getSize().width, getSize().height);

		super.paint(og);
		if(resizingBoxes.size()!= 0 ){
			for (int i = 0; i < resizingBoxes.size(); i++) {
				((ResizingBox) resizingBoxes.elementAt(i)).paint(og);
			}
		}
		og.setColor(Color.black);
			og.draw3DRect(0, 0, getSize().width-1, getSize().height-1, true /*bRaised*/);
		g.drawImage(offscreen,0,0,this);
		og.dispose();
	}
	
	/**
	 * Forwards only resize events whose source is the wrapped canvas.
	 */
	static class SymComponent extends ComponentAdapter {
		
		private final DrawCanvas canvas;
		
		SymComponent(DrawCanvas adaptee) {
			this.canvas = adaptee;
		}
		
		public void componentResized(ComponentEvent event) {
			Object object = event.getSource();
			if (object == canvas)
				canvas.DrawCanvas_ComponentResized(event);
		}
	}
	
	/**
	 * legendPanel is created in initial, so a resize before initial throws NullPointerException.
	 * The handler re-anchors the legend and drops the buffer so that paint builds one at the new
	 * size.
	 */
	void DrawCanvas_ComponentResized(ComponentEvent event) {
		System.out.println("DC: "+legendPanel);
		Dimension legendSize = legendPanel.getSize();
		legendPanel.setBounds(getSize().width-legendSize.width-10, 
							 getSize().height-legendSize.height-10, 
							   legendSize.width, legendSize.height);
		offscreen = null;
		
		 repaint();
	}
	
}
