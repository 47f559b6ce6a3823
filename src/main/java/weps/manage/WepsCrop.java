/*
 * Indexes a plain-text crop database and reads or appends crop records using parameter layouts
 * from an XML file. createCropIndex scans the text once and stores each crop name in cropNames. At
 * the same index in pos it stores the file offset just after that crop's line. getCropParams seeks
 * to a stored offset and reads one whitespace token per pfmt element after the first.
 * appendCropToDB writes a record in that same layout and then rebuilds the index.
 */
package weps.manage;

import org.apache.xerces.parsers.DOMParser;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import weps.ConfigData;
import weps.Global;

public class WepsCrop {

	public Document doc;

	Vector cropNames;

	/**
	 * Long offsets parallel to cropNames: pos[i] is where the values of cropNames[i] begin, so
	 * both vectors must be filled together.
	 */
	Vector pos;

	/**
	 * All pfmt elements in document order; element 0 stands for the crop name, so value readers
	 * and writers start at 1.
	 */
	NodeList paramList;

	public WepsCrop() {
		// Parse errors are only printed, so a failed load still leaves the object constructed.
		createCropIndex();

		try {
			DOMParser parser = new DOMParser();

			try {
				Global.configData.getConfigData(ConfigData.CropDatabase);
				parser.parse("db/cropdb.xml");
			} catch (SAXException se) {
				se.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

			doc = parser.getDocument();
			paramList = doc.getElementsByTagName("pfmt");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Vector getCropList() {
		// Sorts a copy so cropNames keeps file order, which must stay aligned with pos.
		Vector tempCropNames = new Vector();
		for (int i = 0; i < cropNames.size(); i++) {
			tempCropNames.addElement(cropNames.elementAt(i));
		}

		Global.sort(tempCropNames);
		return tempCropNames;
	}

	public void createCropIndex() {
		cropNames = new Vector();
		pos = new Vector();

		int count = 0;
		try {

			String dbPath = Global.configData.getConfigData(ConfigData.CropDatabase);
			RandomAccessFile cropFile = new RandomAccessFile(dbPath.replace(
					'\\', '/'), "r");

			String textLine;
			while ((textLine = cropFile.readLine()) != null) {
				// charAt(0) needs a non-empty line; an empty one throws, and the catch ends the
				// scan with the crops indexed so far.
				if (textLine.charAt(0) == '#') { // line starting with '#' is
					// comment
					continue;
				}
				// getFilePointer after readLine is the start of the next line, so the offset skips
				// the name and points at the values.
				if (textLine.charAt(0) == 'C') {
					// read crop names
					cropNames.addElement(textLine.substring(1).trim());
					// record file position
					pos.addElement(new Long(cropFile.getFilePointer()));
				}

				count++;
			}

			cropFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Vector getCropParams(String cropName) {
		// An unknown name gives idx -1, and elementAt then throws before the try.
		int idx = cropNames.indexOf(cropName);
		long fPos = ((Long) pos.elementAt(idx)).longValue();

		Vector result = new Vector();

		try {
			String dbPath = Global.configData.getConfigData(ConfigData.CropDatabase);
			RandomAccessFile cropFile = new RandomAccessFile(dbPath.replace(
					'\\', '/'), "r");

			StringBuffer buffer = new StringBuffer();

			cropFile.seek(fPos);
			String textLine;
			// Reads to the end of the file, joining lines with spaces; the loop below takes only
			// the tokens it needs, so later crops are never reached.
			while ((textLine = cropFile.readLine()) != null) {
				buffer.append(textLine.trim()).append(" ");
			}

			String line = buffer.toString();

			StringTokenizer st = new StringTokenizer(line);

			// With five pfmt elements, four tokens are consumed and four Parameters returned in
			// layout order.
			for (int i = 1; i < paramList.getLength(); i++) { // skip first
				// element
				Node tempNode = paramList.item(i);
				Parameter aParam = null;

				if (tempNode instanceof Element) {
					Element aParamNode = (Element) tempNode;

					String pname = null;
					String ptype = null;
					String punit = null;

					NodeList paramAtt = aParamNode.getChildNodes();

					for (int j = 0; j < paramAtt.getLength(); j++) {
						Node attNode = paramAtt.item(j);

						if (attNode instanceof Element) {
							Element attElement = (Element) attNode;

							if (attElement.getNodeName().equals("pname")) {
								pname = attElement.getFirstChild().getNodeValue();
							} else if (attElement.getNodeName().equals("ptype")) {
								ptype = attElement.getFirstChild().getNodeValue();
							} else if (attElement.getNodeName().equals("punit")) {
								punit = attElement.getFirstChild().getNodeValue();
							}
						}
					}

					// If the record has fewer tokens than the layout, nextToken throws and the
					// parameters built so far are returned.
					aParam = new Parameter(pname, null, ptype, st.nextToken(),
							punit, null, null);

					result.addElement(aParam);
				}
			}

			cropFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public Vector getCropParamNames() {
		Element aParamElement;
		NodeList childList;
		Element aParamNameElement;

		Vector result = new Vector();

		// Includes pfmt 0, so index i matches paramList and appendCropToDB's allValues.
		for (int i = 0; i < paramList.getLength(); i++) {
			aParamElement = (Element) paramList.item(i);
			childList = aParamElement.getElementsByTagName("pname");
			aParamNameElement = (Element) childList.item(0);
			result.addElement(aParamNameElement.getFirstChild().getNodeValue());
		}

		return result;
	}

	public boolean appendCropToDB(String cropName, Vector allValues) {
		try {
			String dbPath = Global.configData.getConfigData(ConfigData.CropDatabase);
			PrintWriter out = new PrintWriter(new BufferedWriter(
					new FileWriter(dbPath.replace('\\', '/'), true)));

			// The 'C ' prefix matches what createCropIndex looks for; the name comes from
			// cropName, not allValues[0].
			out.write("\r\nC " + cropName);

			NumberFormat nf = NumberFormat.getInstance();
			// Without grouping, large numbers are not written with separators.
			nf.setGroupingUsed(false);

			for (int i = 1; i < allValues.size(); i++) {
				String aValue = (String) allValues.elementAt(i);

				Element aParamFormat = (Element) paramList.item(i);
				NodeList attList = aParamFormat.getElementsByTagName("ptype");
				Element typeNode = (Element) attList.item(0);
				String typeStr = typeNode.getFirstChild().getNodeValue();

				String sep = aParamFormat.getAttribute("sep");

				// A sep of "true" only starts a new indented line; readers join lines anyway.
				if (sep != null && sep.equals("true")) {
					out.write("\r\n    ");
				}

				// int values are parsed as float and truncated, so "3.7" becomes 3; other
				// non-string types keep at most four fraction digits, e.g. 0.123456 becomes
				// 0.1235.
				if (typeStr.equals("int")) {
					out.write(new Float(aValue).intValue() + "    ");
				} else if (typeStr.equals("string")) {
					out.write(aValue + "    ");
				} else {
					nf.setMaximumFractionDigits(4);
					out.write(nf.format(new Float(aValue).floatValue()) + "    ");
				}
			}

			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Rebuilding the index makes the new crop findable; true is returned even when writing
		// failed.
		createCropIndex();
		return true;
	}

}
