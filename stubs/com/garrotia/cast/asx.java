// Stand-in for the engine's failure to compose a character.
package com.garrotia.cast;

public class asx extends Exception
{
    public asx (String message)
    {
        super(message);
    }
}
