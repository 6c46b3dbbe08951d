package com.garrotia.yohoho.puzzle.drink;

import com.samskivert.swing.Label;
import com.samskivert.swing.ah;
import com.garrotia.crowd.client.PlaceView;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.media.animation.g2;
import com.garrotia.media.animation.zn;
import com.garrotia.media.image.b1;
import com.garrotia.puzzle.client.a1x;
import com.garrotia.puzzle.client.bkw;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.puzzle.drink.util.DrinkImages;
import com.garrotia.yohoho.puzzle.drink.util.PieceUtil;
import com.garrotia.yohoho.swing.Repainter;
import com.garrotia.yohoho.swing.SandTimerView;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

/**
 * The board view of the drink puzzle: the table with its cups and stains, the players' seats
 * around it and the turn timer. It shows the board as the animations of the moves reach it
 * (the board object itself runs ahead of them), and posts the cell the player clicks to place
 * the held piece on.
 */
public class DrinkBoardPanel extends a1x
    implements Repainter, PlaceView, DrinkPuzzleMarker
{
    /** The colors of the score texts. */
    public static final Color TEXT_COLOR = new Color(255, 230, 120);
    public static final Color OUTLINE_COLOR = Color.black;

    public DrinkBoardPanel (YoClientContext ctx)
    {
        super(ctx);
        _ctx = ctx;
        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        for (int ii = 0; ii < _seats.length; ii++) {
            _seats[ii] = new PlayerSeatView(ctx, _images, this, ii, SEAT_X[ii], SEAT_Y[ii]);
        }
        _timer = new SandTimerView(ctx, this, 40, 130,
            UiFactory.seaGeneral.loadImage("media/yohoho/sea/battle/ui/hourglass.png"),
            UiFactory.seaGeneral.loadImage("media/yohoho/sea/battle/ui/sand_top.png"),
            new Rectangle(4, 4, 15, 43), new Point(4, 4),
            UiFactory.seaGeneral.loadImage("media/yohoho/sea/battle/ui/sand_bot.png"),
            new Rectangle(4, 47, 15, 43), new Point(4, 47), new Color(0xE0, 0xC0, 0x80));
        _timer.setEnabled(false);

        addMouseListener(new MouseAdapter() {
            public void mousePressed (MouseEvent e) {
                Point cell = toCell(e.getX(), e.getY());
                if (cell != null && _heldPiece != -1) {
                    ah.a(new DrinkController$9(DrinkBoardPanel.this, cell.x, cell.y));
                }
            }
        });
        addMouseMotionListener(new MouseAdapter() {
            public void mouseMoved (MouseEvent e) {
                Point cell = toCell(e.getX(), e.getY());
                if (cell == null ? _hover != null : !cell.equals(_hover)) {
                    repaintCell(_hover);
                    _hover = cell;
                    repaintCell(_hover);
                }
            }
        });
    }

    public PlayerSeatView[] getSeats ()
    {
        return _seats;
    }

    public SandTimerView getSandTimer ()
    {
        return _timer;
    }

    /** Sizes the table for the puzzle's board. */
    public void a (PuzzleConfig config)
    {
        super.a(config);
        DrinkConfig dconfig = (DrinkConfig)config;
        _shown = new DrinkBoard(dconfig.boardWidth, dconfig.boardHeight);
        _bounds.setBounds((WIDTH - dconfig.boardWidth * CELL_W) / 2,
                          (HEIGHT - dconfig.boardHeight * CELL_H) / 2,
                          dconfig.boardWidth * CELL_W, dconfig.boardHeight * CELL_H);
        for (int ii = 0; ii < _seats.length; ii++) {
            _seats[ii].setParty(dconfig.isPartyGame());
        }
    }

    // from interface PlaceView
    public void a (PlaceObject plobj)
    {
        _seatCount = Math.min(((DrinkObject)plobj).players.length, _seats.length);
        for (int ii = 0; ii < _seats.length; ii++) {
            _seats[ii].enterPlace(plobj);
        }
    }

    // from interface PlaceView
    public void b (PlaceObject plobj)
    {
        for (int ii = 0; ii < _seats.length; ii++) {
            _seats[ii].leavePlace(plobj);
        }
    }

    /** Shows the board as it now stands. */
    public void setBoard (DrinkBoard board)
    {
        _shown = (DrinkBoard)board.clone();
        repaint();
    }

    /** Empties the table, stains and all, for a new round. */
    public void resetBoard ()
    {
        _shown.reset();
        repaint();
    }

    /** Shows the piece (with its stain) at the cell. */
    public void updatePiece (int x, int y, int piece)
    {
        _shown.setPiece(x, y, piece);
        repaintCell(new Point(x, y));
    }

    /** Sets the piece we hold (may place), or -1. */
    public void setHeldPiece (int piece)
    {
        _heldPiece = piece;
        repaintCell(_hover);
    }

    /** Marks the cell of the last placement (-1, -1 for none). */
    public void setLastPlaced (int x, int y)
    {
        repaintCell(_lastPlaced);
        _lastPlaced = (x < 0) ? null : new Point(x, y);
        repaintCell(_lastPlaced);
    }

    /** Sets whether the piece we hold can go anywhere (if not, our seat asks us to drink it). */
    public void setMovesAvailable (boolean available)
    {
        _movesAvailable = available;
        repaintSeat(_pidx);
    }

    /** Sets our seat (-1 if we only watch). */
    public void setPlayerIndex (int pidx)
    {
        _pidx = pidx;
    }

    /** Shows the round being played. */
    public void setRound (int round)
    {
        MessageBundle msgs = _ctx.getMessageManager().a("puzzle.drink");
        _roundLabel = new Label(msgs.c(MessageBundle.b("m.round", String.valueOf(round))),
                                Label.OUTLINE, TEXT_COLOR, OUTLINE_COLOR,
                                UiFactory.getPlainFont(1));
        _roundLabel.layout(this);
        d(0, ROUND_Y, WIDTH, 30);
    }

    /** Flashes a full row (orient 0) or column before it is cleared. */
    public void flashLine (int orient, int num)
    {
        a(new BlinkingHighlightAnimation(
              (orient == 0) ? _bounds.x : _bounds.x + num * CELL_W,
              (orient == 0) ? _bounds.y + num * CELL_H : _bounds.y,
              (orient == 0) ? _bounds.width : CELL_W, (orient == 0) ? CELL_H : _bounds.height));
    }

    /** Makes the animation of a piece going from the player's seat to its cell. */
    public g2 createPlaceAnimation (final int x, final int y, int pidx, int piece)
    {
        Point from = _seats[pidx].getPieceLocation(piece);
        final Point to = cellOrigin(x, y);
        return new PieceMoveAnimation(_images.getPieceTile(piece), from, to, 1f, 1f);
    }

    /** Makes the animation of a hook pulling the piece (low bits) off its cell. */
    public g2 createHookAnimation (int x, int y, int piece)
    {
        Point at = cellOrigin(x, y);
        return new PieceSlideAnimation(_images, at.x, at.y, new Rectangle(0, 0, WIDTH, HEIGHT),
                                       piece);
    }

    /**
     * Makes the animation of a full line sliding off the table (orient 0 a row, else a
     * column); the cells keep only their stains once it starts.
     */
    public g2 createClearAnimation (
        DrinkBoard board, final int x, final int y, final int columns, final int count, int orient)
    {
        int size = columns * count;
        b1[] images = new b1[size];
        int[] xpos = new int[size], ypos = new int[size];
        final int[] stains = new int[size];
        for (int ii = 0; ii < size; ii++) {
            int cx = x + ii % columns, cy = y + ii / columns;
            images[ii] = _images.getPieceTile(PieceUtil.lowBits(board.getPiece(cx, cy)));
            stains[ii] = PieceUtil.stainMask(board.getPiece(cx, cy));
            Point at = cellOrigin(cx, cy);
            xpos[ii] = at.x;
            ypos[ii] = at.y;
        }
        return new PieceChainAnimation(images, xpos, ypos, orient, new Rectangle(_bounds)) {
            public void a (long tickStamp) {
                if (startTimes == null) {
                    for (int ii = 0; ii < stains.length; ii++) {
                        updatePiece(x + ii % columns, y + ii / columns, stains[ii]);
                    }
                }
                super.a(tickStamp);
            }
        };
    }

    /** Makes the animation of the table won: the stained cells blink. */
    public g2 createBoardClearAnimation (int x, int y, int width, int height)
    {
        Point at = cellOrigin(x, y);
        return new BlinkingHighlightAnimation(at.x, at.y, width * CELL_W, height * CELL_H);
    }

    /** Makes the text of the points the player scored, rising from the cell. */
    public bkw createScoreAnimation (int pidx, int score, int x, int y)
    {
        Point at = cellOrigin(x, y);
        return a("+" + score, DrinkImages.getPieceColor(pidx), 1, at.x, at.y);
    }

    /** Shows the points scored, above everything. */
    public void addScoreAnimation (bkw anim)
    {
        e(anim);
        a(anim);
    }

    /** Makes the animation of the player's piece fading out at the seat (drunk). */
    public g2 createDiscardAnimation (int piece, int pidx)
    {
        Point at = _seats[pidx].getPieceLocation(piece);
        return new PieceMoveAnimation(_images.getPieceTile(piece), at, at, 1f, 0f);
    }

    /** Makes the view of the winners of the round. */
    public RoundOverView createRoundOver (
        int roundId, String[] names, Icon[] faces, boolean[] winners)
    {
        return new RoundOverView(_ctx, this, new Rectangle(0, 0, WIDTH, HEIGHT), roundId,
                                 names, faces, winners);
    }

    /** Runs the sequencer of the move animations. */
    public void addSequencer (zn seq)
    {
        a(seq);
    }

    public void addAnimation (g2 anim)
    {
        a(anim);
    }

    // from interface Repainter
    public void repaintRect (int x, int y, int w, int h)
    {
        d(x, y, w, h);
    }

    /** Paints the table. */
    protected void e (Graphics2D gfx, Rectangle dirty)
    {
        if (h != null) {
            h.a(gfx, 0, 0);
        }
    }

    /** Paints the cups and stains, the seats and the timer. */
    protected void b (Graphics2D gfx, Rectangle dirty)
    {
        for (int yy = 0; yy < _shown.getHeight(); yy++) {
            for (int xx = 0; xx < _shown.getWidth(); xx++) {
                int piece = _shown.getPiece(xx, yy);
                if (piece != 0) {
                    Point at = cellOrigin(xx, yy);
                    _images.getPieceTile(piece).a(gfx, at.x, at.y);
                }
            }
        }
        if (_lastPlaced != null) {
            outline(gfx, cellBounds(_lastPlaced), Color.white);
        }
        if (_hover != null && _heldPiece != -1 &&
            _shown.isValidMove(_heldPiece, _hover.x, _hover.y)) {
            Composite ocomp = gfx.getComposite();
            gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
            Point at = cellOrigin(_hover.x, _hover.y);
            _images.getPieceTile(_heldPiece).a(gfx, at.x, at.y);
            gfx.setComposite(ocomp);
        }
        for (int ii = 0; ii < _seatCount; ii++) {
            _seats[ii].paintSeat(gfx);
        }
        if (!_movesAvailable && _pidx >= 0) {
            outline(gfx, new Rectangle(SEAT_X[_pidx], SEAT_Y[_pidx], 97, 98), TEXT_COLOR);
        }
        _timer.paint(gfx);
        if (_roundLabel != null) {
            _roundLabel.render(gfx, (WIDTH - _roundLabel.getSize().width) / 2, ROUND_Y);
        }
    }

    protected void outline (Graphics2D gfx, Rectangle rect, Color color)
    {
        gfx.setColor(color);
        gfx.setStroke(OUTLINE);
        gfx.drawRect(rect.x + 1, rect.y + 1, rect.width - 2, rect.height - 2);
    }

    /** Returns the cell at the position, or null. */
    protected Point toCell (int px, int py)
    {
        if (!_bounds.contains(px, py)) {
            return null;
        }
        return new Point((px - _bounds.x) / CELL_W, (py - _bounds.y) / CELL_H);
    }

    protected Point cellOrigin (int x, int y)
    {
        return new Point(_bounds.x + x * CELL_W, _bounds.y + y * CELL_H);
    }

    protected Rectangle cellBounds (Point cell)
    {
        Point at = cellOrigin(cell.x, cell.y);
        return new Rectangle(at.x, at.y, CELL_W, CELL_H);
    }

    protected void repaintCell (Point cell)
    {
        if (cell != null) {
            a(cellBounds(cell));
        }
    }

    protected void repaintSeat (int pidx)
    {
        if (pidx >= 0) {
            _seats[pidx].repaintBounds();
        }
    }

    /** Moves a piece from one spot to another, fading it from one opacity to another. */
    protected static class PieceMoveAnimation extends g2
    {
        public PieceMoveAnimation (b1 image, Point from, Point to, float alpha0, float alpha1)
        {
            super(new Rectangle(from.x, from.y, CELL_W, CELL_H));
            _image = image;
            _from = from;
            _to = to;
            _alpha0 = alpha0;
            _alpha1 = alpha1;
        }

        public void a (long tickStamp)
        {
            if (_start == 0L) {
                _start = tickStamp;
            }
            _done = Math.min(1f, (tickStamp - _start) / (float)DURATION);
            a();
            a(_from.x + Math.round((_to.x - _from.x) * _done),
              _from.y + Math.round((_to.y - _from.y) * _done));
            a = (_done >= 1f);
        }

        public void a (Graphics2D gfx)
        {
            Composite ocomp = gfx.getComposite();
            float alpha = _alpha0 + (_alpha1 - _alpha0) * _done;
            gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            _image.a(gfx, b.x, b.y);
            gfx.setComposite(ocomp);
        }

        protected b1 _image;
        protected Point _from, _to;
        protected float _alpha0, _alpha1, _done;
        protected long _start;

        protected static final long DURATION = 400L;
    }

    protected YoClientContext _ctx;
    protected DrinkImages _images = new DrinkImages();
    protected PlayerSeatView[] _seats = new PlayerSeatView[8];
    protected int _seatCount;
    protected SandTimerView _timer;

    /** The board as the animations have shown it so far. */
    protected DrinkBoard _shown = new DrinkBoard(0, 0);

    /** The table's cells on the view. */
    protected Rectangle _bounds = new Rectangle();

    protected int _heldPiece = -1, _pidx = -1;
    protected boolean _movesAvailable = true;
    protected Point _hover, _lastPlaced;
    protected Label _roundLabel;

    /** The size of the view and of a cell. */
    protected static final int WIDTH = 450, HEIGHT = 600, CELL_W = 33, CELL_H = 45;

    /** Where the round is shown. */
    protected static final int ROUND_Y = 110;

    /** The seats, clockwise from the top left. */
    protected static final int[] SEAT_X = { 5, 176, 348, 348, 348, 176, 5, 5 };
    protected static final int[] SEAT_Y = { 5, 5, 5, 251, 497, 497, 497, 251 };

    protected static final BasicStroke OUTLINE = new BasicStroke(2f);
}
