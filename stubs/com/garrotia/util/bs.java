// Stand-in for the engine's keyboard input manager (the client creates one; key events reach the key dispatcher axo).
package com.garrotia.util;

public class bs
{
}
