package com.garrotia.yohoho.admin.status.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.presents.dobj.DSet;

/**
 * The base class for the various status objects.
 */
public abstract class Status extends SimpleStreamableObject
    implements DSet.Entry
{
}
