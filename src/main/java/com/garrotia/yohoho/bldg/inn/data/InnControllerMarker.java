package com.garrotia.yohoho.bldg.inn.data;

/**
 * Marker interface implemented by the inn scene controller.
 */
public interface InnControllerMarker
{
}
