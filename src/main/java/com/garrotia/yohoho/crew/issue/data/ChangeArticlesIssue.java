package com.garrotia.yohoho.crew.issue.data;

import com.garrotia.yohoho.crew.data.CrewObject;
import com.garrotia.yohoho.crew.data.NamePair;
import com.garrotia.yohoho.crew.issue.web.ChangeArticlesWebIssue;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.issue.web.IssueDisplay;

import java.util.Arrays;

/**
 * Represents an issue to change the crew articles.
 */
public class ChangeArticlesIssue extends CrewIssue
{
    /** The crew's new political accountability scheme. */
    public byte npolitics;

    /** The crew's new default share distribution. */
    public byte[] nshareDefaults;

    /** The crew's new default crew cut. */
    public byte ncrewCut;

    /** The crew's new secret flag requirement. */
    public byte nsecret;
    
    /** The crew's new public statement. */
    public String npublicStmt;

    /** The crew's new private statement. */
    public String nprivateStmt;

    /** The {@link #nsecret} value indicating that there will be no secret flag. */
    public static final byte NO_SECRET = 2;

    /** Constructor used by unserializer. */
    public ChangeArticlesIssue ()
    {
    }

    /**
     * Construct a change articles issue.
     */
    public ChangeArticlesIssue (
        YoUserObject user, String note, CrewObject crew, NamePair flagNames, byte politics,
        byte[] shareDefaults, byte crewCut, boolean secret, String pubStmt, String privStmt)
    {
        super(user, note);
        // Each unchanged value is stored as a marker, so only the fields being changed carry new
        // values. Unchanged politics becomes 0.
        this.npolitics = (politics == crew.politics) ? 0 : politics;
        // Matching share defaults become an empty array rather than null, so Arrays.equals in
        // equals compares two empty arrays.
        this.nshareDefaults = (Arrays.equals(shareDefaults, crew.shareDefaults)) ?
            new byte[0] : shareDefaults;
        // An unchanged crew cut becomes -1.
        this.ncrewCut = (crewCut == crew.crewCut) ? -1 : crewCut;
        // The crew object holds no secret flag to compare with, so the request is always kept:
        // 1 for a secret flag, NO_SECRET for none.
        this.nsecret = secret ? (byte)1 : NO_SECRET;
        // A statement that matches its half of the flag name pair becomes the empty string.
        // pubStmt and privStmt must not be null.
        this.npublicStmt = (pubStmt.equals(flagNames.key)) ? "" : pubStmt;
        this.nprivateStmt = (privStmt.equals(flagNames.value)) ?  "" : privStmt;
    }

    /**
     * Is this articles change the same as the specified articles change?
     */
    public boolean equals (ChangeArticlesIssue ish)
    {
        // This overloads Object.equals rather than overriding it, so it is only chosen when the
        // argument's static type is ChangeArticlesIssue.
        return (npolitics == ish.npolitics) &&
            Arrays.equals(nshareDefaults, ish.nshareDefaults) &&
            ncrewCut == ish.ncrewCut &&
            nsecret == ish.nsecret &&
            npublicStmt.equals(ish.npublicStmt) && nprivateStmt.equals(ish.nprivateStmt);
    }

    /**
     * Return the web issue object which will be used to display this issue on the website.
     */
    public IssueDisplay getDisplayIssue ()
    {
        return new ChangeArticlesWebIssue();
    }
    
    /**
     * Return the runtime issue class name for this issue.
     */
    public String getRuntimeIssueClass ()
    {
        // The runtime class is named by string, so renaming or moving that class must be matched
        // here.
        return "com.garrotia.yohoho.crew.issue.server.RuntimeChangeArticlesIssue";
    }
}
