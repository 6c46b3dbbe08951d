package com.garrotia.yohoho.money.data;

import com.garrotia.io.SimpleStreamableObject;

import java.util.ArrayList;

/**
 * A stake put up in a barter or a challenge: pieces of eight and items.
 */
public class Wager extends SimpleStreamableObject
{
    /** The pieces of eight wagered. */
    public int eights;

    /** The items wagered. */
    public ArrayList items = new ArrayList();

    /** Returns true if nothing is wagered. */
    public boolean isEmpty ()
    {
        return eights == 0 && items.isEmpty();
    }

    /** Returns true if the other wager stakes the same amount and the same items. */
    public boolean isEquivalent (Wager other)
    {
        return other != null && other.eights == eights && other.items.equals(items);
    }
}
