package weps.soil;

import java.awt.Dimension;
import java.awt.Frame;

//*****************************************************************************
//** errorRange: Used to verify the validity of numeric inputs in a         **
//**             continuous range.                                         **
//*****************************************************************************
public class errorRange {
  String title;
  double loValue;
  double hiValue;
  public errorRange(String ti, double lo, double hi){
    title = ti;
    loValue = lo;
    hiValue = hi;
  }
  /**
   * Both bounds are inclusive: with lo 0 and hi 100, "100" returns 0 and "100.5" returns 1. "NaN"
   * parses and fails both comparisons, so it returns 0.
   */
  public final int errorBox(String label){
    //  Pops up an error window listing the valid range of the field if the entry
    //  is out of range or not a number and returns 1.  If entry is valid,
    //  returns 0 quietly.
    Frame parent=new Frame("Warning!!");
    parent.setVisible(false);
    popWindow f;
    double range=0;
    try{range=Double.valueOf(label).doubleValue();
      if (range<loValue || range>hiValue){
        f=new popWindow(parent, title, "range = "+loValue+" to "+hiValue+".");
        f.setSize(new Dimension (300,100));
        f.show();
        return 1;
      } else {
        return 0;
      }
    } catch(NumberFormatException e){
      f=new popWindow(parent, title, "Invalid character for number");
      f.setSize(new Dimension (300,100));
      f.show();
      return 1;
   }
  }
}// end class.
