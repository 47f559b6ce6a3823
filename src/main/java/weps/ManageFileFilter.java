/*
 * Accepts names ending in ".man", plus any entry that is a directory.
 */
package weps;

import java.io.File;
import java.io.FilenameFilter;

public class ManageFileFilter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		File currDir = new File(dir + "/" + name);
		return name.endsWith(".man") || currDir.isDirectory();
	}
}
