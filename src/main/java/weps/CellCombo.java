/*
 * Abstract combo-box cell editor for a grid. setCell records the target cell and shows its value;
 * a keystroke overlays a TextField on the combo, and Enter in that field calls actionPerformed,
 * which stores the text and calls requestEndEdit. requestEndEdit passes the text to the subclass's
 * validateData, and only an exact "OK" writes it to the grid and label and removes the overlay.
 * Any other result is shown in an AttentionDialog and the overlay stays for correction. The grid
 * must be a TableView and the current control an NdLabel, since both are cast.
 */
package weps;

import COM.neurondata.ui.controls.NdCombo;
import COM.neurondata.ui.controls.NdLabel;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import weps.manage.TableView;
import weps.manage.mcrew;

public abstract class CellCombo extends NdCombo implements ActionListener
{
  CellGrid    grid;
  int         row,col;
  boolean     keyEditable;
  String      initValue;
  String      editingValue;
  TextField   editingTF;

  public CellCombo(CellGrid aGrid, boolean kEdit)
  {
      grid = aGrid;
      keyEditable = kEdit; 

      editingValue = new String();
    
      editingTF = new TextField();
      // Enter in the overlay field fires an action event, which ends the edit.
      editingTF.addActionListener(this);
    }
    
   /**
    * Call this before editing starts so row and col point at the cell that requestEndEdit will
    * write.
    */
   public void setCell(int r,int c,String initV)
   {
      row = r; col = c; initValue = initV;
      NdLabel label = (NdLabel)getCurrentControl();
      label.setText(initValue);
   }
   

    public void processKeyEvent(KeyEvent ke) {      
      // When key editing is off, every key event is dropped here without reaching the superclass.
      if(keyEditable){        
        // any key but Enter starts editing in an overlaid text field
        if(ke.getKeyCode() == KeyEvent.VK_ENTER) return;
        // The press begins editing; its typed character, still sent here, is put in the overlay.
        if(ke.getID() == KeyEvent.KEY_TYPED && !Character.isISOControl(ke.getKeyChar())){
          editingTF.setText(String.valueOf(ke.getKeyChar()));
          editingTF.setCaretPosition(1);
        }
        // Only the press places the overlay; released events and typed events stop here.
        if(ke.getID() != KeyEvent.KEY_PRESSED) return;
        
        int x= getLocation().x;
        int y= getLocation().y;
        int height= getSize().height;
        int width= getSize().width;
        
        // The field covers the combo except its rightmost 20 pixels.
        editingTF.setBounds(x,y,width-20,height);
        // Clears text left from an earlier edit before the typed character arrives.
        editingTF.setText("");        
        // Index 0 puts the field on top of the grid's other components.
        grid.add(editingTF,0);
        editingTF.requestFocus();
        
        System.out.println("DateCombo::processKeyEvent: begin editing " + ke.getKeyCode());
        System.out.println("KeyTyped :400");
      }    
    }


    public void requestStartEdit()
    {
      System.out.println("CellCombo::requestStartEdit");
      super.requestStartEdit();
    }

   public void requestEndEdit()
   {
      System.out.println("CellCombo::requestEndEdit");
            
      // A null return from validateData would throw here, since equals is called on it.
      String msg = validateData(editingValue);
      if(msg.equals("OK")){
        TableView tv = (TableView)grid;
        tv.setCellData(row,col,editingValue);
        NdLabel label = (NdLabel)getCurrentControl();
        label.setText(editingValue);
        editingTF.setText("");
        grid.remove(editingTF);
      }
      else{
        AttentionDialog ad = new AttentionDialog(mcrew.management,"Error message",msg,null);
        ad.show();
      }

      // Runs whether or not the value was accepted.
      super.requestEndEdit();
   }
   
    public void setEditingValue(String s){
      editingValue = s;
    }

  public void actionPerformed(ActionEvent ae)  {
    System.out.println("Action Performed");
    // The typed text becomes the editing value before validation.
    setEditingValue(editingTF.getText());
    requestEndEdit();
  }
  
  public abstract String validateData(String data);
  
}
