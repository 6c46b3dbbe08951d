package com.garrotia.yohoho.client.character;

import com.samskivert.swing.gj;
import com.samskivert.swing.Timer;
import com.garrotia.cast.CharacterSprite;
import com.garrotia.media.sprite.is;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.swing.FaceLabel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * Provides the base functionality for the character sprites of the
 * occupants of a scene.
 */
public abstract class OccupantSprite extends CharacterSprite
    implements SpriteOccupant
{
    /**
     * The first call builds the name label from that call's username; later calls keep that label
     * text and only rebuild on a role change.
     */
    public void updateOccupant (
            YoClientContext ctx, YoOccupantInfo info)
    {
        if (occupantInfo == null) {
            nameLabel = new gj(info.username);
            nameLabel.c(100);
            nameLabel.b(2);
            nameLabel.b(Color.black);
            nameLabel.a(UiFactory.clientGeneral.getPlainFont(0));
            nameLabel.a(0);

        } else if (info.role != occupantInfo.role) {
            a();
        }
        nameLabel.a(
                FaceLabel.roleColor(ctx, info.role));
        // Stored last, so the role comparison above sees the previous info.
        occupantInfo = info;
    }

    // documentation inherited
    protected void e ()
    {
        super.e();
        // Fires once, 5000 ms after start; playAction restarts it, so a resting pose follows five
        // seconds after the last played action.
        restTimer = new Timer(5000, new ActionListener() {
            public void actionPerformed (ActionEvent event) {
                if (ab()) {
                    return;
                }
                String action = chooseRestingAction();
                // Null means the sprite is in resting mode, so nothing plays.
                if (action == null) {
                    return;
                }
                d(action);
            }
        });
        restTimer.setRepeats(false);
    }

    public void playAction (String action)
    {
        // When ab() is true the action is dropped and the timer is not restarted.
        if (!ab()) {
            d(action);
            restTimer.restart();
        }
    }

    /**
     * Requires a prior updateOccupant, since occupantInfo is dereferenced without a null check.
     */
    public boolean updateCharacter (
            YoClientContext ctx, YoOccupantInfo info)
    {
        boolean changed = false;

        // update and activate their character sprite
        if (!Arrays.equals(info.charPrint, occupantInfo.charPrint)) {
            a(ctx.getAttireDirector().decodeCharPrint(info.charPrint));
            changed = true;
        }

        return changed;
    }

    public boolean updateActivity (
            YoClientContext ctx, YoOccupantInfo info)
    {
        // A null occupantInfo forces the first icon update.
        if (occupantInfo == null ||
                info.status != occupantInfo.status ||
                info.activity != occupantInfo.activity) {
            int idx = -1;
            // Status 0 uses the activity value as the icon index, status 1 uses icon 2, status 2
            // uses icon 1, and any other status clears the icon.
            switch (info.status) {
            case 0:
                idx = info.activity;
                break;
            case 1:
                idx = 2;
                break;
            case 2:
                idx = 1;
                break;
            }
            activityIcon = (idx == -1) ? null
                : ctx.getIconManager().a("activity", idx);
            t();
            return true;
        }

        return false;
    }

    // documentation inherited
    public void setMuted (boolean muted)
    {
        mutedIcon = (muted ?
                UiFactory.clientGeneral.getIcon("media/yohoho/icons/muted.png") : null);
        a();
    }

    public int getBodyOid ()
    {
        // Returns 0 before the first updateOccupant.
        return (occupantInfo == null) ? 0 : occupantInfo.bodyOid.intValue();
    }

    public String getUsername ()
    {
        return (occupantInfo == null) ? "" : occupantInfo.username;
    }

    public void setResting ()
    {
        // Overrides whatever mode was set, including fading or gone.
        mode = MODE_RESTING;
    }

    public void clearResting ()
    {
        // Sets normal mode from any prior mode, so this also ends fading or gone.
        mode = MODE_NORMAL;
    }

    public String chooseRestingAction ()
    {
        String[] restings = getRestingAnimations();
        // pick an animation based on our position and body oid
        int phash = ((is) this).a >> 3 ^ ((is) this).b >> 3;
        // getRestingAnimations must return a non-empty array, or the modulo divides by zero.
        int aidx = Math.abs(getBodyOid() ^ phash) % restings.length;
        return (mode == MODE_RESTING) ? null : restings[aidx];
    }

    public abstract String[] getRestingAnimations ();

    public boolean b (int mx, int my)
    {
        // Gone sprites can never be hit.
        return (mode == MODE_GONE) ? false : super.b(mx, my);
    }

    /**
     * Covers the wider of the label and the activity icon, stacked above the label offset. With
     * the origin at (200, 300), a 60x12 label, a 16x16 icon and offset 74, this gives x 170, y
     * 198, size 60x28.
     */
    protected void a (Rectangle rect)
    {
        if (nameLabel == null) {
            return;
        }

        Dimension lsize = nameLabel.e();
        // Until b() has handed the label a graphics context, its width is zero and no label area
        // is added.
        if (lsize.width == 0) {
            return;
        }
        int activityh, activityw;
        if (activityIcon == null) {
            activityh = activityw = 0;
        } else {
            activityw = activityIcon.getIconWidth();
            activityh = activityIcon.getIconHeight();
        }

        int x = ((is) this).a -
            (Math.max(lsize.width, activityw) / 2);
        int y = ((is) this).b -
            getLabelOffset() - lsize.height - activityh;
        SwingUtilities.computeUnion(x, y,
                Math.max(lsize.width, activityw),
                lsize.height + activityh, rect);
    }

    public void a (Graphics2D gfx)
    {
        if (mode == MODE_GONE) {
            return;
        }

        // apply compositing if we are fading
        Composite ocomp = gfx.getComposite();
        if (mode == MODE_FADING) {
            gfx.setComposite(fadedComposite);
        }

        // render the sprite body
        super.a(gfx);

        // set the composite back to normal
        gfx.setComposite(ocomp);
    }

    protected void b (Graphics2D gfx)
    {
        super.b(gfx);

        // paint an icon if we are muted
        if (mutedIcon != null) {
            // Centered horizontally at the label offset, so it shares the name tag's baseline
            // area.
            mutedIcon.paintIcon(null, gfx,
                ((is) this).a - mutedIcon.getIconWidth() / 2,
                ((is) this).b - getLabelOffset());
        }

        // paint our label if we have one
        if (nameLabel != null) {
            Dimension lsize = nameLabel.e();
            if (lsize.width == 0) {
                nameLabel.a(gfx);
                t();
            }

            lsize = nameLabel.e();
            int xpos = ((is) this).a - (lsize.width / 2),
                ypos = ((is) this).b -
                    (getLabelOffset() + lsize.height);
            // The name appears only when forced or enabled in the config, but the activity icon
            // below is drawn either way, stacked above the name's position.
            if (alwaysShowName || ClientConfig.isOverheadNames()) {
                nameLabel.a(gfx, xpos, ypos);
            }

            if (activityIcon != null) {
                activityIcon.paintIcon(null, gfx,
                    ((is) this).a - activityIcon.getIconWidth() / 2,
                    ypos - activityIcon.getIconHeight());
            }
        }
    }

    protected int getLabelOffset ()
    {
        // Default overhead offset for people; AnimalSprite lowers it to 40.
        return 74;
    }

    protected void a (StringBuffer buf)
    {
        super.a(buf);

        buf.append(", bodyOid=").append(getBodyOid());
        buf.append(", username=").append(getUsername());
        buf.append(", sceneMode=").append(mode);
    }

    /** Occupant information for this oid. */
    protected YoOccupantInfo occupantInfo;

    /** Displays a name tag for our sprite. */
    protected gj nameLabel;

    /** An icon to be displayed near us that indicates our (in)activity. */
    protected Icon activityIcon;

    /** An icon to show people when they are muted. */
    protected Icon mutedIcon;

    /** Indicates compositing modes. */
    protected int mode;

    /** Indicates that we should always show our name. */
    protected boolean alwaysShowName;

    /** Fires once after each action to start a resting animation. */
    protected Timer restTimer;

    /** Indicates normal display. */
    protected static final int MODE_NORMAL = 0;

    /** Indicates that we're fading in or out. */
    protected static final int MODE_FADING = 1;

    /** Indicates that the sprite is resting; no resting action is chosen. */
    protected static final int MODE_RESTING = 2;

    /** Indicates that the sprite is hidden and cannot be hit. */
    protected static final int MODE_GONE = 3;

    /** We composite ourselves with this when we're fading in or out. */
    protected static final Composite fadedComposite =
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
}
