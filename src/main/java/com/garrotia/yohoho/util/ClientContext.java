package com.garrotia.yohoho.util;

/**
 * The media side of the client context, as the puzzle sprites name it; {@link YoClientContext}
 * is its full form.
 */
public interface ClientContext extends YoMediaContext
{
}
