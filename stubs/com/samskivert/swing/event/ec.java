// Stand-in for the obfuscated samskivert AncestorAdapter.
package com.samskivert.swing.event;

public abstract class ec extends AncestorAdapter
{
}
