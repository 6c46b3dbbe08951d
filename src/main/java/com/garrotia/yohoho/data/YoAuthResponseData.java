package com.garrotia.yohoho.data;

import com.garrotia.presents.net.AuthResponseData;

/**
 * Extends {@link AuthResponseData} with stuff we need.
 */
public class YoAuthResponseData extends AuthResponseData
{
    /**
     * Carried with the inherited response data; null unless some code assigns it.
     */
    public String machIdent;
}
