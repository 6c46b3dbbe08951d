// Stand-in for the engine's computed (virtual) iso scene model.
package com.garrotia.miso.data;

public abstract class VirtualMisoSceneModel extends MisoSceneModel
{
}
