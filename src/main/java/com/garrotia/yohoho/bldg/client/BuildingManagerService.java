/*
 * Declares the calls that add or remove a building manager by name, each taking a handle and a
 * listener.
 */
package com.garrotia.yohoho.bldg.client;

import com.garrotia.presents.client.av;
import com.garrotia.presents.client.b3;
import com.garrotia.presents.client.b3$1;

public interface BuildingManagerService extends b3
{
    public void addManager (av handle, String manager, b3$1 listener);

    public void removeManager (av handle, String manager, b3$1 listener);
}
