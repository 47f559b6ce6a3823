/*
 * Keeps the region's X and Y lengths in metres and shows them, the area and the selected wind
 * barrier's values in metres or feet, as the configured measurement says. Text typed into a field
 * and confirmed with Enter goes through SymAction, which converts it to metres and hands it to the
 * DrawCanvas of the enclosing DrawPanel. setSubregion and setWB refresh the fields and write the
 * values, in metres, into the AccRegInf given to hookup. propertyChange reacts to angle,
 * simulation length, basis and unit events. hookup must come before any method that writes through
 * ari.
 */
package weps;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Values of the simulation region and of the selected wind barrier (panel1), shown in the display
 * units and written through to the run file data.
 */
public class Parameters extends Panel implements PropertyChangeListener
{
	AccRegInf ari;
	/**
	 * These are region lengths in metres, the unit written to the run file; the fields show them
	 * converted.
	 */
	float xLen = 0, yLen = 0;

	Label regionLabel = new Label("Simulation region");
	Label xLabel = new Label("X length");
	TextField xTF = new TextField();
	Label xUnit = new Label();
	Label yLabel = new Label("Y length");
	TextField yTF = new TextField();
	Label yUnit = new Label();
	Label areaLabel = new Label("Area");
	Label areaValue = new Label();
	Label areaUnit = new Label();
	Label angleLabel = new Label("Angle");
	TextField angleTF = new TextField("0");
	Label angleUnit = new Label("deg");
	Label simLabel = new Label("Sim. length");
	TextField simTF = new TextField();
	Label simUnit = new Label("cycles");

	Panel panel1 = new Panel();
	Label barrierLabel = new Label("Wind barrier");
	Label typeLabel = new Label("Type");
	TextField typeTF = new TextField();
	Label heightLabel = new Label("Height");
	TextField heightTF = new TextField();
	Label heightUnit = new Label();
	Label widthLabel = new Label("Width");
	TextField widthTF = new TextField();
	Label widthUnit = new Label();
	Label porosityLabel = new Label("Porosity");
	TextField porosityTF = new TextField();

	public Parameters() {
		setLayout(null);
		regionLabel.setBounds(5, 5, 165, 20);
		add(regionLabel);
		row(this, 30, xLabel, xTF, xUnit);
		row(this, 55, yLabel, yTF, yUnit);
		row(this, 80, areaLabel, areaValue, areaUnit);
		row(this, 105, angleLabel, angleTF, angleUnit);
		row(this, 130, simLabel, simTF, simUnit);
		panel1.setLayout(null);
		panel1.setBounds(0, 160, 175, 130);
		barrierLabel.setBounds(5, 0, 165, 20);
		panel1.add(barrierLabel);
		row(panel1, 25, typeLabel, typeTF, null);
		row(panel1, 50, heightLabel, heightTF, heightUnit);
		row(panel1, 75, widthLabel, widthTF, widthUnit);
		row(panel1, 100, porosityLabel, porosityTF, null);
		add(panel1);
		// The barrier fields stay hidden until selectBarrier shows them; clearing or deleting in
		// the main frame hides them again.
		panel1.setVisible(false);
		// Unit labels start from the configuration, or as metres and hectares when no
		// configuration exists yet.
		showUnits();

		SymAction lSymAction = new SymAction();
		xTF.addActionListener(lSymAction);
		yTF.addActionListener(lSymAction);
		angleTF.addActionListener(lSymAction);
		simTF.addActionListener(lSymAction);
		typeTF.addActionListener(lSymAction);
		heightTF.addActionListener(lSymAction);
		widthTF.addActionListener(lSymAction);
		porosityTF.addActionListener(lSymAction);
	}

