/*
 * Collects print requests as a queue of drawable objects in a hidden canvas and renders them onto
 * pages of an AWT PrintJob. Each print, println, tab, setFont and setPosition call only appends to
 * the queue. newPage draws the queue in order onto one page's Graphics, passing the shared point
 * pt to each object, then starts an empty queue and resets pt. finalize flushes whatever is left
 * and ends the job.
 */
package weps;

import COM.neurondata.ui.controls.NdLabel;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.PrintJob;
import java.util.Vector;

class Printer extends Canvas {
	Frame f;
	PrintJob pjob;
	Vector objects;
	Point pt;
	Font fnt;
	Font tabFont;
	Dimension size;
	int pageNum;

	public Printer(Frame frm){
	    f = frm;
	    f.add("Center", this);
		setVisible(false);
	    pjob = null;
		pt = new Point(0,0);
		objects = new Vector();
		tabFont = new Font("MonoSpaced",Font.PLAIN,12);
	    fnt = new Font("SansSerif", Font.PLAIN, 12);
	    // Asks for the print job at once. The result is null when none is granted, and newPage
	    // asks again.
	    pjob = getToolkit().getPrintJob(f, "Printer",null);
		System.out.println("pjob="+pjob);
	}

	/**
	 * Overrides the Component method so that a font change is queued and applies at its place in
	 * the printed sequence, not to the canvas.
	 */
	public void setFont(Font f) {
		objects.addElement(new PrintingPrintFont(f));
	}

	public void setPosition(Point p) {
		objects.addElement(new printPosition(p));
	}

	/**
	 * Only stores the size, and each image queued later is sized with it; the canvas itself is not
	 * resized.
	 */
	public void setSize(Dimension size) {
		this.size = size;
	}

	public void print(Component component) {
		objects.addElement(new printComponent(component));
	}

	public void print(String s) {
		objects.addElement(new printString(s));
	}

	public void print(Image img) {
		objects.addElement(new printImage(img,size,f));
	}

	public void print (NdLabel label) {
		objects.addElement(new PrintingPrintNdLabel(label));
	}

	public void print(NdLabel label,Point posXY,Dimension dimXY) {
		objects.addElement(new PrintingPrintNdLabel(label,posXY,dimXY));
	}

	public void println(String s) {
		print(s);
		objects.addElement(new newLine());
	}

	public void newLine(){
		objects.addElement(new newLine());
	}

	public void newPage() {
		if (pjob == null) {
			pjob = getToolkit().getPrintJob(f, "Printer",null);
		}

		// With no job, the queue is kept and nothing is printed.
		if (pjob == null)
			return;

		Graphics pg = pjob.getGraphics();
		print(pg);
		pg.dispose();
		pt = new Point(0,0);
		// Drawing starts again at the top left of the next page.
		objects = new Vector();
	}

	public void finalize() {
		if (objects.size() > 0)
			newPage();
		endJob();
	}

	public void endJob() {
		if (pjob != null)
	    	pjob.end();
	}

	public void tab(int tabstop) {
		objects.addElement(new printTab(tabFont,tabstop));
	}

	public Dimension pageSize() {
		// Without a job, a default page size is returned instead of the printer's.
		if (pjob == null)
			return new Dimension(620,790);
		else
			return pjob.getPageDimension();
	}

		// in case of user wants to print with paint()
	public void paint(Graphics g){
		// Screen drawing starts with a margin of 100 pixels from the top left.
		pt = new Point(100, 100);
		print(g);
	}

	public void print(Graphics g){
		pageNum = 0;
	    g.setFont(fnt);

		for (int i=0; i<objects.size(); i++){
	    	printerObject p = (printerObject)objects.elementAt(i);
	    	p.draw(g,pt);
	    }
	}
}
