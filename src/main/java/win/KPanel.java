/*
 * Places components on a GridBagLayout grid. Each append call overwrites one shared constraints
 * object and hands it to the layout before adding the component.
 */
package win;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class KPanel extends JPanel {
    int x = 0;
    int y = 0;
    GridBagLayout gb;
    GridBagConstraints constraints;

    {
        // The instance initializer runs before the constructor body, so gb already exists when
        // setLayout receives it.
        gb = new GridBagLayout();
        constraints = new GridBagConstraints();
    }

    public KPanel() {
        setLayout(gb);
    }

    public void append(Component component, int x, int y) {
        append(component, x, y, 1);
    }

    public void append(Component component, int x, int y, int count) {
        constraints.gridx = x;
        constraints.gridy = y;
        // Leaves a 2-pixel gap above and to the left of each component.
        constraints.insets = new Insets(2, 2, 0, 0);
        constraints.weightx = 1;
        constraints.weighty = 1;

        constraints.anchor = GridBagConstraints.WEST;
        // Number of grid columns the component spans: count 2 at x 0 covers columns 0 and 1.
        constraints.gridwidth = count;
        gb.setConstraints(component, constraints);
        add(component);
    }

    public void setDefault() {
    }

    public void clear() {
    }

    public void setFocus() {
        requestFocus();
    }

}
