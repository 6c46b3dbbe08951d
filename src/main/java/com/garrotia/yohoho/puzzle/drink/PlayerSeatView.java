/*
 * Draws one 97x98 seat of a Drink table and handles clicks on it, at a fixed place on the board
 * panel. Setters and element updates from the DrinkObject change its state: occupied, active,
 * piece, drinks, passed out and mode. It listens to that object between enterPlace and leavePlace.
 * Each change calls repaintBounds, and paintSeat then draws from the stored state. Mouse presses
 * inside the seat pass "sit_down" or "piece_discarded" to ah.b. Mouse motion tracks hover, which
 * shows the drink-it prompt.
 */
package com.garrotia.yohoho.puzzle.drink;

import com.samskivert.swing.ah;
import com.samskivert.swing.gj;
import com.samskivert.swing.util.SwingUtil;
import com.garrotia.crowd.client.d2;
import com.garrotia.crowd.data.OccupantInfo;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.media.image.b1;
import com.garrotia.presents.dobj.ElementUpdatedEvent;
import com.garrotia.presents.dobj.ff;
import com.garrotia.util.a8;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.puzzle.drink.util.DrinkImages;
import com.garrotia.yohoho.swing.CharacterFaceIcon;
import com.garrotia.yohoho.swing.FaceLabel;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Icon;

/**
 * A view of a single player in a game of Drink. Deals with all variations of
 * seat states and variations.
 */
