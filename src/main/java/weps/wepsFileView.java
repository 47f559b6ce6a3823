/*
 * A file-chooser view that gives the project icon to any directory holding a readable regular file
 * named weps.run. Returning null elsewhere lets the chooser use its defaults.
 */
package weps;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

class wepsFileView extends FileView {
	private Icon wepsIcon = new ImageIcon("images/smweru.gif");
	
	public wepsFileView(){

	}
	
	public String getTypeDescription(File f) {
		return null;
	}

	public String getName(File f) {
		return null;
	} 

	public String getDescription(File f) {
		return null;
	}

/*
 * Return the icon for the weps project.
 */
	public Icon getIcon(File f) {
		if( f.isDirectory()){
			// A directory with an empty name, such as a filesystem root, gets no icon.
			if(f.getName().equals("")) return null;
			
			File runfile = new File(f, "weps.run");
			if( runfile != null && runfile.canRead() && runfile.isFile())
				return wepsIcon;
		}
		return null;
	}

/*
 * Whether the directory is traversable.
 */
	public Boolean isTraversable(File f) {
		// Every directory is traversable and no plain file is.
		if( f.isDirectory() )
			return Boolean.TRUE;
		return Boolean.FALSE;
	}
}
