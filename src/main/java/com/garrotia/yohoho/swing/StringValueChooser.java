package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.util.YoClientContext;

/**
 * Chooses from a list of strings by clicking on arrows.
 */
public class StringValueChooser extends ValueChooser
{
    /**
     * Constructs a string value chooser.
     */
    public StringValueChooser (YoClientContext ctx, int defval, String[] values)
    {
        // The chooser's values are indexes 0..values.length-1 into the array.
        super(ctx, defval, 0, values.length-1);
        this.values = values;
    }

    /**
     * Calculates the preferred size of the label, based on all of our
     * candidates.
     */
    protected void updateLabelSize ()
    {
        String widest = "";
        for (int ii=0; ii < values.length; ii++) {
            if (values[ii].length() > widest.length()) {
                widest = values[ii];
            }
        }
        // The label is sized for the string with the most characters, plus a space, and that size
        // is then pinned so later values do not resize it.
        valueLabel.setText(widest + " ");
        valueLabel.setPreferredSize(valueLabel.getPreferredSize());
    }

    // documentation inherited
    public String formatValue ()
    {
        return values[value];
    }

    protected String[] values;
}
