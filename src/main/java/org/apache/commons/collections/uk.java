/*
 * Declares an empty public interface with no methods, constants or supertypes.
 */
package org.apache.commons.collections;

public interface uk {}
