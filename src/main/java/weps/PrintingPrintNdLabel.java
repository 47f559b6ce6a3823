package weps;

import COM.neurondata.ui.controls.NdLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.StringTokenizer;

/** 
 * This class is a print object which draws the text or the image
 * of an NdLabel inside a bordered cell.
 */
class  PrintingPrintNdLabel extends printerObject {
        NdLabel aLabel;
	Point posXY; 
	Dimension dimXY=new Dimension(60, 14);	

        /**
         * constructor.
         * @param label the label whose text or image is copied
         */
        public PrintingPrintNdLabel(NdLabel label)
        {
		// A label with an image is copied without its text or alignment.
		if(label.getImage() != null) {
			aLabel = new NdLabel();
			aLabel.setImage(label.getImage());
		}
		else {
			aLabel = new NdLabel(label.getText());
			aLabel.setAlignment(label.getAlignment());
		}
        }

	public PrintingPrintNdLabel(NdLabel label, Point posXY, Dimension dimXY)
	{
		this(label);
		this.posXY = posXY;
		if(dimXY != null)
			this.dimXY = dimXY;
	}

	/**
         * draws the label's cell border and its text or image. Nothing is
         * drawn unless a position was given and the cell size is not empty.
         * @param g the graphics device to draw to
         * @param p the current position, advanced by the drawn width
         */ 
	public void draw(Graphics g, Point p) {
		Point pt = p;

		// Without a given position nothing is drawn, so an object built with the one-argument
		// constructor alone draws nothing.
		if(posXY != null) {
			pt = posXY;
			if(dimXY.width==0 || dimXY.height==0)
				return;

			g.setColor(Color.lightGray);
			g.drawRect(posXY.x, posXY.y, dimXY.width,dimXY.height);
			g.setColor(Color.black);

			boolean textDrawn=false, imageDrawn=false;

			if(aLabel.getText()!= null) {
				int posY=pt.y;
				String text = aLabel.getText();
				StringTokenizer st = new StringTokenizer(text, "\n");
			
				//draw the text line by line
				while(st.hasMoreTokens()) {
					String tempTxt = (st.nextToken()).trim();
					int posX = pt.x + 2;
					//center the line in the cell
					if(aLabel.getAlignment() == 2)
						posX = pt.x + (dimXY.width - 		g.getFontMetrics(g.getFont()).stringWidth(tempTxt)) /2;


					// Each baseline is one font height below the previous one, and the first is
					// one font height below the cell top.
					posY=posY+g.getFontMetrics().getHeight();
					g.drawString(tempTxt, posX, posY);
				}
		
				p.x +=g.getFontMetrics(g.getFont()).stringWidth(aLabel.getText());
				textDrawn = true; 
			}
		
			if(aLabel.getImage() != null && !textDrawn) {
				// The image is drawn as a square with side height minus 4, centred horizontally
				// and 2 pixels below the top. A 60 by 14 cell gives 10 by 10 at x offset 25.
				int height = dimXY.height -4, width=dimXY.width;
				int x=pt.x + (width-height)/2; 
				int y=pt.y+2;
				//wait until the image is drawn completely
				while(!g.drawImage(aLabel.getImage(), x, y, height,height, null));
				p.x +=30;
				imageDrawn = true;
			}
			if(!textDrawn && !imageDrawn)  System.out.println("draw image error");
		}//if
	}//method
} // class
