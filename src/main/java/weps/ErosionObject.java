package weps;

import java.awt.Component;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * An object drawn on the DrawCanvas. Lightweight and as large as the canvas buffer, so that the
 * subclasses paint in canvas coordinates; it takes no mouse events, which go to the canvas.
 */
public abstract class ErosionObject extends Component
{
	boolean selected = false;
	private Point origin = new Point(0, 0);
	private int mode;

	protected ErosionObject() {
		setBounds(0, 0, 1024, 768);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setOrigin(Point p) {
		origin = p;
	}

	public Point getOrigin() {
		return origin;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	abstract void setSelected(boolean selected);
	abstract float getScale();
	abstract void resetScale(float newScale);
	abstract boolean contain(int x, int y);
	abstract boolean rightClicked(MouseEvent e);
	abstract boolean leftClicked(MouseEvent e);
	abstract void initResizing(Vector resizingBoxes);
	abstract void adjustSize(int direction, int x, int y);
	abstract void adjustLocation(int x, int y);
	abstract Object getLimitation();
	abstract void beforeRemove();
	abstract void afterDrawPattern();
	abstract Object getShape();
	abstract Point getCenterPoint();
	abstract Polygon getDrawShape();
	abstract void setOrientation(int angle);
}
