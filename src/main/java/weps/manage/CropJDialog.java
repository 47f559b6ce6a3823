/*
 * Modal dialog that edits the crop parameters of the current management operation. Each time it is
 * shown it rebuilds its tabs from an XML layout file, with one input panel per listed parameter.
 * The shown parameters and their panels sit in two parallel vectors, so index i in one matches
 * index i in the other. Picking a crop copies that crop's stored values into the panels. OK writes
 * the crop name and every panel value into a new operation and hands it to the manage data, and
 * Save appends the current values to the crop database as a new record. Cancel only hides the
 * dialog.
 */
package weps.manage;

import org.apache.xerces.parsers.DOMParser;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import com.symantec.itools.awt.GridBagConstraintsD;
import com.symantec.itools.swing.models.StringComboBoxModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import weps.Global;

public class CropJDialog extends JDialog{
   WepsManageData md;
   Hashtable crop;
   Frame parent;

   /**
    * Lays out the title, crop combo and three buttons; the listeners are attached last, so the
    * initial setSelectedIndex(0) and the refill in resetCropList run without the item handler.
    */
   public CropJDialog(Frame parent,WepsManageData md) {
        super(parent);
        this.parent = parent;

        this.md = md;

        setModal(true);
        getContentPane().setLayout(new BorderLayout(0, 0));
        setSize(508,437);
        setVisible(false);
        getContentPane().add("Center", cropParamTP);
        // The single empty item gives setSelectedIndex(0) below a valid index before the real crop
        // names are loaded.
        String[] items = new String[1];
        items[0] = "";
        stringComboBoxModel1.setItems(items);

        JPanel1.setLayout(new GridBagLayout());
        getContentPane().add("North", JPanel1);
        JLabel1.setHorizontalTextPosition(JLabel.CENTER);
        JLabel1.setHorizontalAlignment(JLabel.CENTER);
        JLabel1.setText("Crop Parameters");
        JPanel1.add(JLabel1, new GridBagConstraintsD(0, 0, 2, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH
            , new Insets(10, 0, 10, 0), 0, 0));
        JLabel1.setForeground(java.awt.Color.black);
        JLabel1.setFont(new Font("Dialog", Font.BOLD, 18));
        JLabel2.setHorizontalAlignment(JLabel.RIGHT);
        JLabel2.setText("Crop Name:");
        JPanel1.add(JLabel2, new GridBagConstraintsD(0, 1, 1, 1, 0.1, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH
            , new Insets(6, 20, 10, 20), 0, 0));
        cropCB.setModel(stringComboBoxModel1);
        JPanel1.add(cropCB, new GridBagConstraintsD(1, 1, 1, 1, 0.9, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH
            , new Insets(5, 5, 10, 20), 0, 0));
        JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        getContentPane().add("South", JPanel2);
        saveButton.setText("Save Crop to Database");
        // The save button shares the "OK" action command, but SymAction dispatches on the event
        // source, so the two buttons still run different handlers.
        saveButton.setActionCommand("OK");
        JPanel2.add(saveButton);
        okButton.setText("OK");
        okButton.setActionCommand("OK");
        JPanel2.add(okButton);
        cancelButton.setText("Cancel");
        cancelButton.setActionCommand("Cancel");
        JPanel2.add(cancelButton);

        cropCB.setSelectedIndex(0);
        resetCropList();
        SymItem lSymItem = new SymItem();
        cropCB.addItemListener(lSymItem);
        SymAction lSymAction = new SymAction();
        cancelButton.addActionListener(lSymAction);
        okButton.addActionListener(lSymAction);
        saveButton.addActionListener(lSymAction);
    }

    /**
     * Copies the names from the shared crop database into an array, sorts it and replaces the
     * combo items; it runs at construction and again after a new crop is saved.
     */
    public void resetCropList() {
        Vector cropNames = WepsGroup.crop.getCropList();
        String[] items = new String[cropNames.size()];
        for (int i = 0; i < items.length; i++)
          items[i] = (String)cropNames.elementAt(i);
        Global.sort(items);
        stringComboBoxModel1.setItems(items);
    }


    /**
     * Parallel vectors filled by resetAll: element i of paramShown is the Parameter whose editor
     * is element i of inputPanels, and the item, OK and save handlers all pair them by that index.
     */
    Vector paramShown = new Vector();
    Vector inputPanels = new Vector();

