package com.garrotia.yohoho.sea.data;

import com.garrotia.presents.dobj.DObject;

/**
 * Contains configuration information related to the sea service.
 */
public class SeaConfigObject extends DObject
{
    // AUTO-GENERATED: FIELDS START
    /** The field name of the {@link #oceanTickInterval} field. */
    public static final String OCEAN_TICK_INTERVAL = "oceanTickInterval";

    /** The field name of the {@link #slowUpdateInterval} field. */
    public static final String SLOW_UPDATE_INTERVAL = "slowUpdateInterval";

    /** The field name of the {@link #fastUpdateInterval} field. */
    public static final String FAST_UPDATE_INTERVAL = "fastUpdateInterval";

    /** The field name of the {@link #minVesselSpeed} field. */
    public static final String MIN_VESSEL_SPEED = "minVesselSpeed";

    /** The field name of the {@link #minToMaxDuration} field. */
    public static final String MIN_TO_MAX_DURATION = "minToMaxDuration";

    /** The field name of the {@link #turnAboutDuration} field. */
    public static final String TURN_ABOUT_DURATION = "turnAboutDuration";

    /** The field name of the {@link #escapeRadius} field. */
    public static final String ESCAPE_RADIUS = "escapeRadius";

    /** The field name of the {@link #interceptRadius} field. */
    public static final String INTERCEPT_RADIUS = "interceptRadius";

    /** The field name of the {@link #maxInterceptSpeedDelta} field. */
    public static final String MAX_INTERCEPT_SPEED_DELTA = "maxInterceptSpeedDelta";

    /** The field name of the {@link #matchedFillerPercent} field. */
    public static final String MATCHED_FILLER_PERCENT = "matchedFillerPercent";

    /** The field name of the {@link #consumeRum} field. */
    public static final String CONSUME_RUM = "consumeRum";

    /** The field name of the {@link #rumConsumptionInterval} field. */
    public static final String RUM_CONSUMPTION_INTERVAL = "rumConsumptionInterval";
    // AUTO-GENERATED: FIELDS END

    /** The time intervale in milliseconds between ocean ticks. */
    public long oceanTickInterval = 2000L;

    /** The time intervale in milliseconds between slow vessel updates. */
    public long slowUpdateInterval = 20000L;

    /** The time intervale in milliseconds between fast vessel updates. */
    public long fastUpdateInterval = 4000L;

    /** The minimum speed of a vessel in sailing ocean. */
    public int minVesselSpeed = 8;

    /** The number of tick ticks it takes to get from minimum velocity to maximum velocity. */
    public int minToMaxDuration = 60;

    /** The amount of time it takes to change course by 180 degrees. */
    public int turnAboutDuration = 5000;

    /** The distance at which monsters will stop chasing a player. */
    public int escapeRadius = 200;

    /** The distance at which monsters will spot a player. */
    public int interceptRadius = 30;

    /** The maximum speed difference at which a monster will be interested in a player. */
    public int maxInterceptSpeedDelta = 24;

    /** The number of seconds we shall keep players and vessels safe from piracy when they leave
     * an island. Also the amount of time we will wait before starting piracy after a piracy
     * attempt. */
    public int battleGracePeriod = 120;

    /** The number of seconds we shall keep players and vessels safe from piracy when they lose a
     * battle. This is on top of, not instead of, the normal grace period. */
    public int battleLoserGracePeriod = 900;

    /** Brigands take this percentage in MIGHT of the filler crew. */
    public int matchedFillerPercent = 35;

    /** The refractory period for brigand spawn points, in seconds. */
    public int brigandRefractoryPeriod = 210;

    /** Configures whether rum is consumed for interisland travel. */
    public boolean consumeRum = true;

    /** How often in seconds rum will be consumed. */
    public long rumConsumptionInterval = 180L;

