package weps;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Adjust size algorithm: (initTop=(left+(width/2),top),
 * initLeft=(left, top+(height/2))). Dragging a border moves initTop or
 * initLeft to a new position (newX, newY); the new height (or width) is the
 * distance from initTop (or initLeft) to (newX, newY), and the center moves
 * by half of the change along the rotated axis. When angle is less than 90
 * and the border is dragged past its opposite side, the height (or width)
 * becomes 0.
 */
public class Subregion extends ErosionObject
{
	/**
	 * The angle is in degrees and is converted with PI * angle / 180 before every rotation.
	 */
	int angle = 0;	
	float currScale;

	/**
	 * These are real lengths. Pixel size is length / currScale, so 1500 at scale 10 gives 150
	 * pixels.
	 */
	float xLength;
	float yLength;

	DrawCanvas drawCanvas;

	Rectangle shape;
	Polygon drawShape;

	/**
	 * These are set only by initResizing, so adjustSize must not run before it.
	 */
	private Point initLeft; // assistant params when mouse event
	private Point initTop; // assistant params when mouse event
	private Point oldOrigin; // assistant params when mouse event
	
	/**
	 * Constructor of Subregion class
	 */
	public Subregion( DrawCanvas drawCanvas, int mode, Object object,
			float scale, float realWidth, float realHeight )
	{
		this.drawCanvas = drawCanvas;
		this.currScale = scale;
		// With no object, a 150x150 square at 120,120 is used. Otherwise the given Rectangle is
		// copied, so the caller's rectangle is never changed.
		if ( object == null ) {
			this.setShape( new Rectangle( 120, 120, 150, 150 ) );
			drawShape = new Polygon();
			drawShape.addPoint( 120, 120 );
			drawShape.addPoint( 120, 270 );
			drawShape.addPoint( 270, 270 );
			drawShape.addPoint( 270, 120 );
			xLength = 1500.0f;
			yLength = 1500.0f;
		} else {
			Rectangle r = ( Rectangle ) object;
			this.setShape( new Rectangle( r.x, r.y, r.width, r.height ) );
			xLength = realWidth;
			yLength = realHeight;
		}
		this.setOrigin( new Point( 120, 120 ) );
		this.setMode( mode );
		this.resetParameters();
	}

	Object getLimitation() {
		return null;
	}

	Object getShape() {
		return shape;
	}

	/**
	 * Every shape change pushes the values to the parameter panel and rebuilds the rotated
	 * polygon. A null shape skips the polygon.
	 */
	void setShape( Rectangle shape ) {
		this.shape = shape;
		resetParameters();
		if ( shape != null )
			resetDrawShape();
	}

	boolean rightClicked( MouseEvent e ) {
		return true;
	}

	boolean leftClicked( MouseEvent e ) {
		return true;
	}

	/**
	 * The hit test uses the rotated polygon, not the unrotated rectangle.
	 */
	boolean contain( int x, int y ) {
		return drawShape.contains( x, y );
	}

	void adjustLocation( int newOriginX, int newOriginY )
	{
		this.setOrigin( new Point( newOriginX, newOriginY ) );
		shape.x = newOriginX;
		shape.y = newOriginY;
		setShape( shape );
	}

	/**
	 * Box RIGHT drives the width case and box DOWN the height case of adjustSize. The rotated left-edge
	 * midpoint, top-edge midpoint and top-left corner are fixed here as the references for the
	 * whole drag.
	 */
	void initResizing(Vector resizingBoxes ) {
		ResizingBox temp = new ResizingBox( this, ResizingBox.RIGHT, angle );
		resizingBoxes.addElement( temp );
		temp = new ResizingBox(this, ResizingBox.DOWN, angle );
		resizingBoxes.addElement( temp );
		double a = Math.PI * angle / 180;
		initLeft =  Global.rotatePoint( shape.x, shape.y + shape.height / 2,
				getCenterPoint(), a );
		initTop = Global.rotatePoint( shape.x + shape.width / 2, shape.y,
				getCenterPoint(), a );
		oldOrigin = Global.rotatePoint( shape.x, shape.y, getCenterPoint(), a );
	}

