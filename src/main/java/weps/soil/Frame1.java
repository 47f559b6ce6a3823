/*
 * Builds the soil editor window and shows either one IFC record (v12 2) or the chosen component of
 * a soil database array (v12 1). viewLayers rebuilds the identification, surface and layer tables
 * from ifcptr or nasptr. The layer buttons edit the grid2 table; for IFC records, syncRecord and
 * shift also resize every layer array of the record so that it keeps the same layer count as the
 * table. Copy and Delete keep the six layer values the table does not show, and Insert Copy puts
 * them into the new layer.
 */
package weps.soil;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

//*****************************************************************************
//** Frame1: The soil editor window: banner, component choice, the tables   **
//**         and the layer, save, help and close buttons.                  **
//*****************************************************************************
public class Frame1 extends Frame {
  String inputSoilName;
  int v12;                  // 1 = soil database (NAS) file, 2 = IFC file
  Mypanel panel1 = new Mypanel();
  Choice soilchoice = new Choice();
  /**
   * Indexed by the choice's selected index, so its order must match the choice items.
   */
  nasrec[] nasarr;
  nasrec nasptr;
  ifcrec ifcptr;

  grid11 idTable;
  grid12 surface;
  grid2 layers;
  help helpObj = new help();
  double[] copied;          // the unshown values of the layer last copied or deleted, for Insert Copy

  Panel tablePanel = new Panel() {
    // identification table, surface table, then the layer table filling the rest
    public void doLayout() {
      Dimension d = getSize();
      int y = 0;
      Component[] c = getComponents();
      for (int i = 0; i < c.length; i++) {
        // Example for an IFC record: the identification table takes 2*18+18 = 54 pixels, the
        // surface table starts at y 58 with 5*18+18 = 108, and the layer table starts at y 170 and
        // takes the remaining height; a soil database component has no surface table, so its
        // layers start at y 58.
        int h = (i == c.length - 1) ? d.height - y : (c[i] == idTable ? 2 : 5) * 18 + 18;
        c[i].setBounds(0, y, d.width, h);
        y += h + 4;
      }
    }
  };
  Button openButton = new Button("Open");
  Button insertButton = new Button("Insert Layer");
  Button copyButton = new Button("Copy Layer");
  Button pasteButton = new Button("Insert Copy");
  Button deleteButton = new Button("Delete Layer");
  Button saveButton = new Button("Save");
  Button helpButton = new Button("Help");
  Button closeButton = new Button("Close");

