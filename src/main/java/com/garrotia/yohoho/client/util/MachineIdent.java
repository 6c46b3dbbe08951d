package com.garrotia.yohoho.client.util;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;

/**
 * Identifies the machine the client runs on, from its network hardware.
 */
public class MachineIdent
{
    /**
     * Returns a hex digest of the first network hardware address found on this machine,
     * or null if the machine has none that can be read.
     */
    public static String getIdent ()
    {
        try {
            Enumeration ifaces = NetworkInterface.getNetworkInterfaces();
            while (ifaces != null && ifaces.hasMoreElements()) {
                byte[] mac = ((NetworkInterface)ifaces.nextElement()).getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder buf = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("MD5").digest(mac)) {
                        buf.append(String.format("%02x", b & 0xFF));
                    }
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            // no readable hardware address: no ident
        }
        return null;
    }
}
