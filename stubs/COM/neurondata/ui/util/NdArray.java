// Stand-in for the Neuron Data UI library (COM.neurondata.ui), written from this project's callers only.
package COM.neurondata.ui.util;

import java.util.Vector;

public class NdArray {
	private Vector v = new Vector();

	public int count() { return v.size(); }
	public Object get(int i) { return v.elementAt(i); }
	public void set(int i, Object o) { v.setElementAt(o, i); }
	public void add(Object o) { v.addElement(o); }
	public void del(int i) { del(i, 1); }
	public void delAll() { v.removeAllElements(); }

	public void del(int start, int count) {
		for (int end = Math.min(start + count, v.size()); start < end && start >= 0; end--)
			v.removeElementAt(start);
	}
}
