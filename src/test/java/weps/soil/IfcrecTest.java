package weps.soil;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import org.junit.Test;

public class IfcrecTest {

	@Test
	public void readsWritesAndReadsBackTwoLayers() throws Exception {
		StringBuilder sb = new StringBuilder("Soil ID KS001-Ha-Harney-85-SIL-LOAM\n# order\nMollisols\n2\n");
		for (int line = 0; line < 49; line++) {
			boolean scalar = (line >= 18 && line < 29) || (line >= 37 && line < 40);
			sb.append(scalar ? "0.5\n" : (line + 1) + " " + (line + 2) + "\n");
		}
		File in = new File("ifcrec-in.ifc");
		try (FileWriter w = new FileWriter(in)) { w.write(sb.toString()); }
		ifcrec rec = new ifcrec();
		rec.readIfc(in.getPath());
		assertEquals(2, rec.nsl);
		assertEquals("SIL-LOAM", rec.text);
		rec.lthk[1] = 300;
		rec.writeIfc("ifcrec out.txt");

		ifcrec back = new ifcrec();
		back.readIfc("ifcrec_out.ifc");
		assertEquals(2, back.nsl);
		assertEquals(300.0, back.lthk[1], 1e-9);
		assertEquals(rec.psan[0], back.psan[0], 1e-9);
		assertEquals(0.5, back.rr, 1e-9);
		assertEquals(rec.ap[1], back.ap[1], 1e-9);
		assertEquals("Mollisols", back.taxo);
	}
}
