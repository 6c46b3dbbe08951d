package com.garrotia.yohoho.swing;

import com.garrotia.yohoho.util.YoClientContext;

/**
 * A status line: the {@link StatusPanel} under the name the admin views use.
 */
public class StatusLabel extends StatusPanel
{
    public StatusLabel (YoClientContext context, String bundle)
    {
        super(context, bundle);
    }
}
