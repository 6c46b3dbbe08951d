package com.garrotia.yohoho.data;

/**
 * Utility method for dealing with user activities.
 */
public class ActivityUtil
{
    /**
     * Returns true if the supplied activity is an idling activity.
     */
    public static boolean isIdleActivity (short activity)
    {
        // -1 is treated as idle, the same as activity 3; every other value is not idle.
        if (activity == -1) {
            return true;
        }

        switch (activity) {
        case 3:
            return true;

        default:
            return false;
        }
    }
}
