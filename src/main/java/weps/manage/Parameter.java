/*
 * Holds one model parameter as strings: name, prompt, type, value, primary and alternate unit, and
 * display attribute. getValue reformats values of type "int" as whole-number text, so a stored
 * "2.0" is returned as "2".
 */
package weps.manage;

import java.text.NumberFormat;

class Parameter{
	String name;
	String prompt;
	String type;
	String value;
	String unit;
	String altunit;
	String dispAtt;
	/**
	 * Static and shared by every Parameter. Grouping is off so that large integers are written
	 * without separators.
	 */
	static NumberFormat nf = NumberFormat.getInstance();
	static{
		nf.setGroupingUsed(false);
		nf.setParseIntegerOnly(true);
	}

	Parameter(String _name,String _prompt,String _type,String _value,String _unit,String _altunit,String _dispAtt){
		name = _name;
		prompt = _prompt;
		type = _type;
		value = _value;
		unit = _unit;
		altunit = _altunit;
		dispAtt = _dispAtt;
	}
	
	public String getName(){
		return name;
	}
	
	public String getPrompt(){
		return prompt;
	}
	
	public String getType(){
		return type;
	}
	
	public String getValue(){
		try{
			if(type.equals("int"))
				return nf.format((new Double(value)).doubleValue());
		}
		catch (Exception e){
			// If the value cannot be parsed, a message is printed and the raw string is returned
			// by the line below.
			System.out.println("Parameter::getValue error: try to parse value as integer: "+value);
		}
		return value;
	}
	
	public void setValue(String newValue){
		value = newValue;
	}
	
	public String getUnit(){
		return unit;
	}

	public String getAltUnit(){
		return altunit;
	}

	public String getDispAtt(){
		return dispAtt;
	}
	
}