    WepsOperation currOperation;
    WepsGroup currentGroup;
    WepsProcess currentProcess;
    /**
     * Rebuilds the whole editor from the manage data and the chosen layout file; show calls it
     * before each display, after setting isInit.
     */
    public void resetAll()
    {
        String cropName = (String)md.getParmValue("gcropname");

        cropCB.setSelectedItem(cropName);

        // A new operation is built from the current one's string form; edits go into it and reach
        // md only when OK passes it to setCurrentOperation.
        currOperation = new WepsOperation(md.getCurrentOperation().getString());
        currentGroup = currOperation.getGroup("03");

        cropParamTP.removeAll();
        // Room for at most ten tabs; a layout file with more tab elements would index past this
        // array.
        scrollPanes = new JScrollPane[10];
        currentTabNum = 0;

        paramShown = new Vector();
        inputPanels = new Vector();

        DOMParser parser;
        Document doc;
        NodeList tabList;
        // With isInit set (op_code "00") the editor uses process "50" and decompdisp.xml,
        // otherwise process "51" and cropdisp.xml; both branches read the tab list the same way.
        if(isInit){
          currentProcess = currentGroup.getProcess("50");
          parser = new DOMParser();
          try {
            parser.parse("xml/decompdisp.xml");
          } catch (SAXException se){
            se.printStackTrace();
          } catch (java.io.IOException ioe){
            ioe.printStackTrace();
          }
          doc = parser.getDocument();
          tabList = doc.getElementsByTagName("tab");
        }
        else {
          currentProcess = currentGroup.getProcess("51");
          parser = new DOMParser();
          try {
            parser.parse("xml/cropdisp.xml");
          } catch (SAXException se){
            se.printStackTrace();
          } catch (java.io.IOException ioe){
            ioe.printStackTrace();
          }
          doc = parser.getDocument();
          tabList = doc.getElementsByTagName("tab");
        }

        for (int i=0; i < tabList.getLength(); i++) {
          scrollPanes[currentTabNum] = new JScrollPane();
          cropParamTP.add(scrollPanes[currentTabNum]);
          JPanel contentPanel = new JPanel();
          contentPanel.setLayout(new GridBagLayout());
          scrollPanes[currentTabNum].getViewport().add(contentPanel);


          JPanel patchPanel = new JPanel();
          patchPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

          // The filler panel sits on row 100, below the parameter rows, which use the child index
          // j as their row. Its weight of 1.0 takes the spare height because those rows have
          // weight 0, so the rows stay packed at the top.
          contentPanel.add(patchPanel,
              new GridBagConstraintsD(0, 100, 1, 1, 1.0, 1.0
              , GridBagConstraints.CENTER, GridBagConstraints.BOTH
              , new Insets(0, 0, 0, 0), 0, 0));

          Element tabElement = (Element)tabList.item(i);
          NodeList childNodeList = tabElement.getChildNodes();

          // j counts every child node, text nodes included, so row numbers can skip; GridBagLayout
          // gives empty rows no height.
          for (int j = 0; j < childNodeList.getLength(); j++) {
            if (childNodeList.item(j) instanceof Element) {
              Element aChildNode = (Element)childNodeList.item(j);

              // The "name" child titles the tab added at the start of this pass, since
              // currentTabNum is only incremented at its end.
              if (aChildNode.getNodeName().equals("name")) {
                  cropParamTP.setTitleAt(currentTabNum, aChildNode.getFirstChild().getNodeValue());
              } // we now would have a real parameter to deal with
              else {
                  NodeList nodes = aChildNode.getElementsByTagName("pname");
                  Element pnameNode = (Element) nodes.item(0);
                  Parameter aParam = currentProcess.getParam( pnameNode.
                                          getFirstChild().getNodeValue());
                  // An absent or empty display attribute counts as "editable". "hidden" still
                  // builds the panel and keeps it in inputPanels but leaves it out of the view, so
                  // its value is still written back on OK; any other value shows the panel
                  // read-only.
                  String dispAtt = aChildNode.getAttribute("display");
                  if (dispAtt == null || dispAtt.length() == 0) {
                      dispAtt = "editable";
                  }
                  // A parameter the process lacks gets no panel, so paramShown and inputPanels
                  // stay index for index.
                  if (aParam == null) {
                      System.out.println("parameter not found: paramname: " +
                                         pnameNode.getFirstChild().
                                         getNodeValue());
                      continue;
                  }
                  paramShown.addElement(aParam);

                  if (aChildNode.getNodeName().equals("simple")) {
                      nodes = aChildNode.getElementsByTagName("pprompt");
                      Element ppromptNode = (Element) nodes.item(0);
                      String paramPrompt = ppromptNode.getFirstChild().
                              getNodeValue();

                      ParamInputPanel aParamInputPanel = new ParamInputPanel(
                              paramPrompt, aParam.getType(),
                              aParam.getValue(), aParam.getUnit(),
                              aParam.getAltUnit(), dispAtt.equals("editable"));

                      inputPanels.addElement(aParamInputPanel);
                      if(!dispAtt.equals("hidden")) {
                          contentPanel.add(aParamInputPanel,
                                           new GridBagConstraintsD(
                                                   0, j, 1, 1, 1.0, 0.0
                                                   , GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL
                                                   , new Insets(2, 2, 2, 2), 0,
                                                   0));
                      }
                  } else if (aChildNode.getNodeName().equals("rbutton")) {
                      // Each choices element adds one prompt and one value at the same index, so
                      // options and values stay parallel for the choice panel.
                      Vector options = new Vector();
                      Vector values = new Vector();

                      nodes = aChildNode.getElementsByTagName("choices");
                      for (int k = 0; k < nodes.getLength(); k++) {
                          Element choiceNode = (Element) nodes.item(k);

                          NodeList nodes2 = choiceNode.getElementsByTagName(
                                  "cprompt");
                          Element cpromptNode = (Element) nodes2.item(0);
                          options.addElement(cpromptNode.getFirstChild().
                                             getNodeValue());

                          nodes2 = choiceNode.getElementsByTagName("cvalue");
                          Element cvalueNode = (Element) nodes2.item(0);
                          values.addElement(cvalueNode.getFirstChild().
                                            getNodeValue());
                      }
                      ChoiceInputPanel aChoiceInputPanel = new

                          ChoiceInputPanel(options, aParam.getValue(), values,
                                           dispAtt.equals("editable"));
                      inputPanels.addElement(aChoiceInputPanel);
                      if(!dispAtt.equals("hidden")) {
                          contentPanel.add(aChoiceInputPanel,
                                           new GridBagConstraintsD(
                                                   0, j, 1, 1, 1.0, 0.0
                                                   , GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL
                                                   , new Insets(2, 2, 2, 2), 0,
                                                   0));
                      }
                  }
              }
            }
          }
          currentTabNum++;
        }
    }

