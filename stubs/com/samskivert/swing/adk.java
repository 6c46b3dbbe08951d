// Stand-in for the obfuscated samskivert AbsoluteLayout: places components at Point or Rectangle constraints.
package com.samskivert.swing;

public class adk extends AbsoluteLayout
{
}