	/**
	 * Places a caption at x 3, the field at x 75 and an optional unit label at x 129 on line y. A
	 * null unit leaves that slot empty, as for type and porosity.
	 */
	private void row(Container c, int y, Label l, Component f, Label u) {
		l.setBounds(3, y, 72, 20);
		f.setBounds(75, y, 52, 20);
		c.add(l);
		c.add(f);
		if (u != null) {
			u.setBounds(129, y, 42, 20);
			c.add(u);
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(175, 300);
	}

	/**
	 * Every write through ari needs this first. The panel then also hears the region's property
	 * changes, and release undoes both so that another RunFileData can be hooked up.
	 */
	public void hookup(AccRegInf ari) {
		this.ari = ari;
		ari.addRegPropertyChangeListener(this);
	}

	public void release(AccRegInf ari) {
		ari.removeRegPropertyChangeListener(this);
		this.ari = null;
	}

	private int measurement() {
		// 0 means SI; any other value means US units. Without a configuration the panel uses 0.
		return Global.configData == null ? 0 : Global.configData.getConfigDataAsInt(ConfigData.MeasurementUnits);
	}

	private String lengthUnit() {
		return measurement() == 0 ? "m" : "ft";
	}

	/** metres shown in the display unit */
	private String toDisplay(float m) {
		// Example in US units: 100 m goes from m to ft as 100 / 0.3048 = 328.08..., rounded half
		// up to 328.1. In SI, unitConvert returns the text unchanged because from equals to.
		return Global.formatValue(Global.unitConvert(0, measurement(), Float.toString(m), "m", lengthUnit()), 1);
	}

	/** text in the display unit back to metres */
	private float toMetres(String s) {
		// This is the inverse of toDisplay. Text that is not a number throws
		// NumberFormatException, which SymAction turns into a help message.
		return Float.parseFloat(Global.unitConvert(measurement(), 0, s.trim(), lengthUnit(), "m"));
	}

	private void showUnits() {
		xUnit.setText(lengthUnit());
		yUnit.setText(lengthUnit());
		heightUnit.setText(lengthUnit());
		widthUnit.setText(lengthUnit());
		areaUnit.setText(measurement() == 0 ? "ha" : "ac");
	}

	private void showRegion() {
		xTF.setText(toDisplay(xLen));
		yTF.setText(toDisplay(yLen));
		// The area is first taken in hectares from square metres, then converted to acres in US
		// units. A 1500 by 1500 m region is 225 ha, shown as 555.99 ac (225 * 10000 /
		// 4046.8564224), or 225.00 in SI.
		double area = Global.unitConvert(0, measurement(), xLen * yLen / 10000.0, "ha", areaUnit.getText());
		areaValue.setText(Global.formatValue(Double.toString(area), 2));
	}

	/** angle -46 keeps the shown angle */
	public void setSubregion(Rectangle shape, float xLength, float yLength, int angle) {
		xLen = xLength;
		yLen = yLength;
		showRegion();
		// The value -46 lets a caller update the lengths without touching the angle field.
		if (angle != -46)
			angleTF.setText(Integer.toString(angle));
		// The run file holds the region as two corners in metres, from the origin to the far
		// corner, e.g. 0.0 0.0 and 1500.0 1500.0.
		ari.setSimPoint1("0.0 0.0");
		ari.setSimPoint2(xLength + " " + yLength);
		DrawCanvas dc = ((DrawPanel) getParent()).drawCanvas;
		// Index 0 of allObjects is the Subregion, so the loop starts at 1. Each barrier's corners
		// are recomputed because they depend on the new lengths.
		if (dc.allObjects != null)
			for (int i = 1; i < dc.allObjects.size(); i++)
				if (dc.allObjects.elementAt(i) instanceof WindBarrier)
					setBarPoints((WindBarrier) dc.allObjects.elementAt(i));
	}

	/** corners of the strip in metres, field origin at the bottom left, y up */
	private void setBarPoints(WindBarrier wb) {
		float w = wb.width;
		float x1 = 0, y1 = 0, x2 = xLen, y2 = yLen;
		// Example with a 1500 by 1000 m field and a 10 m wide barrier: TOP gives 0 1000 to 1500
		// 1010, and LEFT gives -10 0 to 0 1000. A position outside the four sides writes nothing.
		switch (wb.position) {
			case WindBarrier.TOP: y1 = yLen; y2 = yLen + w; break;
			case WindBarrier.BOTTOM: y1 = -w; y2 = 0; break;
			case WindBarrier.LEFT: x1 = -w; x2 = 0; break;
			case WindBarrier.RIGHT: x1 = xLen; x2 = xLen + w; break;
			default: return;
		}
		ari.setBarPoint1(wb.index, x1 + " " + y1);
		ari.setBarPoint2(wb.index, x2 + " " + y2);
	}

	/**
	 * The fields get display units but ari gets metres, so switching units changes only what is
	 * shown. The strip corners are rewritten too, since the width moves them.
	 */
	public void setWB(WindBarrier wb) {
		typeTF.setText(wb.barrierType);
		heightTF.setText(toDisplay(wb.height));
		widthTF.setText(toDisplay(wb.width));
		porosityTF.setText(Float.toString(wb.porosity));
		ari.setBarType(wb.index, wb.barrierType);
		ari.setBarHeight(wb.index, Float.toString(wb.height));
		ari.setBarWidth(wb.index, Float.toString(wb.width));
		ari.setBarPorosity(wb.index, Float.toString(wb.porosity));
		setBarPoints(wb);
	}

	/** A new barrier was placed and selected: give it the default values. */
	public void selectBarrier() {
		// Assumes the canvas selection is the barrier just placed. The defaults are type fence,
		// height 1, one row and porosity 0.5, keeping the width it already has.
		WindBarrier wb = (WindBarrier) ((DrawPanel) getParent()).drawCanvas.getSelectedItem();
		wb.setParameters("fence", 1.0f, 1, 0.5f, wb.width);
		panel1.setVisible(true);
		typeTF.requestFocus();
	}

	/** Simulation length in years: N years, or N rotation cycles. */
	public int getTotalSimYears() {
		// A field that does not hold an integer falls back to the configured simulation periods.
		int n;
		try {
			n = Integer.parseInt(simTF.getText().trim());
		} catch (NumberFormatException e) {
			n = Global.configData.getConfigDataAsInt(ConfigData.SimulationPeriods);
		}
		// When SimPeriodBasis is false the count is cycles: 3 cycles of a 2-year rotation give 6
		// years.
		if (Global.configData.getConfigDataAsBoolean(ConfigData.SimPeriodBasis))
			return n;
		return n * ari.getRotationYears();
	}

	public void simTF_EnterHit(ActionEvent event) {
		String endDate = ari.getEndDate();
		// Keeps the end date up to and including its last space and replaces the final token with
		// the total years. Without a space the whole date becomes the number, as lastIndexOf gives
		// -1 and substring(0, 0) is empty.
		ari.setEndDate(endDate.substring(0, endDate.lastIndexOf(' ') + 1) + getTotalSimYears());
	}

	public void propertyChange(PropertyChangeEvent e) {
		String name = e.getPropertyName();
		if (name.equals("ANGLE")) {
			int a = Integer.parseInt((String) e.getNewValue());
			// Angles are shown in 0..359: -90 becomes 270, and 370 becomes 10.
			angleTF.setText(Integer.toString((a + 360) % 360));
		} else if (name.equals("simulation periods")) {
			simTF.setText((String) e.getNewValue());
			// Both simulation events push the new total into the end date, so the run file follows
			// the field.
			simTF_EnterHit(null);
		} else if (name.equals("simulation basis")) {
			simUnit.setText(Global.configData.getConfigDataAsBoolean(ConfigData.SimPeriodBasis) ? "years" : "cycles");
			simTF_EnterHit(null);
		} else if (name.equals("measurement")) {
			// When units change, the labels and the region are redrawn. The selected barrier is
			// shown again through setWB, which also rewrites its run file values in metres.
			showUnits();
			showRegion();
			WindBarrier wb = selectedBarrier();
			if (wb != null)
				setWB(wb);
		}
	}

	/**
	 * Returns null when nothing, or anything other than a WindBarrier, is selected.
	 */
	private WindBarrier selectedBarrier() {
		ErosionObject eo = ((DrawPanel) getParent()).drawCanvas.getSelectedItem();
		return eo instanceof WindBarrier ? (WindBarrier) eo : null;
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			DrawPanel dp = (DrawPanel) getParent();
			try {
				// Region and length fields act without a barrier selected. Past the sim field, the
				// return makes the barrier fields do nothing unless a WindBarrier is selected.
				if (object == xTF)
					dp.drawCanvas.setSubregionWidth(toMetres(xTF.getText()));
				else if (object == yTF)
					dp.drawCanvas.setSubregionHeight(toMetres(yTF.getText()));
				else if (object == angleTF)
					dp.setOrientation(Integer.parseInt(angleTF.getText().trim()));
				else if (object == simTF)
					simTF_EnterHit(event);
				else if (selectedBarrier() == null)
					return;
				else if (object == typeTF) {
					WindBarrier wb = selectedBarrier();
					// Only the type changes; height, rows, porosity and width are passed back as
					// they were.
					wb.setParameters(typeTF.getText().trim(), wb.height, wb.rows, wb.porosity, wb.width);
				} else if (object == heightTF)
					dp.drawCanvas.setWindBarrierHeight(toMetres(heightTF.getText()));
				else if (object == widthTF)
					dp.drawCanvas.setWindBarrierWidth(toMetres(widthTF.getText()));
				else if (object == porosityTF)
					dp.drawCanvas.setWindBarrierPorosity(Float.parseFloat(porosityTF.getText().trim()));
			} catch (NumberFormatException e) {
				// A field whose text does not parse reaches no canvas call, so the values stay as
				// they were and this hint appears in the main frame's help line.
				Global.setHelp("Please type a number.");
			}
		}
	}
}
