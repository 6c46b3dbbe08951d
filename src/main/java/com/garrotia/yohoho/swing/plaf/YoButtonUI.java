package com.garrotia.yohoho.swing.plaf;

import com.garrotia.media.sound.bek;
import com.garrotia.media.util.l7;
import com.garrotia.yohoho.client.ClientSounds;
import com.garrotia.yohoho.util.YoMediaContext;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Overrides the L&F's paintButtonPressed, and swaps in a nice button image.
 */
public class YoButtonUI extends BasicButtonUI
{
    public static void setContext (YoMediaContext ctx)
    {
        context = ctx;
    }

    /**
     * One instance serves every button, so the bounds field holds only the button currently being
     * updated.
     */
    public static ComponentUI createUI (JComponent c)
    {
        return sharedInstance;
    }

    // documentation inherited
    public void installUI (JComponent c)
    {
        super.installUI(c);

        AbstractButton b = (AbstractButton)c;
        // The background comes from the button images, not from the look and feel's fill.
        b.setContentAreaFilled(false);
        b.setOpaque(false);
        LookAndFeel.installBorder(b, "YoButton.border");
        b.addActionListener(soundListener);
    }

    // documentation inherited
    public void uninstallUI (JComponent c)
    {
        ((AbstractButton)c).removeActionListener(soundListener);
        super.uninstallUI(c);
    }

    /**
     * We override to capture the component's bounds, which we need while
     * painting, but for some reason do not seem to have direct access to.
     */
    public void update (Graphics g, JComponent c)
    {
        AbstractButton b = (AbstractButton)c;
        ButtonModel m = b.getModel();

        c.getBounds(bounds);

        // This calls the superclass version directly, because our override does nothing. The
        // offset is cleared once per update, so an offset set by paintButtonPressed lasts through
        // paint().
        super.clearTextShiftOffset();

        // if we are to paint the border..
        if (b.isBorderPainted()) {
            // and the button is selected, paint it pressed
            if (b.isSelected()) {
                // A selected button, such as a toggle, is always shown pressed.
                paintButtonPressed(g, b);

            } else {
                // see what image we want to use
                l7 image = null;
                boolean panel = isPanelButton(b);
                if (!m.isEnabled()) {
                    // use disabled background
                    image = ButtonImages.getImage(
                        panel ? ButtonImages.STYLE_PANEL :
                            ButtonImages.STYLE_NORMAL,
                            ButtonImages.STATE_DISABLED);

                } else if (!m.isArmed() || !m.isPressed()) {
                    // use clear background
                    image = ButtonImages.getImage(
                        panel ? ButtonImages.STYLE_PANEL :
                            ButtonImages.STYLE_NORMAL,
                            ButtonImages.STATE_UP);
                }

                if (image != null) {
                    // paint the image
                    image.a(g, 0, 0, bounds.width, bounds.height);
                }
            }
        }

        // paint() must come after the background so the text and icon draw on top.
        paint(g, c);
    }

    /**
     * Overridden to do nothing; the offset is cleared in {@link #update}
     * instead.
     */
    public void clearTextShiftOffset ()
    { }

    /**
     * Paints the pressed button image.
     */
    protected void paintButtonPressed (Graphics g, AbstractButton b)
    {
        // This check also applies when BasicButtonUI.paint calls this method for an armed, pressed
        // button.
        if (!b.isBorderPainted()) {
            return;
        }

        setTextShiftOffset();

        ButtonImages.getImage(
            isPanelButton(b) ? ButtonImages.STYLE_PANEL :
                ButtonImages.STYLE_NORMAL,
                ButtonImages.STATE_DOWN).a(
                    g, 0, 0, bounds.width, bounds.height);
    }

    // documentation inherited
    protected void paintFocus (Graphics g, AbstractButton b, Rectangle viewRect,
            Rectangle textRect, Rectangle iconRect)
    {
        // do flumpting nothing of the sort
    }

    // documentation inherited
    protected void paintText (Graphics g, JComponent c, Rectangle textRect,
                               String text)
    {
        AbstractButton b = (AbstractButton) c;
        ButtonModel m = b.getModel();
        FontMetrics fm = g.getFontMetrics();
        int mnemIndex = b.getDisplayedMnemonicIndex();

        if (m.isEnabled()) {
            /** paint the text normally */
            int xpos = textRect.x - getTextShiftOffset();
            int ypos = textRect.y + fm.getAscent() + getTextShiftOffset();

            // The shadow is drawn one pixel left and down, then the text over it.
            g.setColor(UIManager.getColor("YoButton.labelShadow"));
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
                xpos - 1, ypos + 1);

            if (b.hasFocus() && b.isFocusPainted()) {
                g.setColor(Color.white);
            } else {
                g.setColor(b.getForeground());
            }
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
                xpos, ypos);

        } else {
            /** paint the text 'disabled' */
            g.setColor(UIManager.getColor(getPropertyPrefix() + "disabledText"));
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
                textRect.x, textRect.y + fm.getAscent());
        }
    }

    // documentation inherited
    protected void paintIcon (Graphics g, JComponent c, Rectangle iconRect)
    {
        AbstractButton b = (AbstractButton) c;
        ButtonModel m = b.getModel();

        // manage the offset here.. we don't want to shift 2x in the
        // normal pressed state
        int iconOffset = getTextShiftOffset();
        int offX, offY;
        // BasicButtonUI.paintIcon already adds the offset to x and y while the button is armed and
        // pressed. The -2x offset cancels that, so in both branches the icon moves left and down
        // like the text.
        if (b.isSelected() && (!m.isArmed() || !m.isPressed())) {
            offX = -iconOffset;
            offY = iconOffset;
        } else {
            offX = -2 * iconOffset;
            offY = 0;
        }

        iconRect.translate(offX, offY);
        super.paintIcon(g, c, iconRect);
        // Restore iconRect, because the caller reuses it.
        iconRect.translate(-offX, -offY);
    }

    protected boolean isPanelButton (AbstractButton b)
    {
        // Setting the client property "ButtonBackground" to "Panel" selects the panel image set.
        return "Panel".equals(b.getClientProperty("ButtonBackground"));
    }

    /** The bounds of the button being painted. */
    protected Rectangle bounds = new Rectangle();

    /** The media context from which to load images. */
    protected static YoMediaContext context;

    /** A listener that plays sounds when buttons pressed. */
    protected ActionListener soundListener = new ActionListener() {
        public void actionPerformed (ActionEvent e) {
            // setContext must be called before any button fires an action.
            context.getSoundManager().a(
                    bek.b, ClientSounds.SOUND_PACKAGE, "button_feedback");
        }
    };

    /** The shared instance returned by {@link #createUI}. */
    private static final YoButtonUI sharedInstance = new YoButtonUI();
}
