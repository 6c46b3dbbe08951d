package com.garrotia.yohoho.client;

import com.samskivert.util.l;
import com.garrotia.media.sound.bek$1;

/**
 * Contains various client configuration parameters.
 */
public class ClientConfig
{
    /** The configurable parameters for the client user interface. */
    public static l config =
        new l("rsrc/config/yohoho/client");

    /**
     * Returns the username for this client. This defaults to the empty string, but will
     * indicate the last logged on user.
     */
    public static String getUsername ()
    {
        return config.a("username", "");
    }

    /**
     * Specifies the username that is to be remembered during the next client invocation.
     */
    public static void setUsername (String username)
    {
        config.b("username", username);
    }

    /**
     * Returns the password that we have stored for this client. This defaults to the
     * empty string, but will indicate the last used password.
     */
    public static String getPassword ()
    {
        return config.a("password", "");
    }

    /**
     * Specifies the password string that is to be remembered during the next client
     * invocation.
     */
    public static void setPassword (String password)
    {
        config.b("password", password);
    }

    /**
     * Returns the length of the password.
     */
    public static int getPasswordLength ()
    {
        return config.a("password_len", 0);
    }

    /**
     * Saves the length of the password.
     */
    public static void setPasswordLength (int length)
    {
        config.c("password_len", length);
    }

    /**
     * Returns whether or not to remember the user's password between client invocations.
     * This defaults to <code>false</code>.
     */
    public static boolean isRememberPassword ()
    {
        return config.a("remember_password", false);
    }

    /**
     * Specifies whether or not to remember the user's password between client invocations.
     */
    public static void setRememberPassword (boolean remember)
    {
        config.c("remember_password", remember);
    }

    /**
     * Returns the stored ocean for this client. This defaults to the empty string.
     */
    public static String getOcean ()
    {
        return config.a("ocean", "");
    }

    /**
     * Specifies the ocean to be remembered for this client.
     */
    public static void setOcean (String server)
    {
        config.b("ocean", server);
    }

    /**
     * Returns the volume associated with sound effect playback.
     */
    public static float getSoundVolume ()
    {
        return Math.max(0f, Math.min(1f, config.a("volume_sound", 1f)));
    }

    /**
     * Specifies the volume associated with sound effect playback.
     */
    public static void setSoundVolume (float volume)
    {
        config.c("volume_sound", volume);
    }

    /**
     * Returns the volume associated with music playback.
     */
    public static float getMusicVolume ()
    {
        return Math.max(0f, Math.min(1f, config.a("volume_music", 1f)));
    }

    /**
     * Specifies the volume associated with music playback.
     */
    public static void setMusicVolume (float volume)
    {
        config.c("volume_music", volume);
    }

    /**
     * Returns true if the specified sound class is enabled.
     */
    public static boolean isSoundEnabled (bek$1 sclass)
    {
        return config.a("sound_" + sclass, true);
    }

    /**
     * Specifies whether or not the specified sound class is enabled.
     */
    public static void setSoundTypeEnabled (bek$1 sclass, boolean enabled)
    {
        config.c("sound_" + sclass, enabled);
    }

    /**
     * Returns the configured chat decay mode.
     */
    public static int getChatDecay ()
    {
        return Math.min(2, Math.max(0, config.a("chat_decay", 1)));
    }

    /**
     * Configures the chat decay mode.
     */
    public static void setChatDecay (int mode)
    {
        config.c("chat_decay", mode);
    }

    /**
     * Returns the configured chat history mode.
     */
    public static int getChatHistoryMode ()
    {
        return config.a("chat_hist", 0);
    }

    /**
     * Configures the chat history mode.
     */
    public static void setChatHistory (int apply)
    {
        config.c("chat_hist", apply);
    }

    /**
     * Returns what kind of chat filtering is desired by the user.
     */
    public static int getChatFilter ()
    {
        return config.a("chat_filter", 2);
    }

    /**
     * Saves what kind of chat filtering is desired by this user on this client.
     */
    public static void setChatFilter (int filter)
    {
        config.c("chat_filter", filter);
    }

    /**
     * Returns the name of the chat log to which the user desires all chat to be appended.
     */
    public static String getChatLogFile ()
    {
        return config.a("chat_log", "");
    }

    /**
     * Saves the name of the chat log to which all chat should be appended.
     */
    public static void setChatLogFile (String name)
    {
        config.b("chat_log", name);
    }

    /**
     * Returns true if we should display overhead names in the world view.
     */
    public static boolean isOverheadNames ()
    {
        return config.a("overhead_names", true);
    }

    /**
     * Should we run in full-screen exclusive mode?
     */
    public static boolean isFullScreen ()
    {
        return config.a("full_screen", false);
    }

    /**
     * Set the mutelist array.
     */
    public static void setMutedNames (String[] words)
    {
        config.b("mutelist", words);
    }

    /**
     * Get the mutelist array.
     */
    public static String[] getMutedNames ()
    {
        return config.a("mutelist", emptyList);
    }

    /** A value that is reused. */
    protected static final String[] emptyList = new String[0];

    static {
        // migrate the old chat_history setting to chat_hist
        if (config.a("chat_history", false)) {
            config.c("chat_history", false);
            config.c("chat_hist", 1);
        }
    }
}
