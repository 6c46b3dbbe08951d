package com.garrotia.yohoho.attire.data;

import com.garrotia.io.ObjectOutputStream;
import com.garrotia.util.CompiledConfig;
import com.garrotia.whirled.spot.data.Portal;
import com.garrotia.whirled.spot.data.SpotSceneModel;
import com.garrotia.yohoho.attire.client.CreateCharacterController;
import com.garrotia.yohoho.attire.util.ComponentConstraints;
import com.garrotia.yohoho.data.YoMisoSceneModel;
import com.garrotia.yohoho.data.YoSceneModel;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the create screens' data under the directory given (src/main/resources): the component
 * constraints, <code>config/yohoho/attire/charcompconf.dat</code>, the classes a new pirate
 * chooses from (hair of each sex, a man's facial hair) and those of the articles on the tailor's
 * rack (world.properties), whose components are listed in
 * <code>rsrc/components/components.txt</code>; and the little scene the pirate stands in,
 * <code>create_scene.dat</code> beside it (plain ground, one way in). Not a test; run by hand
 * when they change (see the README).
 */
public class MakeConstraints
{
    public static void main (String[] args)
        throws Exception
    {
        ComponentConstraints cons = new ComponentConstraints();
        cons.addClass(record("male/hair", "short", "long"));
        cons.addClass(record("female/hair", "braid", "long"));
        cons.addClass(record("male/head", "beard", "moustache"));
        cons.addClass(article("male/torso", "coat"));
        cons.addClass(article("female/hat", "bonnet"));
        CompiledConfig.saveConfig(new File(args[0], ComponentConstraints.CONFIG_PATH), cons);

        YoSceneModel scene = new YoSceneModel();
        scene.name = "create";
        scene.type = YoSceneModel.OUTDOOR;
        SpotSceneModel spot = new SpotSceneModel();
        Portal entry = new Portal();
        entry.portalId = 1;
        entry.x = 42;
        entry.y = 42;
        spot.defaultEntranceId = entry.portalId;
        spot.addPortal(entry);
        scene.addAuxModel(spot);
        YoMisoSceneModel miso = new YoMisoSceneModel();
        miso.baseTileId = 65537;
        scene.addAuxModel(miso);
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
            new File(args[0], CreateCharacterController.CREATE_SCENE_PATH)));
        out.writeObject(scene);
        out.close();
    }

    /** An optional class of starter components coloured by the hair colour. */
    protected static ComponentConstraints.ClassRecord record (String name, String... comps)
    {
        ComponentConstraints.ClassRecord cclass = new ComponentConstraints.ClassRecord();
        cclass.name = name;
        cclass.starter = true;
        cclass.colors = new String[] { "hair" };
        for (String cname : comps) {
            ComponentConstraints.ComponentRecord comp = new ComponentConstraints.ComponentRecord();
            comp.name = cname;
            comp.starter = true;
            comp.colors = cclass.colors;
            cclass.addComponent(comp);
        }
        return cclass;
    }

    /** A class of one article, which wears out in the usual lifespan of an item (a map's). */
    protected static ComponentConstraints.ClassRecord article (String name, String cname)
    {
        ComponentConstraints.ClassRecord cclass = new ComponentConstraints.ClassRecord();
        cclass.name = name;
        ComponentConstraints.ComponentRecord comp = new ComponentConstraints.ComponentRecord();
        comp.name = cname;
        comp.lifespan = 30;
        cclass.addComponent(comp);
        return cclass;
    }
}
