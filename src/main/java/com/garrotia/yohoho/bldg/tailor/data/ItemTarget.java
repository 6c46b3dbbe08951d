package com.garrotia.yohoho.bldg.tailor.data;

import com.samskivert.swing.dnd.qj;

/**
 * A tailor panel onto which an item is dropped.
 */
public interface ItemTarget extends qj
{
}
