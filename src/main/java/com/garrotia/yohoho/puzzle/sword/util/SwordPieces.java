package com.garrotia.yohoho.puzzle.sword.util;

import com.garrotia.yohoho.puzzle.sword.SwordBoardConstants;
import com.garrotia.yohoho.puzzle.sword.SwordLog;

/**
 * Utility methods for isolating and manipulating sword
 * piece values.
 */
public class SwordPieces
    implements SwordBoardConstants
{
    /**
     * Isolates the type bits from a piece value.
     */
    public static int getTypeBits (int piece)
    {
        // Bits 6-9 hold the type: 64 wild, 128 sword, 192, 256 and 320 metal. Plain pieces have 0
        // here.
        return (piece & 0x3c0);
    }

    /**
     * Constructs a strike sword piece with the given
     * attributes.
     */
    public static int makeStrikePiece (int strikeVariant, int color)
    {
        // 0x80 is the sword type (128). color must be 0-3, the range getColor reads back, or it
        // spills into the variant bits. For example, variant 2 with color 1 gives 2048 | 128 | 1 =
        // 2177.
        return strikeVariant << 10 | 0x80 | color;
    }

    /**
     * Returns the strike variant presently assigned
     * to this strike sword piece.
     */
    public static int getStrikeVariant (int piece)
    {
        // Only bits 10-15 are read, so strike variants 0-63 round-trip. For example, 2177 yields
        // 2.
        return (piece & 0xFFFF) >> 10;
    }

    /**
     * Returns whether the specified piece is a wild piece.
     */
    public static boolean isWildPiece (int piece)
    {
        return ((piece & 0x3c0) == 64);
    }

    /**
     * Returns whether the specified piece is a strike sword
     * piece.
     */
    public static boolean isSwordPiece (int piece)
    {
        return ((piece & 0x3c0) == 128);
    }

    /**
     * Returns whether the specified piece has variant
     * bits.
     */
    public static boolean isVariantPiece (int piece)
    {
        // Bits 2-5 hold the block position variant. Pieces not in a block have zero there.
        return ((piece & 0x3c) != 0);
    }

    /**
     * Returns whether the given piece is a strike metal sword piece.
     */
    public static boolean isMetalPiece (int piece)
    {
        return ((piece & 0x3c0) == 320);
    }

    /**
     * Returns whether the given piece is a strike/metal sword piece.
     */
    public static boolean isStrikePiece (int piece)
    {
        int type = piece & 0x3c0;
        return (type == 128) ||
            (type == 192) ||
            (type == 256) ||
            (type == 320);
    }

    /**
     * Combines a type bitset and a color, neither of which are
     * shifted.
     */
    public static int combineTypeAndColor (int color, int type)
    {
        return (type | color);
    }

    /**
     * Decrements the specified strike piece's type.
     */
    public static int decrementStrikeType (int piece)
    {
        // Each call steps 128 to 192, 192 to 256, and 256 to plain (0). Only the color is kept, so
        // strike variant and variant bits are dropped.
        int type = piece & 0x3c0;
        int npiece = getColor(piece);
        switch (type) {
        case 128:
            type = 192;
            break;

        case 192:
            type = 256;
            break;

        case 256:
            type = 0;
            break;

        case 320:
            return piece; // we'll just keep metal pieces as they are

        // Any other type is logged and then recombined with the color as is. Its higher and
        // variant bits are still stripped.
        default:
            SwordLog.logError(
                "Non-strike piece type decrementing strike piece " +
                "[piece=" + piece + ", type=" + type + "].");
        }
        npiece |= type;
        return npiece;
    }

    /**
     * Returns whether the given piece can be matched in any
     * variant shape.
     */
    public static boolean isAnyVariant (int piece)
    {
        return (matchesVariant(piece, 1) ||
                matchesVariant(piece, 2) ||
                matchesVariant(piece, 3) ||
                matchesVariant(piece, 4));
    }

    /**
     * Returns whether the specified piece has the specified
     * variant. The variants are:
     *
     * 1: first row of its block
     * 2: last row of its block
     * 3: first column of its block
     * 4: last column of its block
     */
    public static boolean matchesVariant (int piece, int variant)
    {
        int bvar = getVariant(piece);
        if (bvar == 0) {
            return false;
        }
        // Variants 1-9 form the 3x3 grid built by makePieceAt: 1-3 first row, 7-9 last row, 1/4/7
        // first column, 3/6/9 last column. A variant of 0 never matches anything.
        switch (variant) {
        case 1: return (bvar <= 3);
        case 2: return (bvar > 6);
        case 3: return ((bvar % 3) == 1);
        case 4: return ((bvar % 3) == 0);
        default: return false;
        }
    }

    /**
     * Returns whether the specified sword piece matches
     * the specified variant shape.
     */
    public static boolean isSwordVariant (int piece, int variant)
    {
        // Only type 128 qualifies. The shape comes from the strike variant, not the variant bits.
        int type = getTypeBits(piece);
        if (type != 128) {
            return false;
        }
        int strikeVariant = getStrikeVariant(piece);
        switch (variant) {
        case 1: // first row
            // primary
            for (int wid=0; wid < 3; wid++) {
                // A primary layout of width wid + 1 takes (wid + 1) * 4 consecutive strike
                // variants from primarySlots[wid], row by row. Its first row is the first wid + 1
                // of them.
                int base = primarySlots[wid];
                if (strikeVariant >= base &&
                    strikeVariant <= base + wid) {
                    return true;
                }
            }
            // secondary
            for (int orient=0; orient <= 1; orient++) {
                for (int hei=0; hei < 2; hei++) {
                    int hidx = orient * 2 + hei;
                    // Secondary layouts are two wide. hidx 0-3 combines orientation and height
                    // index, e.g. orient 1 with hei 0 gives 2.
                    int base = secondarySlots[hidx];
                    if (strikeVariant >= base &&
                        strikeVariant <= base + 1) {
                        return true;
                    }
                }
            }
            break;

        case 2: // last row
            // primary
            for (int wid=0; wid < 3; wid++) {
                // The fourth row starts 3 * (wid + 1) past the base. For example, width 3 gives
                // base + 9 through base + 11.
                int base = primarySlots[wid] + 3 * (wid + 1);
                if (strikeVariant >= base &&
                    strikeVariant <= base + wid) {
                    return true;
                }
            }
            // secondary
            for (int orient=0; orient <= 1; orient++) {
                for (int hei=0; hei < 2; hei++) {
                    int hidx = orient * 2 + hei;
                    // The last row sits two past the base for height index 0 and four past for
                    // index 1, so these layouts are two or three rows tall.
                    int base =
                        secondarySlots[hidx] + ((hei == 0) ? 2 : 4);
                    if (strikeVariant >= base &&
                        strikeVariant <= base + 1) {
                        return true;
                    }
                }
            }
            break;

        case 3: // first column
            // primary
            for (int wid=0; wid < 3; wid++) {
                int base = primarySlots[wid];
                // The offset modulo the width is the column, with 0 the first. Secondary layouts
                // never match a column variant.
                if ((strikeVariant >= base) && (strikeVariant <
                     base + (wid+1) * 4) &&
                    (((strikeVariant - base) % (wid+1)) ==
                     0)) {
                    return true;
                }
            }
            break;

        case 4: // last column
            // primary
            for (int wid=0; wid < 3; wid++) {
                int base = primarySlots[wid];
                // Column wid is the last one. For width 1 it is also column 0, so such a piece is
                // both first and last column.
                if ((strikeVariant <
                     base + (wid + 1) * 4) &&
                    (((strikeVariant - base) % (wid+1)) ==
                     wid)) {
                    return true;
                }
            }
            break;
        }
        return false;
    }

    /**
     * Returns the variant assigned to the specified piece.
     */
    public static int getVariant (int piece)
    {
        return (piece & 0x3c) >> 2;
    }

    /**
     * Assigns a variant to a normal piece depending on its
     * position within a block of the given size.
     */
    public static int makePieceAt (int color, int x, int y,
                                   int wid, int hei)
    {
        // x and y are offsets in the block, reduced to 0 (first), 1 (inner) or 2 (last). For
        // example, x = 3 in width 4 becomes 2, and with y = 0 this gives variant 3. Offset 0 is
        // tested before the last index, so a one-wide block reads as first, never last.
        if (x > 0) {
            x = (x == wid - 1) ? 2 : 1;
        }
        if (y > 0) {
            y = (y == hei - 1) ? 2 : 1;
        }
        int variant = y * 3 + (x + 1);
        return (color | (variant << 2));
    }

    /**
     * Return the color of the specified piece.
     */
    public static int getColor (int piece)
    {
        return (piece & 3);
    }

    /**
     * Returns a string declaring the attributes of
     * the given piece.
     */
    public static String describePiece (int piece)
    {
        // -1 is the empty cell.
        if (piece == -1) {
            return ".";
        }
        // format:
        // {Type}{Color}[/{Variant}]
        // wild: X
        // strike: S/{strike variant}
        // type 192: O
        // type 256: T
        // metal: #
        // variant: B/{variant}
        // other: N
        int type = getTypeBits(piece);
        int color = getColor(piece);

        char abbrev = 'N';
        int variant = 0;
        boolean hasVariant = false;
        switch (type) {
        case 64:
            abbrev = 'X';
            break;

        case 128:
            hasVariant = true;
            variant = getStrikeVariant(piece);
            abbrev = 'S';
            break;

        case 192:
            abbrev = 'O';
            break;

        case 256:
            abbrev = 'T';
            break;

        case 320:
            abbrev = '#';
            break;

        default:
            // Only pieces of untyped or unknown type show variant bits. A sword piece shows its
            // strike variant instead.
            if (isVariantPiece(piece)) {
                hasVariant = true;
                variant = getVariant(piece);
                abbrev = 'B';
            }
            break;
        }

        // For example, a sword of color 1 with strike variant 2 prints S1/2, and a plain piece of
        // color 3 prints N3.
        return Character.toString(abbrev) + color +
            (hasVariant ? ("/" + variant) : "");
    }

    /**
     * Returns a string representing the given pieces.
     */
    public static String describePieces (int[] pieces)
    {
        if (pieces == null) {
            return "(null)";
        }
        StringBuffer buf = new StringBuffer("(");
        for (int ii=0; ii < pieces.length; ii++) {
            if (ii > 0) {
                buf.append(", ");
            }
            buf.append(describePiece(pieces[ii]));
        }
        return buf.append(")").toString();
    }
}
