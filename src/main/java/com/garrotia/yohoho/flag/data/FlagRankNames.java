package com.garrotia.yohoho.flag.data;

import com.garrotia.presents.data.ag;

/**
 * A place for the flag rank names.
 */
public interface FlagRankNames extends ag
{
    /** Named categories of ranks. */
    public static final String[] categoryNames = {
        "member", "titled", "royalty", "monarch" };

    /** Titles of each rank for male members. */
    public static final String[] maleTitles = {
        "member", "lord", "prince", "king" };

    /** Titles of each rank for female members. */
    public static final String[] femaleTitles = {
        "member", "lady", "princess", "queen" };
}
