package com.garrotia.yohoho.puzzle.sword;

import com.garrotia.presents.client.dp;

/**
 * Listens to the game for various useful news and intelligence.
 */
public interface SwordShaftListener extends dp
{
    /**
     * Requests that a sword shaft be added to the list of pending shaftes.
     */
    public void addShaft (ShaftInfo shaft);
}
