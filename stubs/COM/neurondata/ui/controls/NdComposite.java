// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.controls;

import java.awt.Dimension;
import java.awt.Graphics;

public class NdComposite extends NdControl {
	public void paint(Graphics g) {
		Dimension d = getSize();
		if (getBackground() != null) {
			g.setColor(getBackground());
			g.fillRect(0, 0, d.width, d.height);
		}
		super.paint(g);
	}
}
