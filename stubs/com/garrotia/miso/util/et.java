// Stand-in for the engine's list of placed scene objects.
package com.garrotia.miso.util;

import java.util.ArrayList;

import com.garrotia.miso.data.ObjectInfo;

public class et
{
    public int a ()
    {
        return _list.size();
    }

    public ObjectInfo a (int index)
    {
        return (ObjectInfo)_list.get(index);
    }

    public boolean a (ObjectInfo info)
    {
        return _list.add(info);
    }

    public boolean c (ObjectInfo info)
    {
        return _list.remove(info);
    }

    public boolean b (ObjectInfo info)
    {
        return _list.contains(info);
    }

    protected ArrayList _list = new ArrayList();
}
