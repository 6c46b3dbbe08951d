// Stand-in for the engine's character descriptor under its plain name.
package com.garrotia.cast;

import com.garrotia.media.image.Colorization;
import com.garrotia.media.image.cu;

public class CharacterDescriptor extends i9
{
    public CharacterDescriptor (int[] componentIds, Colorization[][] zations)
    {
        super(componentIds, a(zations));
    }

    /** Hands each colorization on as the repository's kind (cu), converting where needed. */
    protected static cu[][] a (Colorization[][] zations)
    {
        cu[][] maps = new cu[zations.length][];
        for (int ii = 0; ii < zations.length; ii++) {
            if (zations[ii] == null) {
                continue;
            }
            maps[ii] = new cu[zations[ii].length];
            for (int jj = 0; jj < zations[ii].length; jj++) {
                Colorization z = zations[ii][jj];
                maps[ii][jj] = (z == null || z instanceof cu) ? (cu)z :
                    new cu(z.colorizationId, z.rootColor, z.range, z.d);
            }
        }
        return maps;
    }
}
