/*
 * Restricts a file chooser to directories and treats a folder holding a weps.run file as a
 * project. Navigating into such a folder approves it at once, and approval is refused for any
 * folder without a readable weps.run.
 */
package weps;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

class WepsFileChooser extends JFileChooser{
    WepsFileChooser(){

    wepsFileView myView = new wepsFileView();
    setFileView(myView);    
    // Removing the accept-all filter leaves the WEPS filter as the only choice.
    removeChoosableFileFilter(getAcceptAllFileFilter());
    setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

    wepsFilter filter = new wepsFilter();
    setFileFilter(filter);

    setApproveButtonToolTipText("Open a WEPS Project");
    setDialogTitle("Open a WEPS Project");


    addPropertyChangeListener(new PropertyChangeListener() { 
          public void propertyChange(PropertyChangeEvent e) { 
              // Entering a project folder opens it; a root, whose name is empty, is skipped.
              if (e.getPropertyName().equals("directoryChanged")) { 
                  File dir = (File)e.getNewValue(); 

                  if (dir==null) 
                      return; 

                  if (dir.getName().equals("") || !new File(dir, "weps.run").isFile()) 
                      return; 
                  setSelectedFile(dir);
                  approveSelection();
              } 
          } 
      });
    }


    public void approveSelection(){

        File dir=new File(getSelectedFile().getAbsolutePath());
        File runfile = new File(dir, "weps.run");

        // only a directory holding a readable weps.run counts as a project
        if (runfile!=null && runfile.canRead() && runfile.isFile()){
            super.approveSelection();
        }
        
    }

}
