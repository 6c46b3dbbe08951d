package com.garrotia.yohoho.attire.data;

import com.garrotia.util.CompiledConfig;
import com.garrotia.yohoho.attire.util.ComponentConstraints;

import java.io.File;

/**
 * Writes the shipped component constraints, <code>config/yohoho/attire/charcompconf.dat</code>
 * under the directory given (src/main/resources): the classes a new pirate chooses from on the
 * create screen (hair of each sex, a man's facial hair), whose components are listed in
 * <code>rsrc/components/components.txt</code>. Not a test; run by hand when they change (see the
 * README).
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
        CompiledConfig.saveConfig(new File(args[0], ComponentConstraints.CONFIG_PATH), cons);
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
}
