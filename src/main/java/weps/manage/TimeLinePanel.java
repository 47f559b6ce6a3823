/*
 * Draws a timeline of the operation rows in AccessManageData, with one icon per row placed by its
 * date, and keeps icon selection and dates in step with that data. hookup registers the panel as a
 * property listener and builds the icons. resetAll rebuilds them whenever the start date, zoom
 * step or all data change, and carries the selection across by row key. Dates are "month/day/year"
 * strings with 365-day years, starting at year 1, and one 100-pixel step spans
 * stepOptions[monthStepIdx] months. Dragging moves the selected icons live and shows the date
 * under them; selectedOpDragged then writes the shifted dates back to the data.
 */
package weps.manage;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import symantec.itools.awt.shape.Rect;

import weps.CSHelp.ContextHelp;

public class TimeLinePanel extends Panel implements PropertyChangeListener {
/**
 * Double buffer for paint; null means the next paint must create one at the current size.
 */
Image offscreen;
/**
 * Pixels per month is stepLength / stepOptions[monthStepIdx], truncated, so 100 / 0.25 gives 400
 * and 100 / 12 gives 8.
 */
private final int stepLength = 100; //pixels
/**
 * Months spanned by one step at each zoom level; zooming in moves toward index 0.
 */
private final float[] stepOptions = {0.25f, 0.5f, 1f, 2f, 3f, 4f, 6f, 12f};
private final String[] monthName = new String[]{
    "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
/**
 * February is always 28, because all day arithmetic in this class uses 365-day years.
 */
public static final int[] daysInMonth = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
/**
 * Left edge of the visible timeline; the shift and jump buttons always reset its day to 01.
 */
private String startDate = "01/01/01";
/**
 * Index into stepOptions, kept within 0..7 because each zoom button disables itself at its end; 2
 * means 100 pixels per month.
 */
private int monthStepIdx = 2;

/**
 * Icons currently on the timeline, in data row order; resetAll replaces this vector.
 */
private Vector opIconList;
/**
 * Maps an operation name to its icon image; getOpImages fills it once.
 */
private Hashtable opImages;
AccessManageData amd;

public TimeLinePanel(Frame f) {
    //{{INIT_CONTROLS
    setLayout(null);
    // Children are placed by fixed bounds for a 600-pixel width; TimeLinePanel_ComponentResized
    // moves the right-hand and centred controls when the width changes.
    setBackground(Color.lightGray);
    setSize(600, 60);
    zoomInButton.setLabel("Zoom In");
    add(zoomInButton);
    zoomInButton.setFont(new Font("Dialog", Font.PLAIN, 10));
    zoomInButton.setBounds(240, 44, 60, 15);
    ContextHelp.setHelp(f,zoomInButton, "mcrew_zoomin");
    shiftLeftButton.setLabel("<");
    shiftLeftButton.setEnabled(false);
    add(shiftLeftButton);
    shiftLeftButton.setFont(new Font("Dialog", Font.BOLD, 12));
    shiftLeftButton.setBounds(31, 44, 30, 15);
    ContextHelp.setHelp(f,shiftLeftButton, "mcrew_shiftleft");
    jumpRightButton.setLabel(">>");
    add(jumpRightButton);
    jumpRightButton.setFont(new Font("Dialog", Font.BOLD, 12));
    jumpRightButton.setBounds(569, 44, 30, 15);
    ContextHelp.setHelp(f,jumpRightButton, "mcrew_jumpright");
    shiftRightButton.setLabel(">");
    add(shiftRightButton);
    shiftRightButton.setFont(new Font("Dialog", Font.BOLD, 12));
    shiftRightButton.setBounds(539, 44, 30, 15);
    ContextHelp.setHelp(f,shiftRightButton, "mcrew_shiftright");
    jumpLeftButton.setLabel("<<");
    jumpLeftButton.setEnabled(false);
    add(jumpLeftButton);
    jumpLeftButton.setFont(new Font("Dialog", Font.BOLD, 12));
    jumpLeftButton.setBounds(1, 44, 30, 15);
    ContextHelp.setHelp(f,jumpLeftButton, "mcrew_jumpleft");
    zoomOutButton.setLabel("Zoom Out");
    add(zoomOutButton);
    zoomOutButton.setFont(new Font("Dialog", Font.PLAIN, 10));
    zoomOutButton.setBounds(300, 44, 60, 15);
    ContextHelp.setHelp(f,zoomOutButton, "mcrew_zoomout");
    add(timelineRect);
    timelineRect.setBounds(1, 1, 599, 59);
    try {
        containerRect.setBevelStyle(0);
    } catch (PropertyVetoException e) {
    }
    try {
        containerRect.setFillColor(Color.cyan);
    } catch (PropertyVetoException e) {
    }
    add(containerRect);
    // containerRect frames timelineContainer, which sits one pixel inside it.
    containerRect.setBounds(9, 17, 582, 26);
    dateTF.setText("01/01/01");
    add(dateTF);
    dateTF.setFont(new Font("Dialog", Font.PLAIN, 10));
    dateTF.setBounds(420, 44, 60, 15);
    ContextHelp.setHelp(f,dateTF, "mcrew_date");
    ContextHelp.setHelp(f,timelineRect, "mcrew_timeline");
    //}}
    int pixelsPerMonth = (int) (stepLength / stepOptions[monthStepIdx]);
    int startMonth = new Integer(startDate.substring(0, startDate.indexOf('/'))).intValue();

    timelineContainer = new TimeLineContainer(this, pixelsPerMonth, startMonth);
    timelineContainer.setLayout(null);
    timelineContainer.setBounds(10, 18, 580, 24);
    add(timelineContainer);

    offscreen = null;
    opIconList = new Vector();
    opImages = new Hashtable();
    // The index path is relative to the working directory; if the file is missing, opImages stays
    // empty and icons are built with null images.
    getOpImages("data/opicons.idx");

    SymComponent aSymComponent = new SymComponent(this);
    addComponentListener(aSymComponent);
    //{{REGISTER_LISTENERS
    SymAction lSymAction = new SymAction();
    shiftLeftButton.addActionListener(lSymAction);
    shiftRightButton.addActionListener(lSymAction);
    zoomInButton.addActionListener(lSymAction);
    zoomOutButton.addActionListener(lSymAction);
    jumpLeftButton.addActionListener(lSymAction);
    jumpRightButton.addActionListener(lSymAction);
    //}}

}

/**
 * Gets the pixel offset of date from fromDate at the current zoom: whole years and months scale
 * exactly, and the day difference counts as a fraction of date's month. From 1/01/01 to 3/15/02 at
 * 100 px per month, this is 1200 + 200 + (int)(14/31*100) = 45, giving 1445. A date before
 * fromDate gives a negative value.
 */
private int getPosition(String fromDate, String date) {
    StringTokenizer st = new StringTokenizer(date, "/");
    int currentMonth = new Integer(st.nextToken()).intValue() - 1;
    int currentDate = new Integer(st.nextToken()).intValue();
    int currentYear = new Integer(st.nextToken()).intValue();
    StringTokenizer stStartDate = new StringTokenizer(fromDate, "/");
    int startMonth = new Integer(stStartDate.nextToken()).intValue() - 1;
    int startDate = new Integer(stStartDate.nextToken()).intValue();
    int startYear = new Integer(stStartDate.nextToken()).intValue();
    int pixelsPerMonth = (int) (stepLength / stepOptions[monthStepIdx]);
    int pixelsPerYear = pixelsPerMonth * 12;
    int pixelsFromStart = ((currentYear - startYear) * pixelsPerYear +
                           (currentMonth - startMonth) * pixelsPerMonth +
                           (int) ((currentDate - startDate) / (float) daysInMonth[currentMonth] *
                                  pixelsPerMonth));

    return pixelsFromStart;
}

/**
 * Orders two dates by year, then month, then day, and returns -1, 0 or 1. Numbers are parsed, so
 * "01/01/01" equals "1/1/1".
 */
public static int compareTo(String date1, String date2) {
    StringTokenizer st = new StringTokenizer(date1, "/");
    int month1 = new Integer(st.nextToken()).intValue() - 1;
    int day1 = new Integer(st.nextToken()).intValue();
    int year1 = new Integer(st.nextToken()).intValue();

    st = new StringTokenizer(date2, "/");
    int month2 = new Integer(st.nextToken()).intValue() - 1;
    int day2 = new Integer(st.nextToken()).intValue();
    int year2 = new Integer(st.nextToken()).intValue();
    int result = 0;

    if (year1 > year2) {
        result = 1;
    }
    else if (year1 < year2) {
        result = -1;
    }
    else { //equal years
        if (month1 > month2) {
            result = 1;
        }
        else if (month1 < month2) {
            result = -1;
        }
        else { //equal months
            if (day1 > day2) {
                result = 1;
            }
            else if (day1 < day2) {
                result = -1;
            }
            //else every thing equals to each other

        }

    }
    return result;
}

//load op images here
private void getOpImages(String imageIdxFile) {
    String s, imageStr;
    Image image;
    String op;
    try (BufferedReader br = new BufferedReader(new FileReader(imageIdxFile))) {
        // Each line is "op|file", mapping an operation name to an image under images/. A line
        // without '|', or any read error, stops loading the remaining lines, and the error is only
        // printed; the file is closed either way.
        while ( (s = br.readLine()) != null) {
            op = s.substring(0, s.indexOf('|'));
            imageStr = s.substring(s.indexOf('|') + 1);
            image = Toolkit.getDefaultToolkit().getImage("images/" + imageStr);
            opImages.put(op, image);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * The icon's x is its date's offset from startDate, so rows dated before the start get a negative
 * x and lie left of the visible container. A null operation gives an icon with no image and skips
 * the Hashtable lookup, which would throw on a null key.
 */
private void addOpIcon(String date, String operation, boolean selected, int key) {
    OpIcon aOpIcon;
    if (operation == null){
        aOpIcon = new OpIcon(this, null, date, operation, key);
    }
    else{
        aOpIcon = new OpIcon(this, (Image)opImages.get(operation), date, operation, key);
    }
    aOpIcon.setSelected(selected);
    aOpIcon.setBounds(getPosition(startDate, date), 2, 20, 20);
    timelineContainer.add(aOpIcon);
    opIconList.addElement(aOpIcon);
}

/**
 * Must run before anything that reaches resetAll, such as the shift, jump and zoom buttons,
 * because those read rows from amd.
 */
public void hookup(AccessManageData amd) {
    this.amd = amd;
    amd.addPropertyChangeListener(this);
    resetAll();
}

public Vector getOpIconList() {
    return opIconList;
}

/**
 * Linear search by row key; returns null when no icon has that key.
 */
private OpIcon getOpIcon(int key) {
    for (int i = 0; i < opIconList.size(); i++) {
        OpIcon aOpIcon = (OpIcon)opIconList.elementAt(i);
        if (key == aOpIcon.getKey()) {
            return aOpIcon;
        }
    }
    return null;
}

/**
 * Clears every icon's selection, then reports the now-empty selection to amd.
 */
public void removeAllSelectedOp() {
    for (int i = 0; i < opIconList.size(); i++) {
        ((OpIcon)opIconList.elementAt(i)).setSelected(false);
    }
    repaint();
    selectionsChanged();
}

/**
 * Shows the date under the icon's left edge. Icon x is relative to the start date, so it is
 * counted from 1/01/01 to reach an icon left of the start as well.
 */
public void setDraggingDateTF(OpIcon opIcon) {
    // With the start at 3/01/01 and 100 px per month, the start lies 200 px from 1/01/01, so an
    // icon at x 50 is 250 px out, and getDate turns that into 3/16/1.
    int absolutePos = opIcon.getLocation().x + getPosition("01/01/01", startDate);
    String newDate = getDate("01/01/01", absolutePos);
    dateTF.setText(newDate);
}

/**
 * Moves every selected icon by distance pixels but never past 1/01/01. Only positions change here;
 * the icons' dates stay as they are until selectedOpDragged.
 */
public void draggingSelectedOp(OpIcon opIcon, int distance) {
    int leftMost = 10000;
    boolean outOfRange = false;
    for (int i = 0; i < opIconList.size(); i++) {
        OpIcon aOpIcon = (OpIcon)opIconList.elementAt(i);
        if (aOpIcon.isSelected() &&
            aOpIcon.getLocation().x + getPosition("01/01/01", startDate) + distance < 0) {
            if (aOpIcon.getLocation().x < leftMost) {
                leftMost =
                    aOpIcon.getLocation().x + getPosition("01/01/01", startDate);
                outOfRange = true;
            }
        }
    }

    // With the start at 3/01/01, a selected icon at x -150 is 50 px from 1/01/01. A distance of
    // -80 would pass the origin, so distance becomes -50 and the icon lands exactly on 1/01/01.
    if (outOfRange) {
        distance = -leftMost;
    }

    for (int i = 0; i < opIconList.size(); i++) {
        OpIcon aOpIcon = (OpIcon)opIconList.elementAt(i);
        if (aOpIcon.isSelected()) {
            int currentX = aOpIcon.getLocation().x;
            int currentY = aOpIcon.getLocation().y;
            aOpIcon.setLocation(currentX + distance, currentY);
        }
    }
    // The date field then shows the dragged icon's date, which selectedOpDragged later reads back
    // as the drop date.
    setDraggingDateTF(opIcon);
    timelineContainer.repaint();
}

/**
 * Counts days with 1/1/1 as day 1, so 3/15/02 gives 365 + 31 + 28 + 15 = 439. getDate(int) turns
 * the number back into a date.
 */
private int daysFromStart(String aDate) {
    StringTokenizer st = new StringTokenizer(aDate, "/");
    int month = new Integer(st.nextToken()).intValue();
    int date = new Integer(st.nextToken()).intValue();
    int year = new Integer(st.nextToken()).intValue();
    int days;
    days = (year - 1) * 365;
    for (int i = 1; i < month; i++) {
        days += daysInMonth[i - 1];
    }
    days += date;
    return days;
}

/**
 * Builds the date without zero padding; zero or less clamps to 1/01/01. For 439, the year is
 * 438/365 + 1 = 2 and daysLeft is 74; taking off 31 and then 28 leaves 15 in month 3, so the
 * result is "3/15/2".
 */
private String getDate(int daysFromStart) {
    if (daysFromStart <= 0) {
        return "01/01/01";
    }
    int year = ( (daysFromStart - 1) / 365) + 1;
    int daysLeft = ( (daysFromStart - 1) % 365) + 1;
    int month = 1;
    int date;
    for ( ; month < 13; month++) {
        if (daysLeft > daysInMonth[month - 1]) {
            daysLeft -= daysInMonth[month - 1];
        }
        else {
            break;
        }
    }
    date = daysLeft;
    return new String(month + "/" + date + "/" + year);
}

//movedPixels: the absolute moved pixels from the starting absolute position
private String getDate(String startDate, int movedPixels) {
    // A negative offset yields null rather than a date.
    if (movedPixels < 0) {
        return null;
    }
    StringTokenizer st = new StringTokenizer(startDate, "/");
    int month = new Integer(st.nextToken()).intValue() - 1;
    int date = new Integer(st.nextToken()).intValue();
    int year = new Integer(st.nextToken()).intValue();
    int pixelsPerMonth = (int) (stepLength / stepOptions[monthStepIdx]);
    // Whole months come from integer division, and the remainder becomes days of the landing
    // month. From 1/01/01 at 100 px per month, 250 px is 2 months plus 50 px, so the day is 1 +
    // (int)(0.5*31) and the date is 3/16/1. Months past 12 carry into the year on the next lines.
    int monthMoved = movedPixels / pixelsPerMonth;
    int pixelsLeft = movedPixels % pixelsPerMonth;
    int newMonth = month + monthMoved;
    int newYear = year + newMonth / 12;
    newMonth = newMonth % 12 + 1;
    int newDate = date + (int)((float)pixelsLeft / (float)pixelsPerMonth * daysInMonth[newMonth - 1]);

    return new String(newMonth + "/" + newDate + "/" + newYear);
}

/**
 * Works out how many days the dragged icon moved, from its stored date to the date in dateTF. It
 * shifts every selected icon's date by that same amount and writes each new date to the data row
 * found through the icon's key.
 */
public void selectedOpDragged(OpIcon opIcon) {
    String oldDate = opIcon.getDate();
    String newDate = dateTF.getText();
    int daysBetween =  daysFromStart(newDate) - daysFromStart(oldDate);

    for (int i = 0; i < opIconList.size(); i++) {
        OpIcon aOpIcon = (OpIcon)opIconList.elementAt(i);
        if (aOpIcon.isSelected()) {
            int key = aOpIcon.getKey();
            int index = amd.getIndex(key);
            String date = aOpIcon.getDate();
            int days = daysFromStart(date);
            days += daysBetween;
            String newOpDate = getDate(days);
            aOpIcon.setDate(newOpDate);
            amd.setParmValue(index, "date", newOpDate);
        }

    }
}

/**
 * Adds a blank row, as the table's Insert does, dated at x pixels from the start date and placed
 * before the first row dated later.
 */
public void insertOp(int x) {
    String date = getDate(startDate, x);
    int row = 0;
    while (row < amd.getRowNum() && compareTo((String)amd.getParmValue(row, "date"), date) <= 0) {
        row++;
    }
    // insertRow copies the current row's date, so past the last row it inserts after that row.
    boolean before = row < amd.getRowNum();
    ((WepsManageData)amd).setCurrentRowFromTable(before ? row : row - 1);
    amd.insertRow(before);
    // In both branches the new row ends up at index row, so the date is written there.
    amd.setParmValue(row, "date", date);
}

public String getStartDate() {
    return startDate;
}

/**
 * Rebuilds all icons against the new start, so hookup must have run first.
 */
public void setStartDate(String startDate) {
    this.startDate = startDate;
    resetAll();
}

/**
 * step indexes stepOptions; the zoom buttons keep it in range.
 */
public void setStep(int step) {
    monthStepIdx = step;
    resetAll();
}

/**
 * Rebuilds every icon from amd's rows and keeps selected those whose row key was selected before,
 * so the selection follows rows rather than positions. selectionsChanged runs after each icon is
 * added, so amd hears the selection as it is rebuilt.
 */
private void resetAll() {
    // the bands follow the zoom and the start month
    timelineContainer.pixelsPerMonth = (int) (stepLength / stepOptions[monthStepIdx]);
    timelineContainer.startMonth = new Integer(startDate.substring(0, startDate.indexOf('/'))).intValue();
    timelineContainer.removeAll();
    timelineContainer.repaint();
    Vector selectedList = new Vector();
    OpIcon aOpIcon;
    for (int i = 0; i < opIconList.size(); i++) {
        aOpIcon = (OpIcon)opIconList.elementAt(i);
        if (aOpIcon.isSelected()) {
            selectedList.addElement(new Integer(aOpIcon.getKey()));
        }
    }

    opIconList = new Vector();
    boolean containsTheKey;
    for (int i = 0; i < amd.getRowNum(); i++) {
        String date = (String)amd.getParmValue(i, "date");
        String operation = (String)amd.getParmValue(i, "op_name");
        int theKey = amd.getKey(i);
        //check to see if Key is in selectedList
        containsTheKey = false;
        for (int j = 0; j < selectedList.size(); j++) {
            if ( ( (Integer)selectedList.elementAt(j)).intValue() == theKey) {
                containsTheKey = true;
                break;
            }
        }

        addOpIcon(date, operation, containsTheKey, theKey);
        selectionsChanged();
}
    repaint();
}

/**
 * Dropping the buffer makes the next paint allocate one at the new size.
 */
public void invalidate() {
    super.invalidate();
    offscreen = null;
}

/**
 * Passes the icon's row key, not a row index, as the new current row.
 */
public void setCurrentIcon(OpIcon opIcon) {
    amd.setCurrentRow(new Integer(opIcon.getKey()));
}

/**
 * Reports the keys of every selected icon to amd.
 */
public void selectionsChanged() {
    Vector selectionRowKeys = new Vector();
    OpIcon opIcon;
    for (int i = 0; i < opIconList.size(); i++) {
      opIcon = (OpIcon)opIconList.elementAt(i);
      if (opIcon.isSelected()){
          selectionRowKeys.addElement(new Integer(opIcon.getKey()));
      }
    }
    amd.selectionsChanged(selectionRowKeys);
}

/**
 * For "selectedRows", the new value holds row indices, which are mapped to keys and then to icons.
 * Selection flags are set directly, and each newly selected icon moves to index 0 of the container
 * so AWT paints it above overlapping icons. "alldata" rebuilds everything, and "currentrow"
 * changes nothing here.
 */
public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equals("currentrow")) {
    }
    else if (evt.getPropertyName().equals("selectedRows")) {
        Vector newSelectedRows = (Vector)evt.getNewValue();

        OpIcon opIcon;
        for (int i = 0; i < opIconList.size(); i++) {
            opIcon = (OpIcon)opIconList.elementAt(i);
            if (opIcon.selected) {
                opIcon.selected = false;
                opIcon.repaint();
            }
        }

        for (int i = 0; i < newSelectedRows.size(); i++) {
            int currentRow = ( (Integer)newSelectedRows.elementAt(i)).intValue();
            int key = amd.getKey(currentRow);
            OpIcon selectedOpIcon = getOpIcon(key);
            selectedOpIcon.selected = true;
            timelineContainer.remove(selectedOpIcon);
            timelineContainer.add(selectedOpIcon,0);
            selectedOpIcon.repaint();
        }


    }
    else if (evt.getPropertyName().equals("alldata")) {
        resetAll();
    }
}

/**
 * Skips the default background clear, since paint covers the whole panel from the buffer.
 */
public void update(Graphics g) {
    paint(g);
}

/**
 * Draws everything into offscreen, then copies it to the screen in one step. A label is drawn at
 * each month boundary across the container's width: a boundary into January always gets "Year N",
 * and other months get their name only above 40 px per month, which means step indexes 0 to 3.
 */
public void paint(Graphics g) {
    if (offscreen == null) {
        offscreen = createImage(getSize().width, getSize().height);
    }
    Graphics og = offscreen.getGraphics();
    og.setClip(0, 0, getSize().width, getSize().height);

    og.setColor(Color.lightGray);
    og.fillRect(0, 0, getSize().width, getSize().height);

    int pixelsPerMonth = (int) (stepLength / stepOptions[monthStepIdx]);
    int startMonth = new Integer(startDate.substring(0, startDate.indexOf('/'))).intValue();
    int currPos = 0;
    int currYear = new Integer(startDate.substring(startDate.lastIndexOf('/') + 1)).intValue();
    String showText = new StringBuffer().append("Year:").append(currYear).toString();
    og.setColor(Color.black);
    og.drawString(showText, 2, 14);
    int currMonth = startMonth;
    // step * 4 is pixelsPerMonth rounded down to a multiple of 4. From 11/01/01 at 100 px per
    // month, this puts DEC at 100, "Year 2" at 200 and FEB at 300.
    int step = pixelsPerMonth / 4;

    while (currPos < timelineContainer.getSize().width) {
        currMonth++;
        if (currMonth == 13) {
            currMonth = 1;
            currYear++;
            og.drawString("Year " + currYear, currPos + step * 4, 14);
        }
        else {
            if (pixelsPerMonth > 40) {
                og.drawString(monthName[currMonth - 1], currPos + step * 4, 14);
            }
        }
        currPos += pixelsPerMonth;
    }
    // Child components, including the container and its icons, are painted into the buffer on top
    // of the labels.
    super.paint(og);
    g.drawImage(offscreen, 0, 0, null);
    og.dispose();

}

//{{DECLARE_CONTROLS
Button zoomInButton = new Button();
Button shiftLeftButton = new Button();
Button jumpRightButton = new Button();
Button shiftRightButton = new Button();
Button jumpLeftButton = new Button();
Button zoomOutButton = new Button();
Rect timelineRect = new Rect();
Rect containerRect = new Rect();
TextField dateTF = new TextField();
//}}
TimeLineContainer timelineContainer;

/**
 * Forwards resize events from this panel only.
 */
static class SymComponent extends ComponentAdapter {
    private final TimeLinePanel panel;
    SymComponent(TimeLinePanel panel) {
        this.panel = panel;
    }

    public void componentResized(ComponentEvent event) {
        Object object = event.getSource();
        if (object == panel) {
            panel.TimeLinePanel_ComponentResized(event);
        }
    }
}

/**
 * Keeps the centred and right-hand controls anchored to the new width, while the left buttons keep
 * fixed positions. A width of 600 reproduces the constructor's layout: zoom in at 240, the date at
 * 420, ">" at 539, ">>" at 569 and a 580-pixel container.
 */
void TimeLinePanel_ComponentResized(ComponentEvent event) {
    int width = getSize().width;
    zoomInButton.setLocation(width / 2 - 60, 44);
    zoomOutButton.setLocation(width / 2, 44);
    dateTF.setLocation(width * 3 / 4 - 30, 44);
    shiftRightButton.setLocation(width - 61, 44);
    jumpRightButton.setLocation(width - 31, 44);
    timelineContainer.setSize(width - 20, 24);
    timelineRect.reshape(1, 1, width - 1, 59);
    setEnabled(true);

}

/**
 * Routes each button's event to its handler by comparing the event source.
 */
class SymAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        if (object == shiftLeftButton) {
            shiftLeftButton_ActionPerformed(event);
        }
        else if (object == shiftRightButton) {
            shiftRightButton_ActionPerformed(event);
        }
        else if (object == zoomInButton) {
            zoomInButton_ActionPerformed(event);
        }
        else if (object == zoomOutButton) {
            zoomOutButton_ActionPerformed(event);
        }
        else if (object == jumpLeftButton) {
            jumpLeftButton_ActionPerformed(event);
        }
        else if (object == jumpRightButton) {
            jumpRightButton_ActionPerformed(event);
        }
    }
}

/**
 * Moves the start to the 1st of the previous month, so 1/01/03 becomes 12/01/2. Reaching 1/01/1,
 * the earliest start, disables both left buttons.
 */
void shiftLeftButton_ActionPerformed(ActionEvent event) {
    StringTokenizer st = new StringTokenizer(startDate, "/");
    int oldMonth = new Integer(st.nextToken()).intValue();
    st.nextToken();
    int oldYear = new Integer(st.nextToken()).intValue();
    int newMonth, newYear;
    if (oldMonth == 1) {
        newMonth = 12;
        newYear = oldYear - 1;
    }
    else {
        newMonth = oldMonth - 1;
        newYear = oldYear;
    }
    String newStartDate = new StringBuffer().append(newMonth).append(
        "/01/").append(
        newYear).toString();
    setStartDate(newStartDate);
    if (newMonth == 1 && newYear == 1) {
        shiftLeftButton.setEnabled(false);
        jumpLeftButton.setEnabled(false);
    }
}

/**
 * Moves the start to the 1st of the next month, wrapping December into January of the next year.
 * Leaving 1/1/1 re-enables the left buttons.
 */
void shiftRightButton_ActionPerformed(ActionEvent event) {
    StringTokenizer st = new StringTokenizer(startDate, "/");
    int oldMonth = new Integer(st.nextToken()).intValue();
    st.nextToken();
    int oldYear = new Integer(st.nextToken()).intValue();
    int newMonth, newYear;
    if (oldMonth == 12) {
        newMonth = 1;
        newYear = oldYear + 1;
    }
    else {
        newMonth = oldMonth + 1;
        newYear = oldYear;
    }
    String newStartDate = new StringBuffer().append(newMonth).append(
        "/01/").append(
        newYear).toString();
    setStartDate(newStartDate);
    if (oldMonth == 1 && oldYear == 1) {
        shiftLeftButton.setEnabled(true);
        jumpLeftButton.setEnabled(true);
    }

}

/**
 * A smaller index means more pixels per month; the button disables itself at index 0, which is 400
 * px per month.
 */
void zoomInButton_ActionPerformed(ActionEvent event) {
    monthStepIdx--;
    setStep(monthStepIdx);
    zoomOutButton.setEnabled(true);
    if (monthStepIdx == 0) {
        zoomInButton.setEnabled(false);
    }
}

/**
 * The button disables itself at the last index, which is 8 px per month.
 */
void zoomOutButton_ActionPerformed(ActionEvent event) {
    monthStepIdx++;
    setStep(monthStepIdx);
    zoomInButton.setEnabled(true);
    if (monthStepIdx == stepOptions.length - 1) {
        zoomOutButton.setEnabled(false);
    }
}

/**
 * Moves back one year in the same month; from year 1 the start goes to 1/01/1 instead.
 */
void jumpLeftButton_ActionPerformed(ActionEvent event) {
    StringTokenizer st = new StringTokenizer(startDate, "/");
    int oldMonth = new Integer(st.nextToken()).intValue();
    st.nextToken();
    int oldYear = new Integer(st.nextToken()).intValue();
    int newMonth, newYear;
    if (oldYear == 1) {
        newMonth = 1;
        newYear = oldYear;
    }
    else {
        newMonth = oldMonth;
        newYear = oldYear - 1;
    }
    String newStartDate = new StringBuffer().append(newMonth).append(
        "/01/").append(
        newYear).toString();
    setStartDate(newStartDate);

    if (newMonth == 1 && newYear == 1) {
        shiftLeftButton.setEnabled(false);
        jumpLeftButton.setEnabled(false);
    }
}

/**
 * Moves forward one year in the same month, with the day reset to 01.
 */
void jumpRightButton_ActionPerformed(ActionEvent event) {
    StringTokenizer st = new StringTokenizer(startDate, "/");
    int oldMonth = new Integer(st.nextToken()).intValue();
    st.nextToken();
    int oldYear = new Integer(st.nextToken()).intValue();
    int newMonth, newYear;
    newMonth = oldMonth;
    newYear = oldYear + 1;
    String newStartDate = new StringBuffer().append(newMonth).append(
        "/01/").append(
        newYear).toString();
    setStartDate(newStartDate);
   if (oldMonth == 1 && oldYear == 1) {
        shiftLeftButton.setEnabled(true);
        jumpLeftButton.setEnabled(true);
    }
}

}