    // AUTO-GENERATED: METHODS START
    /**
     * Requests that the <code>oceanTickInterval</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setOceanTickInterval (long oceanTickInterval)
    {
        // The request goes out before the local field is set. The server copy sees the new value
        // at once, and proxies only see it when the event arrives. Milliseconds; the default of
        // 2000 is one ocean tick every two seconds.
        requestAttributeChange(OCEAN_TICK_INTERVAL, Long.valueOf(oceanTickInterval));
        this.oceanTickInterval = oceanTickInterval;
    }

    /**
     * Requests that the <code>slowUpdateInterval</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setSlowUpdateInterval (long slowUpdateInterval)
    {
        // Milliseconds. The default of 20000 is ten ocean ticks at the default 2000 ms tick.
        requestAttributeChange(SLOW_UPDATE_INTERVAL, Long.valueOf(slowUpdateInterval));
        this.slowUpdateInterval = slowUpdateInterval;
    }

    /**
     * Requests that the <code>fastUpdateInterval</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setFastUpdateInterval (long fastUpdateInterval)
    {
        // Milliseconds. The default of 4000 is two ocean ticks at the default 2000 ms tick, five
        // times as often as slow updates.
        requestAttributeChange(FAST_UPDATE_INTERVAL, Long.valueOf(fastUpdateInterval));
        this.fastUpdateInterval = fastUpdateInterval;
    }

    /**
     * Requests that the <code>minVesselSpeed</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setMinVesselSpeed (int minVesselSpeed)
    {
        // The field-name constant must match the field name exactly, because proxies apply the
        // change by that name.
        requestAttributeChange(MIN_VESSEL_SPEED, Integer.valueOf(minVesselSpeed));
        this.minVesselSpeed = minVesselSpeed;
    }

    /**
     * Requests that the <code>minToMaxDuration</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setMinToMaxDuration (int minToMaxDuration)
    {
        // Counted in ticks, not milliseconds. The default of 60 ticks at a 2000 ms tick is 120
        // seconds from minimum to maximum velocity.
        requestAttributeChange(MIN_TO_MAX_DURATION, Integer.valueOf(minToMaxDuration));
        this.minToMaxDuration = minToMaxDuration;
    }

    /**
     * Requests that the <code>turnAboutDuration</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setTurnAboutDuration (int turnAboutDuration)
    {
        // The time for a full 180 degree reversal. Like every setter here, the int is boxed
        // because the attribute event carries an Object.
        requestAttributeChange(TURN_ABOUT_DURATION, Integer.valueOf(turnAboutDuration));
        this.turnAboutDuration = turnAboutDuration;
    }

    /**
     * Requests that the <code>escapeRadius</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setEscapeRadius (int escapeRadius)
    {
        // Should stay larger than interceptRadius. With the defaults a monster spots a player
        // within 30 and keeps chasing until the player is 200 away.
        requestAttributeChange(ESCAPE_RADIUS, Integer.valueOf(escapeRadius));
        this.escapeRadius = escapeRadius;
    }

    /**
     * Requests that the <code>interceptRadius</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setInterceptRadius (int interceptRadius)
    {
        // See escapeRadius. Vessels beyond this distance are not spotted in the first place.
        requestAttributeChange(INTERCEPT_RADIUS, Integer.valueOf(interceptRadius));
        this.interceptRadius = interceptRadius;
    }

    /**
     * Requests that the <code>maxInterceptSpeedDelta</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setMaxInterceptSpeedDelta (int maxInterceptSpeedDelta)
    {
        // A monster is interested only when the speed difference between it and the player is
        // within this value; the default is 24.
        requestAttributeChange(MAX_INTERCEPT_SPEED_DELTA, Integer.valueOf(maxInterceptSpeedDelta));
        this.maxInterceptSpeedDelta = maxInterceptSpeedDelta;
    }

    /**
     * Requests that the <code>matchedFillerPercent</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setMatchedFillerPercent (int matchedFillerPercent)
    {
        // A percentage from 0 to 100. At the default of 35, filler crew with might 200 gives
        // brigands 70.
        requestAttributeChange(MATCHED_FILLER_PERCENT, Integer.valueOf(matchedFillerPercent));
        this.matchedFillerPercent = matchedFillerPercent;
    }

    /**
     * Requests that the <code>consumeRum</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setConsumeRum (boolean consumeRum)
    {
        // The boolean is boxed with Boolean.valueOf for the attribute event.
        requestAttributeChange(CONSUME_RUM, Boolean.valueOf(consumeRum));
        this.consumeRum = consumeRum;
    }

    /**
     * Requests that the <code>rumConsumptionInterval</code> field be set to the
     * specified value. The local value will be updated immediately and an
     * event will be propagated through the system to notify all listeners
     * that the attribute did change. Proxied copies of this object (on
     * clients) will apply the value change when they received the
     * attribute changed notification.
     */
    public void setRumConsumptionInterval (long rumConsumptionInterval)
    {
        // Seconds, unlike the millisecond intervals above. The default of 180 seconds is 90 ocean
        // ticks at the default 2000 ms tick.
        requestAttributeChange(RUM_CONSUMPTION_INTERVAL, Long.valueOf(rumConsumptionInterval));
        this.rumConsumptionInterval = rumConsumptionInterval;
    }
    // AUTO-GENERATED: METHODS END
}
