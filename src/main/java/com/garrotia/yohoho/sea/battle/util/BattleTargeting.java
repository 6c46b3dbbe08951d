package com.garrotia.yohoho.sea.battle.util;

import com.garrotia.util.cw;
import com.garrotia.yohoho.sea.battle.data.BattleBoard;
import com.garrotia.yohoho.sea.battle.data.VesselState;

import java.awt.Point;

/**
 * The battle targeting class does the grunt work of computing things
 * like what the nearest other vessel is, or who you can target and so
 * forth.
 */
public class BattleTargeting
    implements cw
{
    /**
     * Finds the index of the nearest unblocked vessel, preferring vessels
     * that are not on our team and falling back to vessels on our team.
     * Returns -1 if there is no such vessel.
     */
    public static int findNearestTarget (
        BattleBoard board, int selfIdx, VesselState[] states)
    {
        // Only the position, orientation and team of self are read; selfIdx must be a valid index
        // into states.
        VesselState self = states[selfIdx];
        int vcount = states.length;
        // MAX_VALUE doubles as the off-line result of distanceAlongLine, so with the strict <
        // below a vessel off our shot line is never picked.
        int eidx = -1, edist = Integer.MAX_VALUE;
        int fidx = -1, fdist = Integer.MAX_VALUE;

        // figure out the nearest vessels that are on our team and not
        // on our team
        for (int vv = 0; vv < vcount; vv++) {
            // Black ships are never returned, on either team.
            if (vv == selfIdx || states[vv].blackShip) {
                continue;
            }
            if (states[vv].teamNo == self.teamNo) {
                // Distance is checked before blocking, so the tile walk runs only for closer
                // candidates and never for off-line ones, which isShotBlocked would reject with an
                // exception. Ties keep the lower index.
                if (distanceAlongLine(self, states[vv]) < fdist &&
                    !isLineBlocked(board, self, states[vv])) {
                    fidx = vv;
                    fdist = distanceAlongLine(self, states[vv]);
                }
            } else {
                if (distanceAlongLine(self, states[vv]) < edist &&
                    !isLineBlocked(board, self, states[vv])) {
                    eidx = vv;
                    edist = distanceAlongLine(self, states[vv]);
                }
            }
        }

        // Any unblocked enemy wins, even when a teammate is nearer.
        return (eidx == -1) ? fidx : eidx;
    }

    /**
     * Returns true if <code>firer</code> is able to shoot
     * <code>target</code>, that is, if the target is on the firer's shot
     * line, at most three tiles away and not blocked.
     */
    public static boolean isInFiringRange (
        BattleBoard board, VesselState firer, VesselState target)
    {
        // A distance of exactly 3 counts. The && order matters: off-line targets fail the distance
        // test before isShotBlocked can throw on them.
        return (distanceAlongLine(firer, target) <= 3 &&
                !isLineBlocked(board, firer, target));
    }

    /**
     * Returns the distance in tiles along the shot line between the
     * firer and the target. If their position does not allow for such a
     * scenario, <code>Integer.MAX_VALUE</code> will be returned.
     */
    public static int distanceAlongLine (VesselState firer, VesselState target)
    {
        // Orientations other than 0 and 2 fire along the column, needing equal x; 0 and 2 fire
        // along the row. Example: firer at (4,2) with orientation 0 and target at (7,2) gives 3.
        if (firer.orientation != 0 && firer.orientation != 2) {
            return (firer.x == target.x) ?
                Math.abs(firer.y - target.y) : Integer.MAX_VALUE;
        }
        return (firer.y == target.y) ?
            Math.abs(firer.x - target.x) : Integer.MAX_VALUE;
    }

    /**
     * Returns true if some rock or island is blocking a line between two
     * vessels.
     */
    public static boolean isLineBlocked (
        BattleBoard board, VesselState firer, VesselState target)
    {
        return isShotBlocked(board, firer, target.x, target.y, null);
    }

    /**
     * Returns true if some rock or island is blocking a line between a
     * vessel and a loose tile. If the line is blocked and
     * <code>coords</code> is non-null, it is filled in with the position
     * of the blocking tile.
     */
    public static boolean isShotBlocked (
        BattleBoard board, VesselState firer, int tx, int ty, Point coords)
    {
        if (firer.x != tx && firer.y != ty) {
            String errmsg = "Firer and target must be on a line " +
                "[firer=+" + firer.x + "+" + firer.y + ", " +
                "target=+" + tx + "+" + ty + "]";
            throw new IllegalArgumentException(errmsg);
        }

        int dx = 0, dy = 0;
        // Dividing by the absolute value leaves a unit step of -1 or +1. Example: ty - firer.y =
        // -3 gives dy = -1; a target in the firer's own cell gives 0.
        if (firer.x == tx) {
            dy = ty - firer.y;
            dy /= Math.max(1, Math.abs(dy));
        } else {
            dx = tx - firer.x;
            dx /= Math.max(1, Math.abs(dx));
        }

        int xx = firer.x, yy = firer.y;
        // The firer's own tile is tested, and the target's tile never is.
        while (xx != tx || yy != ty) {
            if (board.blocksCannons(xx, yy)) {
                // coords is written only when a blocker is found; otherwise it is left untouched.
                if (coords != null) {
                    coords.x = xx;
                    coords.y = yy;
                }
                return true;
            }
            xx += dx;
            yy += dy;
        }

        return false;
    }
}
