package com.garrotia.yohoho.money.client;

import com.samskivert.swing.util.SwingUtil;
import com.garrotia.yohoho.client.UiFactory;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * A JTextField for inputting monetary amounts.
 */
public class CurrencyField extends JTextField
    implements PropertyChangeListener, SwingUtil.DocumentValidator, SwingUtil.DocumentTransformer
{
    /**
     * Creates a currency field which can not exceed
     * the value of the passed MoneyLabel.
     */
    public CurrencyField (MoneyLabel boundLabel)
    {
        this(boundLabel.getAmount());
        // Assigned after delegating, so the initial maximum is the label's amount at construction.
        // addNotify re-reads it once the field is shown.
        this.boundLabel = boundLabel;
    }

    /**
     * Creates a text field for inputting monetary amounts with the
     * specified maximum.
     */
    public CurrencyField (int maxValue)
    {
        super("");
        setFont(UiFactory.getPlainFont(1));
        setHorizontalAlignment(RIGHT);
        this.maxValue = maxValue;
        SwingUtil.setDocumentHelpers(this, this, this);
    }

    public CurrencyField ()
    {
        this(false);
    }

    /**
     * Create a CurrencyField with a default max amount.
     *
     * @param shortWidth if true, use a narrow width and a maximum of
     * Short.MAX_VALUE rather than Integer.MAX_VALUE.
     */
    public CurrencyField (boolean shortWidth)
    {
        this(shortWidth ? Short.MAX_VALUE : Integer.MAX_VALUE);
        // Set after delegating. It only affects the preferred width.
        this.shortWidth = shortWidth;
    }

    /**
     * Sets the maximum allowed value of this field. The text in the
     * field will be updated to clamp to the new maximum.
     */
    public void setMaxValue (int maxValue)
    {
        this.maxValue = maxValue;
        // update the text to clamp to the new max
        setText(getText());
    }

    /**
     * Returns the currency amount represented by the money form.
     */
    public int getValue ()
    {
        return MoneyLabel.parseAmountOrZero(getText());
    }

    public void setValue (int value)
    {
        setText(MoneyLabel.formatAmount(value));
    }

    // from Component
    public void addNotify ()
    {
        super.addNotify();
        if (boundLabel != null) {
            boundLabel.addPropertyChangeListener("text", this);
            // Syncs the maximum with the label's current amount, since amounts changed before
            // registration were missed. A null event is fine because propertyChange ignores it.
            propertyChange(null);
        }
    }

    // from Component
    public void removeNotify ()
    {
        super.removeNotify();
        if (boundLabel != null) {
            boundLabel.removePropertyChangeListener("text", this);
        }
    }
    
    // from interface PropertyChangeListener
    public void propertyChange (PropertyChangeEvent pce)
    {
        setMaxValue(boundLabel.getAmount());
    }

    // from interface SwingUtil.DocumentValidator
    public boolean isValid (String text)
    {
        // Empty text is accepted so the field can be cleared.
        if ("".equals(text)) {
            return true;
        }

        int value;
        try {
            value = MoneyLabel.parseAmount(text);
            // An over-maximum value is still accepted here and only blinks the bound label for
            // 1500 ms. Clamping is left to b().
            if (value > maxValue) {
                if (boundLabel != null) {
                    boundLabel.blink(1500L);
                }
            }
        } catch (ParseException pe) {
            // Text that does not parse is rejected.
            return false;
        }

        // allow input of any non-negative amount
        return (value >= 0);
    }

    // from interface SwingUtil.DocumentTransformer
    public String transform (String text)
    {
        if ("".equals(text)) {
            return text;
        }

        // Clamps into 0..maxValue. For example, with a maximum of 500, "800" becomes 500 and a
        // negative amount becomes 0.
        int val = MoneyLabel.parseAmountOrZero(text);
        return MoneyLabel.formatAmount(
            Math.max(0, Math.min(maxValue, val)));
    }
    
    // from Component
    public Dimension getPreferredSize ()
    {
        Dimension dim = super.getPreferredSize();
        // Width is fixed at 35 or 60 pixels whatever the text; height comes from the superclass.
        dim.width = shortWidth ? 35 : 60;
        return dim;
    }
    
    protected boolean shortWidth = false;
    protected MoneyLabel boundLabel;
    
    /** The maximum allowed value of the currency field. */
    protected int maxValue;
}
