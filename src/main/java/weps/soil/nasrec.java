package weps.soil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

//*****************************************************************************
//** nasrec: One soil component of the soil database with its horizons.      **
//*****************************************************************************
/**
 * The database file is plain text; '#' lines and blank lines are skipped.
 *   C|musym|compname|comppct                 starts a component
 *   H|hzdept|hzdepb|texture|claytotal|sandtotal|sandco|sandmed|sandfine|sandvf|fragvol|
 *     dbthirdbar|dbovendry|wthirdbar|w15thbar|ksat|cec7|ecec|om|caco3|ph1to1h2o|ph01mcacl2
 *                                            one horizon (one line), top first
 * Depths in cm, fractions, water and OM in weight %, BD in g/cm^3, ksat in um/s.
 */
public class nasrec {
  String musym;
  String compname;
  String comppct;
  int numlay;

  double[] hzdept, hzdepb, hzthk;
  String[] texture;
  double[] claytotal, sandtotal, sandco, sandmed, sandfine, sandvf, fragvol,
      dbthirdbar, dbovendry, wthirdbar, w15thbar, ksat, cec7, ecec, om, caco3,
      ph1to1h2o, ph01mcacl2;

  /**
   * Returns the components of the file followed by a null; a missing file gives {null}.
   */
  public nasrec[] loadNasFile(String fname) {
    Vector recs = new Vector();
    try {
      BufferedReader in = new BufferedReader(new FileReader(fname));
      nasrec rec = null;
      Vector hz = null;
      String line;
      while ((line = in.readLine()) != null) {
        if (line.startsWith("C|")) {
          if (rec != null) rec.setLayers(hz);
          StringTokenizer st = new StringTokenizer(line, "|");
          st.nextToken();
          rec = new nasrec();
          rec.musym = st.nextToken().trim();
          rec.compname = st.nextToken().trim();
          rec.comppct = st.nextToken().trim();
          hz = new Vector();
          recs.addElement(rec);
        } else if (line.startsWith("H|") && rec != null) {
          hz.addElement(line);
        }
      }
      if (rec != null) rec.setLayers(hz);
      in.close();
    } catch (IOException e) {
      System.err.println("loadNasFile: " + e);
    }
    nasrec[] arr = new nasrec[recs.size() + 1];
    recs.copyInto(arr);
    return arr;
  }

  private void setLayers(Vector hz) {
    numlay = hz.size();
    hzdept = new double[numlay];
    hzdepb = new double[numlay];
    hzthk = new double[numlay];
    texture = new String[numlay];
    double[][] v = new double[18][numlay];
    claytotal = v[0]; sandtotal = v[1]; sandco = v[2]; sandmed = v[3]; sandfine = v[4];
    sandvf = v[5]; fragvol = v[6]; dbthirdbar = v[7]; dbovendry = v[8]; wthirdbar = v[9];
    w15thbar = v[10]; ksat = v[11]; cec7 = v[12]; ecec = v[13]; om = v[14]; caco3 = v[15];
    ph1to1h2o = v[16]; ph01mcacl2 = v[17];
    for (int l = 0; l < numlay; l++) {
      StringTokenizer st = new StringTokenizer((String) hz.elementAt(l), "|");
      st.nextToken();
      hzdept[l] = Double.valueOf(st.nextToken().trim()).doubleValue();
      hzdepb[l] = Double.valueOf(st.nextToken().trim()).doubleValue();
      hzthk[l] = hzdepb[l] - hzdept[l];
      texture[l] = st.nextToken().trim();
      for (int k = 0; k < 18; k++)
        v[k][l] = Double.valueOf(st.nextToken().trim()).doubleValue();
    }
  }
}