	/*
	 * This method should handle the adjust size algorithm. direction is the
	 * active border, newX and newY is the active border new point position.
	 */
	public void adjustSize( int direction, int newX, int newY )
	{
		double newWidth, newHeight;
		int oldWidth, oldHeight;

		double centerChange;
		Point oldCenter, newCenter, newTopLeft;
		double a;
		// Example at angle 0 with a 150x150 shape at 120,120: initLeft is (120,195). Dragging to
		// (300,195) gives a width of 180 and a half-change of 15. The top-left stays at (120,120).
		switch ( direction ) {
		case ResizingBox.RIGHT :
			// when the user drags border to change size, first we need calculate
			// changes of length or height; then we need to calculate how the
			// center changes; then use the new center point to rotate the
			// original top-left point and get new top-left point; finally we can
			// get change width, height, x and y of this object
			newWidth = Math.sqrt( ( double ) ( newX - initLeft.x ) * ( newX - initLeft.x ) +
					  ( newY - initLeft.y ) * ( newY - initLeft.y ) );
			oldWidth = shape.width;
			oldCenter = getCenterPoint();
			centerChange = ( newWidth - oldWidth ) / 2.0;
			a = Math.PI * angle / 180;
			newCenter = new Point( ( int ) ( oldCenter.x + centerChange
						* Math.cos( a ) ),
						( int ) ( oldCenter.y + centerChange * Math.sin( a ) ) );
			newTopLeft = Global.rotatePoint( oldOrigin.x, oldOrigin.y,
					newCenter, -a );
			shape.x = newTopLeft.x;
			shape.y = newTopLeft.y;
			// A distance is never negative, so a drag past the opposite side is caught here and
			// the width collapses to 0.
			if ( angle < 90 && newX < initLeft.x && newY > initLeft.y )
				shape.width = 0;
			else
				shape.width = ( int ) newWidth;
			xLength = shape.width * currScale;
			// after calculate new width, x, y, we can calculate the new init top point
			initTop = Global.rotatePoint( shape.x + shape.width / 2, shape.y,
					getCenterPoint(), a );
			break;
		case ResizingBox.DOWN :
			newHeight = Math.sqrt( ( double ) ( newX - initTop.x ) * ( newX - initTop.x ) +
				( newY - initTop.y ) * ( newY - initTop.y ) );
			oldHeight = shape.height;
			oldCenter = getCenterPoint();
			centerChange = ( newHeight - oldHeight ) / 2.0;
			a = Math.PI * angle / 180;
			// The roles of sin and cos are swapped from the width case, so the centre moves along
			// the rotated vertical axis.
			newCenter = new Point( ( int ) ( oldCenter.x - centerChange
						* Math.sin( a ) ),
						( int ) ( oldCenter.y + centerChange * Math.cos( a ) ) );
			newTopLeft = Global.rotatePoint( oldOrigin.x, oldOrigin.y,
					newCenter, -a );
			shape.x = newTopLeft.x;
			shape.y = newTopLeft.y;
			if ( angle < 90 && newX < initTop.x && newY < initTop.y )
				shape.height = 0;
			else
				shape.height = ( int ) newHeight;
			yLength = shape.height * currScale;
			initLeft = Global.rotatePoint( shape.x, shape.y + shape.height / 2,
					getCenterPoint(), a );
			break;
		default :
			break;
		}
		setShape( this.shape);
		resetParameters();
	}

	/**
	 * The width is in real units, and the pixel width is truncated. For example, 1234 at scale 10
	 * gives 123.
	 */
	public void setWidth( float newWidth ) {
		xLength = newWidth;
		shape.width = ( int ) ( newWidth / currScale );
		setShape( shape );
	}

	public void setHeight( float newHeight ) {
		yLength = newHeight;
		shape.height = ( int ) ( newHeight / currScale );
		setShape( shape );
	}

	public void resetParameters() {
		// The canvas parent must be a DrawPanel, or the cast throws.
		DrawPanel dp = ( DrawPanel ) drawCanvas.getParent();
		dp.parameterPanel.setSubregion( shape, xLength, yLength,
				-46 );
	}
	
	public void beforeRemove() {
		// Zero area and zero lengths are sent so the panel reflects the region's removal.
		shape.width = 0; // make the area be 0 before removal
		shape.height = 0;
		DrawPanel dp = ( DrawPanel ) drawCanvas.getParent();
		dp.parameterPanel.setSubregion( shape, 0.0f, 0.0f, 0 );
	}
	
