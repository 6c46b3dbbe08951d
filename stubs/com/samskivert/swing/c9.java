// Stand-in for the obfuscated samskivert GroupLayout (the code lives in GroupLayout).
package com.samskivert.swing;

public abstract class c9 extends GroupLayout
{
}
