// Stand-in for the engine's character sprite manager (builds sprites from descriptors).
package com.garrotia.cast;

import com.garrotia.media.image.a9;

public class ja
{
    public ja (a9 imgr, h0 crepo)
    {
        _imgr = imgr;
        _crepo = crepo;
    }

    /** Sets the sprite class made by {@link #createSprite}. */
    public void a (Class sclass)
    {
        _sclass = sclass;
    }

    public CharacterSprite createSprite (i9 desc)
    {
        return a(desc, _sclass);
    }

    /** Creates a sprite of the given class showing the described character, or null. */
    public CharacterSprite a (i9 desc, Class sclass)
    {
        try {
            CharacterSprite sprite = (CharacterSprite)sclass.newInstance();
            sprite.a(this, desc);
            return sprite;
        } catch (Exception e) {
            System.err.println("Unable to create character sprite [class=" + sclass +
                               ", desc=" + desc + ", error=" + e + "].");
            return null;
        }
    }

    /** Returns the components of the descriptor that the repository knows. */
    public CharacterComponent[] a (i9 desc)
    {
        int[] cids = desc.a();
        java.util.ArrayList comps = new java.util.ArrayList();
        for (int ii = 0; ii < cids.length; ii++) {
            try {
                comps.add(_crepo.getComponent(cids[ii]));
            } catch (NoSuchComponentException nsce) {
                // components missing from the repository are simply not shown
            }
        }
        return (CharacterComponent[])comps.toArray(new CharacterComponent[comps.size()]);
    }

    protected a9 _imgr;
    protected h0 _crepo;
    protected Class _sclass = CharacterSprite.class;
}