	/**
	 * Real lengths stay fixed and pixel sizes are recomputed, so the region keeps its real size at
	 * the new scale.
	 */
	public void resetScale( float newScale )
	{
		shape.width = ( int ) ( xLength / newScale );
		shape.height = ( int ) ( yLength / newScale );
		currScale = newScale;
		this.setOrigin( new Point( shape.x, shape.y ) );
		setShape( shape );
		resetParameters();
		this.repaint();
		// also modify values at main window
		WepsLt mainFrame = Global.getMainFrame();
		String oldScales = mainFrame.runFileData.getScales();
		// The text before the first space is replaced with the new scale and the rest is kept.
		// With no space, indexOf gives -1 and the whole old string is appended.
		String newScales = new StringBuffer().append( Global.formatValue(
				newScale, 2 ) ).append( " " ).append( oldScales.substring(
				oldScales.indexOf( ' ' ) + 1 ) ).toString();
		mainFrame.runFileData.setScales( newScales );
	}


	public Point getCenterPoint()
	{
		// Integer division truncates here, so a width of 151 gives an offset of 75.
		return new Point( shape.x + shape.width / 2, shape.y + shape.height / 2 );
	}

	public void setOrientation( int angle )
	{
		this.angle = angle;
		resetDrawShape();
	}

	public float getScale()
	{
		return currScale;
	}

	public Polygon getDrawShape()
	{
		return drawShape;
	}

	public void resetDrawShape()
	{
		Point centerPoint = getCenterPoint();
		// The corners are added in the order top-left, bottom-left, bottom-right, top-right, each
		// rotated about the same centre.
		drawShape = new Polygon();
		double a = Math.PI * angle / 180;
		Point p = Global.rotatePoint( shape.x, shape.y, centerPoint, a );
		drawShape.addPoint( p.x, p.y );
		p = Global.rotatePoint( shape.x, shape.y + shape.height, centerPoint, a );
		drawShape.addPoint( p.x, p.y );
		p = Global.rotatePoint( shape.x + shape.width, shape.y + shape.height,
				centerPoint, a );
		drawShape.addPoint( p.x, p.y );
		p = Global.rotatePoint( shape.x + shape.width, shape.y, centerPoint, a );
		drawShape.addPoint( p.x, p.y );
	}

	void setSelected( boolean selected )
	{
		this.selected = selected;
		Parameters par = ( ( DrawPanel ) drawCanvas.getParent() ).parameterPanel;
		par.panel1.setVisible( false );
	}

	void afterDrawPattern()
	{
		// no contour line drawed
	}

	public void paint( Graphics g )
	{
		g.setColor( new Color( 128, 64, 64 ) );
		g.fillPolygon( drawShape );
		if ( this.isSelected() ) {
			g.setColor( Color.white ); // draw bound of the subregion
			g.drawPolygon( drawShape );
			// Two extra outlines are drawn, each inset by 1 pixel. The shape and polygon are then
			// restored, because the axes below read the shape.
			Rectangle originShape = shape;
			for ( int i = 1; i < 3; i++ ) {
				shape = new Rectangle( shape.x + 1, shape.y + 1, shape.width - 2,
					shape.height - 2 );
				resetDrawShape();
				g.drawPolygon( drawShape );
			}
			shape = originShape;
			resetDrawShape();
		}
		g.setColor( Color.red );
		Point centerPoint = getCenterPoint();
		double a = Math.PI * angle / 180;
		// draw x-coordinate
		Point origin = Global.rotatePoint( shape.x, shape.y + shape.height,
				centerPoint, a );
		// Each axis is 40 pixels longer than the longest side, so its arrow lies outside the
		// region.
		int length = ( shape.width > shape.height ) ? shape.width + 40
				: shape.height + 40;
		Point x = Global.rotatePoint( shape.x + length, shape.y + shape.height,
				centerPoint, a );
		g.drawLine( origin.x, origin.y, x.x, x.y );
		Point temp = Global.rotatePoint( shape.x + length - 10, shape.y
				+ shape.height - 5, centerPoint, a );
		g.drawLine( x.x, x.y, temp.x, temp.y );
		temp = Global.rotatePoint( shape.x + length - 10, shape.y + shape.height
				+ 5, centerPoint, a );
		g.drawLine( x.x, x.y, temp.x, temp.y );
		g.drawString( "X", x.x + 10, x.y );
		// draw y-cordinate
		Point y = Global.rotatePoint( shape.x, shape.y - 40, centerPoint, a );
		g.drawLine( origin.x, origin.y, y.x, y.y );
		temp = Global.rotatePoint( shape.x - 5, shape.y - 30, centerPoint, a );
		g.drawLine( y.x, y.y, temp.x, temp.y );
		temp = Global.rotatePoint( shape.x + 5, shape.y - 30, centerPoint, a );
		g.drawLine( y.x, y.y, temp.x, temp.y );
		g.drawString( "Y", y.x, y.y - 10 );
	}
}
