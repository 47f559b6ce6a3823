/*
 * Shows a summary of a run in a fixed-position panel: caption and value label pairs, an image of
 * the drawing, and a read-only list of barriers. resetAll fills the value labels from a
 * RunFileData in the captions' order and writes one line per barrier.
 */
package weps;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * Project Summary: the field drawing and the run inputs. Its inputPanel is shown as the last tab
 * of the results window and printed by Printing.printFrame (labels, image, text areas).
 */
public class InputFrame extends Frame {
	/**
	 * Order matters: resetAll's value array follows it index by index, and values gets one label
	 * per caption, so a new caption needs a matching value there.
	 */
	static final String[] captions = {"Client:", "Simulation ID:", "Site:", "Latitude:",
		"Longitude (W):", "Elevation (m):", "Cligen station:", "Windgen station:", "Start date:",
		"End date:", "Management:", "Soil:", "Field x y (m):", "Angle (deg):", "Slope:", "Barriers:"};

	Panel inputPanel = new Panel();
	Label values[] = new Label[captions.length];
	ImageComponent drawing = new ImageComponent();
	TextArea barriers = new TextArea("", 4, 60, TextArea.SCROLLBARS_NONE);
	RunFileData runFileData;

	/** A null title or RunFileData means the default title and the main frame's data. */
	public InputFrame(Frame parent, String title, RunFileData runFileData) {
		super(title == null ? "Project Summary" : title);
		this.runFileData = runFileData;
		inputPanel.setLayout(null);
		inputPanel.setFont(new Font("Dialog", Font.PLAIN, 12));
		for (int i = 0; i < captions.length; i++) {
			Label caption = new Label(captions[i]);
			// Rows are 22 pixels apart from y 10. The sixteenth caption sits at 340, and the
			// barrier area below starts at 20 + 16 * 22 = 372.
			caption.setBounds(10, 10 + i * 22, 110, 20);
			inputPanel.add(caption);
			values[i] = new Label();
			values[i].setBounds(120, 10 + i * 22, 180, 20);
			inputPanel.add(values[i]);
		}
		drawing.setBounds(310, 10, 197, 220);
		inputPanel.add(drawing);
		barriers.setEditable(false);
		barriers.setBounds(10, 20 + captions.length * 22, 497, 70);
		inputPanel.add(barriers);
		// A height of 100 + 352 = 452 leaves room under the text area, which ends at 442.
		inputPanel.setPreferredSize(new Dimension(520, 100 + captions.length * 22));
		add("Center", inputPanel);
		pack();
	}

	public void setImage(Image image) {
		drawing.setImage(image);
	}

	public void resetAll() {
		// This is chosen on every call, so a frame built without data shows whatever RunFileData
		// the main frame holds at that moment.
		RunFileData d = runFileData != null ? runFileData : Global.getMainFrame().runFileData;
		String v[] = {d.getUserName(), d.getSimuId(), d.getSiteLocation(), d.getLatitude(),
			d.getLongitude(), d.getElevation(), d.getCligenStation(), d.getWindgenStation(),
			d.getString(8), d.getEndDate(), d.getManageFile(), d.getInitFieldCondition(),
			d.getSimPoint2(), d.getRegionAngle(), d.getString(31), d.getBarrierNo()};
		for (int i = 0; i < v.length; i++)
			values[i].setText(v[i]);
		String text = "";
		// The barrier count must be an integer string. Zero gives the text No barriers, and
		// barrier i from 0 gets a line numbered i + 1.
		int n = Integer.parseInt(d.getBarrierNo().trim());
		for (int i = 0; i < n; i++)
			text += "Barrier " + (i + 1) + ": " + d.getBarType(i) + ", height " + d.getBarHeight(i) +
				" m, width " + d.getBarWidth(i) + " m, porosity " + d.getBarPorosity(i) + "\n";
		barriers.setText(n == 0 ? "No barriers" : text);
	}
}
