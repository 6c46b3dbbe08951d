// Stand-in for the engine's client (short name; the client itself is written as Client).
package com.garrotia.presents.client;

import com.garrotia.parlor.game.GameController$6;
import com.garrotia.presents.net.Credentials;

public class av extends Client
{
    public av (Credentials creds, GameController$6 runQueue)
    {
        _creds = creds;
        _runQueue = runQueue;
    }
}
