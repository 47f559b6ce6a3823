/*
 * Draws a one-month calendar grid for a CellCombo and writes the clicked date back into it as
 * month/day/year text. setMonthYearDay is the entry point: it stores the month and year, has
 * doMonth work out the weekday of day 1 and the month length, maps the wanted day to a grid cell
 * and repaints. paint then draws the weekday header, the day numbers and a red box around the
 * chosen cell, all placed from rowHeight and colWidth, which the resize handler keeps in step with
 * the panel size. The four arrow buttons step the month or year and call setMonthYearDay again,
 * and a mouse press maps a cell back to a day.
 */
package weps.manage;

import COM.neurondata.ui.controls.NdButton;
import COM.neurondata.ui.controls.NdComposite;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

import symantec.itools.awt.Label3D;

import weps.CellCombo;
import weps.Global;

public class CalendarPanel extends NdComposite
{
    /**
     * Receives the picked date text and the end-of-edit request when a day cell is clicked.
     */
    CellCombo aCellCombo;

    int selectedMonth;	/* 0-11 */
    int              selectedYear;
    /**
     * Zero-based grid cell of the highlighted day; drawSelectedDate multiplies them directly by
     * the cell size, so row 0 is the first week row just below the 38-pixel header.
     */
    int              selectedRow = 1;
    int              selectedCol = 1;

    int monthDays[] = {31,28,31,30,31,30,31,31,30,31,30,31};
    int leapDays[] = {31,29,31,30,31,30,31,31,30,31,30,31};
    String[] monthStr = {"January","February","March","April","May","June","July",
    "August","September","October","November","December"};
    String[] weekdayStr = { "Sun","Mon","Tue","Wed","Thu","Fri","Sat"};

    int		rowHeight, colWidth;
    /**
     * Both are set by doMonth and read by drawMonth, setMonthYearDay and the mouse handler.
     */
    int		startOfMonth;
    int		daysInMonth;
    /**
     * True only while October 1582 is shown, which makes drawing and clicking skip the ten missing
     * days.
     */
    boolean	special;

    NdButton yearRightButton;
    NdButton monthRightButton;
    NdButton monthLeftButton;
    NdButton yearLeftButton;
    Label3D titleLabel;

    CalendarPanel(CellCombo cellCombo)
    {
        aCellCombo=cellCombo;

        this.setLayout(null);
        setSize(250,200);
        setForeground(new Color(0));

        setBackground(new Color(0xffffff));

        yearRightButton = new NdButton();
        yearRightButton.setLabel(">>");
        yearRightButton.setPushedLabel(">>");
        yearRightButton.setBounds(225,0,25,20);
        yearRightButton.setForeground(new Color(0));
        yearRightButton.setBackground(new Color(0xc0c0c0));
        this.add(yearRightButton);

        monthRightButton = new NdButton();
        monthRightButton.setLabel(">");
        monthRightButton.setPushedLabel(">");
        monthRightButton.setBounds(200,0,25,20);
        monthRightButton.setForeground(new Color(0));
        monthRightButton.setBackground(new Color(0xc0c0c0));
        this.add(monthRightButton);

        monthLeftButton = new NdButton();
        monthLeftButton.setLabel("<");
        monthLeftButton.setPushedLabel("<");
        monthLeftButton.setBounds(25,0,25,20);
        monthLeftButton.setForeground(new Color(0));
        monthLeftButton.setBackground(new Color(0xc0c0c0));
        this.add(monthLeftButton);

        yearLeftButton = new NdButton();
        yearLeftButton.setLabel("<<");
        yearLeftButton.setPushedLabel("<<");
        yearLeftButton.setBounds(0,0,25,20);
        yearLeftButton.setForeground(new Color(0));
        yearLeftButton.setBackground(new Color(0xc0c0c0));
        this.add(yearLeftButton);

        titleLabel = new Label3D();
        try {titleLabel.setBevelStyle(0);} catch( PropertyVetoException e ) {};
        try {titleLabel.setText("January, yr 1");} catch( PropertyVetoException e ) {};
        try {titleLabel.setBorderIndent(1);} catch( PropertyVetoException e ) {};
        try {titleLabel.setTextColor(new Color(0x0000ff));} catch( PropertyVetoException e) {};
        titleLabel.setBounds(50,0,150,20);
        titleLabel.setFont(new Font("Dialog", Font.BOLD,10));
        titleLabel.setForeground(new Color(0));
        this.add(titleLabel);
        SymMouse aSymMouse = new SymMouse(this);
        this.addMouseListener(aSymMouse);
        CalendarPanelSymAction lCalendarPanelSymAction = new CalendarPanelSymAction();
        monthLeftButton.addActionListener(lCalendarPanelSymAction);
        monthRightButton.addActionListener(lCalendarPanelSymAction);
        yearLeftButton.addActionListener(lCalendarPanelSymAction);
        yearRightButton.addActionListener(lCalendarPanelSymAction);
        CalendarPanelSymComponent aCalendarPanelSymComponent = new CalendarPanelSymComponent(this);
        this.addComponentListener(aCalendarPanelSymComponent);

        // With the fixed 250 by 200 size this gives cells (200 - 38) / 6 = 27 pixels high and 250
        // / 7 = 35 pixels wide.
        rowHeight = (getSize().height - 38)/6;			// 6 rows, plus header+title
        colWidth = getSize().width/7;

    }

