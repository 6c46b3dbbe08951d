package com.garrotia.yohoho.swing;

import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.util.ObserverList;
import com.garrotia.media.kk;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Chooses from a range of values by clicking on arrows.
 */
public class ValueChooser extends JPanel
    implements ActionListener
{
    /**
     * Constructs a value chooser.
     */
    public ValueChooser (YoClientContext ctx, int defval,
                         int minval, int maxval)
    {
        // Nothing is clamped or shown here; addNotify sizes the label and applies the first value.
        super(new db());

        // transparent, please
        setOpaque(false);

        // create our visual appointments
        valueLabel = UiFactory.clientGeneral.createLabel(1);
        valueLabel.setHorizontalAlignment(JLabel.CENTER);

        // load up our arrow images
        kk media = ctx.getIconManager();
        downButton = new JButton(media.a("valuearrows", 0));
        downButton.setActionCommand("down");
        downButton.addActionListener(this);
        upButton = new JButton(media.a("valuearrows", 1));
        upButton.setActionCommand("up");
        upButton.addActionListener(this);

        add(downButton, c9.a);
        add(valueLabel);
        add(upButton, c9.a);

        // place the value in the supplied bounds
        min = minval;
        max = maxval;
        // defval is stored unclamped; setValue in addNotify clamps it to min..max.
        value = defval;
    }

    /**
     * Adds an action listener which will be notified when this value
     * chooser's value changes.
     */
    public void addListener (ActionListener listener)
    {
        // The listener list is created lazily, on the first addListener.
        if (listeners == null) {
            listeners = new ObserverList(ObserverList.FAST_UNSAFE_NOTIFY);
        }
        listeners.add(listener);
    }

    /**
     * Specifies the command supplied in action events dispatched when our
     * value changes.
     */
    public void setCommand (String event)
    {
        command = event;
    }

    // documentation inherited
    public void addNotify ()
    {
        // Runs after subclass constructors have set their fields; StringValueChooser's values, for
        // example, is only assigned after this constructor returns. The setValue call here also
        // notifies listeners.
        updateLabelSize();
        setValue(value);
        super.addNotify();
    }

    /**
     * Calculates the preferred size of the label, based on all of our
     * candidates.
     */
    protected void updateLabelSize ()
    {
        // we just use the numeric representation here
        valueLabel.setText("8888");
        // Pinning the size measured for "8888" keeps the label width fixed as the value changes.
        valueLabel.setPreferredSize(valueLabel.getPreferredSize());
    }

    // documentation inherited
    public void setEnabled (boolean enabled)
    {
        // Disabling hides the arrows and left-aligns the value, rather than greying out the panel.
        upButton.setVisible(enabled);
        downButton.setVisible(enabled);
        valueLabel.setHorizontalAlignment(
            (enabled ? JLabel.CENTER : JLabel.LEFT));
    }

    /**
     * Configures the current value of this chooser.
     */
    public void setValue (int newval)
    {
        // Out-of-range values clamp: with min 0 and max 5, 9 gives 5 and -2 gives 0. Listeners are
        // notified even when the value is unchanged.
        value = Math.max(min, Math.min(max, newval));
        // The arrow that would step past a bound is disabled.
        upButton.setEnabled(value != max);
        downButton.setEnabled(value != min);
        valueLabel.setText(formatValue());

        // let our listeners know that the value has changed
        fireChanged();
    }

    /**
     * Notifies our listeners that our value has changed.
     */
    protected void fireChanged ()
    {
        // With no listeners, no event is built.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // create the event once and share it among the listeners
        final ActionEvent changeEvent =
            new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        // A single event is shared by every listener. Its command is null unless setCommand was
        // called.
        listeners.apply(new ObserverList.ObserverOp() {
            public boolean apply (Object obs) {
                ((ActionListener)obs).actionPerformed(changeEvent);
                return true;
            }
        });
    }

    /**
     * Returns the current value of this chooser.
     */
    public int getValue ()
    {
        return value;
    }

    /**
     * Returns a string that will be used to describe the current value of
     * the chooser.
     */
    protected String formatValue ()
    {
        return String.valueOf(value);
    }

    // documentation inherited from interface
    public void actionPerformed (ActionEvent event)
    {
        String cmd = event.getActionCommand();
        // Each click steps by one and goes through setValue's clamping.
        if (cmd.equals("down")) {
            setValue(value-1);

        } else if (cmd.equals("up")) {
            setValue(value+1);
        }
    }

    /** When the value changes, the listeners are notified. */
    protected ObserverList listeners;

    /** The action command used in action events dispatched when our
     * value changes. */
    protected String command;

    /** The minimum value. */
    protected int min;

    /** The maximum value. */
    protected int max;

    /** The current value. */
    protected int value;

    protected JLabel valueLabel;
    protected JButton upButton;
    protected JButton downButton;
}
