/*
 * Callbacks through which admin requests answer, with paired success and failure methods for zone
 * and player lookups plus delivery of a report and of a command result.
 */
package com.garrotia.yohoho.admin.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.whirled.spot.data.Location;

/**
 * Defines the callback interface for the admin service methods.
 */
public interface YoAdminListener
    extends AdminMarshaller$1
{
    public void zoneLocated (String who, int zoneId, int sceneId);
    public void locateZoneFailed (String reason);

    public void playerLocated (int zoneId, int sceneId, Location loc);
    public void locatePlayerFailed (String reason);

    public void gotReport (String report);
    public void gotResult (String result);
}
