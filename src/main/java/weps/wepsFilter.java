/*
 * Accepts every file and directory, labelled "WEPS Projects" in the chooser.
 */
package weps;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class wepsFilter extends FileFilter {
	public boolean accept(File f){
		return true;
	}
	
	public String getDescription(){
		return "WEPS Projects";
	}
}
