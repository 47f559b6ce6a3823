package weps.soil;

import java.awt.Dimension;

//*****************************************************************************
//** SoilFrame: This is the actual large frame that the gui will lie in.     **
//*****************************************************************************
public class SoilFrame extends Frame1{
  public SoilFrame(String fileName) {
    super(fileName);
    inputSoilName = fileName;
  }
  public void showSoil(){
    soilchoice.removeAll();
    // Any name not ending in ".ifc" is loaded as a NAS file.
    if (!inputSoilName.endsWith(".ifc")){
      v12=1;
      panel1.setmsg("SOIL DATABASE FOR " + inputSoilName);
      nasrec nastmp = new nasrec();
      nasarr=nastmp.loadNasFile(inputSoilName);
      int ndx = 0;
      // The array must contain a null after the last record, or the index runs past its end.
      while (nasarr[ndx] != null){
        soilchoice.add(nasarr[ndx].musym+"|"+nasarr[ndx].compname+"|"+nasarr[ndx].comppct);
        ndx++;
      }
      // This is null when the file yields no records; viewLayers then shows no tables.
      nasptr=nasarr[0];
      viewLayers();
    }else{
      v12=2;
      panel1.setmsg("INITIAL FIELD CONDITIONS FOR " + inputSoilName);
      System.out.println("INITIAL FIELD CONDITIONS FOR " + inputSoilName);
      ifcptr = new ifcrec();
      ifcptr.readIfc(inputSoilName);
      soilchoice.add("IFC file loaded");
      System.out.println("openFile: calling viewLayers");
      viewLayers();
    }
    Dimension d = getSize();
    // Each call shrinks the frame by one pixel, and repeated calls accumulate.
    setSize(d.width, d.height - 1);

    panel1.repaint();
    show();
  }
}
