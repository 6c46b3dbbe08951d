package com.garrotia.yohoho.sea.battle.client;

import com.garrotia.media.gx;
import com.garrotia.media.sprite.PathObserver;
import com.garrotia.media.sprite.Sprite;
import com.garrotia.media.sprite.is;
import com.garrotia.media.util.LinePath;
import com.garrotia.media.util.Path;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The effects of a vessel's cannon fire: a ball that flies from the vessel to where the shot
 * lands and bursts there, in flame on a hit or in spray on the water. When the burst is over the
 * vessel's firing step is done.
 */
public class VesselEffects extends is
    implements PathObserver
{
    public VesselEffects (YoClientContext ctx, BattleVesselController vessel)
    {
        super(new Rectangle(0, 0, BURST_SIZE, BURST_SIZE));
        c = d = BURST_SIZE / 2;
        _vessel = vessel;
        addSpriteObserver(this);
    }

    /**
     * Fires a ball from start to end, where it explodes or splashes.
     */
    public void fire (Point start, Point end, boolean explode)
    {
        _explode = explode;
        _bursting = false;
        a(start.x, start.y);
        move(new LinePath(start, end, FLIGHT_TIME));
    }

    // documentation inherited
    public void a (Graphics2D gfx)
    {
        if (_bursting) {
            Rectangle r = ((gx)this).b;
            gfx.setColor(_explode ? Color.orange : Color.white);
            gfx.fillOval(r.x, r.y, r.width, r.height);
        } else {
            gfx.setColor(Color.black);
            gfx.fillOval(a - BALL_SIZE / 2, b - BALL_SIZE / 2, BALL_SIZE, BALL_SIZE);
        }
    }

    // documentation inherited from interface
    public void pathCompleted (Sprite sprite, Path path, long when)
    {
        if (_bursting) {
            _vessel.skipAction();
        } else {
            // hold where the ball landed while it bursts
            _bursting = true;
            a();
            move(new LinePath(new Point(a, b), BURST_TIME));
        }
    }

    // documentation inherited from interface
    public void pathCancelled (Sprite sprite, Path path)
    {
        _vessel.skipAction();
    }

    protected BattleVesselController _vessel;
    protected boolean _explode, _bursting;

    protected static final int BALL_SIZE = 5, BURST_SIZE = 24;
    protected static final long FLIGHT_TIME = 500L, BURST_TIME = 400L;
}
