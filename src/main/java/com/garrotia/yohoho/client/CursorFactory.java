package com.garrotia.yohoho.client;

/**
 * The client's cursors, under the name the scene views and item boxes use.
 */
public class CursorFactory extends CursorManager
{
}
