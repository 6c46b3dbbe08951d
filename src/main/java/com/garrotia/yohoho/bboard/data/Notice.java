package com.garrotia.yohoho.bboard.data;

import com.garrotia.presents.dobj.DSet;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JComponent;

/**
 * Represents a single notice on a notice board.
 */
public abstract class Notice
    implements Comparable, DSet.Entry
{
    /** Notices are indexed by their unique id. */
    public int noticeId;

    /** The time at which this notice was posted. */
    public long timestamp;

    /** An interface implemented by objects that handle notices. */
    public interface NoticeHandler
    {
    }

    /** The object that handles this notice. */
    public transient NoticeHandler handler;

    // documentation inherited from interface DSet.Entry
    public Comparable getKey ()
    {
        // The key is cached on first use, so noticeId must be final before the notice is added to
        // a set or looked up.
        if (_key == null) {
            _key = new Integer(noticeId);
        }
        return _key;
    }

    // documentation inherited from interface Comparable
    public int compareTo (Object other)
    {
        Notice no = (Notice)other;
        // Using the long difference and mapping it to -1, 0 or 1 avoids an int cast. A difference
        // of 4294967296 would cast to 0.
        long cmp = timestamp - no.timestamp;
        return (cmp > 0L) ? 1 : ((cmp < 0L) ? -1 : 0);
    }

    /**
     * Returns true if the apply button for this notice should show the whisk icon. Defaults to
     * false.
     */
    public boolean applyWhisks ()
    {
        return false;
    }

    /**
     * Returns the feedback string that should be shown to the user after they have applied for
     * this notice. If null is returned, no feedback will be shown.
     */
    public String getApplyFeedback ()
    {
        // Subclasses return null to suppress the message shown after applying.
        return "m.applied";
    }

    /**
     * Return whether this notice is equivalent to the other notice, where equivalent means all
     * information identifying this notice matches.
     */
    public boolean isEquivalentTo (Notice other)
    {
        return false;
    }

    /**
     * Return true if it is time for this notice to expire.
     */
    public boolean isExpired (long now)
    {
        return false;
    }

    /**
     * Returns a string identifying the type of notice that this is. Notices must do this so that
     * the board panel can group notices of similar types together.
     */
    public abstract String getNoticeType ();

    /**
     * Returns the name of the notice type in the user message bundle.
     */
    public abstract String getNoticeTypeName ();

    /**
     * Provides an interface component that describes this notice to the applier.
     */
    public abstract JComponent createDescription (YoClientContext ctx);

    /**
     * Provides an optional interface component that provides an alternate means of applying for
     * this notice. If non-null is returned that component will be used to apply for the notice
     * instead of a standard apply button. The component should use the
     * {@link com.garrotia.yohoho.bboard.client.BBoardController#APPLY} action command with this
     * notice as the argument.
     */
    public JComponent createAltApplyControl (YoClientContext ctx)
    {
        return null;
    }

    /**
     * Provides an optional interface component that provides the ability to perform some
     * class-specific function on this type of notice. This component is shown below the notices
     * of the same type as the notice for which this method was called. Returns null by default.
     */
    public JComponent createClassControls (YoClientContext ctx)
    {
        return null;
    }

    // documentation inherited
    public boolean equals (Object other)
    {
        if (other instanceof Notice) {
            // Equality and hashCode use only noticeId, matching getKey. compareTo orders by
            // timestamp, so two different notices with the same timestamp compare as 0.
            return ((Notice)other).noticeId == noticeId;
        } else {
            return false;
        }
    }

    // documentation inherited
    public int hashCode ()
    {
        return noticeId;
    }

    /** Cached key. */
    protected transient Comparable _key;
}
