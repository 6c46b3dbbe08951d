package com.garrotia.yohoho.puzzle.duty.navi;

import com.garrotia.puzzle.client.bxo;
import com.garrotia.puzzle.data.PuzzleObject;

/**
 * Redraws the navigation display once the puzzle has been validated and
 * the constellation could be fetched.
 */
class ValidatedCallback extends bxo
{
    ValidatedCallback (NaviDropHandler owner, PuzzleObject puzzle)
    {
        super(puzzle);

        _owner = owner;
    }

    public void a (boolean puzValid)
    {
        // Redraws only when the puzzle checked out; fetchConstellation is not called at all when
        // puzValid is false.
        if (puzValid && _owner.owner.fetchConstellation()) {
            _owner.owner.evolveBoard();
        }
    }

    /** The handler that created us. */
    private final NaviDropHandler _owner;
}
