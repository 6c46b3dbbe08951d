/*
 * Turns an occupant into a sprite in two independent steps keyed on a species number. First the
 * char print is decoded with color class names chosen for that species, then the sprite class is
 * picked from the species. An occupant that is not an NPPOccupantInfo always counts as species 0,
 * so it gets the global color classes and a PersonSprite. Species 6 and 10 fall through to the
 * global color classes but still get an AnimalSprite.
 */
package com.garrotia.yohoho.client.character;

import com.garrotia.cast.i9;
import com.garrotia.yohoho.attire.client.AttireManager;
import com.garrotia.yohoho.data.YoOccupantInfo;
import com.garrotia.yohoho.npp.data.NPPActions;
import com.garrotia.yohoho.npp.data.NPPOccupantInfo;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Creates character sprites for the occupants of a scene.
 */
public class CharacterSpriteFactory
    implements NPPActions
{
    /**
     * Constructs a sprite factory with the supplied context.
     */
    public CharacterSpriteFactory (YoClientContext ctx)
    {
        context = ctx;
    }

    /**
     * Creates a sprite for the specified occupant.
     */
    public OccupantSprite createSprite (YoOccupantInfo info)
    {
        // For example, an NPP with species 8 decodes with cat_fur and cat_face and is built as an
        // AnimalSprite.
        short species = (info instanceof NPPOccupantInfo) 
            ? ((NPPOccupantInfo)info).species : (short) 0;
        return createSpriteForSpecies(
                species, createCharacterDescriptor(info.charPrint, species));
    }

    /**
     * Creates a character descriptor from the specified char print and
     * species.
     */
    public i9 createCharacterDescriptor (
            int[] charPrint, short species)
    {
        // different species use different color classes
        String[] classes;
        switch (species) {
        case 7:
            classes = new String[] { "sheep_skin", "sheep_wool" };
            break;

        case 8:
            classes = new String[] { "cat_fur", "cat_face" };
            break;
        case 9:
            classes = new String[] { "wolf_fur", "wolf_face" };
            break;
        case 11:
            classes = new String[] { "bigcat_body", "bigcat_stripe" };
            break;

        default:
            classes = AttireManager.globalColorClasses;
            break;
        }
        return context.getAttireDirector().decodeCharPrint(charPrint, classes);
    }

    public OccupantSprite createSpriteForSpecies (short species, i9 desc)
    {
        Class sclass;
        switch (species) {
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
            sclass = AnimalSprite.class;
            break;

        default:
            sclass = PersonSprite.class;
            break;
        }
        // Both candidate classes extend OccupantSprite, the type this cast expects of the cast
        // service's result.
        return (OccupantSprite) context.getCastService().a(desc, sclass);
    }

    protected YoClientContext context;
}
