/*
 * Keeps a rolling window of 18 buckets, each holding the score and move totals for one tick.
 * addScore adds to the current bucket, tick advances to the next bucket and clears it, and
 * getPerformance turns the window into a points-per-move figure, reduced for idle buckets, before
 * passing it to a LevelMapper. init must run first, since the arrays are null until then.
 */
package com.garrotia.yohoho.puzzle.duty.util;

import com.samskivert.util.StringUtil;
import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.puzzle.duty.client.LevelMapper;

/**
 * Keeps track of a player's scores over a duty.
 */
public class DutyPerformance extends SimpleStreamableObject
{
    /** The number of buckets to use. */
    protected static final int BUCKETS = 18;

    public void init ()
    {
        _moves = new int[BUCKETS];
        _score = new int[BUCKETS];
        _ticks = 0;
    }

    public void addScore (int score, int moves)
    {
        // The current bucket wraps every 18 ticks; tick 20, for example, writes to bucket 2.
        int curBucket = _ticks % BUCKETS;
        _score[curBucket] += score;
        _moves[curBucket] += moves;
    }

    public int getPerformance (LevelMapper mapper)
    {
        int curBucket = _ticks % BUCKETS;
        // Before the window fills, only buckets 0 through _ticks are counted; after it wraps, all
        // 18 are counted.
        int numBuckets = Math.min(_ticks + 1, BUCKETS);
        int dings = 0, cumScore = 0, cumMoves = 0;
        for (int ii = 0; ii < numBuckets; ii++) {
            cumScore += _score[ii];
            if (_moves[ii] > 0) {
                cumMoves += _moves[ii];
            } else if (ii != curBucket) {
                // A past bucket with no moves counts as a ding; the current bucket is exempt
                // because it may still be filling.
                dings++;
            }
        }

        // For example, score 90 over 30 moves with 3 dings in 18 buckets gives 3 × (1 − 3/18) =
        // 2.5. Math.max(1, …) prevents division by zero when there are no moves.
        float ppm = Math.max(0, (cumScore / (float) Math.max(1, cumMoves)) *
            (1 - (dings / (float) numBuckets)));
        return mapper.mapLevel(ppm);
    }

    public void tick ()
    {
        _ticks++;
        int newBucket = _ticks % BUCKETS;
        int[] scores = _score;
        // Clears the bucket about to be filled, dropping the data it held from 18 ticks earlier.
        _moves[newBucket] = 0;
        scores[newBucket] = 0;
    }

    @Override // documentation inherited
    public String toString ()
    {
        return "dutyPerf [ticks=" + _ticks + ", score=" + StringUtil.a(_score) +
            ", moves=" + StringUtil.a(_moves) + "]";
    }

    protected int[] _score;
    protected int[] _moves;
    protected int _ticks = 0;
}
