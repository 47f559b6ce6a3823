package weps;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import javax.swing.JOptionPane;

/** Static values and helpers shared by the whole program. */
public class Global {
	public static WepsLt mainFrame;
	public static ConfigData configData;
	/** mail result of ReportBug: 0 start, 1 ok, -1..-4 errors */
	public static int sendok = 0;
	/** day kept by the calendar while the month changes */
	public static int day = 1;
	public static weps.manage.mcrew onemcrew;
	public static int mcrewcounter = 0;
	public static int mcrew_Running = 0;

	private static boolean dataChanged = false;

	// unit, dimension, factor to the dimension's base unit
	private static final String[][] units = {
		{"m", "L", "1"}, {"ft", "L", "0.3048"}, {"km", "L", "1000"}, {"mi", "L", "1609.344"},
		{"mm", "L", "0.001"}, {"in", "L", "0.0254"},
		{"m^2", "A", "1"}, {"ha", "A", "10000"}, {"ac", "A", "4046.8564224"},
		{"kg/m^2", "M", "1"}, {"lb/ac", "M", "0.000112085"}
	};

	public static WepsLt getMainFrame() {
		return mainFrame;
	}

	public static String getCurrentDir() {
		return System.getProperty("user.dir") + "/projects/";
	}

	public static String getCurrentProject() {
		return "default";
	}

	public static String getRelease() {
		return "Release 1.0";
	}

	public static boolean isDataChanged() {
		return dataChanged;
	}

	public static void setDataChanged(boolean b) {
		dataChanged = b;
	}

	public static void setHelp(String s) {
		if (mainFrame != null)
			mainFrame.setHelp(s);
	}

	/** Rotates (x,y) about c by rad, clockwise on screen for rad > 0. */
	public static Point rotatePoint(int x, int y, Point c, double rad) {
		double dx = x - c.x, dy = y - c.y;
		double cos = Math.cos(rad), sin = Math.sin(rad);
		return new Point((int) Math.round(c.x + dx * cos - dy * sin),
				(int) Math.round(c.y + dx * sin + dy * cos));
	}

	private static double unitFactor(String u, String dim[]) {
		for (int i = 0; i < units.length; i++)
			if (units[i][0].equals(u)) {
				dim[0] = units[i][1];
				return Double.parseDouble(units[i][2]);
			}
		return 0;
	}

	/** Converts v from unit fu to unit tu; an unknown pair gives v back. */
	public static double unitConvert(int from, int to, double v, String fu, String tu) {
		if (from == to || fu == null || tu == null || fu.equals(tu))
			return v;
		String[] d1 = new String[1], d2 = new String[1];
		double f1 = unitFactor(fu, d1), f2 = unitFactor(tu, d2);
		if (f1 == 0 || f2 == 0 || !d1[0].equals(d2[0]))
			return v;
		return v * f1 / f2;
	}

	public static String unitConvert(int from, int to, String v, String fu, String tu) {
		if (from == to || fu == null || tu == null || fu.equals(tu))
			return v;
		try {
			return Double.toString(unitConvert(from, to, Double.parseDouble(v.trim()), fu, tu));
		} catch (NumberFormatException e) {
			return v;
		} catch (NullPointerException e) {
			return v;
		}
	}

	public static String formatValue(float f, int decimals) {
		return new BigDecimal(Float.toString(f)).setScale(decimals, BigDecimal.ROUND_HALF_UP).toString();
	}

	public static String formatValue(String s, int decimals) {
		try {
			return new BigDecimal(s.trim()).setScale(decimals, BigDecimal.ROUND_HALF_UP).toString();
		} catch (NumberFormatException e) {
			return s;
		}
	}

	private static String strip(String s) {
		s = s.replaceAll("\\s+$", "");
		if (s.endsWith("<"))
			s = s.substring(0, s.length() - 1).replaceAll("\\s+$", "");
		return s;
	}

	/**
	 * Next line that is not blank and not a '#' comment, without its trailing '<' marker;
	 * following lines starting with '+' are appended after a '~'. null at end of file.
	 */
	public static String readLine(BufferedReader br) throws IOException {
		String line;
		do {
			line = br.readLine();
			if (line == null)
				return null;
		} while (line.trim().length() == 0 || line.charAt(0) == '#');
		StringBuffer sb = new StringBuffer(strip(line));
		while (true) {
			br.mark(4096);
			String next = br.readLine();
			if (next == null || !next.startsWith("+")) {
				br.reset();
				break;
			}
			sb.append('~').append(strip(next.substring(1)).trim());
		}
		return sb.toString();
	}

	/** Sorts the filled head of a (up to the first null); asc false sorts descending. */
	public static void sort(String[] a, boolean asc) {
		int n = 0;
		while (n < a.length && a[n] != null)
			n++;
		Arrays.sort(a, 0, n);
		if (!asc)
			for (int i = 0; i < n / 2; i++) {
				String t = a[i];
				a[i] = a[n - 1 - i];
				a[n - 1 - i] = t;
			}
	}

	public static void sort(String[] a) {
		sort(a, true);
	}

	public static void sort(Vector v) {
		Collections.sort(v);
	}

	public static boolean validateValue(String v, String type, String prompt) {
		try {
			if (type.equals("int"))
				Integer.parseInt(v.trim());
			else if (!type.equals("string"))
				Double.parseDouble(v.trim());
			return true;
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(null, "Invalid value for " + prompt + ": " + v);
			return false;
		}
	}

	/** Text recorded for key in defFile: the lines after the key line up to a blank line. */
	public static String getHelpInfo(String defFile, String key) {
		if (key == null)
			return null;
		try {
			BufferedReader br = new BufferedReader(new FileReader(defFile));
			String line;
			try {
				while ((line = br.readLine()) != null) {
					if (line.trim().equals(key.trim())) {
						StringBuffer sb = new StringBuffer();
						while ((line = br.readLine()) != null && line.trim().length() > 0)
							sb.append(line.trim()).append(' ');
						return sb.toString().trim();
					}
				}
			} finally {
				br.close();
			}
		} catch (IOException e) {
		}
		return null;
	}

	/** Copies a file, creating the target's folders; nothing happens when both are one file. */
	public static void copyFile(String from, String to) {
		try {
			File f = new File(from), t = new File(to);
			if (t.exists() && f.getCanonicalPath().equals(t.getCanonicalPath()))
				return;
			if (t.getParentFile() != null)
				t.getParentFile().mkdirs();
			FileInputStream in = new FileInputStream(f);
			FileOutputStream out = new FileOutputStream(t);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			out.close();
		} catch (IOException e) {
			System.err.println("copyFile: " + e);
		}
	}
}