public class PlayerSeatView
    implements ff, DrinkPuzzleMarker, d2
{
    protected YoClientContext context;
    
    public PlayerSeatView (YoClientContext context,
            DrinkImages pieceImages, DrinkBoardPanel board, 
                final int pidx, int x, int y)
    {
        this.context = context;
        this.pieceImages = pieceImages;
        this.board = board;
        player_idx = pidx;
        // A point near the middle of the 97x98 box, in board coordinates.
        center = new Point(x + 48, y + 49);
        // Only the location changes; the size stays the 97x98 set on the field.
        bounds.setLocation(x, y);

        // Set up a mouse listener so we can pop up the dialog for seated
        // players.
        this.board.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e)
            {
                // Every seat adds its own listener to the shared board, so each listener ignores
                // presses outside its own seat.
                if (!bounds.contains(e.getX(), e.getY())) {
                    return;
                }
                
                // mode 2 waits for players to sit, mode 0 is play
                if ((mode == 2)
                        && !occupied) {
                    // Only empty seats in mode 2 take a sit-down press, and the seat index goes
                    // with it.
                    ah.b(board, "sit_down",
                            new Integer(player_idx));
                } else if ((mode == 0) 
                           && (isMe) && (active) && (piece != -1)) {
                    // A discard press counts only on the local player's own seat, during play,
                    // while that seat is active and holding a piece.
                    ah.b(board, "piece_discarded");
                }
            }
        });
        
        this.board.addMouseMotionListener(new MouseMotionListener() {
            public void mouseMoved (MouseEvent e) 
            {
                boolean isMouseInside = bounds.contains(e.getX(), e.getY());
                // Repaints only when the pointer crosses the seat edge, not on every move.
                if (isMouseInside != hovered) {
                    hovered = isMouseInside;
                    repaintBounds();
                }
            }
            
            public void mouseDragged (MouseEvent e) 
            {
                // Drags count as moves, so hover keeps updating while a button is held.
                mouseMoved(e);
            }
        });
    }

    public Icon getFaceIcon ()
    {
        return faceIcon;
    }

    public Point getCenter ()
    {
        return center;
    }
    
    public Point getPieceLocation (int piece)
    {
        // The same seat-relative point (54,48) where paintSeat draws the piece tile, moved to
        // board coordinates.
        return new Point(bounds.x + 54, bounds.y + 48);
    }

    public void setMode (int mode)
    {
        this.mode = mode;
        a8 bundle =
            this.context.j().a("puzzle.drink");
        switch (mode) {
        case 1:
        case 2:
            // Modes 1 and 2 refresh the prompt text. This needs setOccupied to have run already,
            // because that is where waitingLabel is created.
            waitingLabel.a(bundle.b(getPromptKey()));
            waitingLabel.a(board);
            break;

        default: // nothing
        }
        repaintBounds();
    }
    
    public void setParty (boolean isParty)
    {
        this.isParty = isParty;
    }

    protected void updateOccupied ()
    {
        // Needs game to be set, that is, between enterPlace and leavePlace.
        setOccupied(game.isOccupiedPlayer(player_idx));
    }

    protected void setOccupied (boolean occupied)
    {
        // create the labels the first time through
        if (waitingLabel == null) {
            a8 bundle = 
                this.context.j().a("puzzle.drink");
            waitingLabel = new gj(bundle.b(getPromptKey()), 2,
                    Color.white, Color.black, UiFactory.getPlainFont(0));
            waitingLabel.c(87);
            waitingLabel.a(board);
            
            nameLabel = new gj("", 2,
                    Color.white, Color.black, UiFactory.getPlainFont(0));
            nameLabel.c(63);
            
            scoreLabel = new gj("", 2,
                    DrinkBoardPanel.TEXT_COLOR, DrinkBoardPanel.OUTLINE_COLOR,
                    UiFactory.getPlainFont(1));
            scoreLabel.c(68);

            drinkItLabel = new gj(bundle.b("m.drink_it"), 2,
                    Color.white, Color.black, UiFactory.getPlainFont(1));
            drinkItLabel.a(0);
            drinkItLabel.c(45);
        }

        if (occupied) {
            // Reads the name at this seat index from the players array.
            username = game.players[player_idx];
            nameLabel.a(username);

            occupantInfo = (YoOccupantInfo)game.getOccupantInfo(username);
            // When the game has no info for the name, the name keeps its default colour and
            // updateFace gets a null occupant.
            if (occupantInfo != null) {
                nameLabel.a(FaceLabel.roleColor(this.context, occupantInfo.role));
            }

            nameLabel.a(board);
            
            updateFace();
            
            // The score shows 0 every time the seat becomes occupied.
            scoreLabel.a(String.valueOf(0));
            scoreLabel.a(board);

            // isMe controls both discard presses and the drink-it prompt.
            isMe = this.context.getUserObject().username.equals(username);
        } else {
            // Label text is left as it was. paintSeat draws only waitingLabel for an unoccupied
            // seat.
            username = null;
            occupantInfo = null;
            isMe = false;
        }

        this.occupied = occupied;
        repaintBounds();
    }

    protected String getPromptKey ()
    {
        // Mode 1 shows awaiting players; any other mode shows sit down.
        return (mode == 1 ? "m.awaiting_players"
                : "m.sit_down");
    }

    public void setActive (boolean active)
    {
        if (active != this.active) {
            this.active = active;
            repaintBounds();
        }
    }

    public void setPassedOut (boolean passedOut)
    {
        if (this.passedOut != passedOut) {
            this.passedOut = passedOut;
            if (passedOut) {
                if (passedOutAnim == null) {
                    // Only one animation per seat, placed 10 px right and 10 px down from the seat
                    // origin (5 + 5 and 20 - 10).
                    passedOutAnim = new PassedOutAnimation(pieceImages, 
                        bounds.x + 5 + 5, bounds.y + 20 - 10);
                    board.a(passedOutAnim);
                }
            } else {
                if (passedOutAnim != null) {
                    // immediately destroy the animation
                    passedOutAnim.setFinished(true);
                    // Dropping the reference lets a later pass-out create a fresh animation.
                    passedOutAnim = null;
                }
            }
            updateFace();
            repaintBounds();
        }
    }

    public void setDrinks (int count)
    {
        // Returns early so the face is not rebuilt and the seat not repainted for an unchanged
        // count.
        if (drinkCount == count) {
            return;
        }
        drinkCount = count;
        updateFace();
        repaintBounds();
    }

    public void setScore (int score)
    {
        // scoreLabel is created in setOccupied, so that must run first.
        scoreLabel.a(String.valueOf(score));
        scoreLabel.a(board);
        repaintBounds();
    }

    public void setPiece (int piece)
    {
        if (this.piece != piece) {
            this.piece = piece;
            repaintBounds();
        }
    }

    public void repaintBounds ()
    {
        // Every state setter repaints the whole seat rectangle through this one call.
        board.d(bounds.x, bounds.y, bounds.width, bounds.height);
    }
    
    public void paintSeat (Graphics2D gfx)
    {
        // empty seats are only drawn at a party table when not in play
        if (!((isParty) && (mode != 0)) && !occupied) {
            // For example, an empty seat at a party table in mode 2 is drawn with its prompt. An
            // empty seat at any other table is never drawn.
            return;
        }

        // Compute label sizes and cache them if this our first time
        Dimension lsize = nameLabel.e();
        if (lsize.width == 0) {
            nameLabel.a(gfx);
            scoreLabel.a(gfx);
            waitingLabel.a(gfx);
            drinkItLabel.a(gfx);
        }
        
        // The saved value goes back to SwingUtil.restoreAntiAliasing at the end of this method.
        Object oalias = SwingUtil.activateAntiAliasing(gfx);

        // transate to the seat origin
        gfx.translate(bounds.x, bounds.y);

        // Draw the seat background if we're "active" (or not in play mode)
        if ((mode != 0) || active) {
            Composite ocomp = gfx.getComposite();
            // The composite is saved and restored so that the 50% alpha applies only to the
            // backdrop.
            gfx.setComposite(dimComposite);
            RoundRectangle2D.Float rrect = 
                new RoundRectangle2D.Float(1, 1, 94, 95, 20, 20);
            gfx.setColor(pieceImages.getPieceColor(player_idx));
            gfx.fill(rrect);
            Stroke ostroke = gfx.getStroke();
            gfx.setColor(borderColor);
            gfx.setStroke(borderStroke);
            gfx.draw(rrect);
            gfx.setStroke(ostroke);
            gfx.setComposite(ocomp);
        }

        // Draw the name, face and score on the seat if we are occupied
        if (occupied) {
            // Centred in a 63-px column that starts at x 5: a 43-wide name lands at 5 + 10 = 15.
            nameLabel.a(gfx, 5 + (63 - lsize.width)/2, 5);
            
            if (faceIcon != null) {
                faceIcon.paintIcon(null, gfx, 5, 20);
            }
            
            lsize = scoreLabel.e();
            // Centred in the 68-px left column, with its bottom 6 px above y 99.
            scoreLabel.a(gfx, (68 - lsize.width)/2, (99 - 6) - lsize.height);
            
            b1 image = pieceImages.getCoaster(player_idx);
            if (image != null) {
                image.a(gfx, 57, 78 + 2);
            }

            if (drinkCount > 0) {
                b1 drinkCup = pieceImages.getDrinkCup(player_idx);
                int ihei = drinkCup.b();
                
                int xpos = 63;
                // Cups stack upward. With a cup height of 20 they sit at y 32, 16 and 0, and the
                // second cup is shifted 1 px right.
                int ypos = (ihei * 2) - 8;
                for (int ii = 0; ii < drinkCount; ii++) {
                    drinkCup.a(gfx, 
                            (ii == 1 ? xpos + 1 : xpos), ypos);
                    ypos -= (ihei - 4);
                }
            }

            if (piece != -1) {
                pieceImages.getPieceTile(piece).a(gfx, 54, 48);
                // The prompt follows the discard press rule, and also needs the pointer to be over
                // the seat.
                if ((isMe) && (hovered) && (active)) {
                    lsize = drinkItLabel.e();
                    // Centred over a 50-px span that starts at x 47.
                    int xpos = 47 + (50 - lsize.width)/2;
                    int ypos = 58;
                    drinkItLabel.a(gfx, xpos, ypos);
                }
            }
        } else {
            lsize = waitingLabel.e();
            // Centred in the seat box.
            waitingLabel.a(gfx, (97 - lsize.width)/2,
                    (98 - lsize.height)/2);
        }
        
        // translate back to our origin
        gfx.translate(-bounds.x, -bounds.y);

        // restore graphics state
        SwingUtil.restoreAntiAliasing(gfx, oalias);
    }

    // documentation inherited
    public void enterPlace (PlaceObject plobj)
    {
        // Paired with d().b(this) in leavePlace.
        this.context.d().a(this);

        game = (DrinkObject)plobj;
        game.addListener(this);
        
        // A seat index past the end of the players array counts as unoccupied, and it is checked
        // before the index is used.
        setOccupied(
            (player_idx < game.players.length)
            && game.isOccupiedPlayer(player_idx));
    }

    // documentation inherited
    public void leavePlace (PlaceObject plobj)
    {
        game.removeListener(this);
        // updateOccupied and updateFace read game, so they must not run after this.
        game = null;

        this.context.d().b(this);
    }

    // documentation inherited
    public void a (OccupantInfo info)
    {
        // Only info for this seat's own occupant applies. An empty seat has a null username, so it
        // ignores all info.
        if (info.username.equals(username)) {
            occupantInfo = (YoOccupantInfo)info;
            updateFace();
            repaintBounds();
        }
    }

    // documentation inherited
    public void b (OccupantInfo info)
    {}

    // documentation inherited
    public void a (OccupantInfo oinfo, OccupantInfo info)
    {
        // Only the new info is used.
        a(info);
    }

    protected void updateFace ()
    {
        int faceType = 0;
        // A playerStatus of 1 takes priority with face 5. Otherwise a passed-out player gets the
        // last face (8), and the rest go by drink count: 0 gives 2, 1 gives 6, 2 gives 7, 3 gives
        // 8. Counts above 3 fall outside faceTypes.
        if ((game.playerStatus != null) && 
            (game.playerStatus[player_idx] == 1)) {
            faceType = 5;
        } else {
            faceType = (passedOut ? faceTypes[faceTypes.length - 1]
                        : faceTypes[drinkCount]); 
        }
        // The icon is built on the first call and updated in place after that.
        if (faceIcon == null) {
            faceIcon = new CharacterFaceIcon(context, occupantInfo, 
                    faceType, Color.black, false);
        } else {
            faceIcon.update(occupantInfo, faceType);
        }
    }

    // documentation inherited from interface ElementUpdateListener
    public void elementUpdated (ElementUpdatedEvent event)
    {
        String name = event.getName();
        // Reacts only to changes at this seat's own index.
        if (name.equals("players") || name.equals("playerStatus")) {
            if (event.getIndex() == player_idx) {
                updateOccupied();
            }
        }
    }

    // documentation inherited
    public String toString ()
    {
        return "[username=" + username + ", pidx=" + player_idx + "]";
    }

    protected gj waitingLabel;
    protected gj nameLabel;
    protected gj scoreLabel;
    protected gj drinkItLabel;
    
    protected CharacterFaceIcon faceIcon;

    protected DrinkBoardPanel board;
    protected DrinkObject game;
    protected YoOccupantInfo occupantInfo;

    protected Rectangle bounds = new Rectangle(0, 0, 97, 98);

    protected Point center;
    protected PassedOutAnimation passedOutAnim;
    /**
     * -1 means no piece in hand.
     */
    protected int piece = -1;
    protected boolean occupied;
    protected boolean active;
    protected boolean passedOut;
    protected int drinkCount;

    protected String username;
    protected int player_idx;
    protected boolean isMe;
    /**
     * Starts in mode 2, the sit-down mode.
     */
    protected int mode = 2;

    protected boolean isParty;
    protected boolean hovered;
    protected DrinkImages pieceImages;

    // The composite used when drawing the seat backdrop
    protected static final Composite dimComposite = 
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
    protected static final Stroke borderStroke = new BasicStroke(2.0f);
    protected static final Color borderColor = new Color(250, 250, 250);
    
    /**
     * Faces listed by drink count; the last one is also used for passed out.
     */
    protected static final int[] faceTypes = {2, 6, 7, 8};
}
