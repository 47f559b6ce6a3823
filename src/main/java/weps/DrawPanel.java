package weps;

import java.awt.BorderLayout;
import java.awt.Panel;

/** The drawing canvas with the parameters panel beside it. */
public class DrawPanel extends Panel
{
	/** number of wind barriers on the canvas */
	static int windBarrierNo = 0;
	DrawCanvas drawCanvas;
	Parameters parameterPanel;

	public DrawPanel() {
		setLayout(new BorderLayout());
		drawCanvas = new DrawCanvas();
		parameterPanel = new Parameters();
		add("Center", drawCanvas);
		add("East", parameterPanel);
	}

	/** Turns the region to deg degrees clockwise. */
	public void setOrientation(int deg) {
		drawCanvas.setOrientation(deg);
		parameterPanel.ari.setRegionAngle(Integer.toString(deg));
	}
}