    /**
     * Every year divisible by 4 is leap up to 1582; after that a century year is leap only when
     * divisible by 400, so 1500 is leap, 1700 is not and 2000 is.
     */
    private boolean leapYear(int yyyy)
    {
        if(yyyy%400 == 0)
            return true;
        if((yyyy>1582)&&(yyyy%100 == 0))
            return false;
        if( (yyyy%4 == 0))
            return true;
        return false;
    }

    /**
     * mm is the month 0-11. Sets startOfMonth to the weekday of day 1 (0 =
     * Sunday) and sets daysInMonth.
     */
    private void doMonth(int mm, int yyyy)
    {
        System.out.println("drawMonth is called");
        boolean leap = leapYear(yyyy);
        int yr = yyyy - 1;
        // Month 9 is October, so special is set for October 1582 only.
        special = (yyyy == 1582 && mm == 9);
        // Julian rules up to October 1582, Gregorian afterwards
        boolean pre = (yyyy < 1582 || (yyyy == 1582 && mm <= 9));
        // The base counts days over the years before yyyy and is reduced mod 7 at the end: for
        // 2024 the later branch gives 1 + 2023 + 505 - 20 + 5 = 2514, and 2514 % 7 = 1, a Monday,
        // for 1 January.
        if(pre)
            startOfMonth = 6 + yr + (yr/4);
        else
            startOfMonth = 1 + yr + (yr/4) - (yr/100) + (yr/400);

        // Adding the lengths of the earlier months moves from 1 January to day 1 of month mm; for
        // March 2024, 2514 + 31 + 29 = 2574 and 2574 % 7 = 5, a Friday, with leap choosing the
        // 29-day February.
        if(leap)
        {
            daysInMonth = leapDays[mm];
            for(int i=0; i<mm; i++)
                startOfMonth += leapDays[i];
        }
        else
        {
            daysInMonth = monthDays[mm];
            for(int i=0; i<mm; i++)
                startOfMonth += monthDays[i];
        }
        startOfMonth %= 7;
        System.out.println("col="+startOfMonth+",daysOfMonth="+daysInMonth);
    }

