package com.garrotia.yohoho.sea.battle.data;

import com.garrotia.presents.data.ag;

/**
 * Defines the names of the battle actions.
 */
public interface ActionNames extends ag
{
    /** Names of the actions for use in error messages. */
    public static final String[] actionNames = {
        "noop", "left", "forward", "right"
    };
}
