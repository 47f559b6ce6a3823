/*
 * Models a wind barrier drawn as a strip along one side of another erosion object, its limitation,
 * on a rotatable drawing canvas. getShape keeps the strip unrotated and places it against the
 * chosen side, with a pixel thickness of width divided by the shared scale. resetDrawShape rotates
 * that rectangle about the canvas centre into drawShape, which paint fills and contain hit-tests.
 * Sides are claimed through a static bitmask shared by all barriers: afterDrawPattern sets a
 * side's bit, adjustLocation moves a barrier only to a free side, and beforeRemove clears it.
 * Width changes from dragging or the setters reach the parameter panel and the bar record at the
 * barrier's index through resetParameters.
 */
package weps;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class WindBarrier extends ErosionObject
{
  /**
   * Side codes 1 to 4 also serve as bit indexes into positionOccupied, so TOP is the bit 1 << 1 =
   * 2 and RIGHT is 1 << 4 = 16.
   */
  public static final int TOP = 1;
  public static final int BOTTOM = 2;
  public static final int LEFT = 3;
  public static final int RIGHT = 4;
  String barrierType;
  int rows;
  float height;
  float porosity;
  float width;
  int index;
  /**
   * Scale shared by every barrier that turns width into pixel thickness as width / currScale. The
   * constructor's width of currScale * 20 therefore always starts a barrier 20 pixels thick, which
   * is 5.0 at the default 0.25.
   */
  static float currScale = 0.25f;
  /**
   * Bitmask of limitation sides that already hold a barrier; it is static, so one mask serves all
   * barriers.
   */
  static int positionOccupied = 0;
  ErosionObject limitation;
  /**
   * Stays -1 until setLimitation picks a side, and paint draws nothing while it is -1.
   */
  int position = -1;
  Polygon drawShape;

  public WindBarrier(int i, int mode)
  {
    index = i;
    setMode(mode);
    WepsLt mainFrame = Global.getMainFrame();
    // Shows the scale converted from metres to the unit named by the frame's label, to two
    // decimals.
    mainFrame.scaleTF.setText(Global.formatValue(Global.unitConvert(0,
      mainFrame.measurement, new Float(currScale).toString(), "m",
      mainFrame.label4.getText()), 2));
    width = currScale * 20.0f;
    barrierType = "";
  }

  public void setParameters(String barrierType, float height, int rows,
    float porosity, float width)
  {
    this.barrierType = barrierType;
    this.height = height;
    this.rows = rows;
    this.porosity = porosity;
    this.width = width;
    resetParameters();
  }

  Object getLimitation()
  {
    return limitation;
  }

  /**
   * With a rectangle r, the side comes from comparing r's corner with the limitation's: a smaller
   * x gives LEFT, otherwise a smaller y gives TOP, a larger x gives RIGHT, and anything else gives
   * BOTTOM. Without r it takes the first side whose bit is clear, in the order TOP, BOTTOM, LEFT,
   * and falls back to RIGHT. The side is not marked occupied here; afterDrawPattern does that.
   */
  void setLimitation(ErosionObject limitation, Rectangle r)
  {
    this.limitation = limitation;
    if (r != null)
    {
      Rectangle temp = (Rectangle)limitation.getShape();
      if (r.x < temp.x)
        position = LEFT;
      else if (r.y < temp.y)
        position = TOP;
      else if (r.x > temp.x)
        position = RIGHT;
      else
        position = BOTTOM;
    }
    else
    {
      // take the first side that is not occupied yet
      if ( (positionOccupied & 1 << TOP) == 0)
        position = TOP;
      else if ( (positionOccupied & 1 << BOTTOM) == 0)
        position = BOTTOM;
      else if ( (positionOccupied & 1 << LEFT) == 0)
        position = LEFT;
      else
        position = RIGHT;
    }
  }

  /**
   * Returns the unrotated barrier rectangle butting onto the chosen side, as long as that side and
   * thick pixels deep. Example: limitation (100, 50, 40, 30) with thick 20 gives (100, 30, 40, 20)
   * for TOP and (140, 50, 20, 30) for RIGHT. While position is -1 no case matches and null is
   * returned.
   */
  Object getShape()
  {
    Rectangle currShape = null;
    Rectangle limitationRect = (Rectangle) limitation.getShape();
    // The cast truncates toward zero, so width 0.2 at scale 0.25 gives 0.8 and then zero pixels.
    int thick = (int) (width / currScale);
    switch (position)
    {
      case TOP:
        currShape = new Rectangle(
          limitationRect.x, limitationRect.y - thick,
          limitationRect.width, thick);
        break;
      case BOTTOM:
        currShape = new Rectangle(
          limitationRect.x, limitationRect.y +
          limitationRect.height,
          limitationRect.width, thick);
        break;
      case LEFT:
        currShape = new Rectangle(limitationRect.x - thick,
                                  limitationRect.y,
                                  thick, limitationRect.height);
        break;
      case RIGHT:
        currShape = new Rectangle(
          limitationRect.x + limitationRect.width,
          limitationRect.y,
          thick, limitationRect.height);
        break;
    } //switch
    return currShape;
  }

  int getIndex()
  {
    return index;
  }

  void setIndex(int index)
  {
    this.index = index;
  }

  boolean rightClicked(MouseEvent e)
  {
    return true;
  }

  boolean leftClicked(MouseEvent e)
  {
    return true;
  }

  boolean contain(int x, int y)
  {
    return (drawShape.contains(x, y));
  }

  /**
   * Line coefficients that getAB writes and adjustLocation reads right after each call.
   */
  private float slope, intercept;
  /**
   * Fits a line through two points. For top and bottom edges the line is y = slope * x +
   * intercept; for left and right edges x and y swap roles, so an unrotated vertical edge gets
   * slope 0 instead of a division by zero. Example: (0, 0) and (10, 5) with isTopBottom give slope
   * 0.5 and intercept 0.
   */
  private void getAB(int x1, int y1, int x2, int y2, boolean isTopBottom)
  {
    if (isTopBottom)
    {
      slope = (float) (y1 - y2) / (x1 - x2);
      intercept = (float) (x1 * y2 - x2 * y1) / (x1 - x2);
    }
    else
    {
      slope = (float) (x1 - x2) / (y1 - y2);
      intercept = (float) (y1 * x2 - y2 * x1) / (y1 - y2);
    }
  }

  /**
   * Moves the barrier to the side the mouse lies beyond. The limitation's edges are rotated by the
   * barrier's angle about the canvas centre. The mouse is then tested against the right, left, top
   * and bottom edge lines in that order, and the first edge it lies outside wins. Nothing changes
   * if the mouse is inside all four edges or the target side's bit is already set, which includes
   * the barrier's own current side.
   */
  void adjustLocation(int mouseX, int mouseY)
  {
    // prevent overlay
    int x = 0;
    int y = 0;
    int thick = (int) (width / currScale);
    Rectangle limitationRect = (Rectangle) limitation.getShape();
    DrawCanvas drawCanvas = (DrawCanvas) getParent();
    Point centerPoint = drawCanvas.getCenterPoint();

    double angle = Math.PI * this.angle / 180.0;

    Point p1 = Global.rotatePoint(limitationRect.x +
                                  limitationRect.width, limitationRect.y,
                                  centerPoint, angle);
    Point p2 = Global.rotatePoint(limitationRect.x +
                                  limitationRect.width,
                                  limitationRect.y + limitationRect.height,
                                  centerPoint, angle);
    getAB(p1.x, p1.y, p2.x, p2.y, false); //right border
    // A mouse x greater than the edge line's x at the mouse's y lies to the right of the rotated
    // right edge.
    if (slope * mouseY + intercept < mouseX)
    {
      if ( (positionOccupied & 1 << RIGHT) != 0)
        return;
      x = limitationRect.x + limitationRect.width;
      y = limitationRect.y;
      int p = position;
      position = RIGHT;
      // Releases the bit of the side being left before claiming the new one.
      positionOccupied &= ~ (1 << p);
      positionOccupied |= 1 << position;
    }
    else
    {
      p1 = Global.rotatePoint(
        limitationRect.x, limitationRect.y, centerPoint, angle);
      p2 = Global.rotatePoint(limitationRect.x,
                              limitationRect.y + limitationRect.height,
                              centerPoint, angle);
      getAB(p1.x, p1.y, p2.x, p2.y, false);
      if (slope * mouseY + intercept > mouseX)
      {
        if ( (positionOccupied & 1 << LEFT) != 0)
          return;
        x = limitationRect.x - thick;
        y = limitationRect.y;
        int p = position;
        position = LEFT;
        positionOccupied &= ~ (1 << p);
        positionOccupied |= 1 << position;
      }
      else
      {
        p1 = Global.rotatePoint(
          limitationRect.x,
          limitationRect.y,
          centerPoint, angle);
        p2 = Global.rotatePoint(
          limitationRect.x + limitationRect.width,
          limitationRect.y,
          centerPoint, angle);
        getAB(p1.x, p1.y, p2.x, p2.y, true);
        // Screen y grows downward, so a line y greater than the mouse y puts the mouse above the
        // top edge.
        if (slope * mouseX + intercept > mouseY)
        {
          if ( (positionOccupied & 1 << TOP) != 0)
            return;
          x = limitationRect.x;
          y = limitationRect.y - thick;
          int p = position;
          position = TOP;
          positionOccupied &= ~ (1 << p);
          positionOccupied |= 1 << position;
        }
        else
        {
          p1 = Global.rotatePoint(
            limitationRect.x,
            limitationRect.y + limitationRect.height, centerPoint, angle);
          p2 = Global.rotatePoint(
            limitationRect.x + limitationRect.width,
            limitationRect.y + limitationRect.height, centerPoint, angle);
          getAB(p1.x, p1.y, p2.x, p2.y, true);
          if (slope * mouseX + intercept < mouseY)
          {
            if ( (positionOccupied & 1 << BOTTOM) != 0)
              return;
            x = limitationRect.x;
            y = limitationRect.y + limitationRect.height;
            int p = position;
            position = BOTTOM;
            positionOccupied &= ~ (1 << p);
            positionOccupied |= 1 << position;
          }
          else
            return;
        }
      }
    }
    // The origin is the unrotated top-left corner, which matches what getShape computes for the
    // new side. The panel and the rotated polygon are refreshed afterwards.
    setOrigin(new Point(x, y));
    resetParameters();
    resetDrawShape();
  }

  /**
   * Adds a single resize handle on the barrier's outer side, turned by the canvas angle; with
   * position -1 none is added.
   */
  void initResizing(Vector resizingBoxes)
  {
    DrawCanvas drawCanvas = (DrawCanvas) getParent();
    ResizingBox temp;
    switch (position)
    {
      case TOP:
        temp = new ResizingBox(this, ResizingBox.UP, drawCanvas.getAngle());
        resizingBoxes.addElement(temp);
        break;
      case BOTTOM:
        temp = new ResizingBox(this,
                               ResizingBox.DOWN, drawCanvas.getAngle());
        resizingBoxes.addElement(temp);
        break;
      case LEFT:
        temp = new ResizingBox(this,
                               ResizingBox.LEFT, drawCanvas.getAngle());
        resizingBoxes.addElement(temp);
        break;
      case RIGHT:
        temp = new ResizingBox(this,
                               ResizingBox.RIGHT, drawCanvas.getAngle());
        resizingBoxes.addElement(temp);
        break;
    }
  }

  /**
   * Turns a drag point into a new width. The point is rotated back by the barrier's angle about
   * the canvas centre. Its distance from the centre along the dragged axis, less half the
   * limitation's extent, is taken as the thickness in pixels and clamped to at least 1. Example:
   * centre y 200, limitation height 100 and unrotated point y 130 dragged UP give 200 - 130 - 50 =
   * 20 pixels, so width is 20 * 0.25 = 5.0. An unknown direction leaves thick at 0, so width
   * becomes 0.
   */
  public void adjustSize(int direction, int x, int y)
  {
    DrawCanvas drawCanvas = (DrawCanvas) getParent();
    Point centerPoint = drawCanvas.getCenterPoint();
    double ang = Math.PI * angle / 180.0;

    Rectangle limitationRect = (Rectangle) limitation.getShape();
    Point p1;
    int thick = 0;
    switch (direction)
    {
      case ResizingBox.UP: //north
        p1 = Global.rotatePoint(x, y, centerPoint, -ang);
        thick = centerPoint.y - p1.y - limitationRect.height / 2;
        thick = thick > 1 ? thick : 1;
        break;
      case ResizingBox.DOWN: //south
        p1 = Global.rotatePoint(x, y, centerPoint, -ang);
        thick = p1.y - centerPoint.y - limitationRect.height / 2;
        thick = thick > 1 ? thick : 1;
        break;
      case ResizingBox.LEFT: //west
        p1 = Global.rotatePoint(x, y, centerPoint, -ang);
        thick = centerPoint.x - p1.x - limitationRect.width / 2;
        thick = thick > 1 ? thick : 1;
        break;
      case ResizingBox.RIGHT: //east
        p1 = Global.rotatePoint(x, y, centerPoint, -ang);
        thick = p1.x - centerPoint.x - limitationRect.width / 2;
        thick = thick > 1 ? thick : 1;
        break;
    }
    width = thick * currScale;
    resetParameters();
  }

  /**
   * Registers this barrier with the parameter panel and stores width as text in the bar slot at
   * index.
   */
  public void resetParameters()
  {
    DrawCanvas drawCanvas = (DrawCanvas) getParent();
    Parameters par = ((DrawPanel)drawCanvas.getParent()).parameterPanel;
    Rectangle shape = (Rectangle) getShape();
    par.setWB(this);
    if (position == TOP || position == BOTTOM)
    {
      par.ari.setBarWidth(index, new Float(width).toString());
    }
    else
    {
      par.ari.setBarWidth(index, new Float(width).toString());
    }
  }

  /**
   * Releases this barrier's side bit and removes its bar entry at index. Call it while the barrier
   * still has its canvas parent.
   */
  public void beforeRemove()
  {
    positionOccupied &= ~ (1 << position);
    DrawCanvas drawCanvas = (DrawCanvas) getParent();
    drawCanvas.ari.removeBar(index);
  }

  /**
   * Changes the shared scale, so every barrier's pixel thickness follows. The run-file scales
   * string keeps everything through its first space, and the new value, formatted to two decimals,
   * replaces the rest. With no space, indexOf gives -1 and only the new value remains.
   */
  public void resetScale(float newScale)
  {
    currScale = newScale;
    // get current scales, replace the second value
    WepsLt mainFrame = Global.getMainFrame();
    String oldScales = mainFrame.runFileData.getScales();
    String newScales = new StringBuffer().append(oldScales.substring(0, oldScales.indexOf(' ') + 1)).
        append(Global.formatValue(newScale, 2)).toString();
    mainFrame.runFileData.setScales(newScales);

  }

  /**
   * Rotation in degrees, converted to radians wherever points are rotated.
   */
  private int angle = 0;

  /**
   * Only the rotated polygon is rebuilt; the unrotated shape and the parameters are left as they
   * are.
   */
  public void setOrientation(int angle)
  {
    this.angle = angle;
    resetDrawShape();
  }

  public void setWidth(float width)
  {
    this.width = width;
    resetDrawShape();
    resetParameters();
  }

  public void setPorosity(float porosity)
  {
    this.porosity = porosity;
    resetParameters();
  }

  public void setHeight(float height)
  {
    this.height = height;
    resetParameters();
  }

  public Polygon getDrawShape()
  {
    return drawShape;
  }

  /**
   * Rotates the four corners of the unrotated shape about the canvas centre, in the order
   * top-left, bottom-left, bottom-right, top-right. This polygon is what contain hit-tests, and it
   * needs position set because getShape returns null otherwise.
   */
  void resetDrawShape()
  {
    DrawCanvas drawCanvas = (DrawCanvas) getParent();
    Point centerPoint = drawCanvas.getCenterPoint();
    Rectangle shape = (Rectangle) getShape();

    drawShape = new Polygon();

    double angle = Math.PI * this.angle / 180.0;

    Point p = Global.rotatePoint(shape.x, shape.y, centerPoint, angle);
    drawShape.addPoint(p.x, p.y);
    p = Global.rotatePoint(shape.x, shape.y + shape.height, centerPoint, angle);
    drawShape.addPoint(p.x, p.y);
    p = Global.rotatePoint(shape.x + shape.width, shape.y +
                           shape.height, centerPoint, angle);
    drawShape.addPoint(p.x, p.y);
    p = Global.rotatePoint(shape.x + shape.width, shape.y, centerPoint, angle);
    drawShape.addPoint(p.x, p.y);
  }

  public Point getCenterPoint()
  {
    DrawCanvas drawCanvas = (DrawCanvas) getParent();
    return drawCanvas.getCenterPoint();
  }

  public float getScale()
  {
    return currScale;
  }

  void setSelected(boolean selected)
  {
    this.selected = selected;
    // The data-changed flag is saved and restored around resetParameters, so refreshing the panel
    // on selection leaves the flag as it was.
    boolean prevState = Global.isDataChanged();
    resetParameters();
    Global.setDataChanged(prevState);
    DrawCanvas drawCanvas = (DrawCanvas)getParent();
    Parameters par = ((DrawPanel)drawCanvas.getParent()).parameterPanel;
    par.panel1.setVisible(true);
  }

  void afterDrawPattern()
  {
    // Claims this barrier's side in the shared mask once it has been placed.
    positionOccupied |= 1 << position;
  }

  /**
   * Fills the rotated barrier green. A selected barrier also gets a white outline plus two more,
   * each inset one pixel per side from the last; a 40 x 20 shape gives outlines of 38 x 18 and 36
   * x 16.
   */
  public void paint(Graphics g)
  {
    DrawCanvas drawCanvas = (DrawCanvas) getParent();

    if (position != -1)
    {
      g.setColor(Color.green);
      resetDrawShape();
      g.fillPolygon(drawShape);
      if (isSelected())
      {
        g.setColor(Color.white);
        g.drawPolygon(drawShape);
        Rectangle originShape = (Rectangle) getShape();
        Rectangle shape = originShape;
        Point centerPoint = drawCanvas.getCenterPoint();
        for (int i = 1; i < 3; i++)
        {
          shape = new Rectangle(
            shape.x + 1, shape.y + 1, shape.width - 2, shape.height - 2);

          drawShape = new Polygon();

          double angle = Math.PI * this.angle / 180.0;

          Point p = Global.rotatePoint(shape.x, shape.y, centerPoint, angle);
          drawShape.addPoint(p.x, p.y);
          p = Global.rotatePoint(shape.x, shape.y + shape.height, centerPoint,
                                 angle);
          drawShape.addPoint(p.x, p.y);
          p = Global.rotatePoint(shape.x + shape.width, shape.y +
                                 shape.height, centerPoint, angle);
          drawShape.addPoint(p.x, p.y);
          p = Global.rotatePoint(shape.x + shape.width, shape.y,
                                 centerPoint, angle);
          drawShape.addPoint(p.x, p.y);
          g.drawPolygon(drawShape);
        }
        // The loop above overwrote drawShape with inset polygons, so this puts back the full
        // outline that contain relies on.
        resetDrawShape();
      }
    }
  }
}
