// Stand-in for the engine's action event fired by a scene object.
package com.garrotia.miso.client;

import java.awt.event.ActionEvent;

public class m3 extends ActionEvent
{
    public m3 (Object source, String command, ic obj)
    {
        super(source, ACTION_PERFORMED, command);
        _obj = obj;
    }

    /** Returns the scene object that fired the action. */
    public ic a ()
    {
        return _obj;
    }

    protected ic _obj;
}
