package com.garrotia.yohoho.puzzle.duty.client;

import com.garrotia.media.animation.g2;
import com.garrotia.media.gq;
import com.garrotia.media.image.b1;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.duty.util.DutyPerformance;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Shows a duty player's performance level on a media panel: one frame image a level, from the
 * lowest up. When the level changes the shown frame steps through the frames in between,
 * unless the animator was made to jump straight to the new one.
 */
public class FeedbackAnimator
    implements LevelMapper
{
    /**
     * Creates an animator drawing its frames in the given bounds of the view, for the given
     * number of performance levels.
     */
    public FeedbackAnimator (gq view, int x, int y, int width, int height, int levels,
                             boolean jump)
    {
        _view = view;
        _levelCount = levels;
        _jump = jump;
        _anim = new FrameAnimation(new Rectangle(x, y, width, height));
        _perf.init();
    }

    /** Adds the image of the next level's frame. */
    public void a (String path)
    {
        _frames.add(UiFactory.puzzleGeneral.loadImage(path));
    }

    /**
     * Sets the performance (points a move) needed to reach each level, and the performance the
     * player starts with.
     */
    public void setLevels (float[] levels, DutyPerformance initPerf)
    {
        _levels = levels;
        if (initPerf != null) {
            _perf = initPerf;
        }
        showLevel();
    }

    /** Adds the points scored and moves made to the performance shown. */
    public void updateScore (int score, int moves)
    {
        _perf.addScore(score, moves);
        showLevel();
    }

    /** Moves the performance on by one duty tick. */
    public void tick ()
    {
        _perf.tick();
        showLevel();
    }

    /** Takes the frame off the view. */
    public void clear ()
    {
        _view.b(_anim);
        _view.repaint();
    }

    // from interface LevelMapper
    public int mapLevel (float level)
    {
        int reached = 0;
        for (int ii = 0; _levels != null && ii < _levels.length; ii++) {
            if (level >= _levels[ii]) {
                reached = ii;
            }
        }
        return Math.min(reached, _levelCount - 1);
    }

    /** Shows the frame of the player's current level. */
    protected void showLevel ()
    {
        _target = _perf.getPerformance(this);
        if (_jump || _shown < 0) {
            _shown = _target;
        }
        // the view may have dropped its animations (a new game clears the board view)
        if (!_view.b.a(_anim)) {
            _view.a(_anim);
        }
        _anim.a();
    }

    /** Paints the shown frame, stepping it toward the player's level. */
    protected class FrameAnimation extends g2
    {
        public FrameAnimation (Rectangle bounds)
        {
            super(bounds);
        }

        public void a (long tickStamp)
        {
            if (_shown != _target && tickStamp - _stepped >= STEP_MILLIS) {
                _shown += (_target > _shown) ? 1 : -1;
                _stepped = tickStamp;
                a();
            }
        }

        public void a (Graphics2D gfx)
        {
            if (_shown >= 0 && _shown < _frames.size()) {
                ((b1)_frames.get(_shown)).a(gfx, b.x, b.y);
            }
        }

        protected long _stepped;
    }

    /** The view we draw on. */
    protected gq _view;

    /** The animation drawing the shown frame. */
    protected FrameAnimation _anim;

    /** The frame images, by level. */
    protected ArrayList _frames = new ArrayList();

    /** The performance needed to reach each level. */
    protected float[] _levels;

    /** The player's performance. */
    protected DutyPerformance _perf = new DutyPerformance();

    /** The number of levels; whether changes show at once. */
    protected int _levelCount;
    protected boolean _jump;

    /** The level shown and the level being stepped toward. */
    protected int _shown = -1, _target;

    /** The time a frame stays up while stepping between levels. */
    protected static final long STEP_MILLIS = 150L;
}
