package com.garrotia.yohoho.npp.data;

import com.samskivert.util.HashIntMap;
import com.samskivert.util.StringUtil;

import java.util.HashMap;

/**
 * Beans containing info about a particular NPP action.
 */
public class NPPAction
{
    /** The integer code which identifies this action. */
    public int code;

    /** An i18n code for the name of this action. */
    public String name;

    /** The index of this action's icon. */
    public int icon;

    /** True if the pirates are approaching in order to perform this action. */
    public boolean approach;

    /**
     * Get a string representation of this object.
     */
    public String toString ()
    {
        return StringUtil.b(this);
    }

    /**
     * Gets the action entry for the specified action code.
     */
    public static NPPAction fromCode (int code)
    {
        // Only actions already constructed are registered; a code no action uses gives null.
        return (NPPAction)BY_CODE.get(code);
    }

    /**
     * Gets the action entry for the specified i18n action name string.
     */
    public static NPPAction fromName (String name)
    {
        return (NPPAction)BY_NAME.get(name);
    }

    protected NPPAction (
            int code, String name, int icon, boolean approach)
    {
        this.code = code;
        this.name = name;
        this.icon = icon;
        this.approach = approach;

        // Every instance registers itself here, so a second action with the same code or name
        // replaces the first in that map. BY_CODE and BY_NAME must exist before any action is
        // built.
        BY_CODE.put(code, this);
        BY_NAME.put(name, this);
    }

    /** A mapping of actions by code values. */
    protected static HashIntMap BY_CODE = new HashIntMap();

    /** A mapping of actions by name values. */
    protected static HashMap BY_NAME = new HashMap();

    /** This is the action that is taken by default. */
    protected static final NPPAction DEFAULT = NPPActions.GET_INFO;
}
