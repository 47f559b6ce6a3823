/*
 * Parses a process from a single '~'-separated line against a per-code format string loaded by
 * initProcessTable from xml/process.fmt, storing each value as a Parameter. The constructor reads
 * the static format table, so initProcessTable must run first. The first two parameters always
 * hold the code and name; the rest follow the format, and getString uses that same order to write
 * the line back.
 */
package weps.manage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class WepsProcess{
	private static Hashtable code2Name;
	private static Hashtable code2Format;
	
	private String processCode;
	private String name;
	private Vector parameters;
	private static boolean isInitialized=false;
	/**
	 * Same line layout as the operation table: code before '|', name up to the first '~', format
	 * after it.
	 */
	public static void initProcessTable(){
		code2Name=new Hashtable();
		code2Format=new Hashtable();
		try{
			//file operation
			BufferedReader br=new BufferedReader(new FileReader("xml/process.fmt"));
			String s;
			while ((s = br.readLine()) != null) {
				String code,nameTemp;				
				code=s.substring(0,s.indexOf('|'));
				if(s.indexOf('~')!=-1){
					nameTemp = s.substring(s.indexOf('|') + 1, s.indexOf('~'));
					String value=s.substring(s.indexOf('~')+1);
					code2Name.put(code,nameTemp);
					code2Format.put(code,value);
					
}
				else{
					nameTemp = s.substring(s.indexOf('|') + 1);
					code2Name.put(code,nameTemp);
}
}
			br.close();

}catch(Exception e){
			e.printStackTrace();
}		
}

	/**
	 * Parsing follows the first-line layout of WepsOperation: code at characters 2 and 3, name
	 * from character 5. A process with no format entry keeps only those two parameters.
	 */
	WepsProcess(String value){
		parameters=new Vector();
		StringTokenizer stValue=new StringTokenizer(value,"~");
		String tempStr=stValue.nextToken();
		processCode=tempStr.substring(2,4);
		parameters.addElement(new Parameter("process_code",null,"string",processCode,null,null,"H"));

		name=tempStr.substring(5);
		parameters.addElement(new Parameter("process_name","process name","string",name,null,null,"H"));
		String format=(String)code2Format.get(processCode);
		if(format==null)
			return;
		StringTokenizer stLineFormats=new StringTokenizer(format,"~");
		// Each '~' format field consumes the next '~' value field, and each '|' entry within it
		// consumes one whitespace token; 'S' entries consume all remaining tokens.
		while(stLineFormats.hasMoreTokens()){
			tempStr=stValue.nextToken();
			StringTokenizer stALineValue=new StringTokenizer(tempStr);
			StringTokenizer stALineFormat=new StringTokenizer(stLineFormats.nextToken(),"|");
			int tokens=stALineFormat.countTokens();
			for(int i=0;i<tokens;i++){
			String paramFormat=stALineFormat.nextToken();		//format for one parameter			
			StringTokenizer stFormat=new StringTokenizer(paramFormat.substring(2),";");		//information for one parameter
			String paramDispAtt=stFormat.nextToken();
			String paramName=stFormat.nextToken();
			String paramPrompt=null;
			String paramType=null;
			String paramUnit=null;
			String paramAltUnit=null;


			String paramVal=stALineValue.nextToken();
			switch(paramFormat.charAt(0)){
			case 'V':
				paramPrompt = "V" + stFormat.nextToken();

				paramType=stFormat.nextToken();
				if(stFormat.hasMoreTokens()){
				paramUnit=stFormat.nextToken();
				paramAltUnit=stFormat.nextToken();
}
				break;
			case 'C':
				paramPrompt = "C" + stFormat.nextToken();
				while(stFormat.hasMoreTokens())
					paramPrompt = paramPrompt + ";"+stFormat.nextToken();
				paramType=new String("int");
				break;
			case 'S':
				paramPrompt = "S" + stFormat.nextToken();
				paramType=new String("string");
				while(stALineValue.hasMoreTokens())
					paramVal=paramVal+" "+stALineValue.nextToken();
				break;
}
			parameters.addElement(new Parameter(paramName,paramPrompt,paramType,paramVal,paramUnit,paramAltUnit,paramDispAtt));

}


}}
		
	/**
	 * Returns the internal Vector itself, not a copy.
	 */
	public Vector getAllParams()
	{
		return parameters;

	}
	public Parameter getParam(String paramName)
	{
		for(int i=0;i<parameters.size();i++){
			Parameter aParameter=(Parameter)parameters.elementAt(i);
			if(aParameter.getName().equals(paramName))
				return aParameter;
		}

		return null;
	}

	public String getValue(String parmName){
		for(int i=0;i<parameters.size();i++){
			Parameter aParameter=(Parameter)parameters.elementAt(i);
			if(aParameter.getName().equals(parmName))
				return aParameter.getValue();
}
		return null;
}
	
	/**
	 * Index 0 is process_code and 1 is process_name. An index past the end or an unchanged value
	 * returns false, so true means a real change.
	 */
	public boolean setValue(int parmIndex,String newValue){

		if (parameters.size()<=parmIndex)
		{
			return false;
		}
		Parameter aParameter=(Parameter)parameters.elementAt(parmIndex);
		if (aParameter.getValue().equals(newValue)) 
			return false;
		aParameter.setValue(newValue);
		return true;
	}







	/**
	 * Only the first parameter with this name is checked, and an unchanged value returns false.
	 */
	public boolean setValue(String parmName,String newValue){
		for(int i=0;i<parameters.size();i++){
			Parameter aParameter=(Parameter)parameters.elementAt(i);
			if(aParameter.getName().equals(parmName)){
				if(aParameter.getValue().equals(newValue))
					return false;
				aParameter.setValue(newValue);
				return true;
}
}
		return false;
}
	public String getType(String parmName){
		for(int i=0;i<parameters.size();i++){
			Parameter aParameter=(Parameter)parameters.elementAt(i);
			if(aParameter.getName().equals(parmName)){
				return aParameter.getType();
}
}
		return null;
}
	/**
	 * Separators are chosen by walking the format as WepsOperation.getString does. Unlike that
	 * method, the result keeps the space written after the last value.
	 */
	public String getString(){
		StringBuffer ret=new StringBuffer("P");
		ret.append(" ").append(processCode).append(" ").append(name);
		if(parameters.size()!=2)
			ret.append("~");		
		String format=(String)code2Format.get(processCode);
		int index=0;
		for(int i=2;i<parameters.size();i++){
			Parameter aParameter=(Parameter)parameters.elementAt(i);
			ret.append(aParameter.getValue()).append(" ");
			if(format.indexOf('|')>format.indexOf('~')){
				index=format.indexOf('~')==-1?format.indexOf('|'):format.indexOf('~');
}
			else
				index=format.indexOf('|')==-1?format.indexOf('~'):format.indexOf('|');
			if(index!=-1&&format.charAt(index)=='~')
				ret.append("~");			
			format=format.substring(index+1);
}

		return ret.toString();			
}
	

	
	
	
	
	
	
	
}
