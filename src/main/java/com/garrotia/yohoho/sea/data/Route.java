package com.garrotia.yohoho.sea.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.sea.navi.data.Course;

/**
 * Contains information about the route between two islands.
 */
public class Route extends SimpleStreamableObject
{
    /** The ids of the two islands this route describes. */
    public int islandOne, islandTwo;

    /**
     * How difficult it is to navigate this course.
     */
    public int difficulty;

    /**
     * The vessel density along this route, also used to weight it.
     */
    public int density;

    /**
     * Determines whether or not this route's course contains the specified coordinates.
     */
    public boolean contains (byte lat1, byte lon1, byte lat2, byte lon2)
    {
        // Asks the course itself, so course must be set before calling; it is transient and is not
        // streamed with the route.
        return course.contains(lat1, lon1, lat2, lon2);
    }

    /**
     * Returns the weight of this route: the number of course edges times its density.
     */
    public int getWeight ()
    {
        // A course of n points has n-1 edges; for example 5 points at density 3 weigh 4 * 3 = 12.
        return (course.length()-1) * density;
    }

    // from Object
    public boolean equals (Object other)
    {
        // Island order does not matter: a route from 3 to 7 equals one from 7 to 3.
        if (other instanceof Route) {
            Route orote = (Route)other;
            return (islandOne == orote.islandOne && islandTwo == orote.islandTwo) ||
                (islandOne == orote.islandTwo && islandTwo == orote.islandOne);
        } else {
            return false;
        }
    }

    // from Object
    public int hashCode ()
    {
        // Symmetric in island order, consistent with equals.
        return islandOne ^ islandTwo;
    }

    // the course followed by this route
    public transient Course course;
}
