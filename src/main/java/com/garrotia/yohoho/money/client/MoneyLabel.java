package com.garrotia.yohoho.money.client;

import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.swing.BlinkingLabel;

import java.awt.Dimension;
import java.awt.Font;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Display an amount of money.
 */
public class MoneyLabel extends BlinkingLabel
{
    public MoneyLabel (int value)
    {
        // The defaults are pieces of eight, not on hand, with text to the left.
        this();
        setAmount(value);
    }

    public MoneyLabel ()
    {
        this(false/*onHand*/);
    }

    public MoneyLabel (boolean onHand)
    {
        this(onHand, SwingConstants.LEFT);
    }

    public MoneyLabel (boolean onHand, int textAlignment)
    {
        this(onHand, textAlignment, true);
    }

    public MoneyLabel (boolean onHand, boolean pieces)
    {
        this(onHand, SwingConstants.LEFT, pieces);
    }

    public MoneyLabel (boolean onHand, int textAlignment, boolean pieces)
    {
        // The icon file is built from the flags. For example, onHand true and pieces false loads
        // "media/yohoho/world/ui/money/onhand_doubloons.png", and the tooltip key becomes
        // "t.doubloons_onhand".
        super(UiFactory.clientGeneral.getIcon("media/yohoho/world/ui/money/" +
            ((onHand) ? "onhand_" : "") +
            (pieces ? "piecesofeight.png" : "doubloons.png")), true);

        setFont(UiFactory.clientGeneral.getBoldFont(1));

        UiFactory.clientGeneral.setTooltip(
            this, (pieces ? "t.piecesofeight" : "t.doubloons") +
                (onHand ? "_onhand" : ""));
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(textAlignment);
        // Alignment mirrors the text position: LEFT text gives RIGHT alignment, and any other
        // position gives LEFT.
        setHorizontalAlignment((textAlignment == SwingConstants.LEFT) ?
            SwingConstants.RIGHT : SwingConstants.LEFT);
        // Labels that are not on hand signal alerts by font rather than by icon.
        if (!onHand) {
            setTextAlert(true);
        }
    }

    /**
     * Default minimum width to 60.
     */
    public void useDefaultMinWidth ()
    {
        minWidth = 60;
    }

    /**
     * Sets whether the label takes as little room as it can: no minimum width and a narrow gap
     * between icon and amount.
     */
    public void setCompact (boolean compact)
    {
        if (compact) {
            minWidth = 0;
        }
        setIconTextGap(compact ? 1 : 4);
    }

    /**
     * Sets whether alerts are shown by changing the font instead of the
     * icon.
     */
    public void setTextAlert (boolean textAlert)
    {
        this.textAlert = textAlert;
    }

    // documentation inherited
    public Dimension getPreferredSize ()
    {
        Dimension d = super.getPreferredSize();
        // A minWidth of 0 means no floor. With minWidth 60 and a 20-pixel icon, the width is at
        // least 80.
        if (minWidth != 0) {
            d.width = Math.max(
                d.width,
                minWidth + _normalIcon.getIconWidth());
        }
        return d;
    }

    /**
     * Sets the amount displayed.
     *
     * @return true if the amount has changed.
     */
    public boolean setAmount (int value)
    {
        return setAmount(this, value);
    }

    /**
     * Returns the amount displayed by this label.
     */
    public int getAmount ()
    {
        return getAmount(this);
    }

    /**
     * Override to check for alert text.
     */
    protected void setAlertIcon (boolean alert)
    {
        // if we're setting this thing to do textAlerts only, do that..
        if (textAlert) {
            Font font;
            // An alert shows the plain font; the normal state returns to the bold font set in the
            // constructor.
            if (alert) {
                font = UiFactory.clientGeneral.getPlainFont(1);

            } else {
                font = UiFactory.clientGeneral.getBoldFont(1);
            }
            setFont(font);

        } else {
            // ..not we'll just do the icon
            super.setAlertIcon(alert);
        }
    }

    /**
     * A convenience method.  Sets the amount of money displayed in
     * the specified label.
     *
     * @param label the label into which the money amount is to be set.
     * @param value the amount of money to format and display.
     *
     * @return true if the amount has changed.
     */
    public static boolean setAmount (JLabel label, int value)
    {
        String fmt = formatAmount(value);
        // Values are compared as formatted text, so setting the same value again returns false and
        // leaves the label untouched.
        if (!fmt.equals(label.getText())) {
            label.setText(fmt);
            return true;
        }
        return false;
    }

    /**
     * Returns the amount displayed by the specified label.
     */
    public static int getAmount (JLabel label)
    {
        return parseAmountOrZero(label.getText());
    }

    /**
     * Utility method to format the specified amount.
     */
    public static String formatAmount (int amount)
    {
        // This uses the default locale's grouping; for example, 1234567 becomes "1,234,567" in an
        // English locale. NumberFormat is not synchronized, and this instance is shared by all
        // labels.
        return formatter.format(amount);
    }

    /**
     * Utility method to parse an amount that was formatted with
     * {@link #formatAmount}.
     */
    public static int parseAmount (String amount)
        throws ParseException
    {
        // Parsing reads from the start of the string and ignores trailing text, so "12abc" gives
        // 12. Integer-only parsing stops at a decimal point, and text with no leading number
        // throws.
        Number num = formatter.parse(amount);
        if (num.longValue() != num.intValue()) {
            throw new ParseException("Amount out of range: " + amount, 0);
        }
        return num.intValue();
    }

    /**
     * Utility method to parse an amount that was formatted with
     * {@link #formatAmount}. If the amount cannot be parsed, 0 will be
     * returned.
     */
    public static int parseAmountOrZero (String amount)
    {
        int amt;
        try {
            amt = parseAmount(amount);
        } catch (ParseException pe) {
            // Any unparseable text, including an empty label, reads as 0.
            amt = 0;
        }

        return amt;
    }

    protected int minWidth = 0;

    protected boolean textAlert;

    /** The formatter we use for all our numeric displays. */
    protected static NumberFormat formatter = NumberFormat.getIntegerInstance();
}
