package com.garrotia.yohoho.item.data;

import com.samskivert.util.IntListUtil;
import com.garrotia.util.a8;
import com.garrotia.util.ct;
import com.garrotia.yohoho.data.YoUserObject;

/**
 * Represents a sword that can be brandished.
 */
public class Sword extends Item
{
    /**
     * The type constants are indexes into SHAFT_PROTOTYPES and appear in the name key. Their
     * values must stay 0 to 12 in this order.
     */
    public static final byte FENCING_TYPE = 0;

    public static final byte SHORT_SWORD_TYPE = 1;

    public static final byte LONG_SWORD_TYPE = 2;

    public static final byte RAPIER_TYPE = 3;

    public static final byte DIRK_TYPE = 4;

    public static final byte SKULL_DAGGER_TYPE = 5;

    public static final byte CUTLASS_TYPE = 6;

    public static final byte POINARD_TYPE = 7;

    public static final byte SABER_TYPE = 8;

    public static final byte STILETTO_TYPE = 9;

    public static final byte SCIMITAR_TYPE = 10;

    public static final byte FALCHION_TYPE = 11;

    public static final byte CLEAVER_TYPE = 12;

    /** The number of sword types. */
    public static final byte SWORD_TYPE_COUNT = 13;

    /**
     * Creates a blank sword instance.
     */
    public Sword ()
    {
    }

    /**
     * Creates a sword instance with the supplied type and variation.
     */
    public Sword (byte type, byte var)
    {
        // Type is not range-checked here. A type outside 0 to 12 fails later, when the shaft map
        // is built.
        this.type = type;
        this.variation = var;
    }

    /**
     * Creates a new sword of the given type but a random variation value.
     */
    public static Sword createRandomSword (byte type)
    {
        // 4 variations in the first position, 3 in the second, 2 in the
        // third and then 2 flipability options
        return new Sword(type, (byte) ct.a(4*3*2*2));
    }

    /**
     * Creates a new sword of a random type and variation.
     */
    public static Sword createRandomSword ()
    {
        // SWORD_TYPE_COUNT must equal the number of entries in SHAFT_PROTOTYPES (13), or random
        // types will index past it.
        return createRandomSword((byte) ct.a(SWORD_TYPE_COUNT));
    }

    // documentation inherited
    public String getName ()
    {
        // Masking with 0xFF reads the signed byte as 0 to 255, so a byte of -1 gives the key
        // "m.sword.255".
        return a8.c("client.item", "m.sword." + (type & 0xFF));
    }

    // documentation inherited
    public short getLifeSpan ()
    {
        // Types not listed here, namely fencing, short sword, dirk, stiletto and any unknown
        // value, get DEFAULT_LIFESPAN of 30.
        switch (type) {
        case Sword.LONG_SWORD_TYPE:
        case Sword.RAPIER_TYPE:
        case Sword.CUTLASS_TYPE:
        case Sword.POINARD_TYPE:
            return 60;

        case Sword.SKULL_DAGGER_TYPE:
        case Sword.SABER_TYPE:
        case Sword.SCIMITAR_TYPE:
        case Sword.FALCHION_TYPE:
        case Sword.CLEAVER_TYPE:
            return 90;

        default:
            return DEFAULT_LIFESPAN;
        }
    }

    // documentation inherited
    public boolean vetoTrash (YoUserObject user)
    {
        // Returning true refuses every trash request for a sword.
        return true;
    }

    // documentation inherited
    public int compareTo (Object other)
    {
        // Across classes this falls back to class-name order. Within Sword, ordering is by type
        // and then by variation.
        if (!isSameClass(other)) {
            return super.compareTo(other);
        }

        Sword osword = (Sword) other;
        // Byte differences fit in an int, so this subtraction cannot overflow.
        int diff = type - osword.type;
        if (diff == 0) {
            diff = variation - osword.variation;
        }
        return diff;
    }

    /**
     * A convenient way to read the shaft map.
     */
    public int getShaftPiece (int x, int y)
    {
        // Calling this first builds _shaft lazily before it is indexed.
        int height = getShaftHeight();
        // Rows wrap, so any y, negative included, repeats the pattern. Columns do not wrap, so x
        // must be 0 to 5.
        return (int) _shaft[Math.abs(y) % height][x];
    }

    /**
     * Return the number of rows in the shaft map, creating the map if
     * needed.
     */
    public int getShaftHeight ()
    {
        if (_shaft == null) {
            createShaftMap();
        }
        return _shaft.length;
    }

