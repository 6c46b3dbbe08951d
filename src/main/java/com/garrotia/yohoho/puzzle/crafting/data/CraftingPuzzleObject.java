package com.garrotia.yohoho.puzzle.crafting.data;

import com.garrotia.puzzle.data.PuzzleObject;

/**
 * A derived puzzle distributed object that provides things needed by
 * crafting puzzles.
 */
public class CraftingPuzzleObject extends PuzzleObject
{
    /** The field identifier for the {@link #craftingService} field. */
    public static final String CRAFTING_SERVICE = "craftingService";

    /** Provides services specific to crafting puzzle games. */
    public CraftingMarshaller craftingService;

    /**
     * Requests that the <code>craftingService</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setCraftingService (CraftingMarshaller craftingService)
    {
        // The name passed must equal the field name, since the change event identifies the
        // attribute by it; the local field is then set directly so it reflects the new value
        // immediately.
        requestAttributeChange(CRAFTING_SERVICE, craftingService);
        this.craftingService = craftingService;
    }
}
