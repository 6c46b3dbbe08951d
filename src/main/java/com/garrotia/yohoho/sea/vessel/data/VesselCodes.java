package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.presents.data.ag;
import com.garrotia.util.a8;

/**
 * Vessel related constants.
 */
public interface VesselCodes extends ag
{
    /** Identifiers for the different types of vessel classes. */
    public static final String[] VESSEL_CLASSES = {
        "smsloop", "lgsloop", "merchbrig", "warbrig", "merchgal", "warfrig", "grandfrig"
    };

    /** Error message: station is occupied. */
    public static final String STATION_OCCUPIED_MSG =
        a8.c("sea.vessel", "m.station_occupied");

    /** Message to give if someone tries to do their duty during melee. */
    public static final String NO_DUTY_DURING_MELEE_MSG =
        a8.c("sea.vessel", "m.no_duty_during_melee");
}