  public Frame1(String title) {
    super(title);
    setLayout(new BorderLayout());
    setSize(800, 640);
    setBackground(Color.lightGray);
    panel1.setmsg();
    Panel top = new Panel(new BorderLayout());
    panel1.setPreferredSize(new Dimension(600, 50));
    top.add("Center", panel1);
    Panel choicePanel = new Panel(new FlowLayout(FlowLayout.LEFT));
    choicePanel.add(soilchoice);
    top.add("South", choicePanel);
    add("North", top);
    tablePanel.setLayout(null);
    add("Center", tablePanel);
    Panel buttons = new Panel(new FlowLayout());
    Button[] b = {openButton, insertButton, copyButton, pasteButton, deleteButton, saveButton, helpButton, closeButton};
    SymAction action = new SymAction();
    for (int i = 0; i < b.length; i++) {
      buttons.add(b[i]);
      b[i].addActionListener(action);
    }
    add("South", buttons);
    soilchoice.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // Changing the choice acts only for soil database files.
        if (v12 == 1) {
          nasptr = nasarr[soilchoice.getSelectedIndex()];
          viewLayers();
        }
      }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        closeFrame();
      }
    });
  }

  /**
   * Shows the tables of the IFC record (v12 2) or of the chosen soil database component (v12 1).
   */
  public void viewLayers() {
    // copied is cleared along with the tables, so a layer copied from one record cannot be pasted
    // into another.
    tablePanel.removeAll();
    surface = null;
    layers = null;
    idTable = null;
    copied = null;
    if (v12 == 2 && ifcptr != null) {
      linkLayers(ifcptr);
      // Headers and values are each joined with "|", one cell per header.
      idTable = new grid11("Map Unit|Component|Percent|Soil ID|Texture|Taxonomic Order",
          ifcptr.mus + "|" + ifcptr.cn + "|" + ifcptr.cp + "|" + ifcptr.ssid + "|" + ifcptr.text + "|" + ifcptr.taxo);
      surface = new grid12(ifcptr);
      surface.view12 = v12;
      layers = new grid2(ifcptr);
    } else if (v12 == 1 && nasptr != null) {
      idTable = new grid11("Map Unit|Component|Percent", nasptr.musym + "|" + nasptr.compname + "|" + nasptr.comppct);
      layers = new grid2(nasptr);
    }
    saveButton.setEnabled(v12 == 2);
    helpObj._table11 = idTable;
    helpObj._table12 = surface;
    helpObj._table2 = layers;
    // With no record to show, nothing is added and the area stays empty.
    if (layers != null) {
      layers.view12 = v12;
      tablePanel.add(idTable);
      if (surface != null) tablePanel.add(surface);
      tablePanel.add(layers);
    }
    validate();
    tablePanel.doLayout();
    repaint();
  }

  // layvar lists the record's layer arrays in the layer table's column order
  void linkLayers(ifcrec r) {
    // 29 arrays in the layer table's column order; wdc, sob, ec, sar, an and ap are left out, and
    // syncRecord's 29-step loop depends on this order.
    r.layvar = new double[][] {r.lthk, r.psan, r.psil, r.pcla, r.proc, r.sfc, r.sfm, r.sff, r.sfvf,
        r.bddry, r.bd3b, r.aggmd, r.aggsd, r.maxagsz, r.minagsz, r.aggden, r.aggsta, r.iswc, r.sswc,
        r.fcwc, r.wpwc, r.b1ss, r.cb, r.pote, r.satk, r.om, r.ph, r.caco3, r.cec};
  }

  /**
   * Inserts (step 1) or removes (step -1) layer at in every layer array of the record, so record
   * and layer table stay in step; an inserted layer takes its shown values from the table.
   */
  void syncRecord(int at, int step) {
    ifcrec r = ifcptr;
    r.nsl += step;
    r.lthk = shift(r.lthk, at, step); r.psan = shift(r.psan, at, step); r.psil = shift(r.psil, at, step);
    r.pcla = shift(r.pcla, at, step); r.proc = shift(r.proc, at, step); r.sfc = shift(r.sfc, at, step);
    r.sfm = shift(r.sfm, at, step); r.sff = shift(r.sff, at, step); r.sfvf = shift(r.sfvf, at, step);
    r.wdc = shift(r.wdc, at, step); r.bddry = shift(r.bddry, at, step); r.bd3b = shift(r.bd3b, at, step);
    r.aggmd = shift(r.aggmd, at, step); r.aggsd = shift(r.aggsd, at, step);
    r.maxagsz = shift(r.maxagsz, at, step); r.minagsz = shift(r.minagsz, at, step);
    r.aggden = shift(r.aggden, at, step); r.aggsta = shift(r.aggsta, at, step);
    r.iswc = shift(r.iswc, at, step); r.sswc = shift(r.sswc, at, step); r.fcwc = shift(r.fcwc, at, step);
    r.wpwc = shift(r.wpwc, at, step); r.b1ss = shift(r.b1ss, at, step); r.cb = shift(r.cb, at, step);
    r.pote = shift(r.pote, at, step); r.satk = shift(r.satk, at, step); r.om = shift(r.om, at, step);
    r.ph = shift(r.ph, at, step); r.caco3 = shift(r.caco3, at, step); r.cec = shift(r.cec, at, step);
    r.sob = shift(r.sob, at, step); r.ec = shift(r.ec, at, step); r.sar = shift(r.sar, at, step);
    r.an = shift(r.an, at, step); r.ap = shift(r.ap, at, step);
    // shift returns new arrays, so layvar must be relinked or it would still point at the old
    // ones.
    linkLayers(r);
    if (step > 0) {
      Vector v = layers.getTableContent();
      for (int k = 0; k < 29; k++) {
        try {
          // The content vector holds the table's cells flat after element 0, 29 per row; for
          // example, row 2, column 3 is element 1+2*29+3 = 62.
          r.layvar[k][at] = Double.valueOf(((String) v.elementAt(1 + at * 29 + k)).trim()).doubleValue();
        } catch (NumberFormatException e) {
          // a blank cell of a new layer stays 0
        }
      }
    }
  }

  // the layer arrays the table does not show: water-dispersible clay, sum of bases, EC, SAR, N and P
  double[][] unshown() {
    return new double[][] {ifcptr.wdc, ifcptr.sob, ifcptr.ec, ifcptr.sar, ifcptr.an, ifcptr.ap};
  }

  void keepUnshown(int at) {
    // Only for IFC records and a real focused row.
    if (v12 != 2 || at < 0) return;
    double[][] u = unshown();
    copied = new double[6];
    for (int k = 0; k < 6; k++) copied[k] = u[k][at];
  }

  private double[] shift(double[] a, int at, int step) {
    // Example: {10,20,30} with at 1 and step 1 becomes {10,0,20,30}; with step -1 it becomes
    // {10,30}.
    double[] n = new double[a.length + step];
    for (int i = 0; i < n.length; i++) {
      int from = (i < at) ? i : i - step;
      if (from >= 0 && from < a.length && !(step > 0 && i == at)) n[i] = a[from];
    }
    return n;
  }

  void insertLayer(int choice) {
    if (layers == null) return;
    int count = layers.nsltmp;
    int at = layers.focusedRow;
    // The record changes only when the table actually grew; syncRecord then reads the new layer
    // from table row at, the focused row read before the insert.
    if (layers.addNewRow(choice) > count && v12 == 2) {
      syncRecord(at, 1);
      double[][] u = unshown();
      // Only Insert Copy (choice 1) restores the kept unshown values; a plain insert leaves them
      // 0.
      for (int k = 0; choice == 1 && copied != null && k < 6; k++) u[k][at] = copied[k];
    }
    layers.repaint();
  }

  void deleteLayer() {
    if (layers == null) return;
    int at = layers.focusedRow;
    // Saved before deleting, so the removed layer's unshown values can still be used by Insert
    // Copy.
    keepUnshown(at);
    // A negative result means no row was deleted, and the record is left alone.
    if (layers.delCurrentRow() >= 0 && v12 == 2) syncRecord(at, -1);
    layers.repaint();
  }

  // shows another soil database (.nas) or initial field condition (.ifc) file in this window
  void openFile(String name) {
    inputSoilName = name;
    setTitle(name);
    showSoil();
  }

  // reads inputSoilName and shows it; SoilFrame gives the reading
  public void showSoil() {
  }

  void closeFrame() {
    setVisible(false);
    // Hides the window and then releases its native resources.
    dispose();
  }

  class SymAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == openButton) {
        FileDialog fd = new FileDialog(Frame1.this, "Open Soil File", FileDialog.LOAD);
        // The dialog starts in db/nas under the working directory.
        fd.setDirectory(new File("db/nas").getAbsolutePath());
        fd.setVisible(true);
        if (fd.getFile() != null) openFile(new File(fd.getDirectory(), fd.getFile()).getPath());
      }
      else if (object == insertButton) insertLayer(0);
      else if (object == copyButton) {
        if (layers != null) layers.copyCurrentRow();
        // Also keeps the focused layer's unshown values for Insert Copy.
        if (layers != null) keepUnshown(layers.focusedRow);
      }
      else if (object == pasteButton) insertLayer(1);
      else if (object == deleteButton) deleteLayer();
      else if (object == saveButton) {
        // Writes back to the file the record was opened from.
        if (ifcptr != null) ifcptr.writeIfc(inputSoilName);
      }
      else if (object == helpButton) (new HelpWindow(Frame1.this, helpObj)).initHelpWindow();
      else if (object == closeButton) closeFrame();
    }
  }
}
