// Stands in for Symantec's itools library.
package symantec.itools.multimedia;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.swing.ImageIcon;

/** Shows an image centred, scaled down to fit when larger than the component. */
public class ImageViewer extends Component
{
	Image image;

	public ImageViewer() {}

	public ImageViewer(URL url)
	{
		image = load(url);
	}

	/** Loads an image synchronously; null when it can't be read. */
	public static Image load(URL url)
	{
		if (url == null) return null;
		ImageIcon icon = new ImageIcon(url);
		return icon.getIconWidth() > 0 ? icon.getImage() : null;
	}

	public void setImageURL(URL url) throws PropertyVetoException
	{
		image = load(url);
		invalidate();
		repaint();
	}

	public Dimension getPreferredSize()
	{
		return image == null ? new Dimension(10, 10) : new Dimension(image.getWidth(this), image.getHeight(this));
	}

	public void paint(Graphics g)
	{
		if (image == null) return;
		Dimension d = getSize();
		int w = image.getWidth(this), h = image.getHeight(this);
		double s = Math.min(1.0, Math.min((double) d.width / w, (double) d.height / h));
		w = (int) (w * s);
		h = (int) (h * s);
		g.drawImage(image, (d.width - w) / 2, (d.height - h) / 2, w, h, this);
	}
}
