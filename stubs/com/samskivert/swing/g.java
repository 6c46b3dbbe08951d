// Stand-in for the obfuscated samskivert ControllerProvider: a component that provides the controller for actions posted below it.
package com.samskivert.swing;

public interface g extends ControllerProvider
{
    ah e ();

    default Controller getController () { return e(); }
}
