package com.garrotia.yohoho.puzzle.fray.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.presents.client.b3$2;
import com.garrotia.yohoho.money.data.Wager;
import com.garrotia.yohoho.puzzle.fray.data.FrayPuzzleConfig;

/**
 * Scene-level fray requests, addressed by (x,y). FrayController treats a null or -1 result from
 * getFrayInfo as meaning there is no fray at that spot.
 */
public interface FraySceneService extends b3
{
    /**
     * Requests the oid of the fray at (x,y), if there is one.
     */
    public void getFrayInfo (av client, int x, int y,
			     b3$2 listener);

    /**
     * Requests the creation of a fray at (x,y).
     */
    public void createFray (av client, int x, int y,
			    FrayPuzzleConfig config, Wager wager,
			    b3$2 listener);
}