    private void drawMonth(Graphics g)
    {
        // Columns here are 1-based, so day 1 goes in column startOfMonth + 1, and each number is
        // centred in its cell by moving left half its width and down half the font height.
        int	col = startOfMonth%7 + 1;
        int	row = 1;
        FontMetrics fm = g.getFontMetrics();

        // Clears only the grid below the 38-pixel title and weekday header, so the header stays.
        g.clearRect(0,38,getSize().width,getSize().height - 38);
        for(int i=1; i<=daysInMonth; i++)
        {
            // October 1582 skips the 5th to the 14th
            if( special && (i == 5))
                i += 10;
            String s = ""+i;
            int x = (int)((col-0.5)*colWidth - 0.5*fm.stringWidth(s));
            int y = (int)((row-0.5)*rowHeight + 0.5*fm.getHeight());
            // The extra 36 pixels push the text below the header band.
            g.drawString(s,x,y+36);
            col++;
            // After column 7 the next number wraps to column 1 of the next row; October 1582 fills
            // only 21 cells, the 1st to the 4th and then the 15th to the 31st.
            if(col > 7)
            {
                col = 1;
                row++;
            }
        }
    }

    private void drawSelectedDate(Graphics g)
    {
        g.setColor(Color.red);
        // Same cell geometry as drawMonth but 0-based, so column 0 starts at x = 0 and row 0 at y
        // = 38.
        int x = (selectedCol)*colWidth;
        int y = (selectedRow)*rowHeight + 38;
        g.drawRect(x,y,colWidth,rowHeight);
    }

    public void setMonthYearDay(int mm, int yy, int dd)
    {
        this.selectedMonth = mm;
        this.selectedYear = yy;
        // Year 1 is the lower limit: the year-back button is off in year 1, and the month-back
        // button is off in January of year 1, so stepping cannot reach year 0.
        if(selectedYear==1)
            yearLeftButton.setEnabled(false);
        else
            yearLeftButton.setEnabled(true);
        if( (selectedYear==1) && (selectedMonth==0))
            monthLeftButton.setEnabled(false);
        else
            monthLeftButton.setEnabled(true);
        // setText can throw PropertyVetoException; if any exception occurs, the old title stays.
        try
        {
            titleLabel.setText(monthStr[mm]+", yr "+yy);
        }catch(Exception e){}

        doMonth(mm,yy);
        System.out.println("day="+dd+",daysInMonth="+daysInMonth);
        // Day 1 sits at offset startOfMonth, so day dd sits at dd + startOfMonth - 1; for March
        // 2024, startOfMonth 5 and dd 10 give 14, which is row 2, column 0, a Sunday.
        if((dd>0) && (dd<=daysInMonth))
        {
            this.selectedRow = (dd + startOfMonth - 1) / 7;
            this.selectedCol = (dd + startOfMonth - 1) % 7;
            System.out.println("begin to draw border: selectedRow="+this.selectedRow+",selectedCol="+this.selectedCol);
        }
        else
        {
            // A day outside 1 to daysInMonth, such as the -1 the year buttons pass or a 31 in a
            // 30-day month, falls back to the last day of the month.
            dd = daysInMonth;
            this.selectedRow = (dd + startOfMonth - 1) / 7;
            this.selectedCol = (dd + startOfMonth - 1) % 7;
        }

        repaint();
    }

    public void paint(Graphics g)
    {
        super.paint(g);

        // Weekday band from y 21 to 37, under the 20-pixel button row; each name is drawn 4 pixels
        // into its seventh of the width.
        g.setColor(Color.lightGray);
        g.fillRect(0,21,(getSize().width-1),16);
        g.setFont(new java.awt.Font("MonoSpaced",Font.PLAIN,12));
        g.setColor(Color.black);
        g.drawRect(0,21,(getSize().width-1),16);
        for(int i=0; i<7; i++)
            g.drawString(weekdayStr[i],(i*getSize().width/7+4),34);

        // Day numbers are drawn before the selection box, so the red frame lies on top.
        drawMonth(g);

        this.drawSelectedDate(g);

    }

    class SymMouse extends java.awt.event.MouseAdapter
    {
        CalendarPanel calendarPanel;
        SymMouse(CalendarPanel calendarPanel)
        {
            this.calendarPanel = calendarPanel;
        }

        public void mousePressed(java.awt.event.MouseEvent event)
        {
            Object object = event.getSource();
            if (object == calendarPanel)
                CalendarPanel_MousePressed(event);
        }
    }

