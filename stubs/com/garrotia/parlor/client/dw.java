// Stand-in for the engine's parlor director (keeps the observers of games getting ready).
package com.garrotia.parlor.client;

import com.garrotia.parlor.util.as;

import java.util.ArrayList;

public class dw
{
    public dw (as ctx)
    {
    }

    public void a (k4 observer)
    {
        if (!_observers.contains(observer)) {
            _observers.add(observer);
        }
    }

    public void b (k4 observer)
    {
        _observers.remove(observer);
    }

    protected ArrayList _observers = new ArrayList();
}
