/*
 * A borderless popup window that collects text lines through addLine, then on each paint resizes
 * itself to fit them and draws them on white inside a double red border. The buffer and the line
 * count grow together, and paint reads exactly lineNo lines back out of the buffer.
 */
package weps;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.util.StringTokenizer;

public class InfoWindow extends Window {
	Frame frame;
	StringBuffer sb = new StringBuffer();
	int lineNo = 0;

	public InfoWindow(Frame frame) {
		super(frame);
		this.frame = frame;
	}

	public void addLine(String line) {
		sb.append(line + "\n");
		lineNo++;
	}

	public Dimension getPreferredSize() {
		return new Dimension(100, 100);
	}

	public Dimension getMinimumSize() {
		return new Dimension(100, 100);
	}

	public void paint(Graphics g) {
		StringTokenizer st = new StringTokenizer(sb.toString(), "\n");
		FontMetrics fm = g.getFontMetrics();
		String temp;
		// The total text height is one font line per added line, and the width is that of the
		// widest line found in this first pass.
		int strHeight = fm.getHeight() * lineNo;
		int strLen = 0;
		for (int i = 0; i < lineNo; i++) {
			temp = st.nextToken(); // gets the next line
			if (strLen < fm.stringWidth(temp))
				strLen = fm.stringWidth(temp);
		}

		setSize(strLen + 6, strHeight + 6);
		g.setColor(Color.white);
		g.fillRect(0, 0, getSize().width-1, getSize().height);

		g.setColor(Color.black);
		// A StringTokenizer cannot be rewound, so a fresh one reads the same lines again for
		// drawing.
		st = new StringTokenizer(sb.toString(), "\n");  // reset tokenizer
		for (int i = 0; i < lineNo; i++) {
			temp = st.nextToken();
			// Baselines are one line height apart, pushed down 2 pixels to clear the border.
			g.drawString(temp, 2, fm.getHeight() * (i + 1) + 2);
		}
		g.setColor(Color.red);
		g.drawRect(0,0,getSize().width-1, getSize().height-1);
		g.drawRect(1,1,getSize().width-3, getSize().height-3);
	}
}
