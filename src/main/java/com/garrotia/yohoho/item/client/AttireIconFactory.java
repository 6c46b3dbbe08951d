package com.garrotia.yohoho.item.client;

import com.garrotia.cast.CharacterComponent;
import com.garrotia.cast.NoSuchComponentException;
import com.garrotia.media.image.Colorization;
import com.garrotia.media.image.b1;
import com.garrotia.yohoho.attire.client.AttireManager;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.item.ItemLog;
import com.garrotia.yohoho.item.data.Item;
import com.garrotia.yohoho.util.YoClientContext;

/**
 * Produces icons for attire.
 *
 */
public class AttireIconFactory extends ItemRenderer
{
    // documentation inherited
    public b1 getMirage (
        YoClientContext ctx, Item item)
    {
        // getRenderer hands this renderer only Article and its subclasses, so the cast holds for
        // items routed through it.
        Article art = (Article)item;

        CharacterComponent comp = null;

        // load the component
        try {
            // determine the component id for the client's user
            comp = ctx.getComponentRepository().a(
                art.getComponentId(ctx.getUserObject()));

        } catch (NoSuchComponentException e) {
            // comp is still null here, so this path must return before the icon path is built from
            // it.
            ItemLog.logError("No such component! " +
                "[article=" + art + "].");
            return getDefaultMirage(ctx);
        }

        // load the icon image for the article
        String ipath = "media/yohoho/icons/items/attire/" +
            comp.componentClass.name + "/" + comp.name + ".png";
        b1 mir = null;
        // if there's no colorprint, don't bother running the
        // filter
        if (art.colorPrint == 0) {
            mir = UiFactory.clientGeneral.loadImage(ipath);

        } else {
            // retrieve the entity's colorizations as well and load and
            // filter the image
            Colorization[] colorizations =
                ctx.getAttireDirector().getArticleColorizations(
                    comp, AttireManager.globalColorClasses, 0,
                    art.colorPrint);
            mir = UiFactory.clientGeneral.loadFilteredImage(
                ipath, colorizations);
        }
        // If either load gave no image, use the default icon so callers always get one.
        if (mir == null) {
            mir = getDefaultMirage(ctx);
        }
        return mir;
    }
}
