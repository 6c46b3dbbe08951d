package com.garrotia.yohoho.attire.client;

import com.samskivert.util.Tuple;
import com.samskivert.util.a7;
import com.samskivert.util.IntListUtil;
import com.samskivert.util.q;
import com.garrotia.cast.CharacterComponent;
import com.garrotia.cast.CharacterDescriptor;
import com.garrotia.cast.NoSuchComponentException;
import com.garrotia.media.image.Colorization;
import com.garrotia.util.CompiledConfig;
import com.garrotia.yohoho.attire.data.Article;
import com.garrotia.yohoho.attire.data.AttireConstants;
import com.garrotia.yohoho.attire.AttireLog;
import com.garrotia.yohoho.attire.util.ComponentConstraints;
import com.garrotia.yohoho.attire.util.AttireUtil;
import com.garrotia.yohoho.client.chat.RequestReporter;
import com.garrotia.yohoho.util.YoClientContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * Provides high-level services to manipulate the attire of a character.
 */
public class AttireManager
    implements AttireConstants
{
    /**
     * Constructs our attire manager, loading the component constraints
     * and initializing the attire utilities.
     */
    public AttireManager (YoClientContext ctx)
        throws IOException
    {
        // save off what we need
        context = ctx;

        // load up our component constraints
        InputStream in = context.getResourceManager().f("config/yohoho/attire/charcompconf.dat");
        try {
            // The constraints must be loaded before AttireUtil is initialized with them.
            constraints = (ComponentConstraints)CompiledConfig.loadConfig(in);
        } finally {
            in.close();
        }

        // now initialize the attire utilities
        AttireUtil.init(context.getColorPository(), constraints,
            context.getCastManager());
    }

    /**
     * Determines which of the predefined clothing classes the provided
     * article belongs to.
     *
     * @return a Tuple: left is one of MALE, FEMALE and NEUTRAL,
     * corresponding to the applicability of this article to the sexes;
     * right is one of HAT, TORSO, LEGS, FEET and FAMILIAR or null if the
     * article could not be mapped to a known class.  Returns null if the
     * article's component does not exist.
     */
    public Tuple classifyArticle (Article article)
    {
        try {
            // right stays null when the last part of the class name is not a known zone.
            Tuple tuple = new Tuple();
            CharacterComponent comp = context.getCastManager()
                    .getComponent(
                    article.getComponentId(context.getUserObject()));
            String type = comp.componentClass.name;

            // Only the prefix decides the sex, e.g. "female/torso" gives FEMALE and TORSO.
            if (type.startsWith("male/")) {
                tuple.left = MALE;
            } else if (type.startsWith("female/")) {
                tuple.left = FEMALE;
            } else {
                tuple.left = NEUTRAL;
            }

            int dex = type.lastIndexOf('/');
            type = type.substring(dex+1);
            if ("hat".equals(type)) {
                tuple.right = HAT;
            } else if ("torso".equals(type)) {
                tuple.right = TORSO;
            } else if ("legs".equals(type)) {
                tuple.right = LEGS;
            } else if ("feet".equals(type)) {
                tuple.right = FEET;
            } else if ("familiar".equals(type)) {
                tuple.right = FAMILIAR;
            }

            return tuple;

        } catch (NoSuchComponentException nsce) {
            AttireLog.warn("No such component! [article=" +
                        article + "].");
            return null;
        }
    }

    /**
     * Get the component constraints in use.
     */
    public ComponentConstraints getConstraints ()
    {
        return constraints;
    }

    /**
     * Decodes a character print for this character, translating it into the
     * components and colorizations used to render that character.
     */
    public CharacterDescriptor decodeCharPrint (int[] charPrint)
    {
        return decodeCharPrint(charPrint, globalColorClasses);
    }

    /**
     * Decodes a character print for this character, translating it into the
     * components and colorizations used to render that character, separating
     * out global colors.
     *
     * @param globalNames names of the global colorization classes, usually
     * just skin and hair.
     */
    public CharacterDescriptor decodeCharPrint (int[] charPrint, String[] globalNames)
    {
        // split the global colors from the array
        int globals = charPrint[0];
        charPrint = IntListUtil.compact(charPrint);
        // Slot 0 held the globals, so there is one fewer component than print entries. An empty
        // print fails at charPrint[0].
        int clength = charPrint.length-1;
        int[] componentIds = new int[clength];
        Colorization[][] colorizations = new Colorization[clength][];

        // iterate over the remaining print entries
        for (int i = 0; i < clength; i++) {
            int pvalue = charPrint[i+1];
            int articleColors = AttireUtil.extractArticleColor(pvalue);
            componentIds[i] = AttireUtil.extractComponentId(pvalue);

            // attempt to look up the specified component by id and complain if it's missing
            CharacterComponent ccomp = null;
            try {
                ccomp = context.getCastManager().getComponent(componentIds[i]);
            } catch (NoSuchComponentException nsce) {
                AttireLog.warn("Charprint contains non-existent component [print=" +
                            a7.a(charPrint) + ", idx=" + i +
                            ", cid=" + componentIds[i] + "].");
                // A missing component keeps its id but gets a null colorization array.
                continue;
            }

            colorizations[i] = getArticleColorizations(ccomp, globalNames, globals, articleColors);
        }

        return new CharacterDescriptor(componentIds, colorizations);
    }

    /**
     * Order is global primary, global secondary, primary textile or fallback, then secondary
     * textile, with nulls dropped. Uses the shared colorBuffer, so calls must not overlap.
     */
    public Colorization[] getArticleColorizations (CharacterComponent ccomp, String[] globalNames, int globals, int articleColors)
    {
        String[] colors = constraints.getColors(ccomp.componentClass.name, ccomp.name);

        // mask out the colors this component does not use
        int globalColors = getGlobalColors(colors, globals, globalNames);
        int textileColors = getTextileColors(colors, articleColors);

        int idx = 0;
        colorBuffer[idx] = AttireUtil.getPrimaryColorization(globalColors);
        if (colorBuffer[idx] != null) {
            idx++;
        }

        colorBuffer[idx] = AttireUtil.getSecondaryColorization(globalColors);
        if (colorBuffer[idx] != null) {
            idx++;
        }

        colorBuffer[idx] = AttireUtil.getPrimaryTextile(textileColors);
        if (colorBuffer[idx] == null) {
            // With no primary textile, a colorization is looked up from the component's own
            // colors.
            colorBuffer[idx] = AttireUtil.getColorizationFor(colors, articleColors, globalNames);
        }
        if (colorBuffer[idx] != null) {
            idx++;
        }

        colorBuffer[idx] = AttireUtil.getSecondaryTextile(textileColors);
        if (colorBuffer[idx] != null) {
            idx++;
        }

        // Copies exactly the filled entries; at most four, the size of colorBuffer.
        Colorization[] colorizations = new Colorization[idx];
        System.arraycopy(colorBuffer, 0, colorizations, 0, idx);
        return colorizations;
    }

    protected int getGlobalColors (String[] colors, int globals, String[] globalNames)
    {
        int globalColors = 0;
        // The first global name selects the low 16 bits and the second the high 16, e.g.
        // 0x00120034 with only the first gives 0x00000034.
        if (q.e(colors, globalNames[0])) {
            globalColors |= (globals & 0xFFFF);
        }
        if (q.e(colors, globalNames[1])) {
            globalColors |= (globals & 0xFFFF0000);
        }
        return globalColors;
    }

    protected int getTextileColors (String[] colors, int articles)
    {
        int articleColors = 0;
        if (q.e(colors, "textile_p")) {
            // Primary textile is the low byte and secondary the next byte, e.g. 0x1234 with only
            // textile_s gives 0x1200; bits above 16 are dropped.
            articleColors |= articles & 0x00FF;
        }
        if (q.e(colors, "textile_s")) {
            articleColors |= articles & 0xFF00;
        }
        return articleColors;
    }

    /**
     * Requests that this article be worn.
     */
    public void wearArticle (int itemId)
    {
        AttireService asvc = (AttireService)context.getClient().b(
                AttireService.class);
        asvc.wearArticle(
                context.getClient(), itemId, new RequestReporter(
                        context, "client.attire", "m.wear_article_failed"));
    }

    /**
     * Requests that this article be removed.
     */
    public void removeArticle (int itemId)
    {
        AttireService asvc = (AttireService)context.getClient().b(
                AttireService.class);
        asvc.removeArticle(
                context.getClient(), itemId,
                new RequestReporter(context, "client.attire",
                                    "m.wear_article_failed"));
    }

    /** Our ever-faithful context. */
    protected YoClientContext context;

    /** The component constraints active in this client. */
    protected ComponentConstraints constraints;

    /** A temporary array the size of which exceeds the number of color classes in use. */
    protected Colorization[] colorBuffer = new Colorization[4];

    /** The globally recognized color classes. */
    public static final String[] globalColorClasses = { "skin", "hair" };
}
