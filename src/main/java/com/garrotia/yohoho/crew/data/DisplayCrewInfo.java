package com.garrotia.yohoho.crew.data;

import com.garrotia.io.SimpleStreamableObject;
import com.garrotia.yohoho.rating.data.DisplayRatingDetail;

/**
 * Contains displayable information about a crew.
 */
public class DisplayCrewInfo extends SimpleStreamableObject
    implements CrewPolitics
{
    public int crewId;
    public String name;
    public int flagId;
    public String flag;
    public byte politics;
    public byte shareDefaults[];
    public byte crewCut;
    public CrewMemberInfo[] members;
    public DisplayRatingDetail[] displayRatings;
    public long founded;
    public int issuesPending;

    public DisplayCrewInfo (CrewObject crewObj, int issuesPending)
    {
        crewId = crewObj.crewId;
        name = crewObj.name;
        flagId = crewObj.flagId;
        flag = crewObj.flag;
        politics = crewObj.politics;
        // shareDefaults and displayRatings refer to the crew object's own arrays rather than
        // copies.
        shareDefaults = crewObj.shareDefaults;
        crewCut = crewObj.crewCut;
        // Members are copied into a fresh array sized to the set at this moment. Later membership
        // changes do not show up here.
        members = new CrewMemberInfo[crewObj.members.size()];
        crewObj.members.toArray(members);
        displayRatings = crewObj.displayRatings;
        founded = crewObj.founded;
        this.issuesPending = issuesPending;
    }

    public DisplayCrewInfo ()
    {
        // unserialize!
    }

    /**
     * Get a particular display rating or null if not rated.
     */
    public DisplayRatingDetail getDisplayRating (byte shipType)
    {
        // ratings are indexed from ship type 96
        return (this.displayRatings == null) ? null
                : this.displayRatings[shipType - 96];
    }

    /**
     * Returns the name of the crew's government type.
     */
    public String getDisplayPolitics ()
    {
        // politics indexes politicsNames, so valid values are 0 to 3. Anything else throws.
        return politicsNames[politics];
    }
}
