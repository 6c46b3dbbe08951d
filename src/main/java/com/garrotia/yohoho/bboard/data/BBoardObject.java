package com.garrotia.yohoho.bboard.data;

import com.garrotia.presents.dobj.DObject;
import com.garrotia.presents.dobj.DSet;

/**
 * Holds the notices posted on a notice board.
 */
public class BBoardObject extends DObject
{
    /** The field name of the <code>notices</code> field. */
    public static final String NOTICES = "notices";

    /** The notices posted on this notice board. */
    public DSet notices = new DSet();

    /**
     * Requests that the specified entry be added to the
     * <code>notices</code> set.
     */
    public void addToNotices (DSet.Entry elem)
    {
        requestEntryAdd(NOTICES, elem);
    }

    /**
     * Requests that the entry matching the supplied key be removed from
     * the <code>notices</code> set.
     */
    public void removeFromNotices (Comparable key)
    {
        // For Notice entries the key is the Integer form of noticeId.
        requestEntryRemove(NOTICES, key);
    }

    /**
     * Requests that the specified entry be updated in the
     * <code>notices</code> set.
     */
    public void updateNotices (DSet.Entry elem)
    {
        requestEntryUpdate(NOTICES, elem);
    }

    /**
     * Requests that the <code>notices</code> field be set to the
     * specified value and updates the local value immediately.
     */
    public void setNotices (DSet notices)
    {
        requestAttributeChange(NOTICES, notices);
        // Only this setter assigns the local field after its request. The entry methods above only
        // issue a request.
        this.notices = notices;
    }
}
