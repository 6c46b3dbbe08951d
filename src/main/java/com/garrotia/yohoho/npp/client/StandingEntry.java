/*
 * Pairs a rating type index with its standing and skill level so NPPInfoPanel can sort them,
 * highest standing first.
 */
package com.garrotia.yohoho.npp.client;

/** Class used to sort standings. */
public class StandingEntry implements Comparable 
{
    public byte type;
    public byte standing;
    public byte skillLevel;

    public StandingEntry (NPPInfoPanel panel, byte type, byte standing,
                          byte skillLevel) {
        _panel = panel;
        this.type = type;
        this.standing = standing;
        this.skillLevel = skillLevel;
    }

    public int compareTo (Object other) {
        // Byte subtraction cannot overflow. If this standing is 2 and the other is 5, the result
        // is 3, so this entry sorts after the other.
        return ((StandingEntry) other).standing - standing;
    }

    private final NPPInfoPanel _panel;
}
