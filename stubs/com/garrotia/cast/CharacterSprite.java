// Stand-in for the engine's character sprite (composed from its descriptor's components).
package com.garrotia.cast;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import com.garrotia.media.gx;
import com.garrotia.media.sprite.is;

public class CharacterSprite extends is
{
    /** Called by the manager to configure a new sprite. */
    public void a (ja mgr, i9 desc)
    {
        _mgr = mgr;
        a(desc);
        e();
    }

    /** Called once the sprite is configured (its frame is composed by then). */
    protected void e ()
    {
    }

    /** Changes the character shown by this sprite. */
    public void a (i9 desc)
    {
        _desc = desc;
        d(_action);
    }

    public void setCharacterDescriptor (i9 desc)
    {
        a(desc);
    }

    /** Shows the given action sequence, composing its frame from our components. */
    public void d (String action)
    {
        _action = action;
        int wid = 0, hei = 0;
        if (_mgr != null && _desc != null) {
            CharacterComponent[] comps = _mgr.a(_desc);
            for (int ii = 0; ii < comps.length; ii++) {
                wid = Math.max(wid, comps[ii].width);
                hei = Math.max(hei, comps[ii].height);
            }
            // a component missing from the repository stands as a character of its usual size
            if (comps.length < _desc.a().length) {
                wid = Math.max(wid, PLACEHOLDER_WIDTH);
                hei = Math.max(hei, PLACEHOLDER_HEIGHT);
            }
        }
        // no component art is shipped: the frame is a blank image of the components' size
        _frame = (wid > 0 && hei > 0) ?
            new BufferedImage(wid, hei, BufferedImage.TYPE_INT_ARGB) : null;
        // our origin is at the character's feet
        c = wid / 2;
        d = hei;
        t();
    }

    /** Sets the action shown while standing still. */
    public void b (String action)
    {
        _restAction = action;
    }

    public void setRestingOrientation (String action)
    {
        b(action);
    }

    /** Drops the composed frame until a descriptor is set again. */
    public void clearAppearance ()
    {
        _desc = null;
        d(_action);
    }

    /** Sets the action shown while following a path. */
    public void c (String action)
    {
        _pathAction = action;
    }

    public void r ()
    {
        super.r();
        d(_pathAction);
    }

    public void d (long tickStamp)
    {
        d(_restAction);
        super.d(tickStamp);
    }

    /** Whether the given point lies on the character's frame. */
    public boolean b (int x, int y)
    {
        return _frame != null && new Rectangle(a - c, b - d, _frame.getWidth(),
                                               _frame.getHeight()).contains(x, y);
    }

    /** Recomputes our bounds from our frame and decorations. */
    public void t ()
    {
        a();
        Rectangle bounds = new Rectangle(a - c, b - d, (_frame == null) ? 0 : _frame.getWidth(),
                                         (_frame == null) ? 0 : _frame.getHeight());
        a(bounds);
        ((gx)this).b.setBounds(bounds);
        a();
    }

    public void p ()
    {
        t();
    }

    /** Adds the area of anything painted beside the frame (decorations) to our bounds. */
    protected void a (Rectangle results)
    {
    }

    public void a (Graphics2D gfx)
    {
        c(gfx);
        if (_frame != null) {
            gfx.drawImage(_frame, a - c, b - d, null);
        }
        b(gfx);
    }

    /** Paints anything shown beneath the character. */
    protected void c (Graphics2D gfx)
    {
    }

    /** Paints anything shown over the character. */
    protected void b (Graphics2D gfx)
    {
    }

    public String toString ()
    {
        StringBuffer buf = new StringBuffer("[");
        a(buf);
        return buf.append("]").toString();
    }

    protected void a (StringBuffer buf)
    {
        buf.append("x=").append(a).append(", y=").append(b).append(", orient=").append(e);
        buf.append(", action=").append(_action).append(", desc=").append(_desc);
    }

    /** The size of a character whose components are not in the repository. */
    protected static final int PLACEHOLDER_WIDTH = 40, PLACEHOLDER_HEIGHT = 70;

    protected ja _mgr;
    protected i9 _desc;
    protected String _action = "standing", _restAction = "standing", _pathAction = "walking";
    protected BufferedImage _frame;
}
