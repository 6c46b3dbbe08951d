package com.garrotia.yohoho.frontage.port.client;

import com.garrotia.admin.data.AdminMarshaller$1;
import com.garrotia.yohoho.island.data.IslandSummary;
import com.garrotia.yohoho.sea.vessel.data.VesselDossier;

/**
 * Used to receive information asynchronously about the vessels that are
 * currently in a port.
 */
public interface PortListener extends AdminMarshaller$1
{
    /**
     * Called in response to a request for information on the vessels
     * and ferries in port.
     */
    void gotPortInfo (VesselDossier[] vessels, IslandSummary[] ferries);

    /**
     * Called in response to a request for the vessel location report.
     */
    void gotVesselLocationReport (PortService.VesselLocationRec[] locations);
}
