// Stand-in for the engine's key translator that maps key codes to commands.
package com.garrotia.util;

import java.util.HashMap;

public class aki implements afo
{
    /** Maps the key to the command, repeated DEFAULT_REPEAT_RATE times a second when held. */
    public void a (int keyCode, String command) {
        a(keyCode, command, DEFAULT_REPEAT_RATE);
    }

    public void a (int keyCode, String command, int rate) {
        a(keyCode, command, rate, DEFAULT_REPEAT_DELAY);
    }

    public void a (int keyCode, String command, int rate, long repeatDelay) {
        _keys.put(keyCode, new Object[] { command, rate, repeatDelay });
    }

    public String getPressCommand (int keyCode) {
        Object[] info = (Object[])_keys.get(keyCode);
        return (info == null) ? null : (String)info[0];
    }

    public int getRepeatRate (int keyCode) {
        Object[] info = (Object[])_keys.get(keyCode);
        return (info == null) ? 0 : ((Integer)info[1]).intValue();
    }

    public long getRepeatDelay (int keyCode) {
        Object[] info = (Object[])_keys.get(keyCode);
        return (info == null) ? 0 : ((Long)info[2]).longValue();
    }

    protected HashMap _keys = new HashMap();

    protected static final int DEFAULT_REPEAT_RATE = 5;
    protected static final long DEFAULT_REPEAT_DELAY = 500L;
}
