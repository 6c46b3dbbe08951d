package com.garrotia.yohoho.bldg.palace.data;

import com.garrotia.presents.data.InvocationCodes;

/**
 * Codes used by the palace services.
 */
public interface PalaceCodes extends InvocationCodes
{
}
