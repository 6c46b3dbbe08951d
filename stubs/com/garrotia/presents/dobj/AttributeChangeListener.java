// Stand-in for the engine's attribute change listener.
package com.garrotia.presents.dobj;

public interface AttributeChangeListener extends ez {
}