    /**
     * Every time the dialog is shown it is placed at 50,50 on screen.
     */
    public void setVisible(boolean b) {
        if (b) {
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    /**
     * Skips the display entirely when the current operation has no gcropname value; otherwise sets
     * isInit from op_code and rebuilds the tabs before showing.
     */
    public void show()
    {
         WepsOperation currentOp = md.getCurrentOperation();
         if (currentOp.getValue("gcropname") == null){
            return;
         }

         String opCode = (String)md.getParmValue("op_code");
         isInit = opCode.equals("00");

         resetAll();

         super.show();
    }


    /**
     * Set by show from op_code; resetAll reads it to pick the process and the layout file.
     */
    boolean isInit = false;
    /**
     * The constructor only stores md, so passing null does not touch it; the crop list still comes
     * from WepsGroup.crop.
     */
    static public void main(String[] argv) {
        CropJDialog dlg = new CropJDialog(null, null);
        dlg.setVisible(true);
    }

    // grow the dialog once by its insets so the content keeps its designed size
    public void addNotify() {
        // The size is read before super.addNotify so the designed 508 by 437 is the base; insets
        // of left 4, right 4, top 23 and bottom 4 grow it to 516 by 464.
        Dimension size = getSize();
        super.addNotify();
        if (frameSizeAdjusted)
            return;
        // addNotify can run again after the peer is released, and without this flag each run would
        // add the insets once more.
        frameSizeAdjusted = true;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top +
                insets.bottom + size.height);
    }

    boolean frameSizeAdjusted = false;

    JScrollPane[] scrollPanes;
    /**
     * Holds one tab per tab element; resetAll clears and refills it.
     */
    JTabbedPane cropParamTP = new javax.swing.JTabbedPane();

    /**
     * Counts the tabs built in the current resetAll pass and indexes both scrollPanes and the
     * tabbed pane.
     */
    int currentTabNum;

    class SymItem
        implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
            if (object == cropCB)
                cropCB_itemStateChanged(event);
        }
    }

    StringComboBoxModel stringComboBoxModel1 = new StringComboBoxModel();

  JPanel JPanel1 = new javax.swing.JPanel();

  JLabel JLabel1 = new javax.swing.JLabel();

  JLabel JLabel2 = new javax.swing.JLabel();
  JComboBox cropCB = new javax.swing.JComboBox();

  JPanel JPanel2 = new javax.swing.JPanel();
  JButton saveButton = new javax.swing.JButton();

  JButton okButton = new javax.swing.JButton();

  JButton cancelButton = new javax.swing.JButton();

    void cropCB_itemStateChanged(ItemEvent event) {
       cropCB_itemStateChanged_Interaction1(event);
    }

    class SymAction
        implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == cancelButton)
                cancelButton_actionPerformed(event);
            else if (object == okButton)
                okButton_actionPerformed(event);
            else if (object == saveButton)
                saveButton_actionPerformed(event);
        }
    }

    void cancelButton_actionPerformed(ActionEvent event) {
        cancelButton_actionPerformed_Interaction1(event);
    }

    /**
     * For each shown parameter, scans the chosen crop's parameters for the same name and puts that
     * value into its panel. A shown parameter the crop lacks keeps its current value, and with
     * duplicate names the last match wins. The handler does not look at getStateChange, so both
     * the deselect and the select event of a change arrive here; JComboBox fires the deselect
     * first, so the new crop's values are the ones that remain.
     */
    void cropCB_itemStateChanged_Interaction1(ItemEvent event) {
        try {
            String newCropName = (String)event.getItem();

            Vector allCropParams = WepsGroup.crop.getCropParams(newCropName);
            for (int i = 0; i<paramShown.size(); i++){
                Parameter aParam = (Parameter)paramShown.elementAt(i);
                IInputPanel aPanel = (IInputPanel)inputPanels.elementAt(i);

                for (int j=0; j<allCropParams.size(); j++){
                    Parameter bParam = (Parameter)allCropParams.elementAt(j);
                    if (aParam.getName().equals(bParam.getName())) {
                        aPanel.setValue( bParam.getValue() );
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the dialog; the edits live in currOperation, which is not passed to md, and the
     * next show rebuilds everything from md. Any exception from hiding is dropped.
     */
    void cancelButton_actionPerformed_Interaction1(ActionEvent event) {
        try {
           setVisible(false);
        }
        catch (Exception e) {
        }
    }

    void okButton_actionPerformed(ActionEvent event) {
        okButton_actionPerformed_Interaction1(event);
    }

    /**
     * Writes the combo's crop name into group "03" and each panel's text into the process under
     * its parameter name, hidden panels included, then hides the dialog and hands currOperation to
     * md. If a step before the hide throws, the trace is printed, the dialog stays open and md
     * keeps its old operation.
     */
    void okButton_actionPerformed_Interaction1(ActionEvent event) {
        try {
            String newCropName = (String)cropCB.getSelectedItem();
            currentGroup.setValue("gcropname", newCropName);
            for (int i = 0; i<paramShown.size(); i++){
                Parameter aParam = (Parameter)paramShown.elementAt(i);
                IInputPanel aInputPanel = (IInputPanel)inputPanels.elementAt(i);

                String aValue = aInputPanel.getValue();

                currentProcess.setValue( aParam.getName(), aValue );
            }

            setVisible(false);
            md.setCurrentOperation(currOperation);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    NewCropDialog newCropDlg;
    void saveButton_actionPerformed(ActionEvent event) {
       saveButton_actionPerformed_Interaction1(event);
    }

    /**
     * Asks for the new crop's name in a NewCropDialog owned by the parent frame; only when it
     * reports OK are the values appended and the combo list reloaded so the new name appears.
     */
    void saveButton_actionPerformed_Interaction1(ActionEvent event) {
       try {
           newCropDlg = new NewCropDialog(parent);
           newCropDlg.setVisible(true);
           if(newCropDlg.isOK()){
             appendToCropDB();
             resetCropList();
           }
       }
       catch (Exception e) {
           e.printStackTrace();
       }
    }
    /**
     * Builds one value per crop database parameter, in the order getCropParamNames gives. For
     * names [a, b, c] with paramShown [c, a], the table is {c:0, a:1} and the values are [panel 1
     * text, group value of b, panel 0 text]. It always returns true.
     */
    public boolean appendToCropDB()
    {
        String newCropName = newCropDlg.getCropName();

        Vector paramList = WepsGroup.crop.getCropParamNames();

        Hashtable paramTable = new Hashtable();

        for (int j = 0; j<paramShown.size(); j++){
            Parameter aParam = (Parameter)paramShown.elementAt(j);
            // A name shown twice maps to its last index, since put replaces the earlier entry.
            paramTable.put(aParam.getName(), new Integer(j));
        }

        Vector allValues = new Vector();

        for (int i = 0; i<paramList.size(); i++){
            String paramInList = (String)paramList.elementAt(i);
            Integer idx = (Integer)paramTable.get(paramInList);
            if (idx != null){
               IInputPanel inPanel = (IInputPanel)inputPanels.elementAt(idx.intValue());
               allValues.addElement(inPanel.getValue());
            }
            else{
                // A parameter the dialog does not show takes its value from group "03", not from
                // the process that the panels edit.
                allValues.addElement(currentGroup.getValue(paramInList));
            }
         }

        WepsGroup.crop.appendCropToDB(newCropName, allValues);

        return true;
    }

}
