/*
 * Calendar drop-down for a grid date cell: it opens a calendar set to the cell's month/day/year
 * text, and it checks typed dates, returning "OK" or an error message.
 */
package weps.manage;

import COM.neurondata.ui.controls.NdLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.StringTokenizer;

import weps.CellCombo;
import weps.CellGrid;
import weps.Global;

public class DateCombo extends CellCombo {
  CalendarPanel aCalendar;

  CellGrid aGrid;

  public DateCombo(CellGrid aGrid) {
    super(aGrid,true);
    this.aGrid = aGrid;
    aCalendar = new CalendarPanel(this);
    aCalendar.setBackground(Color.white);
  }

  public void activateDropDownComponent()
  {
      System.out.println("DateCombo::activateDropDownComponent");
  }



  public void deactivateDropDownComponent()
  {
      System.out.println("DateCombo::deactivateDropDownComponent");
  }

  public Dimension getDropDownComponentSize(Dimension cSize,
                                            Dimension pSize)
  {
      return new Dimension(200,150);
  }

  /**
   * Splits the label text at its first and last slash. "04/15/1999" gives month 4, day 15 and year
   * 1999, and the calendar receives month 3 because setMonthYearDay is passed the month minus one.
   * The day also goes into the shared Global.day, and text without two slashes throws here.
   */
  public Component getDropDownComponent()
  {
    System.out.println("DateCombo::getDropDownComponent is called");

    NdLabel label = (NdLabel)getCurrentControl();
    String date = label.getText();

    System.out.println("new Date:" + date);
    System.out.println(date.substring(3, 5));
    // The day is the text between the two slashes, so "04/15/1999" and "4/15/99" both give 15.
    Global.day = Integer.parseInt(date.substring(date.indexOf('/')+1,date.lastIndexOf('/')));

    String month,day,year;

    month = date.substring(0, date.indexOf('/'));
    day = date.substring(date.indexOf('/')+1,date.lastIndexOf('/'));
    year = date.substring(date.lastIndexOf('/')+1);
    aCalendar.setMonthYearDay(Integer.parseInt(month) - 1,Integer.parseInt(year),Integer.parseInt(day));

    return aCalendar;
  }

  /**
   * Accepts text with at least three slash-separated tokens whose first two are a month from 1 to
   * 12 and a day within TimeLinePanel.daysInMonth for that month. The month is checked first, so
   * the array is never indexed with a bad month, and the third token must exist but is not parsed.
   * "13/01/2000" fails on the month and "4/15" fails because the third token is missing.
   */
  public String validateData(String data)
  {
    String msg = "OK";
    try{
       StringTokenizer st = new StringTokenizer(data,"/");
       int month = new Integer(st.nextToken()).intValue();
       int date = new Integer(st.nextToken()).intValue();
       System.out.println("validateData: " + data);
       if(month>12 || month<1 || date<1 || date>TimeLinePanel.daysInMonth[month - 1]) {
         msg = "Incorrect date format!";
       }
       st.nextToken();
     }catch(Exception e){
       msg = "Incorrect date format!";
     }
    return msg;
  }
}
