package com.garrotia.yohoho.puzzle.sword;

import com.samskivert.util.Throttle;
import com.samskivert.util.ArrayUtil;
import com.garrotia.crowd.data.PlaceConfig;
import com.garrotia.crowd.data.PlaceObject;
import com.garrotia.crowd.util.CrowdContext;
import com.garrotia.media.animation.aa9;
import com.garrotia.media.animation.ak2;
import com.garrotia.media.animation.ane;
import com.garrotia.media.animation.g2;
import com.garrotia.media.animation.zn;
import com.garrotia.puzzle.client.bkw;
import com.garrotia.puzzle.data.Board;
import com.garrotia.puzzle.drop.client.bk9;
import com.garrotia.puzzle.drop.client.bxk;
import com.garrotia.puzzle.drop.client.bxl;
import com.garrotia.puzzle.drop.util.bx0;
import com.garrotia.util.MessageBundle;
import com.garrotia.yohoho.puzzle.sword.util.SwordPieces;
import com.garrotia.yohoho.puzzle.sword.util.BlockFinder;
import com.garrotia.yohoho.puzzle.sword.util.SwordRules;
import com.garrotia.yohoho.util.YoClientContext;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drives the puzzle gameplay.
 */
public class SwordPuzzleController extends bk9
    implements SwordDropConfig, SwordBoardConstants, SwordShaftListener
{
    public SwordPuzzleController (SwordController ctrl)
    {
        super(ctrl, new SwordDropPolicy());
    }

    // documentation inherited
    public void a (CrowdContext ctx, PlaceConfig config)
    {
        super.a(ctx, config);

        // save things off
        _ctx = (YoClientContext) ctx;
        _view = (SwordGameView)super.b.getPlaceView();
        _boardView = (SwordBoardView)_view.f();
        _msgs = _ctx.j().a("puzzle.sword");
    }

    // documentation inherited
    public void a (PlaceObject plobj)
    {
        super.a(plobj);

        // we want to hear about sword attacks
        _gameObj = (SwordObject)plobj;
        _ctx.a().j().a(new SwordServiceDispatcher(this));

        // load the sounds
        _ctx.getSoundManager().a(
            SwordSounds.soundBase, SwordSounds.SOUND_NAMES);
    }

    // documentation inherited
    public void b (PlaceObject plobj)
    {
        super.b(plobj);

        // unload our sounds, which may or may not actually unload them as
        // they're cached
        _ctx.getSoundManager().b(
            SwordSounds.soundBase, SwordSounds.SOUND_NAMES);

        // nuke the service listener
        _ctx.a().j().a("3b849ad2fbba959c19938a19f0b061e8");
    }

    // documentation inherited
    public void g ()
    {
        super.g();

        // configure the drop velocity
        _dropVel = velocityForLevel(_gameObj.difficulty);
        _lastDropCount = 0;
        _dropFrequency = 10;

        // play the round start sound
        playSound("fanfare");
    }

    // documentation inherited
    public void h ()
    {
        super.h();

        // figure out if we've won
        boolean won = _gameObj.isWinner(super.k);
        String message;
        // With more than two players the game is played in teams, so the team messages are used.
        if (_gameObj.players.length > 2) {
            message = won ? "m.team_victory" : "m.team_defeat";
        } else {
            message = won ? "m.player_victory" : "m.player_defeat";
        }

        // display a message
        bkw bubble = _boardView.a(
            _msgs.b(message), SwordBoardView.backgroundColor);
        bubble.b(4000L);
        bubble.a(x);
        super.d.e(bubble);
        super.d.c(bubble);

        // play the appropriate sound
        playSound(won ? "win" : "lose");
    }

    // documentation inherited
    public void a (int pidx)
    {
        super.a(pidx);

        // clear the playing field for the player we killed
        if (pidx == _pendingTarget) {
            // Passing true records the knocked-out target as already sent, and ac() never sends
            // the resulting -1.
            setPendingTarget(-1, true);
        }

        // get some basic information about how things are looking up
        boolean weAreOut = (pidx == super.k);
        // Only teams 0 and 1 are checked. Once either team has no active players, no knockout
        // message or sound plays.
        boolean gameContinues =
            ((_gameObj.getTeamActivePlayerCount(0) > 0) &&
             (_gameObj.getTeamActivePlayerCount(1) > 0));

        // display a message
        if (gameContinues) {
            // Other players' knockouts are announced only when they were our current target.
            boolean ourTarget = (_gameObj.targets[super.k] == pidx);

            if (weAreOut || ourTarget) {
                String message = weAreOut ? "m.player_out_self" :
                    MessageBundle.b(
                        "m.player_out", _gameObj.players[pidx]);
                bkw bubble =
                    _boardView.a(_msgs.c(message),
                        SwordBoardView.foregroundColor);
                bubble.b(3000L);
                super.d.e(bubble);
                _boardView.a(bubble);
            }

            // play the appropriate sound
            if (weAreOut) {
                playSound("self_knocked_out");

            } else {
                boolean onOurTeam =
                        (_gameObj.teams[super.k] == _gameObj.teams[pidx]);
                playSound(onOurTeam ? "teammate_knocked_out" :
                    "opponent_knocked_out");
            }
        }

        // clear the action if we just got knocked out
        if (weAreOut) {
            ((SwordController) super.b).clearAction();
        }
    }

    // documentation inherited
    protected void e ()
    {
        super.e();
    }

    // documentation inherited from interface SwordShaftListener
    public void addShaft (ShaftInfo shaft)
    {
        // Shafts wait here until x() takes them, one per new piece, in order.
        _pendingShafts.add(shaft);
    }

    /**
     * Called when we have decided that the pieces that just landed mean that
     * the game may be ending.
     *
     * @return true if the game is over, false if it is not yet.
     */
    protected boolean w ()
    {
        // if the drop zone center is occupied, then we've lost
        if (_board.getPiece(3, 0) != -1) {
            // let the server know we're dead
            super.b.setGameOver(true);
            // Column 3 of row 0 is where x() places each new piece, so anything left there means
            // the next piece has no room and this player is out.
            return true;

        } else {
            // increase the drop velocity based on the number of blocks
            // that have been placed
            updateDifficulty();
            return false;
        }
    }

    /** Calculates where shaft strikes and pieces go. */
    protected StrikePlacer _slideCalc = new StrikePlacer();

    /**
     * Queues up the next pending shaft.
     *
     * @return the next block to drop.
     */
    protected bxk x ()
    {
        if (_pendingShafts.size() == 0) {
            _shaft = (ShaftInfo)null;
            _shaftPending = false;

        } else {
            // Shafts are taken in arrival order, one per new piece.
            _shaft = (ShaftInfo)_pendingShafts.remove(0);

            // calculate the strikes
            List slideInfo = _slideCalc.placeStrikes(_board,
                _gameObj.getSword(_shaft.pidx), _shaft.strikes);
            // _slides is refilled in place, and applyShaft consumes it from the front, one strike
            // per call.
            _slides.clear();
            _slides.addAll(slideInfo);

            // give the board view the slideInfo so that it can render things
            // nicely
            _boardView.setStrikes(_slides);

            // figure out which danger sprinkle noise to play
            int size = _slides.size();
            int area = totalArea(_slides);
            // totalArea sums over the strikes, so no strikes always means zero area and the shaft
            // carries only loose pieces. Four or more pieces get a warning sound, one to three
            // play nothing, and zero is logged.
            if (size == 0 && area == 0) {
                // check to see if this is a sprinkle
                int sprinks = _shaft.count;
                if (sprinks >= 4) {
                    playSound("danger_sprinkle");
                } else if (sprinks == 0) {
                    SwordLog.logWarning(
                        "I got an empty strike. How odd.");
                }

            } else if (size < 2 && area < 10) {
                playSound("danger");

            } else if (size < 3 && area < 20) {
                playSound("danger_big");

            } else {
                playSound("danger_huge");
            }
        }

        // reset our chaining count
        _chain = 0;

        // position the next block at the top of the board
        int sx = 3, sy = _board.isRowEmpty(1) ? 0 : -1;
        // A new piece enters at row 0 only while row 1 is empty; otherwise it enters one row
        // higher, at -1.
        return _boardView.a(sx, sy, _board.getNextPieces());
    }

    // documentation inherited
    protected int[] y ()
    {
        return _board.peekNextPieces();
    }

    /**
     * Returns the total area of all the given strikes.
     */
    protected int totalArea (List slides)
    {
        int area = 0, size = slides.size();
        for (int ii=0; ii < size; ii++) {
            StrikeInfo si = (StrikeInfo)slides.get(ii);
            area += si.getArea();
        }
        return area;
    }

    // documentation inherited
    protected void a (
            bxl piece, int sx, int sy)
    {
        // if this is a strike piece, remove it from our accounting
        if (piece instanceof StrikeSprite) {
            StrikeInfo slide = ((StrikeSprite) piece).getStrikeInfo();

            // Every row or column sprite of one strike carries the same StrikeInfo. Only the first
            // one to land still finds it in _activeSlides, so the ripple and landing sound happen
            // once per strike.
            if (_activeSlides.remove(slide) != null) {
                // create and add a ripple animation if we have support
                if (hasSupport(slide)) {
                    ane anim = _boardView.createStrikeAnimation(slide);
                    _boardView.a(anim);
                }

                String sound = null;
                switch (strikeSizeClass(slide)) {
                case 0: sound = "strike_land"; break;
                case 1: sound = "strike_land_big"; break;
                case 2: sound = "strike_land_huge"; break;
                }
                if (sound != null) {
                    playSound(sound);
                }
            }
        }

        // if this is a StrikePieceSprite, switch out all the slide pieces for
        // a real block
        if (piece instanceof StrikePieceSprite) {
            // get the pieces, reversing them or shifting the column
            // depending on the slide orientation
            int[] pieces = piece.n();
            if (((StrikePieceSprite)piece).getOrient() == 0) {
                ArrayUtil.reverse(pieces);
            } else {
                // Here sx marks the right end of the segment: 4 pieces landing at sx 5 fill
                // columns 2 to 5.
                sx -= pieces.length - 1;
            }

            // set these pieces
            super.e.setSegment(0, sx, sy, pieces);
            super.d.a(0, sx, sy, pieces.length);

        } else {
            super.a(piece, sx, sy);

            // play an appropriate sound
            int[] pieces = piece.n();
            // A value of -1 marks an empty cell, and only the first piece decides the sound.
            if (pieces != null && pieces.length > 0) {
                if (SwordPieces.isStrikePiece(pieces[0])) {
                    playSound("metal_piece_land");

                } else if (pieces[0] != -1) {
                    playSound("piece_land");
                }
            }
        }
    }

    /**
     * Returns whether pieces supporting the specified strike.
     */
    protected boolean hasSupport (StrikeInfo strike)
    {
        // get the blocks to check
        if (strike.isHorizontal()) {
            // make sure something will land horizontally
            if (strike.orient == 0) {
                // Orient 0 strikes enter from column super.i and move toward column 0. They rest
                // on the left wall or on any piece in the column just left of them.
                return (strike.x == 0) ||
                    !_board.isBlockEmpty(strike.x-1, strike.y, 1,
                        strike.height);
            } else {
                // The other orientation enters from column -1 and rests on the right wall or on a
                // piece in the column just right of the strike.
                return (strike.x == super.i-1) ||
                    !_board.isBlockEmpty(strike.x+strike.width, strike.y,
                        1, strike.height);
            }

        } else {
            // make sure something will land below
            return (strike.y == super.j-1) ||
                !_board.isBlockEmpty(strike.x, strike.y+1, strike.width, 1);
        }
    }

    // documentation inherited
    protected boolean o ()
    {
        boolean changed = false;
        // Once a shaft has been placed, each call goes straight to applyShaft, so its remaining
        // strikes arrive one per call with no other step in between.
        if (_shaft != null && _shaftPending) {
            changed = applyShaft();
            if (!changed) {
                SwordLog.logError("Eh? Failed to change board in course " +
                                  "of applying pending shaft.");
            }

        } else {
            // The || stops at the first step that changes the board, so each call makes at most
            // one kind of change. A queued shaft starts only once the other three steps find
            // nothing to do.
            changed = af() ||
                q() || r() || applyShaft();
        }
        return changed;
    }

    // documentation inherited
    protected boolean q ()
    {
        // attempt to find blocks to join, if we find some, do so
        List blocks = BlockFinder.findBlocks(_board);
        // Null means nothing to join. Any non-null list, even an empty one, counts as a change.
        if (blocks != null) {
            int size = blocks.size();
            for (int ii = 0; ii < size; ii++) {
                // get the block we're dealing with
                PieceBlock block = (PieceBlock)blocks.get(ii);

                // create a block of sprites about the same size
                ak2[] sprites = _boardView.createBlockSprites(
                    block.color, block.left, block.top, block.width,
                    block.height);

                // register an animation observer for the sprites
                aa9 anim = new aa9() {
                    // The board gets the joined block only when the animation finishes; until then
                    // it keeps the separate pieces.
                    public void a () {
                        // add the block to the board and refresh
                        _board.setBlock(block.color, block.left, block.top,
                                          block.width, block.height);
                        SwordPuzzleController.this.z();
                    }
                };

                // add our sprites to the animation and the view
                for (int aidx = 0; aidx < sprites.length; aidx++) {
                    anim.b(sprites[aidx]);
                    _boardView.c(sprites[aidx]);
                }

                // figure out which join noise to play
                String sound = null;
                switch (joinSizeClass(block)) {
                case 0: sound = "block_join"; break;
                case 1: sound = "block_join_big"; break;
                case 2: sound = "block_join_huge"; break;
                }
                if (sound != null) {
                    playSound(sound);
                }
            }

            return true;
        }
        return false;
    }

    // documentation inherited
    protected boolean r ()
    {
        // obtain a list of pieces to be exploded
        StrikeFinder.StrikeExplodeInfo einfo =
            _stfinder.findExplodingPieces(_board);

        // if nothing can be exploded, we have no cause for action
        int pcount = einfo.pieces.size();
        // Returning false lets o() go on to applyShaft.
        if (pcount == 0) {
            return false;
        }

        // create an animation sequence to house the animations
        zn seq = new zn() {
            protected void a (g2 anim, long when) {
                if (anim instanceof PieceAnimation) {
                    PieceAnimation panim = (PieceAnimation)anim;
                    int px = panim.getTileX(), py = panim.getTileY();

                    // remove the piece from the board
                    _board.setPiece(px, py, -1);

                    // remove the animation from the view
                    anim.a(SwordPuzzleController.this.x);
                    _boardView.c(anim);

                    // if this is part of a block, account for the whole block
                    if (SwordPieces.isVariantPiece(panim.getPiece())) {
                        // make sure we remove this block one time, and only
                        // play the sound one time for each block
                        PieceBlock block = blocks.getBlockAt(px, py);
                        if (block != null) {
                            blocks.remove(block);
                            if (!_blockSoundThrottle.a(when)) {
                                String sound = null;
                                switch (joinSizeClass(block)) {
                                case 0: sound = "block_explode"; break;
                                case 1: sound = "block_explode_big"; break;
                                case 2: sound = "block_explode_huge"; break;
                                }
                                if (sound != null) {
                                    playSound(sound);
                                }
                            }
                        }

                    } else if (!_pieceSoundThrottle.a(when)) {
                        playSound("piece_explode");
                    }

                } else {
                    // no removal action necessary, just toss it out
                    _boardView.a(anim);
                }
            }

            /** The blocks that are still to be exploded. */
            protected BlockList blocks;

            {
                // copy this guy's blocks
                blocks = (BlockList)einfo.blocks.clone();
            }
        };

        // animate and explode each of the pieces in turn
        int depth = -1;
        for (int ii = 0; ii < pcount; ii++) {
            StrikeFinder.PieceInfo info =
                (StrikeFinder.PieceInfo)einfo.pieces.get(ii);
            // create the animation for this piece
            g2 anim = _boardView.createDropAnimation(
                info.x, info.y, info.piece);
            // pieces at the same depth go together, a new depth waits a bit
            seq.a(anim, (depth == info.depth) ? 0L : 75L, null);
            // Grouping compares only with the previous piece, so pieces of one depth must be
            // listed together. Each change of depth gets a delay of 75 instead of 0.
            depth = info.depth;
            // Variant pieces get a second animation that starts together with the first.
            if (SwordPieces.isAnyVariant(info.piece)) {
                anim = _boardView.createPieceAnimation(info.x,
                    info.y, info.piece);
                seq.a(anim, 0L, null);
            }
        }

        // pass the animation sequence along to the view
        _boardView.a(seq);

        // update the chaining counter
        _chain++;

        // if we've just chained...
        if (_chain > 1) {
            // show some positive feedback
            int cidx = Math.min(_chain, 6);
            bkw fb =
                _boardView.a(_msgs.b("m.chain" + cidx),
                                SwordBoardView.foregroundColor);
            super.d.e(fb);
            _boardView.a(fb);

            // also play a larger or longer sound for big chains
            if (_chain > 1) {
                String sound = null;
                switch (_chain) {
                case 2: sound = "chain_double"; break;
                case 3: sound = "chain_triple"; break;
                case 4: sound = "chain_quadruple"; break;
                default: sound = "chain_plus"; break;
                }
                playSound(sound);
            }
        }

        return true;
    }

    /**
     * Apply the next pending shaft. The first time this method is called it
     * places the strikes on the board. Each call after that assembles the
     * next strike into sprites and sends them into the view according to
     * its orientation and row.
     *
     * @return true if the board was changed, false if it was not.
     */
    protected boolean applyShaft ()
    {
        if (_shaft == null) {
            return false;
        }

        // do this each time in case of repeat actions
        if (!_shaftPending) {
            // place these strikes on the board
            _slideCalc.placeStrikes(
                _board, _gameObj.getSword(_shaft.pidx), _slides);

            // remove the strike display
            _boardView.setStrikes((List) null);

            // mark the shaft as pending
            _shaftPending = true;
        }

        SwordLog.logInfo(
            "Applying shaft [shaft=" + _shaft.shaftid + "].");

        // apply each of the pending strikes one at a time, repeatedly
        int size = _slides.size();
        // Each call deploys one strike. When none are left, one more call drops all _shaft.count
        // loose pieces at once. So two strikes plus loose pieces take three calls, and the shaft
        // is cleared on the last one.
        if (size > 0) {
            // strikes move at the fast velocity
            float vel = 1.5F * b(true);

            // remove the next strike in line and deploy it
            StrikeInfo strike = (StrikeInfo)_slides.remove(0);

            // check to see if there were any slide pieces to place
            if (strike.pieces == null) {
                SwordLog.logError(
                    "Unable to get strike block pieces [si=" +
                    strike + "].");

            } else {
                // figure out which strike noise to play
                int sclass = strikeSizeClass(strike);

                // place the strike
                if (!strike.isHorizontal()) {
                    // make sure the strike doesn't get the shaft
                    if (strike.y < 0) {
                        // Vertical sprites start at row -1 and fall strike.y + 1 rows to land on
                        // row strike.y, so a negative row leaves no room. The strike is shown as
                        // blocked and never enters _activeSlides.
                        SwordLog.logWarning(
                            "Shaft got the shaft! [si=" + strike + "].");

                        // create and drop a strike animation
                        ane slideAnim =
                            _boardView.createStrikeAnimation(strike);
                        _boardView.a(slideAnim);

                        // play a sound letting the victim know they missed
                        playSound("strike_blocked");

                    } else {
                        // keep track of this active vertical strike
                        _activeSlides.put(strike, strike);

                        // drop the strike
                        dropPieces(strike.pieces, vel, strike.y + 1, strike);

                        // figure out the sound too
                        String sound = null;
                        switch (sclass) {
                        case 0: sound = "vstrike_enter"; break;
                        case 1: sound = "vstrike_enter_big"; break;
                        case 2: sound = "vstrike_enter_huge"; break;
                        }
                        if (sound != null) {
                            playSound(sound);
                        }
                    }

                } else {
                    // send the horizontal slide in
                    slideStrikeIn(strike, vel);

                    // figure out the sound too
                    String sound = null;
                    switch (sclass) {
                    case 0: sound = "hstrike_enter"; break;
                    case 1: sound = "hstrike_enter_big"; break;
                    case 2: sound = "hstrike_enter_huge"; break;
                    }
                    if (sound != null) {
                        playSound(sound);
                    }
                }
            }

        } else if (_shaft.count > 0) {
            // drop all the remaining pieces
            // first calculate the heights of all colums.
            byte[] colheights = new byte[super.i];
            _board.getColumnLevels(colheights);
            byte[] levels = _slideCalc.distributeShaftPieces(
                super.i, super.j, colheights, _shaft);

            // then place the shaft pieces
            int[][] pieces = _slideCalc.createShaftPieces(
                super.i, _gameObj.getSword(_shaft.pidx), levels);

            // drop the shaft
            dropPieces(
                pieces, 1.5F * b(true),
                -1, null);

            // now that we've dropped all the pieces, we're done here
            _shaft.count = 0;
        }

        // check to see if the shaft is complete
        if (_slides.size() == 0 && _shaft.count == 0) {
            _shaft = (ShaftInfo)null;
            _shaftPending = false;
        }

        // it's time to repaint things
        z();

        return true;
    }

    /**
     * Sets the supplied piece array animating in from the left or right side
     * of the board, sliding into place in its appropriate row.
     */
    protected void slideStrikeIn (
            StrikeInfo strike, float velocity)
    {
        // get the coordinates from whence we'll enter the board and the
        // distance we'll have to travel before we hit the end of the board
        // or the strike sprite
        int enterx, dist, startx;
        if (strike.orient == 0) {
            enterx = super.i;
            // Here strike.pieces is read by board column. With super.i of 8 and strike.x 5, the
            // sprite enters at column 8, travels 3 columns and carries columns 5 to 7. A negative
            // strike.x is capped to the full row starting at column 0.
            dist = Math.min(super.i - strike.x, super.i);
            startx = super.i - dist;
        } else {
            enterx = -1;
            // From the left, the sprite covers columns 0 through strike.x + strike.width - 1,
            // again capped at super.i columns.
            dist = Math.min(strike.x + strike.width, super.i);
            startx = 0;
        }

        // add the strike for active strike status
        _activeSlides.put(strike, strike);

        // if the distance from the edge of the board is zero, it's
        // hittin' time
        if (dist <= 0) {
            // Reached when an orient 0 strike starts at or past column super.i, or when the other
            // orientation ends left of column 0. No sprite is made.
            ane slideAnim = _boardView.createStrikeAnimation(strike);
            _boardView.a(slideAnim);

            // play a sound letting the victim know they missed
            playSound("strike_blocked");
            return;
        }

        // make sure we don't send out any slide pieces outside the bounds
        // of our game board
        if ((strike.x >= super.i) || (strike.x + strike.width - 1 < 0)) {
            SwordLog.logError(
                "Attempt to create slide sprite outside board bounds " +
                "[si=" + strike + "].");
            return;
        }

        // now create and add a slide piece sprite for each row of slide
        // pieces
        int endy = Math.max(strike.y - strike.height + 1, 0);
        // Rows run upward from the strike's bottom row strike.y, clipped at row 0, and row 0 of
        // strike.pieces is the bottom. A strike at y 10 with height 3 sends board rows 10, 9 and 8
        // using piece rows 0, 1 and 2.
        for (int yy = strike.y; yy >= endy; yy--) {
            // create the appropriate pieces
            int[] rpieces = new int[dist];
            int row = strike.y - yy;
            if (row < 0) {
                break;
            }

            // copy this row's strike pieces into the slide piece sprite
            for (int xx = 0; xx < dist; xx++) {
                // A bad column index is logged for that cell and leaves it at the int default 0.
                // The rest of the row is still sent.
                try {
                    rpieces[xx] = strike.pieces[xx + startx][row];
                } catch (Exception e) {
                    SwordLog.logError(
                            "Attempt to create slide sprite out of bounds " +
                            "[xx=" + xx + ", startx=" + startx + ", " +
                            "yy=" + yy + ", si=" + strike + "].");
                    SwordLog.logException(e);
                }
            }

            if (strike.orient == 1) {
                ArrayUtil.reverse(rpieces);
            }

            // now create and send the sprite off
            bxl piece = _boardView.createStrikePieceSprite(
                enterx, yy, rpieces,
                dist, strike);
            _boardView.c(piece);
            piece.a(velocity);
            piece.c(y);
        }
    }

    /**
     * Drop the supplied pieces into the appropriate columns.
     */
    protected void dropPieces (
            int[][] pieces, float velocity, int dist, StrikeInfo strike)
    {
        // drop the pieces in the right columns
        int rdist = dist;
        for (int xx = 0; xx < super.i; xx++) {
            if (pieces[xx] == null) {
                continue;
            }
            // A dist of -1 asks the board for each column's own fall distance; any other dist is
            // used unchanged for every column.
            if (dist == -1) {
                rdist = _board.getDropDistance(xx, -1);
            }
            // A column with no room to fall gets no sprite.
            if (rdist > 0) {
                bxl dropper = (strike == null) ?
                    _boardView.a(
                        xx, -1, pieces[xx], rdist) :
                    _boardView.createStrikeSprite(
                        xx, -1, pieces[xx], rdist, strike);
                dropper.a(velocity);
                dropper.c(y);
                _boardView.c(dropper);
            }
        }
    }

    /**
     * Returns the index of the currently selected attack target, -1 if
     * no target is selected.
     */
    protected int getPendingTarget ()
    {
        return _pendingTarget;
    }

    /**
     * Sets the index of the currently selected attack target, -1 if
     * no target is selected.
     */
    protected void setPendingTarget (int target, boolean fromServer)
    {
        // if this is a from-server update, the old target counts as sent
        _lastTarget = fromServer ? _pendingTarget : _lastTarget;
        // A local change leaves _lastTarget as it was, so ac() sees the difference and sends the
        // new target.
        _pendingTarget = target;
    }

    /**
     * Sends whatever info we need to send up to the server about the
     * progress of our board, piece switcharoos, etc.
     */
    protected void ac ()
    {
        // send the chosen target if it's been updated
        if ((_pendingTarget != _lastTarget) && (_pendingTarget >= 0)) {
            // Only a changed, non-negative target is sent, tagged with bit 28. Recording it in
            // _lastTarget keeps it from being sent again on the next call, and -1 is never sent.
            super.b.addProgressEvent(
                0x10000000 | _pendingTarget, _board);
            _lastTarget = _pendingTarget;
        }

        // encode the shaft info, switcharoo coords, send that light bundle
        // up and we're all set
        int shaftid = (_shaft == null) ? 0 : (int) _shaft.shaftid;
        int[] xx = super.n.f(), yy = super.n.e();
        int code = encodeProgress(shaftid, xx, yy);
        super.b.addProgressEvent(code, _board);

        // update the shaft display
        Rectangle rect = _board.updateStrikePieces();
        if (rect != null) {
            _boardView.d(rect.x, rect.y, rect.width, rect.height);
        }
    }

    /**
     * Encode the progress information into a 32-bit int.
     *
     * <pre>
     *     bit 29:     set to 1
     *     bits 20-27: shaftid
     *     bits 15-19: switch 0,0
     *     bits 10-14: switch 0,1
     *     bits 5-9:   switch 1,0
     *     bits 0-4:   switch 1,1
     * </pre>
     */
    protected int encodeProgress (
            int shaftid, int[] xx, int[] yy)
    {
        // Bit 29 marks a progress event, as bit 28 marks a target event in ac(). The shaft id
        // keeps only its low 8 bits. For example, shaftid 5, xx {2, 3} and yy {-1, 4} give
        // 0x20000000 | 0x500000 | 0x10000 | 0x4400 | 0x60 | 4 = 0x20514464. encodeCoord never
        // exceeds 0x1F, so no sign bits spread into the higher fields.
        return 0x20000000 |
            ((shaftid & 0xFF) << 20) |
            (encodeCoord(xx[0]) << 15) |
            (encodeCoord(yy[0]) << 10) |
            (encodeCoord(xx[1]) << 5) |
            (encodeCoord(yy[1]));
    }

    /**
     * Encode the specified switch coordinate, which can be negative (since
     * either end can be off the board). We fit it into a 5 bit value: four
     * bits of magnitude and a separate bit for the sign.
     */
    protected byte encodeCoord (int v)
    {
        // Magnitudes keep only 4 bits, so values from -15 to 15 round-trip exactly. For example,
        // -3 becomes 0x13 and 7 stays 0x07, but 17 encodes as 1 and -16 as 0x10.
        return (v < 0) ?
            (byte) (0x10 | (Math.abs(v) & 0x0F)) : (byte) (v & 0x0F);
    }

    /**
     * Helper function to get the velocity that should be used for dropping
     * blocks, strikes, and shaftes.
     */
    protected float b (boolean fast)
    {
        // Fast drops ignore difficulty. Strikes and shafts multiply this 0.8 by 1.5 and move at
        // 1.2, while normal drops use _dropVel.
        return fast ? 0.8F : _dropVel;
    }

    /**
     * Checks our swap blocks seen against the last drop count to see if it
     * is time to increase the drop velocity.
     */
    protected void updateDifficulty ()
    {
        int bcount = _board.getBlocksSeen();
        // Blocks seen since the last bump must reach _dropFrequency. Starting from 10, each bump
        // adds 0.0033333334 to the velocity, capped at 0.25. The compound add into an int field
        // truncates, so the next gaps are 13, then 16, 19 and so on.
        if (bcount >= _lastDropCount + _dropFrequency) {
            float oldvel = _dropVel;

            // bump the velocity up, to a maximum
            _dropVel = Math.min(_dropVel + 0.0033333334F, 0.25F);

            // also adjust our drop frequency
            _dropFrequency += 3.3333335F;

            // now update the last drop count
            _lastDropCount = bcount;

            SwordLog.logInfo(
                "Updated drop velocity [oldvel=" + oldvel + ", " +
                "dropvel=" + _dropVel + ", " +
                "lastDropCount=" + _lastDropCount + ", " +
                "dropFreq=" + _dropFrequency + "].");
        }
    }

    // documentation inherited
    protected bx0 n ()
    {
        return new SwordRules();
    }

    // documentation inherited
    public void b (int level)
    {
        super.b(level);

        // update the base drop velocity
        _dropVel = velocityForLevel(level);
        // A level change restarts the bump schedule, so the next bump comes 10 blocks after the
        // current count.
        _lastDropCount = _board.getBlocksSeen();
        _dropFrequency = 10;

        // update the board in case we're in the middle of dropping a block
        if (super.n != null) {
            super.n.a(b(false));
        }

        SwordLog.logInfo(
            "Difficulty changed, updated drop block velocity " +
            "[dropvel=" + _dropVel + "].");
    }

    // documentation inherited
    public void a (Board board)
    {
        super.a(board);
        _board = (SwordBoard)board;
    }

    // documentation inherited
    protected void a (
        bxl piece, long tickStamp, int col, int row)
    {
        // if this is a strike sprite, any piece in its way gets removed
        if (piece instanceof StrikeSprite) {
            // The cell is cleared before super.a runs, so that call sees it empty and the removed
            // piece is only animated.
            int ptype = _board.getPiece(col, row);
            if (ptype != -1) {
                // let the board update itself without this piece
                _board.setPiece(col, row, -1);

                // let the board view know about the change
                _boardView.g(col, row);

                // animate the piece we just removed
                PieceAnimation panim =
                    _boardView.createDropAnimation(col, row, ptype);
                _boardView.a(panim);
            }
        }

        super.a(piece, tickStamp, col, row);
    }

    /**
     * Computes the drop velocity appropriate for the current difficulty.
     */
    protected float velocityForLevel (int level)
    {
        // Difficulty 0 gives 0.01 and difficulty 4 gives 0.05. updateDifficulty then raises it in
        // steps toward 0.25.
        return 0.01F * (level+1);
    }

    /**
     * Determines the appropriate join sound size class for the supplied
     * block (where 0 is a small join, 1 is middle, and 2 is the big join).
     */
    protected int joinSizeClass (PieceBlock block)
    {
        int area = block.area();
        // Area 6 or less is small, 7 to 9 is middle, and 10 or more is big. For example, a 2x3
        // block is small, 3x3 is middle and 2x5 is big.
        return (area <= 6) ? 0 : ((area < 10) ? 1 : 2);
    }

    /**
     * Determines the appropriate strike sound size class for the supplied
     * strike (where 0 is a small strike, 1 is middle, and 2 is the big strike).
     */
    protected int strikeSizeClass (StrikeInfo strike)
    {
        int area = strike.getArea();
        if (strike.orient == 0) {
            // Only an area of exactly 6 counts as small here, or exactly 4 for the other
            // orientation. Every other area under 10, smaller ones included, is class 1, and 10 or
            // more is class 2.
            return (area == 6) ? 0 : ((area < 10) ? 1 : 2);
        } else {
            return (area == 4) ? 0 : ((area < 10) ? 1 : 2);
        }
    }

    /**
     * Plays a sword sound.
     */
    protected void playSound (String name)
    {
        super.b.playSound(SwordSounds.soundBase, name);
    }

    /** Our game context. */
    protected YoClientContext _ctx;

    /** The game view object. */
    protected SwordGameView _view;

    /** The board view object. */
    protected SwordBoardView _boardView;

    /** A casted reference to the game object. */
    protected SwordObject _gameObj;

    /** A reference to the game board being managed by this controller. */
    protected SwordBoard _board;

    /** A translation interface. */
    protected MessageBundle _msgs;

    /** Our strikes finder. */
    protected StrikeFinder _stfinder = new StrikeFinder();

    /** Stores metadata on pending shaftes. */
    protected ArrayList _pendingShafts = new ArrayList();

    /** The shaft that we're currently processing. */
    protected ShaftInfo _shaft;

    /** The list of strikes we're processing. */
    protected List _slides = new ArrayList();

    /**
     * Our currently active slide pieces, to facilitate rendering the
     * ripple upon landing.
     */
    protected HashMap _activeSlides = new HashMap();

    /** Index of the currently selected attack target. */
    protected int _pendingTarget = -1;

    /** Index of the last selected attack target. */
    protected int _lastTarget = -1;

    /** Last count of swap blocks seen. */
    protected int _lastDropCount;

    /** Counts how often we increase our drop velocity. */
    protected int _dropFrequency;

    /** Our difficulty-dependent drop velocity. */
    protected float _dropVel;

    /** The current chain count. */
    protected int _chain = 0;

    /** Is a shaft pending? */
    protected boolean _shaftPending;

    /** Throttle used when playing piece sounds. */
    protected Throttle _pieceSoundThrottle =
        new Throttle(1, 300L);

    /** Throttle used when playing block sounds. */
    protected Throttle _blockSoundThrottle =
        new Throttle(1, 250L);

    /** An additional sound throttle. */
    protected Throttle _soundThrottle =
        new Throttle(1, 250L);
}
