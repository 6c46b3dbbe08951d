// Stand-in for the obfuscated samskivert CommandButton: a button whose action carries an argument.
package com.samskivert.swing;

public class j4 extends CommandButton
{
    public void a (Object argument) { setActionArgument(argument); }
}
