/*
 * Holds the shared state of a sword match: per-player team ids, damage levels, targets and swords,
 * plus the winning team. A target counts as valid only if it is in range, active and on a
 * different team from the chooser. getRandomValidTarget counts those targets and then walks the
 * players to pick one. Each setter first requests the change under its name constant and then
 * assigns the local field, so local reads see the new value right away.
 */
package com.garrotia.yohoho.puzzle.sword;

import com.samskivert.util.a7;
import com.garrotia.util.StreamableArrayList;
import com.garrotia.util.ct;
import com.garrotia.yohoho.item.data.Sword;
import com.garrotia.yohoho.puzzle.data.VersusPuzzleObject;

public class SwordObject extends VersusPuzzleObject
{
	public static final String TEAMS = "teams";
	public static final String DAMAGE_LEVELS = "damageLevels";
	public static final String TARGETS = "targets";
	public static final String SWORDS = "swords";
	public static final String WINNING_TEAM = "winningTeam";

	public int[] teams;
	public byte[] damageLevels;
	public short[] targets;
	public StreamableArrayList swords = new StreamableArrayList();
	public byte winningTeam;

	/**
	 * Assumes teams has an entry for every index of players.
	 */
	public int getTeamActivePlayerCount(int teamid) {
		int count = 0;
		for (int ii = 0; ii < players.length; ii++) {
			if (teams[ii] == teamid && isActivePlayer(ii)) {
				count++;
			}
		}
		return count;
	}

	/** Picks a random valid target for the given player, or returns -1 if there is none. */
	public int getRandomValidTarget(int pidx) {
		int vcount = getValidTargetCount(pidx);
		if (vcount < 1) {
			// Outside play, having no valid target returns -1 silently; in play it also logs a
			// warning.
			if (isInPlay()) {
				SwordLog.logWarning("No valid targets [game=" + which() + ", pidx=" + pidx + ", status=" + a7.a(this.playerStatus) + ", teams=" + a7.a(this.teams) + "].");
				return -1;
			}
			return -1;
		}
		// tcount starts one above ct.a(vcount) and drops at each valid player, so the tcount-th
		// valid player is returned. For example, with valid players 2, 5 and 7 and ct.a returning
		// 1, tcount starts at 2 and player 5 is returned.
		for (int ii = 0, tcount = ct.a(vcount) + 1; ii < players.length; ii++) {
			if (isValidTarget(pidx, ii)) {
				tcount--;
				if (tcount == 0) {
					return ii;
				}
			}
		}
		// Reached only when the walk runs out of valid players before tcount reaches zero.
		SwordLog.logError("Failed to find valid target [game=" + which() + ", pidx=" + pidx + ", vcount=" + vcount + ", status=" + a7.a(this.playerStatus) + ", teams=" + a7.a(this.teams) + "].");
		return -1;
	}

	public int getValidTargetCount(int pidx) {
		int count = 0;
		for (int ii = 0; ii < players.length; ii++) {
			if (isValidTarget(pidx, ii)) {
				count++;
			}
		}
		return count;
	}

	public boolean isValidTarget(int pidx, int tpidx) {
		// tpidx is range-checked first so that the isActivePlayer and teams lookups stay in
		// bounds; teammates, and pidx itself, never qualify.
		return tpidx >= 0 && tpidx < players.length && pidx != tpidx && isActivePlayer(tpidx) && teams[pidx] != teams[tpidx];
	}

	public Sword getSword(int pidx) {
		return (Sword) swords.get(pidx);
	}

	public void setTeams(int[] array) {
		requestAttributeChange(TEAMS, array);
		teams = array;
	}

	/**
	 * The element setters need the array to exist already and the index to be within it.
	 */
	public void setTeamsAt(int value, int index) {
		requestElementUpdate(TEAMS, new Integer(value), index);
		teams[index] = value;
	}

	public void setDamageLevels(byte[] array) {
		requestAttributeChange(DAMAGE_LEVELS, array);
		damageLevels = array;
	}

	public void setDamageLevelsAt(byte value, int index) {
		requestElementUpdate(DAMAGE_LEVELS, new Byte(value), index);
		damageLevels[index] = value;
	}

	public void setTargets(short[] array) {
		requestAttributeChange(TARGETS, array);
		targets = array;
	}

	public void setTargetsAt(short value, int index) {
		requestElementUpdate(TARGETS, new Short(value), index);
		targets[index] = value;
	}

	public void setSwords(StreamableArrayList value) {
		requestAttributeChange(SWORDS, value);
		swords = value;
	}

	public void setWinningTeam(byte value) {
		requestAttributeChange(WINNING_TEAM, new Byte(value));
		winningTeam = value;
	}
}
