package com.garrotia.yohoho.puzzle.drop.client;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.samskivert.swing.Spacer;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.crowd.client.ch;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.media.image.b1;
import com.garrotia.parlor.game.GameObject;
import com.garrotia.presents.dobj.EntryAddedEvent;
import com.garrotia.presents.dobj.EntryRemovedEvent;
import com.garrotia.presents.dobj.EntryUpdatedEvent;
import com.garrotia.presents.dobj.SetListener;
import com.garrotia.puzzle.client.bps;
import com.garrotia.puzzle.data.PuzzleConfig;
import com.garrotia.puzzle.drop.data.DropBoardSummary;
import com.garrotia.puzzle.drop.data.bch;
import com.garrotia.util.cw;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.swing.FaceLabel;
import com.garrotia.yohoho.swing.CharacterFaceIcon;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Displays an overview of the state of the board for a specific player,
 * the player's avatar, and a representative title (e.g. pirate rank abbrev).
 */
public class DropPlayerView extends bps
        implements cw, ch
{
    protected SetListener occupantListener = new SetListener()
    {
        public void entryAdded (EntryAddedEvent event)
        {
            // Only entries of the "occupantInfo" set are handled; other sets on the place object
            // are ignored.
            if (event.getName().equals("occupantInfo")) {
                updateOccupant((YoOccupantInfo) event.getEntry());
            }
        }

        public void entryUpdated (EntryUpdatedEvent event)
        {
            if (event.getName().equals("occupantInfo")) {
                updateOccupant((YoOccupantInfo) event.getEntry());
            }
        }

        // Removals are ignored, so occupantInfo keeps the last value seen for this player.
        public void entryRemoved (EntryRemovedEvent event) { }

        protected void updateOccupant (YoOccupantInfo occ)
        {
            // Entries whose username differs from b are ignored, so this view only follows its own
            // player.
            if (occ.username.equals(b)) {
                occupantInfo = occ;
                updateStatus();
            }
        }
    };

    public DropPlayerView (
            YoClientContext ctx, GameObject gameobj, int pidx, int pieceWidth, int pieceHeight, int orientation)
    {
        super(gameobj, pidx);

        this.ctx = ctx;
        this.pieceWidth = pieceWidth;
        this.pieceHeight = pieceHeight;
        this.orientation = orientation;

        c9 gl = new db(c9.c);
        gl.b(c9.i);
        gl.a(0);
        setLayout(gl);

        // Both images may come back null. The paint code then draws UIManager-colored ovals of the
        // same sizes instead.
        dotImage =
                UiFactory.puzzleGeneral.loadImage("media/yohoho/puzzle/drop/dot.png");
        groupDotImage =
                UiFactory.puzzleGeneral.loadImage("media/yohoho/puzzle/drop/group_dot.png");
    }

    /**
     * Configures the view with the provided board configuration and
     * additional information panel to be displayed beside the board
     * preview.
     */
    public void configureBoard (PuzzleConfig config, JComponent extra)
    {
        super.a(config);

        // config must be a bch, or this cast throws. The board size is read after super.a has seen
        // the config.
        bch dropConfig = (bch) config;
        boardWidth = dropConfig.getBoardWidth();
        boardHeight = dropConfig.getBoardHeight();

        // A null extra is replaced with a new Spacer(2, 2), so the add calls below never get null.
        if (extra == null) {
            extra = new Spacer(2, 2);
        }

        // Orientation 0 adds avatar, info panel, board summary and attack bar from first to last.
        // Any other value adds the same parts in reverse order, so the two layouts mirror each
        // other.
        if (orientation == 0) {
            // initialize our avatar and status pane stuff
            initComponents();

            // construct our actual game info panel
            add(extra, c9.a);

            // add the board summary render component
            add(new JComponent()
            {
                {
                    setOpaque(true);
                }

                public void paintComponent (Graphics g)
                {
                    super.paintComponent(g);

                    // fill the background first
                    Dimension size = getSize();

                    // Only f == 1 selects the "Dead" color keys for the background and the pieces.
                    boolean dead = (f == 1);
                    Color bgcol = UIManager.getColor("DropPlayerStatusView." +
                                                     ((dead) ? "backgroundDead" : "background"));
                    g.setColor(bgcol);
                    g.fillRect(0, 0, size.width, size.height);

                    // then draw the outline
                    Color okol = UIManager.getColor("DropPlayerStatusView." +
                                                    ((d) ? "outlineHighlight" : "outline"));
                    g.setColor(okol);
                    g.drawRect(0, 0, size.width - 1, size.height - 1);

                    Color ikol = UIManager.getColor("DropPlayerStatusView.inline");
                    g.setColor(ikol);
                    // The outer outline and this inner line together take a 2-pixel border. That
                    // is why pieces start at x=2, sit 2 px above the bottom, and the preferred
                    // size adds 4.
                    g.drawRect(1, 1, size.width - 3, size.height - 3);

                    // and fill in the pieces according to the current
                    // summary values
                    if (e != null) {
                        Color pieceCol = UIManager.getColor("DropPlayerStatusView." +
                                                    ((dead) ? "pieceDead" : "piece"));
                        g.setColor(pieceCol);
                        int x = 2;
                        // e must be a DropBoardSummary. Null columns leave only the background and
                        // outlines.
                        byte[] cols = ((DropBoardSummary) e).columns; 
                        if (cols != null) {
                            for (int cc = 0; cc < cols.length; cc++) {
                                 // Each column is cols[cc] pieces tall, drawn upward from the
                                 // inner border. Example: 3 pieces at pieceHeight 8 give 24 px,
                                 // with y = size.height - 26.
                                 int height = cols[cc] * pieceHeight;
                                 int y = size.height - height - 2;
                                 g.fillRect(x, y, pieceWidth, height);
                                 x += pieceWidth;
                            }
                        }
                    }
                }

                public Dimension getPreferredSize ()
                {
                    // Example: a 6x13 board with 8x8 pieces gives 52x108, the board plus the
                    // 4-pixel border.
                    return new Dimension(boardWidth*pieceWidth+4, boardHeight*pieceHeight+4);
                }
            }, c9.a);

            // add the attack bar render component
            add(new JComponent()
            {
                {
                    setOpaque(true);
                }

                public void paintComponent (Graphics g)
                {
                    super.paintComponent(g);

                    Graphics2D gfx = (Graphics2D) g;
                    // The object returned here must be passed back to SwingUtil.restoreAntiAliasing at the end of paint.
                    // Keep the two calls paired so the settings made on gfx do not carry over to
                    // later painting.
                    Object oalias = SwingUtil.activateAntiAliasing(gfx);

                    Dimension size = getSize();

                    int acount = (attackerColors == null) ? 0 : attackerColors.size();
                    // every five attacks collapse into one group dot
                    int ccount = acount / 5;

                    int dotx = (orientation == 0) ? 1 : size.width-9-1;
                    int doty = 0;

                    // draw the collapsed dots
                    for (int ii = 0; ii < ccount; ii++) {
                        if (groupDotImage == null) {
                            gfx.setColor(UIManager.getColor(
                                                 "DropPlayerStatusView.group"));
                            gfx.fillOval(dotx, doty, 9, 9);
                        } else {
                            groupDotImage.a(gfx, dotx, doty);
                        }
                        doty += 10;
                    }

                    // draw the individual dots
                    doty++;
                    // Single dots are 6 px wide: at x=1 in orientation 0, otherwise set 2 px in
                    // from the right edge.
                    dotx = (orientation == 0) ? 1 : size.width-6-2;
                    // Only the first acount entries of attackerColors get single dots, not the
                    // last ones. With 12 attacks, two group dots are drawn and then single dots
                    // for entries 0 and 1.
                    acount %= 5;
                    for (int ii = 0; ii < acount; ii++) {
                        // A null entry draws the default dot. A Color[] draws a fill in [0] with a
                        // 2-pixel outline in [1]. A Color draws a plain fill. Any other type draws
                        // nothing but still takes a 7-pixel slot.
                        Object o = attackerColors.get(ii);
                        if (o == null) {
                            // regular attack colors
                            if (dotImage == null) {
                                gfx.setColor(UIManager.getColor(
                                                     "DropPlayerStatusView.attacker"));
                                gfx.fillOval(dotx, doty, 6, 6);
                            } else {
                                dotImage.a(gfx, dotx, doty);
                            }
                        } else if (o instanceof Color[]) {
                            // nemesis attack coloring
                            Color[] colors = (Color[]) o;
                            gfx.setColor(colors[0]);
                            gfx.fillOval(dotx, doty, 6, 6);
                            Stroke os = gfx.getStroke();
                            gfx.setStroke(new BasicStroke(2f));
                            gfx.setColor(colors[1]);
                            gfx.drawOval(dotx, doty, 6, 6);
                            gfx.setStroke(os);
                            // The 2-pixel stroke draws past the 6-pixel oval, so outlined dots
                            // take 2 extra pixels before the next one.
                            doty += 2;
                        } else if (o instanceof Color) {
                            // non-nemesis attack color
                            gfx.setColor((Color) o);
                            gfx.fillOval(dotx, doty, 6, 6);
                        }
                        doty += 7;
                   }

                    SwingUtil.restoreAntiAliasing(gfx, oalias);
                }

                public Dimension getPreferredSize ()
                {
                    // The height is fixed at 58. It holds, for example, two group dots (20 px),
                    // the 1 px gap and four single dots (28 px). Dots drawn lower fall outside the
                    // component and are not seen.
                    return new Dimension(13, 58);
                }
            }, c9.a);
        
        } else {

            add(new JComponent()
            {
                {
                    setOpaque(true);
                }

                public void paintComponent (Graphics g)
                {
                    super.paintComponent(g);

                    Graphics2D gfx = (Graphics2D) g;
                    Object oalias = SwingUtil.activateAntiAliasing(gfx);

                    Dimension size = getSize();

                    int acount = (attackerColors == null) ? 0 : attackerColors.size();
                    // every five attacks collapse into one group dot
                    int ccount = acount / 5;

                    // In this branch orientation is never 0, so group dots sit at size.width - 10,
                    // against the right edge.
                    int dotx = (orientation == 0) ? 1 : size.width-9-1;
                    int doty = 0;

                    // draw the collapsed dots
                    for (int ii = 0; ii < ccount; ii++) {
                        if (groupDotImage == null) {
                            gfx.setColor(UIManager.getColor(
                                                 "DropPlayerStatusView.group"));
                            gfx.fillOval(dotx, doty, 9, 9);
                        } else {
                            groupDotImage.a(gfx, dotx, doty);
                        }
                        doty += 10;
                    }

                    // draw the individual dots
                    doty++;
                    // Single dots sit at size.width - 8 in this branch.
                    dotx = (orientation == 0) ? 1 : size.width-6-2;
                    acount %= 5;
                    for (int ii = 0; ii < acount; ii++) {
                        Object o = attackerColors.get(ii);
                        if (o == null) {
                            // regular attack colors
                            if (dotImage == null) {
                                gfx.setColor(UIManager.getColor(
                                                     "DropPlayerStatusView.attacker"));
                                gfx.fillOval(dotx, doty, 6, 6);
                            } else {
                                dotImage.a(gfx, dotx, doty);
                            }
                        } else if (o instanceof Color[]) {
                            // nemesis attack coloring
                            Color[] colors = (Color[]) o;
                            gfx.setColor(colors[0]);
                            gfx.fillOval(dotx, doty, 6, 6);
                            Stroke os = gfx.getStroke();
                            gfx.setStroke(new BasicStroke(2f));
                            gfx.setColor(colors[1]);
                            gfx.drawOval(dotx, doty, 6, 6);
                            gfx.setStroke(os);
                            doty += 2;
                        } else if (o instanceof Color) {
                            // non-nemesis attack color
                            gfx.setColor((Color) o);
                            gfx.fillOval(dotx, doty, 6, 6);
                        }
                        doty += 7;
                   }

                    SwingUtil.restoreAntiAliasing(gfx, oalias);
                }

                public Dimension getPreferredSize ()
                {
                    return new Dimension(13, 58);
                }
            }, c9.a);

            // add the board summary render component
            add(new JComponent()
            {
                {
                    setOpaque(true);
                }

                public void paintComponent (Graphics g)
                {
                    super.paintComponent(g);

                    // fill the background first
                    Dimension size = getSize();

                    boolean dead = (f == 1);
                    Color bgcol = UIManager.getColor("DropPlayerStatusView." +
                                                     ((dead) ? "backgroundDead" : "background"));
                    g.setColor(bgcol);
                    g.fillRect(0, 0, size.width, size.height);

                    // then draw the outline
                    Color okol = UIManager.getColor("DropPlayerStatusView." +
                                                    ((d) ? "outlineHighlight" : "outline"));
                    g.setColor(okol);
                    g.drawRect(0, 0, size.width - 1, size.height - 1);

                    Color ikol = UIManager.getColor("DropPlayerStatusView.inline");
                    g.setColor(ikol);
                    g.drawRect(1, 1, size.width - 3, size.height - 3);

                    // and fill in the pieces according to the current
                    // summary values
                    if (e != null) {
                        // Same drawing as the orientation-0 board summary: 2-pixel border, columns
                        // drawn left to right, pieceWidth apart.
                        Color pieceCol = UIManager.getColor("DropPlayerStatusView." +
                                                    ((dead) ? "pieceDead" : "piece"));
                        g.setColor(pieceCol);
                        int x = 2;
                        byte[] cols = ((DropBoardSummary) e).columns; 
                        if (cols != null) {
                            for (int cc = 0; cc < cols.length; cc++) {
                                 int height = cols[cc] * pieceHeight;
                                 int y = size.height - height - 2;
                                 g.fillRect(x, y, pieceWidth, height);
                                 x += pieceWidth;
                            }
                        }
                    }
                }

                public Dimension getPreferredSize ()
                {
                    return new Dimension(boardWidth*pieceWidth+4, boardHeight*pieceHeight+4);
                }
            }, c9.a);

            // construct our actual game info panel
            add(extra, c9.a);

            // initialize our avatar and status pane stuff
            initComponents();
        }
    }

    /**
     * Sets the type of face to be displayed.
     */
    public void setFaceType (int faceType)
    {
        // The value is kept even when no face exists yet; updateStatus uses it for the next face
        // it builds. avatarView must already exist, so configureBoard has to run first.
        this.faceType = faceType;
        CharacterFaceIcon face = avatarView.getFace();
        if (face != null) {
            face.update(occupantInfo, this.faceType);
        }
        avatarView.repaint();
    }

    /**
     * Sets the attacker colors to display in the attack bar.
     */
    public void setAttackerColors (List colors)
    {
        // The list is kept by reference, so later changes by the caller show on the next repaint.
        // null draws as zero attacks.
        attackerColors = colors;
        repaint();
    }

    protected void initComponents ()
    {
        c9 gl = new c8();
        gl.b(c9.c);
        gl.b(orientation == 0 ? c9.h : c9.g);
        gl.a(0);

        JPanel info = new JPanel(gl);
        info.setOpaque(false);
        add(info);

        // avatarView must exist before updateStatus runs, because updateStatus writes to it.
        avatarView = new FaceLabel(ctx, b);
        // This may be null. The view then shows no role or face until the listener delivers a
        // matching occupant.
        occupantInfo = (YoOccupantInfo) a.getOccupantInfo(b);
        updateStatus();
        info.add(avatarView);
    }

    protected void updateStatus ()
    {
        if (occupantInfo != null) {
            // A new face icon is built on every update, always with the current faceType.
            avatarView.setRole(ctx, occupantInfo.role);
            avatarView.setFace(
                new CharacterFaceIcon(ctx, occupantInfo, faceType, null, false));
        }
    }

    public void a (PlaceObject plobj)
    {
        // Must be paired with b(PlaceObject) so updates stop once the place is left.
        plobj.addListener(occupantListener);
    }

    public void b (PlaceObject plobj)
    {
        plobj.removeListener(occupantListener);
    }

    /** The client context. */
    protected YoClientContext ctx;

    /** Width and height in blocks of the board. */
    protected int boardWidth, boardHeight;

    /** The width and height of a piece in the board summary. */
    protected int pieceWidth, pieceHeight;

    /** Whether our components are oriented horizontally or vertically. */
    protected int orientation;

    /** Whether or not this view is enabled. */
    protected boolean enabled = false;

    /** An image used as a dot in the dot column. */
    protected b1 dotImage;

    /** An image used as a dot of a rectangle of dots in the dot column. */
    protected b1 groupDotImage;

    /** The attacker colors to display in the attacker bar. */
    protected List attackerColors;

    /** The widget displaying the player's head. */
    protected FaceLabel avatarView;

    /** The display version of the face. See CharacterFaceIcon for values. */
    protected int faceType = 2;

    /** Information about the player. */
    protected YoOccupantInfo occupantInfo;
}
