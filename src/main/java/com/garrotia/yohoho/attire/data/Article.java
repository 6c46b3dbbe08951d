package com.garrotia.yohoho.attire.data;

import com.garrotia.cast.CharacterComponent;
import com.garrotia.util.MessageBundles;
import com.garrotia.yohoho.attire.util.AttireUtil;
import com.garrotia.yohoho.data.YoUserObject;
import com.garrotia.yohoho.item.data.Item;

/**
 * An article is just an item that stores all of the information about an article of clothing
 * owned by a user.
 */
public class Article extends Item
{
    public Article ()
    {
    }

    /**
     * Creates an article for the supplied component with the specified color print.
     */
    public Article (CharacterComponent ccomp, short colorprint)
    {
        // make sure they don't try to use super high component IDs
        validateComponentId(ccomp.componentId);
        _componentId = (short)ccomp.componentId;
        this.colorPrint = colorprint;
        String path = ccomp.componentClass.name + "/" + ccomp.name;
        // The dotted path becomes the message key suffix: class "a/b" and component "c" give
        // "a.b.c", which getName looks up as "m.article.a.b.c".
        _name = path.replace('/', '.');
    }

    /** Validates the specified component id. */
    protected void validateComponentId (int compid)
    {
        if (compid < 0 || compid > Short.MAX_VALUE) {
            throw new RuntimeException("Invalid component id [componentId=" + compid + "].");
        }
    }

    /**
     * Generate color print/component id pair.
     *
     * @return encoded color print component id pair.
     */
    public int getArticlePrint ()
    {
        // Component id goes in the low 16 bits and color print in the high 16, the same layout as
        // AttireUtil.makeCharPrint. validateComponentId keeps the id at or below Short.MAX_VALUE,
        // so it never sign-extends into the color half.
        return colorPrint << 16 | _componentId;
    }
    
    // documentation inherited
    public String getName ()
    {
        return MessageBundles.translate("client.attire", "m.article." + _name);
    }
    
    // documentation inherited
    public short getLifeSpan ()
    {
        return AttireUtil.getLifeSpan2(_componentId);
    }
    
    /** What to render for a pirate specific component. */
    public int getComponentId (YoUserObject caster)
    {
        return _componentId;
    }
    
    // documentation inherited
    public boolean vetoTrash (YoUserObject caster)
    {
        // Trashing is refused while the caster is wearing this item.
        return caster.isWearing(_itemId);
    }
    
    /**
     * Orders articles by component id, then by primary and then by secondary colorization.
     * Anything that is not an article is compared by the superclass.
     */
    public int compareTo (Object other)
    {
        int cmp = 0;
        if (other instanceof Article) {
            Article that = (Article) other;
            // Both operands are shorts, so the int difference cannot overflow.
            cmp = this._componentId - that._componentId;
            if (cmp == 0) {
                // first compare primary colorization
                cmp = (this.colorPrint & 0xFF) - (that.colorPrint & 0xFF);
                if (cmp == 0) {
                    // then secondary colorization
                    cmp = ((this.colorPrint >> 8) & 0xFF) - 
                        ((that.colorPrint >> 8) & 0xFF);
                }
            }
        } else {
            cmp = super.compareTo(other);
        }
        return cmp;
    }

    // documentation inherited
    protected void toString (StringBuffer buf)
    {
        super.toString(buf);
        buf.append(", compId=").append(_componentId);
    }

    protected String _name;
    protected short _componentId;
    public short colorPrint;
}
