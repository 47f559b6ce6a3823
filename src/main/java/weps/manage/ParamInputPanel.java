/*
 * A text field with a drawn prompt and unit that edits one Parameter's value. Values are stored in
 * unit index 0 and shown in the unit chosen by the static currentUnit, formatted to at most four
 * fraction digits. getValue returns the stored string when the text still matches what was shown,
 * and otherwise converts the text back to unit 0. When focus leaves the field, text that
 * Global.validateValue refuses is replaced by the stored value. paint draws the prompt and unit
 * and sets the field's bounds on every repaint.
 */
package weps.manage;

import javax.swing.JTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;

import weps.Global;

public class ParamInputPanel extends IInputPanel implements FocusListener{
	JTextField tf = new JTextField();
	String prompt;
	String type;
	String value;
	String[] units = new String[2];
	/**
	 * bestFit chooses between the two layouts in paint.
	 */
	boolean bestFit = false; // true->fit tf between prompt and unit; false->place tf from the middle
	boolean editable = true;
	/**
	 * Static, so setUnit on any panel switches every panel. The change shows at the next setAll,
	 * setValue or paint.
	 */
	static int currentUnit = 1; // 0: unit; 1: alternate unit
	/**
	 * Shared by all panels. Grouping is switched off so that 1234.5 is shown without separators
	 * and can be parsed back as a Double.
	 */
	static NumberFormat nf = NumberFormat.getInstance();

	public ParamInputPanel(){
		nf.setGroupingUsed(false);
		this.add(tf);
		tf.addFocusListener(this);
	}
	
	public ParamInputPanel(Parameter aParam){
		// Drops the first character of the prompt, and makes the field editable only when the
		// display attribute is exactly "E".
		this(aParam.getPrompt().substring(1),aParam.getType(),aParam.getValue(),aParam.getUnit(),aParam.getAltUnit(),aParam.getDispAtt().equals("E"));
	}
	
	public ParamInputPanel(String _prompt,String _type,String _value,String unit,String altunit,boolean _editable){
		this();
		prompt = _prompt;
		type = _type;
		value = _value;
		units[0] = unit;
		units[1] = altunit;
		editable = _editable;
		this.setLayout(null);
		try{
			// Converts the stored value into the current unit and rounds it to four fraction
			// digits, so 2.123456 is shown as 2.1235. A value that is not numeric is shown as it
			// is.
			double tmpD = (new Double(Global.unitConvert(0,currentUnit,value,units[0],units[currentUnit]))).doubleValue();
			nf.setMaximumFractionDigits(4);
			tf.setText(nf.format(tmpD));
		}catch(NumberFormatException e){
			tf.setText(value);
		}	
	}
	
	public void setAll(Parameter aParam){
		prompt = aParam.getPrompt().substring(1);
		type = aParam.getType();
		value = aParam.getValue();
		units[0] = aParam.getUnit();
		units[1] = aParam.getAltUnit();
		editable = aParam.getDispAtt().equals("E");
		try{
			double tmpD = (new Double(Global.unitConvert(0,currentUnit,value,units[0],units[currentUnit]))).doubleValue();
			nf.setMaximumFractionDigits(4);
			tf.setText(nf.format(tmpD));
		}catch(NumberFormatException e){
			tf.setText(value);
		}
	}
	
	public void setUnit(int isAltUnit){
		currentUnit = isAltUnit;
	}

	public void setBestFit(boolean isBestFit){
		bestFit = isBestFit;
	}
	
	public Dimension getPreferredSize(){
		return new Dimension(200,24);
	}
	
	public Dimension getMinimumSize(){
		return new Dimension(100,24); 
	}
	
	public void setValue(String newValue){
		try{
				// Only the field text changes here. The stored value, which getValue compares
				// against, is left as it was.
				double tmpD = (new Double(newValue)).doubleValue();
				nf.setMaximumFractionDigits(4);
				tf.setText(nf.format(Global.unitConvert(0,currentUnit,tmpD,units[0],units[currentUnit])));					
		}catch(NumberFormatException e){
			tf.setText(newValue);
		}
	}
	
	public String getValue(){
		// Unedited text (as setAll shows the stored value) returns the stored string itself, which
		// avoids rounding loss from converting back; edited text is converted back to unit 0.
		String shown = Global.unitConvert(0,currentUnit,value,units[0],units[currentUnit]);
		try{
			shown = nf.format((new Double(shown)).doubleValue());
		}catch(NumberFormatException e){
		}
		if(shown.equals(tf.getText()))
			return value;
		else
			return Global.unitConvert(currentUnit,0,tf.getText(),units[currentUnit],units[0]);
	}

	public void update(Graphics g){
		paint(g);
	}
	
	public void paint(Graphics g){
		super.paint(g);
		g.setColor(Color.black);
		Dimension size = getSize();
		int promptWidth = 0;
		if(prompt!=null){
			g.drawString(prompt+":",2,20);
			promptWidth = g.getFontMetrics().stringWidth(prompt)+6;
		}
		tf.setEditable(editable);
		// In bestFit, the field fills the space from the end of the prompt to the unit label. With
		// a width of 200, a prompt width of 66 and a unit width of 24, the field is at x 66 and is
		// 110 wide.
		if(bestFit){
			int unitWidth = 10;
			if(units[0]!=null){
				unitWidth = g.getFontMetrics().stringWidth(units[currentUnit])+4;
				g.drawString(units[currentUnit],size.width-unitWidth+2,20);
			}
			tf.setBounds(promptWidth,2,size.width - promptWidth - unitWidth,20);
		}
		else{
			// Otherwise the field starts at the middle, or after the prompt if the prompt is
			// wider, and ends at three quarters of the width. With a width of 200 this gives x 100
			// and a width of 50, or x 120 and a width of 30 for a 120-pixel prompt.
			int tfPos = promptWidth>size.width/2?promptWidth:size.width/2;
			tf.setBounds(tfPos,2,size.width*3/4-tfPos,20);
			if(units[0]!=null)
				g.drawString(units[currentUnit],size.width*3/4+2,20);
		}
	}
	
	public void focusGained(FocusEvent e){}
	
	public void focusLost(FocusEvent e){
		// A temporary focus loss, such as switching windows, skips validation so that half-typed
		// text is kept.
		if(e.isTemporary())
			return;
		if(!Global.validateValue(tf.getText(),type,prompt)){
			try{
				// Refused text is replaced by the stored value, converted and formatted the same
				// way setAll shows it.
				double tmpD = (new Double(Global.unitConvert(0,currentUnit,value,units[0],units[currentUnit]))).doubleValue();
				nf.setMaximumFractionDigits(4); // set maximum digit
				tf.setText(nf.format(tmpD));
			}catch(NumberFormatException ex){
				tf.setText(value);
			}
		}
	}
}
