/*
 * Shows a column of grouped radio buttons, one per option label, and maps between the chosen
 * button and a parallel vector of stored values, where button i stands for element i of values.
 * The constructor and setValue select a button by finding a value's index, and getValue returns
 * the value at the selected button's index.
 */
package weps.manage;

import javax.swing.JRadioButton;
import com.symantec.itools.swing.JButtonGroupPanel;
import com.symantec.itools.swing.borders.LineBorder;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

public class ChoiceInputPanel extends IInputPanel {
        JRadioButton [] rButtons;
        JButtonGroupPanel JButtonGroupPanel1 = new JButtonGroupPanel();
        LineBorder lineBorder1 = new LineBorder();
    Vector values;
    boolean editable;

    public ChoiceInputPanel(java.util.Vector options, String newValue, Vector values, boolean editable) {
        this.values = values;
        this.editable = editable;

        this.setBorder(lineBorder1);
        this.setLayout(new GridBagLayout());


        JButtonGroupPanel1.setLayout(new GridBagLayout());
        this.add(JButtonGroupPanel1, new com.symantec.itools.awt.GridBagConstraintsD(0, 0, 1, 1, 1.0, 1.0, 10, 1, new Insets(5, 20, 5, 20), 0, 0));


        rButtons = new JRadioButton[options.size()];
        for (int i = 0; i < rButtons.length; i++) {
            rButtons[i] = new JRadioButton();
            // When editable is false the buttons are disabled, so the choice is shown but cannot
            // be changed.
            rButtons[i].setEnabled(editable);
            rButtons[i].setText((String)options.elementAt(i));
            JButtonGroupPanel1.add(rButtons[i], new com.symantec.itools.awt.GridBagConstraintsD(0, i, 1, 1, 1.0, 0.0, 10, 1,
                new Insets(0, 0, 0, 0), 0, 0));
        }

        // A value not found in values leaves every button unselected at the start.
        int valIndex = values.indexOf( newValue);
        if (valIndex >= 0)
            JButtonGroupPanel1.setSelection(rButtons[valIndex], true);

    }

    public void setValue(String newValue) {
        // A value that is not found leaves the current selection as it is.
        for (int i = 0; i < values.size(); i++)
            if (newValue.equals( values.elementAt(i))) {
                JButtonGroupPanel1.setSelection(rButtons[i], true);
                return;
            }
    }


    public String getValue() {
        for (int i = 0; i < rButtons.length; i++)
            if (JButtonGroupPanel1.getSelection() == rButtons[i])
                return (String) values.elementAt(i);
        return null;
    }
}
