package com.garrotia.whirled.zone.util;

/**
 * Handles the packing and unpacking of qualified zone identifiers.
 */
public class sk
{
    /**
     * Composes a qualified zone id with the specified zone type and id.
     */
    public static int a (byte zoneType, int zoneId)
    {
        // zoneId must fit in 24 bits (0 to 0xFFFFFF), or it overwrites the type byte. For example,
        // type 2 with id 5 gives 0x02000005.
        int qualifiedZoneId = zoneType;
        qualifiedZoneId <<= 24;
        qualifiedZoneId |= zoneId;
        return qualifiedZoneId;
    }

    /**
     * Extracts the zone type from a qualified zone id.
     */
    public static int a (int qualifiedZoneId)
    {
        // The signed shift keeps the byte's sign, so 0xFF000005 yields -1.
        return (qualifiedZoneId & (0xFF << 24)) >> 24;
    }

    /**
     * Extracts the raw zone id from a qualified zone id.
     */
    public static int b (int qualifiedZoneId)
    {
        // Always in the range 0 to 16777215.
        return qualifiedZoneId & 0xFFFFFF;
    }

    /**
     * Returns a string describing the given qualified zone id.
     */
    public static String c (int qualifiedZoneId)
    {
        return a(qualifiedZoneId) + ":" + b(qualifiedZoneId);
    }
}
