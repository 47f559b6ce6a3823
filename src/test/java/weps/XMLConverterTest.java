/*
 * Writes a two-line format file, runs XMLConverter on it, and parses the convtest.xml written
 * beside it. The test checks the wepsformat root, one line element per input line, the first name,
 * and that the two lines give a single rbutton element.
 */
package weps;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;

public class XMLConverterTest {

	@Test
	public void writesOneLineElementPerInputLineBesideTheInput() throws Exception {
		File fmt = new File("convtest.fmt");
		try (FileWriter w = new FileWriter(fmt)) {
			w.write("1|tillage~V:depth;Depth;float;mm|X:bad\n2|planting~C:seed;drill;1;broadcast;2\n");
		}
		new XMLConverter(fmt.getPath());
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("convtest.xml"));
		assertEquals("wepsformat", doc.getDocumentElement().getNodeName());
		assertEquals(2, doc.getElementsByTagName("line").getLength());
		assertEquals("tillage", doc.getElementsByTagName("name").item(0).getTextContent());
		assertEquals(1, doc.getElementsByTagName("rbutton").getLength());
	}
}