    /**
     * Turn our variation value into a shaft map.
     */
    protected void createShaftMap ()
    {
        int[] opts = new int[] {
            1, 2, 3, 4 };

        // The prototype chosen by type fixes the row count (4 or 6). Every row has 6 columns.
        byte[][] map = SHAFT_PROTOTYPES[type];

        // The variation is decoded as mixed-radix digits 4, 3 and 2, followed by a flip bit. For
        // example, variation 29 gives digits 1, 1 and 0, then a remainder of 1, so flip is true.
        int num = variation;
        int[] mapping = new int[4];
        // count down 4, then 3 then 2, allowing us 4 first mappings,
        // 3 for the second position, and 2 for the third
        mapping[0] = IntListUtil.removeAt(opts, num % 4) - 1;
        num /= 4;
        mapping[1] = IntListUtil.removeAt(opts, num % 3) - 1;
        num /= 3;
        mapping[2] = IntListUtil.removeAt(opts, num % 2) - 1;
        num /= 2;
        // After the three picks, the last slot takes the remaining option, so all four prototype
        // values 0 to 3 get a mapping.
        mapping[3] = opts[0] - 1;
        boolean flip = ((num % 2) == 1);

        int rows = map.length;
        // The map is always 6 columns wide, matching the prototype rows and the flip arithmetic 5
        // - col.
        _shaft = new byte[rows][6];

        // run over the rows and columns and copy in data.
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 6; col++) {
                // figure out the source column (maybe flipped)
                int srcCol = (flip) ? (5-col) : col;

                // get the value from the shaft map
                int value = map[row][srcCol];

                // place the value in the destination, using the mapping to
                // translate it
                _shaft[row][col] = (byte) mapping[value];
            }
        }
    }

    /** Describes the nature of this sword. */
    public byte type;

    /** Describes the variation of this sword. */
    public byte variation;

    /** The shaft pattern of the sword. */
    protected transient byte[][] _shaft;

    /** The shaft patterns for the various sword types, indexed by type. */
    public static final byte[][][] SHAFT_PROTOTYPES = new byte[][][] {
        new byte[][] {
            new byte[] { 0, 0, 1, 1, 2, 2 },
            new byte[] { 0, 0, 1, 1, 2, 2 },
            new byte[] { 1, 1, 2, 2, 3, 3 },
            new byte[] { 1, 1, 2, 2, 3, 3 }
        },
        new byte[][] {
            new byte[] { 0, 1, 0, 2, 3, 2 },
            new byte[] { 0, 1, 0, 2, 3, 2 },
            new byte[] { 0, 1, 1, 3, 3, 2 },
            new byte[] { 0, 1, 1, 3, 3, 2 }
        },
        new byte[][] {
            new byte[] { 0, 0, 1, 1, 2, 2 },
            new byte[] { 0, 0, 1, 1, 2, 2 },
            new byte[] { 0, 2, 3, 3, 0, 2 },
            new byte[] { 0, 2, 3, 3, 0, 2 },
            new byte[] { 2, 0, 3, 1, 2, 0 },
            new byte[] { 2, 0, 1, 3, 2, 0 }
        },
        new byte[][] {
            new byte[] { 0, 0, 1, 2, 3, 3 },
            new byte[] { 0, 1, 1, 2, 2, 3 },
            new byte[] { 1, 1, 1, 2, 2, 2 },
            new byte[] { 0, 0, 2, 1, 3, 3 }
        },
        new byte[][] {
            new byte[] { 0, 1, 1, 3, 3, 2 },
            new byte[] { 0, 0, 1, 3, 2, 2 },
            new byte[] { 0, 0, 0, 2, 2, 2 },
            new byte[] { 0, 0, 0, 2, 2, 2 }
        },
        new byte[][] {
            new byte[] { 2, 2, 1, 3, 2, 2 },
            new byte[] { 2, 2, 1, 3, 2, 2 },
            new byte[] { 1, 1, 1, 3, 3, 3 },
            new byte[] { 1, 0, 0, 0, 0, 3 }
        },
        new byte[][] {
            new byte[] { 3, 3, 1, 1, 2, 2 },
            new byte[] { 3, 3, 1, 2, 2, 2 },
            new byte[] { 1, 1, 2, 2, 2, 1 },
            new byte[] { 1, 1, 2, 2, 1, 1 },
            new byte[] { 0, 0, 2, 1, 1, 1 },
            new byte[] { 0, 0, 1, 1, 1, 2 }
        },
        new byte[][] {
            new byte[] { 0, 1, 0, 2, 3, 2 },
            new byte[] { 1, 0, 0, 2, 2, 3 },
            new byte[] { 1, 1, 0, 2, 3, 3 },
            new byte[] { 1, 1, 0, 2, 3, 3 }
        },
        new byte[][] {
            new byte[] { 0, 0, 1, 2, 2, 2 },
            new byte[] { 0, 1, 1, 2, 2, 0 },
            new byte[] { 1, 1, 2, 2, 3, 0 },
            new byte[] { 1, 2, 2, 3, 3, 0 },
            new byte[] { 1, 2, 3, 3, 0, 0 },
            new byte[] { 1, 2, 3, 0, 0, 0 }
        },
        new byte[][] {
            new byte[] { 0, 0, 1, 2, 3, 3 },
            new byte[] { 0, 0, 1, 2, 3, 3 },
            new byte[] { 3, 3, 1, 2, 0, 0 },
            new byte[] { 3, 3, 1, 2, 0, 0 }
        },
        new byte[][] {
            new byte[] { 0, 0, 0, 0, 0, 1 },
            new byte[] { 0, 0, 0, 1, 1, 1 },
            new byte[] { 0, 1, 1, 1, 2, 2 },
            new byte[] { 1, 1, 2, 2, 2, 2 },
            new byte[] { 2, 2, 2, 2, 2, 3 },
            new byte[] { 2, 2, 2, 2, 3, 3 }
        },
        new byte[][] {
            new byte[] { 0, 0, 1, 1, 2, 2 },
            new byte[] { 0, 1, 1, 2, 2, 2 },
            new byte[] { 1, 1, 2, 2, 2, 3 },
            new byte[] { 1, 2, 2, 2, 3, 3 }
        },
        new byte[][] {
            new byte[] { 0, 1, 1, 3, 3, 0 },
            new byte[] { 0, 0, 1, 0, 3, 3 },
            new byte[] { 0, 2, 2, 0, 0, 3 },
            new byte[] { 0, 0, 2, 3, 0, 0 }
        }
    };
}
