/*
 * Parses an operation from a multi-line text block and keeps its values as Parameter objects plus
 * a list of WepsGroup objects built from the later lines. The first line is decoded against a
 * per-code format string that initOperationTable loads into static tables, so that method must run
 * before any operation with a format code is built. Lookups and updates search the operation's own
 * parameters first and then each group in order. getString writes the text back in the same
 * layout.
 */
package weps.manage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class WepsOperation{
	private static Hashtable code2Name;
	private static Hashtable code2Format;
	private static Hashtable operationTable;
	
	private String operationCode;
	private String name;
	private Vector parameters, groups;
	private boolean isEmpty=false;
	/**
	 * Each line of xml/operate.fmt is read as code, '|', name and an optional '~' followed by the
	 * format; the name ends at the first '~' and the format is everything after it. A line with no
	 * '|' throws, and the catch then ends loading for the rest of the file.
	 */
	public static void initOperationTable(){
		code2Name=new Hashtable();
		code2Format=new Hashtable();
		try{
			BufferedReader br=new BufferedReader(new FileReader("xml/operate.fmt"));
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
	WepsOperation(String value){
		parameters=new Vector();
		groups=new Vector();
		// A null value builds a placeholder holding only an op_name parameter, and getString then
		// returns null.
		if(value==null){
			isEmpty=true;
			parameters.addElement(new Parameter("op_name","operation name","string","<insert a new Operation here>",null,null,"H"));
			return;
}
		StringTokenizer st=new StringTokenizer(value,"\n");
		// The first line is split on '~'; its first token holds the code at characters 2 and 3 and
		// the name from character 5, so "O 12 tillage" gives code "12" and name "tillage".
		StringTokenizer stValue=new StringTokenizer(st.nextToken(),"~");
		String tempStr=stValue.nextToken();
		operationCode=tempStr.substring(2,4);
		parameters.addElement(new Parameter("op_code",null,"string",operationCode,null,null,"H"));
		name=tempStr.substring(5);
		parameters.addElement(new Parameter("op_name","operation name","string",name,null,null,"H"));

		// Each '~' field of the format describes the next '~' field of the value line, and each
		// '|' entry inside it describes one parameter: kind letter first, then from index 2 ';'
		// fields for display attribute, name and the rest.
		String format=(String)code2Format.get(operationCode);
		if(format!=null){
		StringTokenizer stLineFormats=new StringTokenizer(format,"~");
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


			// Value fields split on whitespace, and each parameter takes the next token, so the
			// value line needs at least as many tokens as its format has entries.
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
			// A string parameter takes every remaining token on its value line, joined with single
			// spaces.
			case 'S':
				paramPrompt = "S" + stFormat.nextToken();
				paramType=new String("string");
				while(stALineValue.hasMoreTokens()){
					paramVal=paramVal+" "+stALineValue.nextToken();
}
				break;
}
			parameters.addElement(new Parameter(paramName,paramPrompt,paramType,paramVal,paramUnit,paramAltUnit,paramDispAtt));

}
}
}
		// The second line starts the first group, every following line beginning with 'P' is added
		// to the current group, and any other line closes it and starts a new one; a value with
		// only one line passes null to WepsGroup.
		String tempGroup=null;
		if(st.hasMoreTokens())
			tempGroup=st.nextToken();
		while(st.hasMoreTokens()){
			String temp=st.nextToken();
			if((temp.charAt(0))=='P')
				tempGroup=tempGroup+("\n")+temp;
			else{
				groups.addElement(new WepsGroup(tempGroup));
				tempGroup=temp;
}

}
		groups.addElement(new WepsGroup(tempGroup));
}


	/**
	 * Only the field changes, which getString writes; getValue("op_name") still reads the
	 * parameter.
	 */
	public void setName(String newName){
		name=newName;
}
	public WepsGroup getGroup(int index){
		return (WepsGroup) groups.elementAt(index);
}
	
		public WepsGroup getGroup(String groupCode){
		for(int i=0;i<groups.size();i++){
			WepsGroup aGroup=(WepsGroup)groups.elementAt(i);
			String result=aGroup.getValue("group_code");
			if(result!=null&&result.equals(groupCode)){
				return aGroup;
}
}
		return null;
}
	public void removeGroup(String groupCode){
		for(int i=0;i<groups.size();i++){
			WepsGroup aGroup=(WepsGroup)groups.elementAt(i);
			String result=aGroup.getValue("group_code");
			if(result!=null&&result.equals(groupCode)){
				groups.removeElementAt(i);
				break;
}
}
}

	public void addGroup (WepsGroup aGroup) {
		groups.addElement(aGroup);
}

	public String getValue(String parmName){
		for(int i=0;i<parameters.size();i++){

			Parameter aParameter=(Parameter)parameters.elementAt(i);
			if(aParameter.getName().equals(parmName))
				return aParameter.getValue();
}
		for(int i=0;i<groups.size();i++){
			WepsGroup aGroup=(WepsGroup)groups.elementAt(i);
			String result=aGroup.getValue(parmName);
			if(result!=null)
				return result;
}
		return null;
}
	
	/**
	 * Returns the internal Vector itself, so changes made through it alter this operation.
	 */
	public Vector getAllParams()
	{
		return parameters;

	}

		/**
		 * At most one match comes from the operation's own parameters, followed by every match
		 * from each group in order.
		 */
		public Vector getAllValue(String parmName){
			Vector ret = new Vector();
			for(int i=0;i<parameters.size();i++){
				Parameter aParameter=(Parameter)parameters.elementAt(i);
				if(aParameter.getName().equals(parmName)){
					ret.addElement(aParameter.getValue());
					break;
				}
			}
		for(int i=0;i<groups.size();i++){
			WepsGroup aGroup=(WepsGroup)groups.elementAt(i);
			Vector result=aGroup.getAllValue(parmName);
			if(result!=null){
				for(int j=0;j<result.size();j++)
				{
					ret.addElement(result.elementAt(j));
				}
			}
				
			
		}
		return ret;
}
		public boolean setValue(String parmName,String newValue){
		boolean result=false;
		for(int i=0;i<parameters.size();i++){
			Parameter aParameter=(Parameter)parameters.elementAt(i);
			// When the name matches but the value is unchanged, the search goes on into the groups
			// instead of returning false.
			if(aParameter.getName().equals(parmName) && !newValue.equals(aParameter.getValue())){
				aParameter.setValue(newValue);
				return true;
}
}
		for(int i=0;i<groups.size();i++){
			WepsGroup aGroup=(WepsGroup)groups.elementAt(i);
			result=aGroup.setValue(parmName,newValue);
			if(result)
				break;
}
		return result;
}
	
	public String getType(String parmName){
		for(int i=0;i<parameters.size();i++){
			Parameter aParameter=(Parameter)parameters.elementAt(i);
			if(aParameter.getName().equals(parmName))
				return aParameter.getType();
}
		for(int i=0;i<groups.size();i++){
			WepsGroup aGroup=(WepsGroup)groups.elementAt(i);
			String result=aGroup.getType(parmName);
			if(result!=null)
				return result;
}
		return null;
}
	public String getString(){
		if(isEmpty)
			return null;
		StringBuffer ret=new StringBuffer("O");
		ret.append(" ").append(operationCode).append(" ").append(name);
		if(parameters.size()!=2)
			ret.append("~");
		// For each parameter, the format is cut past whichever of '|' or '~' comes first, and '~'
		// is written when that separator is '~'. With format "V..|V..~S.." and values a, b, c this
		// gives "a b ~c ", and the last character is then trimmed.
		String format=(String)code2Format.get(operationCode);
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
		String result;
		if(parameters.size()==2)
			result=(ret.toString())+"\n";
		else{
			result=ret.toString();
			result=result.substring(0,result.length()-1)+"\n";
}
		// Each group is written on its own line, and the final newline is removed before
		// returning.
		for(int i=0;i<groups.size();i++){
			WepsGroup aGroup=(WepsGroup)groups.elementAt(i);
			result=result+aGroup.getString()+"\n";
}

		return result.substring(0,result.length()-1);
}	

	
	
	
	
	
	
	
}
