package com.garrotia.yohoho.puzzle.drink;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * The "piece_placed" command posted by the board view when the player clicks a board position;
 * it carries that position.
 */
public class DrinkController$9 extends ActionEvent
{
    public DrinkController$9 (Component source, int bx, int by)
    {
        super(source, ACTION_PERFORMED, "piece_placed");
        _bx = bx;
        _by = by;
    }

    public int getBoardX ()
    {
        return _bx;
    }

    public int getBoardY ()
    {
        return _by;
    }

    protected int _bx, _by;
}
