/*
 * Prints an OutputTable, or the labels, images and text areas of a container, through a Printer
 * built around this frame, and can show that frame as a preview sized to the page. The table
 * constructor scales the table to the page width, then prints it in one pass: a title line, the
 * header rows, then the body rows. Cell positions come from the table, multiplied by ratio and
 * shifted by the page indents. Each print run ends with newPage and endJob.
 */
package weps;

import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.grids.NdGridCellPos;
import COM.neurondata.ui.grids.NdGridDimension;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextArea;
import java.util.StringTokenizer;

/** Prints an output table or the components of a frame.
*/
public class Printing extends Frame{
  /**
   * Left margin added to every printed x; it is subtracted twice from the page width to get the
   * usable width.
   */
  private static int PAGE_INDENT_X =  20;
  /**
   * Top margin, and the y where each page's rows start, plus 2.
   */
  private static int PAGE_INDENT_Y =  30;

  Printer printer;

  /**
   * Scale factor for table widths, heights and font size; the constructor replaces it with one of
   * 1.0, 0.75, 0.5 or 0.4.
   */
  float ratio=0.5f;
  OutputTable output;

  public Printing(OutputTable output)
  {
    // Runs the no-argument constructor first so printer exists before pjob is checked.
    this();
    // With a null pjob the constructor stops here, so output stays unset and nothing is printed.
    if(printer.pjob == null){
      return;
    }
    this.output = output;

    int pageWidth = printer.pageSize().width -PAGE_INDENT_X*2;

    // scale the table down to fit the page width
    ratio = (float) pageWidth / (float)output.getTotalColWidth();
    // The ratio is rounded down to a fixed step, except that any ratio over 1.0 is capped at 1.0;
    // e.g. width 560 over 800 is 0.7, which gives 0.5.
    if(ratio >1.0)
      ratio = 1.0f;
    else if(ratio > 0.75)
      ratio = 0.75f;
    else if(ratio > 0.5)
      ratio = 0.5f;
    else
      ratio = 0.4f;

    System.out.println("Ratio = :"+ratio);

    printTable();

    this.setLayout(null);
    this.setSize(430, 270);
    this.setTitle("Printing");
  }


  public Printing()
  {
    this.setLayout(new BorderLayout());
    printer=new Printer(this);
  }

 public void setRatio(float ratio)
  {
    this.ratio = ratio;
  }

  private void printTable()
  {
    NdGridDimension dim = output.getGridDimension();
    //print header
    printer.setPosition(new Point(0,0));
    Font titleFont = new Font("SansSerif", Font.BOLD, 8);
    printer.setFont(titleFont);

    printer.setPosition(new Point(PAGE_INDENT_X+2,PAGE_INDENT_Y));
    printer.print(new String("project name: "+Global.getCurrentProject()+".prj"));

    // The body font shrinks with the ratio: 10 points at 1.0, 7 at 0.75, 5 at 0.5, 4 at 0.4.
    Font printerFont = new Font("SansSerif", Font.PLAIN, (int) (10*ratio));
    printer.setFont(printerFont);

    Point posXY=null;
    Dimension dimXY=null;
    // Rows stop 26 units above the bottom edge of the page.
    int pageHeight = printer.pageSize().height -26;
    int currentHeight = PAGE_INDENT_Y+2;

    int rowHeight = (int)(CellGrid.DEFAULT_ROW_HEIGHT*ratio);

    //print the header rows
    for (int i = 0; i < dim.getHeaderRows(); i++)	{
      for (int j = 0; j < dim.getHeaderCols() + dim.getBodyCols(); j++) {
        NdGridCellPos pos = new NdGridCellPos(0, i, 0, j);
        Component cell = output.getCellComponent(pos, null);
        posXY = new Point((int)(output.getCellX(pos)*ratio+PAGE_INDENT_X), currentHeight);
        // Header cell height is its row span times the scaled default row height.
        int dimHeight =output.getCellSpanRows(pos)*rowHeight;
        dimXY = new Dimension((int)(output.getCellSpanWidth(pos)*ratio), dimHeight);

        // Cells with zero width or height are skipped.
        if(dimXY.width !=0 && dimXY.height !=0)
          printer.print((NdLabel)cell, posXY, dimXY);
      }
      // The row advances by the height of its last cell.
      currentHeight += dimXY.height;
    }

    //print the body rows, header columns first
    for (int i = 0; i < dim.getBodyRows(); i++) {
      for (int j = 0; j < dim.getHeaderCols(); j++) {
        NdGridCellPos pos = new NdGridCellPos(1, i, 0, j);
        Component cell = output.getCellComponent(pos, null);
        posXY = new Point((int)(output.getCellX(pos)*ratio+PAGE_INDENT_X), currentHeight);
        dimXY = new Dimension((int)(output.getCellSpanWidth(pos)*ratio),
                              (int)(output.getCellSpanHeight(pos)*ratio));
        printer.print((NdLabel)cell, posXY, dimXY);

      }

      //then the body columns
      for (int j = 0; j < dim.getBodyCols(); j++) {
        NdGridCellPos pos = new NdGridCellPos(1, i, 1, j);
        Component cell = output.getCellComponent(pos, null);
        posXY = new Point((int)(output.getCellX(pos)*ratio+PAGE_INDENT_X), currentHeight);
        dimXY = new Dimension((int)(output.getCellSpanWidth(pos)*ratio),
                              (int)(output.getCellSpanHeight(pos)*ratio));
        printer.print((NdLabel)cell, posXY, dimXY);
      }//for j
      currentHeight += dimXY.height;
      // A new page starts when another row of the same height would reach the bottom limit; the
      // header rows are not repeated on later pages.
      if(currentHeight+dimXY.height >= pageHeight) {
        printer.newPage();
        // Applies the body font again after the page break.
        printer.setFont(printerFont);
        currentHeight = PAGE_INDENT_Y+2;
      }
    }//for i
    printer.newPage();
    printer.endJob();
	}

  public void printFrame(Container aFrame)
  {
    printer.setPosition(new Point(0,0));
    for(int i=0; i<aFrame.getComponentCount(); i++){
      Component c=aFrame.getComponent(i);
      Point loc=c.getLocation();
      // Each component keeps its on-screen position, moved right by the indent plus 50 and down by
      // the indent plus 20.
      loc.x +=PAGE_INDENT_X+50;
      loc.y +=PAGE_INDENT_Y+20;
      if(c instanceof Label) {
        printer.setPosition(loc);
        printer.setFont(c.getFont());
        printer.print(((Label)c).getText());

      }else if(c instanceof ImageComponent){
        loc.y -=10;
        printer.setPosition(loc);
        // Images are printed at a fixed 197 by 220 size, 10 units higher than their component.
        printer.setSize(new Dimension(197, 220));
        printer.print(((ImageComponent)c).getImage());
        System.out.println(((ImageComponent)c).getImage());

      }else if(c instanceof TextArea){
        // only the first two lines of a text area are printed
        StringTokenizer st = new StringTokenizer(((TextArea)c).getText(), "\n");
        if(st.hasMoreTokens()) {
          printer.setPosition(loc);
          printer.print(st.nextToken());
        }
        if(st.hasMoreTokens()) {
          loc=new Point(loc.x, loc.y+20);
          printer.setPosition(loc);
          printer.print(st.nextToken());
        }
      }
    }
      printer.newPage();
      printer.endJob();
  }


  public void showPreview()
  {
    // The preview frame takes the printer's page size.
    Dimension d=printer.pageSize();
    setBounds(0, 0, d.width,  d.height);
    printer.setVisible(true);
    this.setVisible(true);
  }
}
