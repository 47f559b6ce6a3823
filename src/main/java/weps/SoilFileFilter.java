package weps;

import java.io.File;
import java.io.FilenameFilter;

public class SoilFileFilter implements FilenameFilter {

	/**
	 * Accepts ".ifc" files and every directory, so listings can descend into subfolders.
	 */
	public boolean accept ( File dir, String name ) {
		File currDir = new File( dir + "/" + name );
		return ( name.endsWith(".ifc") || currDir.isDirectory() ); //also allow directories to be accepted
	}
}
