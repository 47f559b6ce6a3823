/*
 * Paints the held image stretched to the component's current size; setImage stores it and
 * repaints, and a null image paints nothing.
 */
package weps;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/** Shows one image. */
public class ImageComponent extends Component {
	Image image;

	public ImageComponent() {
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	public void paint(Graphics g) {
		if (image != null)
			g.drawImage(image, 0, 0, getSize().width, getSize().height, this);
	}
}
