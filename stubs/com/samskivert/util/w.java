// Stand-in for the observer list: observers notified in turn; one that answers false is dropped.
package com.samskivert.util;

import com.samskivert.swing.mu$4;

public class w extends ObserverList
{
    public w (int notifyPolicy) {
        super(notifyPolicy);
    }

    /** Applies the operation to every observer. */
    public void a (final mu$4 op) {
        apply(new ObserverOp() {
            public boolean apply (Object observer) {
                return op.a(observer);
            }
        });
    }
}
