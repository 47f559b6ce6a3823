/*
 * Parses one group record of management text into named parameters plus a list of processes, and
 * writes it back in the same layout. initGroupTable must run first, loading static tables from
 * xml/groups.fmt that map group codes to names and layout strings. The constructor matches the
 * first line's values against the layout and hands each later line to WepsProcess; getString
 * reverses this. Name lookups search group parameters before processes, and changing the crop name
 * copies values from the shared WepsCrop.
 */
package weps.manage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class WepsGroup {

	private String groupCode;

	private String name;

	private Vector parameters = new Vector();

	private Vector processes = new Vector();

	private static Hashtable code2Name;

	private static Hashtable code2Format;

	private static boolean isInitialized = false;

	/**
	 * Shared by all groups and built at class initialisation, which reads the crop files then.
	 */
	public static WepsCrop crop = new WepsCrop();

	public static void initGroupTable() {
		code2Name = new Hashtable();
		code2Format = new Hashtable();

		BufferedReader reader;
		String line;

		try {
			// Each line is code|name with an optional ~layout; everything after the first '~' is
			// kept. For "AB|Name~x|y~z" the code is "AB", name "Name", layout "x|y~z". A line
			// without '|' throws and ends loading.
			reader = new BufferedReader(new FileReader("xml/groups.fmt"));
			while ((line = reader.readLine()) != null) {
				String code = line.substring(0, line.indexOf('|'));
				String nameTemp;
				if (line.indexOf('~') != -1) {
					nameTemp = line.substring(line.indexOf('|') + 1, line
							.indexOf('~'));
					String format = line.substring(line.indexOf('~') + 1);
					code2Name.put(code, nameTemp);
					code2Format.put(code, format);
				} else {
					nameTemp = line.substring(line.indexOf('|') + 1);
					code2Name.put(code, nameTemp);
				}

			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	WepsGroup(String value) {
		StringTokenizer lines = new StringTokenizer(value, "\n");
		StringTokenizer valueTokens = new StringTokenizer(lines.nextToken(), "~");
		String lineText = valueTokens.nextToken();

		// Fixed columns: a header like "G AB Name" gives code "AB" from characters 2-3 and the
		// name from 5.
		groupCode = lineText.substring(2, 4);

		parameters.addElement(new Parameter("group_code", null, "string",
				groupCode, null, null, "H"));

		name = lineText.substring(5);

		parameters.addElement(new Parameter("group_name", "group name",
				"string", name, null, null, "H"));

		// Without a layout the method returns here, so later lines are not read as processes.
		String format = (String) code2Format.get(groupCode);
		if (format == null)
			return;
		// Layout sections and '~' value sections pair one to one; extra layout sections make
		// nextToken throw.
		StringTokenizer lineFormatTokens = new StringTokenizer(format, "~"); // get
		// the
		// format
		// as
		// a
		// token

		while (lineFormatTokens.hasMoreTokens()) { // each line as a token

			String paramFormat; // get current parameter format

			lineText = valueTokens.nextToken();
			StringTokenizer lineValues = new StringTokenizer(lineText);
			StringTokenizer lineFormats = new StringTokenizer(lineFormatTokens
					.nextToken(), "|"); // tokens as current line

			int tokens = lineFormats.countTokens();

			for (int i = 0; i < tokens; i++) {

				String paramDispAtt;
				String paramName;
				String paramPrompt = null;
				String paramType = null;
				String paramUnit = null;
				String paramAltUnit = null;
				String paramVal;

				paramFormat = lineFormats.nextToken();

				// A field is a kind letter, one more character, then ';' parts. For
				// "Vx1;depth;Depth;float": display "1", name "depth", prompt "VDepth", type
				// "float".
				StringTokenizer formatTokens = new StringTokenizer(paramFormat
						.substring(2), ";");

				paramDispAtt = formatTokens.nextToken();
				paramName = formatTokens.nextToken();
				paramVal = lineValues.nextToken();
				switch (paramFormat.charAt(0)) {
				case 'C':
					paramPrompt = "C" + formatTokens.nextToken();
					while (formatTokens.hasMoreTokens()) {
						paramPrompt += ";" + formatTokens.nextToken();
					}
					paramType = new String("int");
					break;
				case 'S':
					paramPrompt = "S" + formatTokens.nextToken();
					paramType = new String("string");
					// An S value swallows the rest of its section, so it must come last there to
					// keep later values aligned.
					while (lineValues.hasMoreTokens()) {
						paramVal += " " + lineValues.nextToken();
					}

					break;
				case 'V':
					paramPrompt = "V" + formatTokens.nextToken();
					paramType = formatTokens.nextToken();
					// If a unit is present, the alternate unit must follow it.
					if (formatTokens.hasMoreTokens()) {
						paramUnit = formatTokens.nextToken();
						paramAltUnit = formatTokens.nextToken();
					}

					break;
				}

				parameters.addElement(new Parameter(paramName, paramPrompt,
						paramType, paramVal, paramUnit, paramAltUnit, paramDispAtt));

			}
		}

		while (lines.hasMoreTokens()) {
			processes.addElement(new WepsProcess(lines.nextToken()));
		}
	}

	public void setNewProcesses(String newProcess) {
		// Replaces the whole process list, one WepsProcess per line.
		mcrew.dataChanged = true;
		processes = new Vector();
		StringTokenizer lines = new StringTokenizer(newProcess, "\n");
		while (lines.hasMoreTokens()) {
			processes.addElement(new WepsProcess(lines.nextToken()));
		}
	}

	public Vector getAllProcesses() {
		return processes;
	}

	public WepsProcess getProcess(int index) {
		return (WepsProcess) processes.elementAt(index);
	}

	public WepsProcess getProcess(String processCode) {
		for (int i = 0; i < processes.size(); i++) {
			WepsProcess aProcess = (WepsProcess) processes.elementAt(i);
			String result = aProcess.getValue("process_code");

			if (result != null && result.equals(processCode)) {
				return aProcess;
			}
		}
		return null;
	}

	/**
	 * Group parameters shadow same-named process parameters; among processes the earliest non-null
	 * wins.
	 */
	public String getValue(String parmName) {
		for (int i = 0; i < parameters.size(); i++) {
			Parameter aParameter = (Parameter) parameters.elementAt(i);
			if (aParameter.getName().equals(parmName)) {
				return aParameter.getValue();
			}
		}
		for (int i = 0; i < processes.size(); i++) {
			WepsProcess aProcess = (WepsProcess) processes.elementAt(i);
			String result = aProcess.getValue(parmName);
			if (result != null)
				return result;
		}
		return null;
	}

	public Vector getAllParams() {
		return parameters;
	}

	/**
	 * At most one group value, then one per process that has the name.
	 */
	public Vector getAllValue(String parmName) {

		Vector ret = new Vector();

		for (int i = 0; i < parameters.size(); i++) {
			Parameter aParameter = (Parameter) parameters.elementAt(i);
			if (aParameter.getName().equals(parmName)) {
				ret.addElement(aParameter.getValue());
				break;
			}
		}

		for (int i = 0; i < processes.size(); i++) {
			WepsProcess aProcess = (WepsProcess) processes.elementAt(i);
			String result = aProcess.getValue(parmName);
			if (result != null)
				ret.addElement(result);
		}

		return ret;
	}

	private void resetCropFromDB(String newCrop) {
		Vector cropVal = crop.getCropParams(newCrop);

		WepsProcess aProc = null;
		// Uses process 50, else 51; with neither, aProc is null and getAllParams throws.
		aProc = this.getProcess("50");
		if (aProc == null)
			aProc = this.getProcess("51");
		Vector allParams = aProc.getAllParams();

		for (int i = 0; i < allParams.size(); i++) {
			Parameter aParam = (Parameter) allParams.elementAt(i);
			String paramName = aParam.getName();
			for (int j = 0; j < cropVal.size(); j++) {
				Parameter bParam = (Parameter) cropVal.elementAt(j);
				// setValue updates the first parameter of that name in the whole group, not
				// necessarily in aProc.
				if (paramName.equals(bParam.getName()))
					this.setValue(paramName, bParam.getValue());
			}
		}
	}

	public boolean setValue(String parmName, String newValue) {
		boolean result = false;

		for (int i = 0; i < parameters.size(); i++) {
			Parameter aParameter = (Parameter) parameters.elementAt(i);
			if (aParameter.getName().equals(parmName)) {
				// An unchanged value falls through to the processes. A changed gcropname reloads
				// crop values before the name is stored.
				if (!aParameter.getValue().equals(newValue)) {
					if (parmName.equals("gcropname")) {
						resetCropFromDB(newValue);
					}

					aParameter.setValue(newValue);
					return true;
				}
			}
		}

		for (int i = 0; i < processes.size(); i++) {
			WepsProcess aProcess = (WepsProcess) processes.elementAt(i);
			result = aProcess.setValue(parmName, newValue);
			if (result)
				return true;
		}
		return result;
	}

	public String getType(String parmName) {
		for (int i = 0; i < parameters.size(); i++) {
			Parameter aParameter = (Parameter) parameters.elementAt(i);
			if (aParameter.getName().equals(parmName)) {
				return aParameter.getType();
			}
		}
		for (int i = 0; i < processes.size(); i++) {
			WepsProcess aProcess = (WepsProcess) processes.elementAt(i);
			String result = aProcess.getType(parmName);
			if (result != null)
				return result;
		}
		return null;
	}

	public String getString() {

		StringBuffer ret = new StringBuffer("G");

		ret.append(" ").append(groupCode).append(" ").append(name);

		int index = 0;
		if (parameters.size() != 2)
			ret.append("~");
		String format = (String) code2Format.get(groupCode);

		// After each value the earliest remaining '|' or '~' in the layout is found; a '~' writes
		// a section break. Layout "a|b~c" with values 1, 2, 3 gives "G AB Name~1 2 ~3".
		for (int i = 2; i < parameters.size(); i++) {
			Parameter aParameter = (Parameter) parameters.elementAt(i);
			ret.append(aParameter.getValue()).append(" ");
			if (format.indexOf('|') > format.indexOf('~')) {
				if (format.indexOf('~') == -1) {
					index = format.indexOf('|');
				} else {
					index = format.indexOf('~');
				}
			} else {
				if (format.indexOf('|') == -1) {
					index = format.indexOf('~');
				} else {
					index = format.indexOf('|');
				}
			}

			if (index != -1) {
				if (format.charAt(index) == '~') {
					ret.append("~");
				}
			}

			format = format.substring(index + 1);
		}

		String result;

		// Two parameters means no values; otherwise the trailing space is dropped.
		if (parameters.size() == 2) {
			result = ret.toString() + "\n";
		} else {
			result = ret.toString();
			result = result.substring(0, result.length() - 1) + "\n";
		}

		for (int i = 0; i < processes.size(); i++) {
			WepsProcess aProcess = (WepsProcess) processes.elementAt(i);
			result += aProcess.getString() + "\n";
		}

		return result.substring(0, result.length() - 1);
	}
}
