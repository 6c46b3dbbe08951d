/*
 * A notice for a vessel hiring pirates, whose type key is built into the message keys of both its
 * title and its description, so a subclass that overrides getNoticeType gets its own strings.
 */
package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.util.a8;
import com.garrotia.yohoho.bboard.data.Notice;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import javax.swing.JComponent;

/**
 * A navy vessel hiring pirates for its duties.
 */
public class NavyJobNotice extends Notice
{
    /** The name of the hiring vessel. */
    public String vesselName;

    public String getNoticeType ()
    {
        return "navy";
    }

    public String getNoticeTypeName ()
    {
        // For the "navy" type the key built here is "m.navy_job_title".
        return a8.c("sea.vessel", "m." + getNoticeType() + "_job_title");
    }

    public JComponent createDescription (YoClientContext ctx)
    {
        // The description key is built the same way, "m.navy_job_notice" for this type, with the
        // vessel's name passed along with it.
        return UiFactory.seaVessel.createTranslatedCenteredText(
            a8.b("m." + getNoticeType() + "_job_notice", vesselName), 1);
    }
}
