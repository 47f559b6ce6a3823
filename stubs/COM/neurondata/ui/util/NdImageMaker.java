// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class NdImageMaker {
	// Every id gives a 16x16 folder; drawn off-screen since the component may not be displayable yet.
	public static Image createImage(int id, Component c) {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(new Color(240, 210, 90));
		g.fillRect(1, 3, 6, 3);
		g.fillRect(1, 5, 14, 9);
		g.setColor(new Color(130, 100, 20));
		g.drawRect(1, 5, 13, 8);
		g.drawLine(1, 3, 6, 3);
		g.drawLine(1, 3, 1, 5);
		g.drawLine(6, 3, 7, 5);
		g.dispose();
		return img;
	}
}
