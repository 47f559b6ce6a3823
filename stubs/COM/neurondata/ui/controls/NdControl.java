// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.controls;

import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

// A lightweight control; grids and trees also paint controls as cell renderers without adding them.
public class NdControl extends Container {
	static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

	Font fontFor(Graphics g) {
		Font f = getFont();
		if (f == null) f = g.getFont();
		return f != null ? f : DEFAULT_FONT;
	}

	// renderers have no live image observer, so images are loaded before use
	void load(Image img) {
		if (img == null) return;
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try { mt.waitForID(0, 2000); } catch (InterruptedException e) {}
	}
}
