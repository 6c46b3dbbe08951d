package com.garrotia.yohoho.sea.battle.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.util.cw;
import com.garrotia.yohoho.sea.battle.BattleLog;

import java.util.Random;

/**
 * A battle board is a playing field upon which knock-em, sock-em, take-'em-booty-and-throw-'em-overboard
 * combat can take place. Each board feature occupies a rectangular cell in the grid of the field.
 */
public class BattleBoard extends SimpleStreamableObject
    implements cw
{
    /** The nature of a board feature located in a cell on the board. */
    public static final byte OPEN_SEA         = 0x00; // '.'

    // N, E, S, W wind codes must be in the same clockwise order as the vessel orientations
    /** The code for a northward-blowing wind strong enough to affect sailing ships. */
    public static final byte NORTH_WIND      = 0x01; // '^'

    /** The code for an eastward-blowing wind strong enough to affect sailing ships. */
    public static final byte EAST_WIND       = 0x02; // '>'

    /** The code for a southward-blowing wind strong enough to affect sailing ships. */
    public static final byte SOUTH_WIND      = 0x03; // 'v'

    /** The code for a westward-blowing wind strong enough to affect sailing ships. */
    public static final byte WEST_WIND       = 0x04; // '<'

    /** The code for a vortex of water that spins ships clockwise about its chaotic eye. */
    public static final byte NORTHEAST_POOL = 0x05; // '\'

    /** The code for a vortex of water that spins ships clockwise about its chaotic eye. */
    public static final byte SOUTHEAST_POOL = 0x06; // '%'

    /** The code for a vortex of water that spins ships clockwise about its chaotic eye. */
    public static final byte SOUTHWEST_POOL = 0x07; // '\'

    /** The code for a vortex of water that spins ships clockwise about its chaotic eye. */
    public static final byte NORTHWEST_POOL = 0x08; // '/'

    /** The code for a small obstruction to sailing ships that can be bypassed by black ships. */
    public static final byte SMALL_ROCK     = 0x09; // 'o'

    /** The code for a large obstruction that also blocks cannon fire. */
    public static final byte BIG_ROCK       = 0x0A; // 'O'

    // these diagonal gusts lie beyond the corners of the board and push ships back onto it
    /** The code for a northeastward-blowing wind. */
    public static final byte NORTHEAST_WIND = 0x0B;

    /** The code for a southeastward-blowing wind. */
    public static final byte SOUTHEAST_WIND = 0x0C;

    /** The code for a southwestward-blowing wind. */
    public static final byte SOUTHWEST_WIND = 0x0D;

    /** The code for a northwestward-blowing wind. */
    public static final byte NORTHWEST_WIND = 0x0E;

    public final boolean inBounds (int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height;
    }

    /** Returns the board feature located at the specified cell. */
    public byte getFeature(int x, int y) {
        // Cells off the board report a wind that blows back onto it: straight winds past an edge,
        // diagonal gusts past a corner. This method never throws for any coordinate.
        if (y < 0) {
            if (x < 0) {
                return SOUTHEAST_WIND;
            } else if (x >= width) {
                return SOUTHWEST_WIND;
            } else {
                return SOUTH_WIND;
            }
        } else if (y >= height) {
            if (x < 0) {
                return NORTHEAST_WIND;
            } else if (x >= width) {
                return NORTHWEST_WIND;
            } else {
                return NORTH_WIND;
            }
        } else {
            if (x < 0) {
                return EAST_WIND;
            } else if (x >= width) {
                return WEST_WIND;
            } else {
                // Features are stored row-major, so on a 24-wide board cell (5, 2) is index 53.
                return features[y * width + x];
            }
        }
    }

    /** Sets the board feature located at the specified cell. */
    protected void setFeature (int x, int y, byte feature) {
        // Writes outside the board are silently dropped.
        if (inBounds(x, y)) {
            features[y * width + x] = feature;
        }
    }

    /** Returns true if the cell blocks the firing of cannons. */
    public boolean blocksCannons (int x, int y) {
        return (getFeature(x, y) == BIG_ROCK);
    }

    /** Validates that the state is at a legitimate starting position. */
    public boolean validShipStart (VesselState ship) {
        return (inBounds(ship.x, ship.y) && !rockyCell(ship.x, ship.y) && !rockInFront(ship));
    }

    /** Returns true if the desired cell has a rock in it. */
    public final boolean rockyCell (int x, int y) {
        byte feat = getFeature(x, y);
        return (feat == SMALL_ROCK || feat == BIG_ROCK);
    }

    /** Returns true if a rock would obstruct the vessel's forward movement. */
    public final boolean rockInFront (VesselState ship) {
        // An off-board cell ahead reports a wind, not a rock, so the board edge never blocks
        // forward movement.
        return rockyCell(ship.x + VesselState.DX[ship.orientation],
                         ship.y + VesselState.DY[ship.orientation]);
    }

    /**
     * Applies the feature located in the cell currently occupied by the vessel to the vessel.
     *
     * @return true if a wind's push was blocked by a rock, false otherwise.
     */
    public boolean applyFeature (VesselState ship)
    {
        byte feature = getFeature(ship.x, ship.y);
        switch (feature) {
        case OPEN_SEA:
            break;

        // wind blows the ship one cell along, black ships ignore rocks in the way
        case NORTH_WIND:
        case EAST_WIND:
        case SOUTH_WIND:
        case WEST_WIND:
            // see if we're blocked by a rock
            int windex = feature-NORTH_WIND;
            int nx = ship.x+VesselState.DX[windex];
            int ny = ship.y+VesselState.DY[windex];
            // A blocked ship stays in its cell and the caller is told the push failed.
            if (!ship.blackShip && rockyCell(nx, ny)) {
                return true;
            }
            // if not, permit the blown move
            ship.x = (byte)nx;
            ship.y = (byte)ny;
            break;

        // pools shift the ship diagonally by one cell and spin it around clockwise
        case NORTHEAST_POOL:
        case SOUTHEAST_POOL:
        case SOUTHWEST_POOL:
        case NORTHWEST_POOL:
            // On a 2x2 pool block laid down by generateBoard, these two steps move the ship to the
            // diagonally opposite cell. For example, NE (pooldex 0) steps south and then west onto
            // SW. Rocks are not checked.
            int pooldex = feature-NORTHEAST_POOL;
            int first = ((pooldex + 2) % 4); // S, W, N, E
            int second = ((pooldex + 3) % 4); // W, N, E, S
            ship.x += VesselState.DX[first];
            ship.y += VesselState.DY[first];
            ship.x += VesselState.DX[second];
            ship.y += VesselState.DY[second];
            ship.rotateCW();
            break;

        // rocks are no-ops for black ships
        case SMALL_ROCK:
        case BIG_ROCK:
            // Black ships may sit on rocks, so they are not logged.
            if (ship.blackShip) {
                break;
            }
            // a sailing ship sitting on a rock is unexpected
            BattleLog.logInfo("What in the tarnation board feature is " + feature);
            Thread.dumpStack();
            break;

        // handy 45 degree wind gusts
        case NORTHEAST_WIND:
        case SOUTHEAST_WIND:
        case SOUTHWEST_WIND:
        case NORTHWEST_WIND:
            // These codes come only from getFeature past the corners, and each moves the ship one
            // cell diagonally back toward the board.
            ship.x += (feature == NORTHEAST_WIND || feature == SOUTHEAST_WIND) ? 1 : -1;
            ship.y += (feature == SOUTHEAST_WIND || feature == SOUTHWEST_WIND) ? 1 : -1;
            break;

        default:
            BattleLog.logInfo("What in the tarnation board feature is " + feature);
            Thread.dumpStack();
            break;
        }

        // Only a blocked straight wind reports true. Pools and gusts always return false.
        return false;
    }

    public String dump () {
        StringBuffer buf = new StringBuffer();
        for (int yy = 0; yy < height; yy++) {
            for (int xx = 0; xx < width; xx++) {
                // TO_CHAR covers codes 0 to 10, which are the only codes generateBoard stores. The
                // diagonal gust codes exist only off the board.
                buf.append(TO_CHAR[features[yy * width + xx]]);
            }
            buf.append("\n");
        }
        return buf.toString();
    }

    public static BattleBoard generateBoard (int width, int height) {
        // The pool placement below needs width-1 and height-1 to be positive bounds for nextInt.
        if (width < 4 || height < 4) {
            String errmsg = "Board must be at least 4x4 [width=" + width + ", height=" + height + "]";
            throw new IllegalArgumentException(errmsg);
        }

        // allocate and clear the board
        BattleBoard board = new BattleBoard();
        board.width = width;
        board.height = height;
        // A new byte array is all zero, which is OPEN_SEA everywhere.
        board.features = new byte[width * height];

        Random rando = new Random();

        // first add some winds
        int maxGustLength = (int)Math.max(1, Math.sqrt(width * height) / 6);
        int gcount = (int)Math.sqrt(width * height);
        for (int ii = 0; ii < gcount; ii++) {
            int column = rando.nextInt(width);
            int row = rando.nextInt(height);
            int orient = rando.nextInt(4); // N, E, S, W
            int length = rando.nextInt(maxGustLength) + 1;
            // Orientations 0 to 3 map to the codes NORTH_WIND to WEST_WIND.
            byte feature = (byte)(orient+1); // byte code for N, E, S, W
            for (int pp = 0; pp < length; pp++) {
                // fill open cells, advancing (and wrapping) in the direction of the orientation
                if (board.getFeature(column, row) == OPEN_SEA) {
                    board.setFeature(column, row, feature);
                }
                // Adding width before % keeps the result non-negative when DX is -1, so gusts wrap
                // around the board edges.
                column = (column + width + VesselState.DX[orient]) % width;
                row = (row + height + VesselState.DY[orient]) % height;
            }
        }

        // now drop in some pools of water
        int pcount = (int)Math.sqrt(width * height) / 2;
        for (int ii = 0; ii < pcount; ii++) {
            // make a few attempts to drop our pools in empty water
            for (int tt = 0; tt < 5; tt++) {
                // Bounds of width-1 and height-1 keep the whole 2x2 block on the board.
                int column = rando.nextInt(width-1);
                int row = rando.nextInt(height-1);
                if (board.getFeature(column, row) == OPEN_SEA &&
                    board.getFeature(column+1, row) == OPEN_SEA &&
                    board.getFeature(column, row+1) == OPEN_SEA &&
                    board.getFeature(column+1, row+1) == OPEN_SEA) {
                    board.setFeature(column, row, NORTHWEST_POOL);
                    board.setFeature(column+1, row, NORTHEAST_POOL);
                    board.setFeature(column, row+1, SOUTHWEST_POOL);
                    board.setFeature(column+1, row+1, SOUTHEAST_POOL);
                    break;
                }
            }
        }

        // finally drop in some rocks
        int rcount = (int)Math.sqrt(width * height) / 2;
        for (int ii = 0; ii < rcount; ii++) {
            for (int tt = 0; tt < 5; tt++) {
                int column = rando.nextInt(width);
                int row = rando.nextInt(height);
                // A corner pick uses up one of the five attempts.
                if ((column == 0 || column == width-1) && (row == 0 || row == height-1)) {
                    continue; // duck the corners
                }
                if (board.getFeature(column, row) == OPEN_SEA) {
                    // Values 501 to 999 give a big rock, so 499 of 1000 draws are big.
                    byte size = (rando.nextInt(1000) > 500) ? BIG_ROCK : SMALL_ROCK;
                    board.setFeature(column, row, size);
                    break;
                }
            }
        }

        return board;
    }

    public int width;
    public int height;

    public byte[] features;

    /** Maps board feature codes to printable feature chars. */
    protected static final String[] TO_CHAR = {
        ".", "^", ">", "v", "<", "\\", "%", "\\", "/", "o", "O"
    };
}