     void CalendarPanel_MousePressed(java.awt.event.MouseEvent event)
    {
        System.out.println("mousePressed at "+event.getX());
        // Presses in the title or weekday rows, above y 38, are ignored.
        if(event.getY()>38)
        {
            // Cell indexes are 0-based, matching selectedRow and selectedCol.
            int col = event.getX()/colWidth;
            int row = (event.getY() - 38)/rowHeight;
            // Inverse of the selection formula: row 2, column 0 in March 2024 gives 14 - 5 + 1 =
            // 10. October 1582 draws the 15th in the 5th day's cell. Blank cells before day 1 or
            // after the last day fall out of range and are ignored.
            int day = row*7+(col-startOfMonth)+1;
            if(special && day>=5) day += 10;
            if(day<1||day>daysInMonth) return;
            this.selectedCol = col;
            this.selectedRow = row;
            this.repaint();
            // The month is held 0-based and written 1-based, so 10 March 2024 is sent as
            // 3/10/2024, and then the combo is asked to end editing.
            aCellCombo.setEditingValue(new Integer(selectedMonth+1).toString()+"/"+new Integer(day).toString()
                                      +"/"+new Integer(selectedYear).toString());
            aCellCombo.requestEndEdit();
        }
    }

    class CalendarPanelSymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
            Object object = event.getSource();
            if (object == monthLeftButton)
                monthLeftButton_actionPerformed(event);
            else if (object == monthRightButton)
                monthRightButton_actionPerformed(event);
            else if (object == yearLeftButton)
                yearLeftButton_actionPerformed(event);
            else if (object == yearRightButton)
                yearRightButton_actionPerformed(event);
        }
    }

    void monthLeftButton_actionPerformed(java.awt.event.ActionEvent event)
    {
        // January steps back to December of the year before; the day comes from Global.day and
        // falls back to the month's last day when it is out of range.
        if(selectedMonth==0)
        {
            selectedMonth = 11;
            selectedYear--;
        }
        else
            selectedMonth--;
        this.setMonthYearDay(selectedMonth,selectedYear,Global.day);
    }

    void monthRightButton_actionPerformed(java.awt.event.ActionEvent event)
    {
        // December steps on to January of the next year.
        if(selectedMonth==11)
        {
            selectedMonth = 0;
            selectedYear++;
        }
        else
            selectedMonth++;
        this.setMonthYearDay(selectedMonth,selectedYear,Global.day);
    }

    void yearLeftButton_actionPerformed(java.awt.event.ActionEvent event)
    {
        // Passing -1 always selects the last day of the new month.
        selectedYear--;
        this.setMonthYearDay(selectedMonth,selectedYear,-1);
    }

    void yearRightButton_actionPerformed(java.awt.event.ActionEvent event)
    {
        selectedYear++;
        this.setMonthYearDay(selectedMonth,selectedYear,-1);
    }

    class CalendarPanelSymComponent extends java.awt.event.ComponentAdapter
    {
        CalendarPanel calendarPanel;
        CalendarPanelSymComponent(CalendarPanel calendarPanel)
        {
            this.calendarPanel = calendarPanel;
        }

        public void componentResized(java.awt.event.ComponentEvent event)
        {
            Object object = event.getSource();
            if (object == calendarPanel)
                CalendarPanel_ComponentResized(event);
        }
    }

     void CalendarPanel_ComponentResized(java.awt.event.ComponentEvent event)
    {
        // The left buttons keep fixed x positions, the title stretches between the arrows, the
        // right buttons are pinned to the right edge, and the cell size is recomputed for the next
        // paint.
        titleLabel.setSize(getSize().width-100,20);
        monthRightButton.setBounds(getSize().width-50,0,25,20);
        yearRightButton.setBounds(getSize().width-25,0,25,20);
        rowHeight = (getSize().height - 38)/6;			// 6 rows, plus header+title
        colWidth = getSize().width/7;
        repaint();
    }

}
