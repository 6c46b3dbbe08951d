/*
 * Routes incoming method calls, by numeric id, to the VesselMoveListener stored in the inherited
 * field a.
 */
package com.garrotia.yohoho.sea.client;

import com.garrotia.presents.client.afg;

/** Dispatches requests to a {@link VesselMoveListener}. */
public class VesselMoveMarshaller extends afg
{
    public VesselMoveMarshaller (VesselMoveListener l)
    {
        this.a = l;
    }

    @Override
    public String a ()
    {
        return "7b20f5e87f5e7bac88d053e4f4837a07";
    }

    @Override
    public void a (
        int methodId, Object[] methodArgs)
    {
        switch (methodId) {
        // Id 1 unboxes its first two arguments as Integers into moveToVessel; any other id goes to
        // the superclass.
        case 1:
            ((VesselMoveListener)a).moveToVessel(
                (Integer)methodArgs[0], (Integer)methodArgs[1]
            );
            return;

        default:
            super.a(methodId, methodArgs);
        }
    }
}
