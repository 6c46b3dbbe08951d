// Stand-in for the engine's mute director (keeps the muted names and drops their chat).
package com.garrotia.crowd.chat.client;

import com.garrotia.crowd.util.aq;

import java.util.ArrayList;
import java.util.TreeSet;

public class kc
{
    public kc (aq ctx, String[] muted)
    {
        for (int ii = 0; muted != null && ii < muted.length; ii++) {
            _muted.add(muted[ii]);
        }
    }

    /** Filters the chat of this chat director through our mute list. */
    public void a (d3 chatdir)
    {
        chatdir._mutedir = this;
    }

    public void a (kc$1 observer)
    {
        if (!_observers.contains(observer)) {
            _observers.add(observer);
        }
    }

    public void b (kc$1 observer)
    {
        _observers.remove(observer);
    }

    /** True if the user is muted. */
    public boolean a (String username)
    {
        return _muted.contains(username);
    }

    public boolean isIgnoring (String username)
    {
        return a(username);
    }

    /** Mutes or unmutes a user and tells the observers. */
    public void a (String username, boolean mute)
    {
        if (mute ? !_muted.add(username) : !_muted.remove(username)) {
            return;
        }
        for (Object obs : _observers.toArray()) {
            ((kc$1)obs).a(username, mute);
        }
    }

    public void setMuted (String username, boolean mute)
    {
        a(username, mute);
    }

    /** The muted names, sorted. */
    public String[] a ()
    {
        return (String[])_muted.toArray(new String[_muted.size()]);
    }

    protected TreeSet _muted = new TreeSet();
    protected ArrayList _observers = new ArrayList();
}
