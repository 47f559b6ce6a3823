// Stands in for Symantec's itools library.
package symantec.itools.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyVetoException;
import java.net.URL;

import symantec.itools.multimedia.ImageViewer;

/** Button showing an image, centred; style 2 scales it to the face. */
public class ImageButton extends ButtonBase
{
	Image image;
	int imageStyle = 1;

	public void setImageURL(URL url) throws PropertyVetoException
	{
		image = ImageViewer.load(url);
		invalidate();
		repaint();
	}

	public void setImageStyle(int style) throws PropertyVetoException { imageStyle = style; repaint(); }

	protected void paintFace(Graphics g, int x, int y, int w, int h)
	{
		if (image == null) return;
		if (imageStyle == 2)
			g.drawImage(image, x, y, w, h, this);
		else
			g.drawImage(image, x + (w - image.getWidth(this)) / 2, y + (h - image.getHeight(this)) / 2, this);
	}

	public Dimension getPreferredSize()
	{
		int e = 2 * (bevelHeight + (borderColor == null ? 0 : 1));
		return image == null ? new Dimension(e + 16, e + 16) : new Dimension(image.getWidth(this) + e, image.getHeight(this) + e);
	}
}
