package com.garrotia.yohoho.sea.vessel.data;

import com.garrotia.io.SimpleStreamableObject;

/**
 * A proposed division of a voyage's booty: one cut per voyager, the crew's share and the lots
 * of goods that go with it.
 */
public class BootyDivProposal extends SimpleStreamableObject
{
    /** The voyagers and the pieces proposed for each. */
    public VoyageInfoRecord[] cuts;

    /** The pieces left to the crew, and the least the crew may be left. */
    public int crewPieces, minCrewPieces;

    /** The commodity types of the lots that go to the crew. */
    public short[] lotTypes;

    /** The quantity of each lot. */
    public int[] lotQuantities;
}
