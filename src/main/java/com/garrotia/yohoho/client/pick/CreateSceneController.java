/*
 * Loads a serialized scene model from a resource into an iso view, then keeps one character sprite
 * standing at the middle of that view, replacing it on each call. init must run before
 * setCharacter, which uses the context and view that init stores.
 */
package com.garrotia.yohoho.client.pick;

import com.samskivert.swing.ah;
import com.garrotia.cast.CharacterDescriptor;
import com.garrotia.io.ObjectInputStream;
import com.garrotia.yohoho.YohohoLog;
import com.garrotia.yohoho.attire.client.CreateCharacterController;
import com.garrotia.yohoho.client.IsoSceneView;
import com.garrotia.yohoho.client.character.OccupantSprite;
import com.garrotia.yohoho.data.YoScene;
import com.garrotia.yohoho.data.YoSceneModel;
import com.garrotia.yohoho.util.YoClientContext;

import java.io.BufferedInputStream;

/**
 * Runs the little scene of the pirate creation view, in which the pirate being made stands.
 */
public class CreateSceneController extends ah
{
    /**
     * Loads the creation scene into the view.
     */
    public void init (YoClientContext ctx, IsoSceneView view)
    {
        _ctx = ctx;
        _view = view;
        try {
            // Any failure, including a missing resource or a failed read, is logged and leaves the
            // view without this scene.
            ObjectInputStream oin = new ObjectInputStream(new BufferedInputStream(
                ctx.getResourceManager().getResourceAsStream(
                    CreateCharacterController.CREATE_SCENE_PATH)));
            YoSceneModel model = (YoSceneModel)oin.readObject();
            oin.close();
            view.a(new YoScene(model, null));
        } catch (Exception e) {
            YohohoLog.logWarning("Failure loading pirate creation scene [error=" + e + "].");
        }
    }

    /**
     * Shows the pirate of the given print in the middle of the scene.
     */
    public void setCharacter (int[] charPrint)
    {
        CharacterDescriptor desc = _ctx.getAttireDirector().decodeCharPrint(charPrint);
        // The previous sprite comes off first, so at most one pirate stands in the scene.
        if (_sprite != null) {
            _view.b(_sprite);
        }
        _sprite = (OccupantSprite)_ctx.getCastService().createSprite(desc);
        // The old sprite is already gone here, so a failed creation leaves the scene empty.
        if (_sprite == null) {
            YohohoLog.logWarning("Unable to create pirate sprite [desc=" + desc + "].");
            return;
        }
        // The x and y of _view.a plus half the view's width and height; e.g. 100,40 with 400 by
        // 300 gives 300,190.
        _sprite.a(_view.a.x + _view.getWidth() / 2, _view.a.y + _view.getHeight() / 2);
        _view.a(_sprite);
        _view.repaint();
    }

    protected YoClientContext _ctx;
    protected IsoSceneView _view;
    protected OccupantSprite _sprite;
}
