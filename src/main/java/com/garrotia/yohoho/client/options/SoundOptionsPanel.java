/*
 * Builds the sound tab: a framed music-volume slider above a framed row that holds the sound
 * slider and one check box per bek type. Every slider and check box reports to stateChanged. That
 * method tells the sliders apart by identity and the check boxes by the type stored for each in
 * _checkBoxes. It then passes the new value to soundManager and to ClientConfig. Slider positions
 * are the integers 0 to 8, mapped to volumes in eighths.
 */
package com.garrotia.yohoho.client.options;

import com.samskivert.swing.c8;
import com.samskivert.swing.c9;
import com.samskivert.swing.db;
import com.garrotia.media.sound.bek;
import com.garrotia.media.sound.bek$1;
import com.garrotia.media.sound.bj;
import com.garrotia.yohoho.client.ClientConfig;
import com.garrotia.yohoho.client.ClientSounds;
import com.garrotia.yohoho.client.UiFactory;
import com.garrotia.yohoho.util.YoClientContext;

import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Handles a tab for setting music and sound volumes.
 */
public class SoundOptionsPanel extends JPanel
    implements ChangeListener, bek
{
    public SoundOptionsPanel (YoClientContext ctx)
    {
        c9 c = new db();
        c.a(10);
        setLayout(c);

        // soundManager must be assigned before the builder calls below, because they read the
        // initial volumes and toggle states from it.
        soundManager = ctx.getSoundManager();
        add(createMusicVolumePanel());
        add(createVolumeRow());
    }

    protected JPanel createMusicVolumePanel ()
    {
        JPanel vbox = c9.b();
        vbox.add(UiFactory.clientGeneral.createTranslatedLabel("m.music_vol", 1));
        vbox.add(_musicSlider = createVolumeSlider(soundManager.d()));

        vbox.setBorder(BorderUtil.getFramedBorder());
        return vbox;
    }

    protected JSlider createVolumeSlider (float vol)
    {
        // Volume is scaled to eight steps and rounded, e.g. 0.5 gives 4 and 0.3 gives round(2.4) =
        // 2. Snapping keeps the slider on whole steps, with major ticks at 0, 4 and 8.
        JSlider slider = new JSlider(JSlider.VERTICAL, 0, 8, Math.round(vol * 8));
        slider.setPaintTicks(true);
        slider.setMinorTickSpacing(1);
        slider.setMajorTickSpacing(4);
        slider.setSnapToTicks(true);
        slider.addChangeListener(this);
        slider.setBackground(UIManager.getColor("TabbedPane.selected"));
        return slider;
    }

    protected JPanel createVolumeRow ()
    {
        JPanel hbox = c9.a();
        hbox.add(createSoundVolumePanel());
        hbox.add(createSoundTogglePanel());

        hbox.setBorder(BorderUtil.getFramedBorder());
        return hbox;
    }

    protected JPanel createSoundVolumePanel ()
    {
        JPanel vbox = c9.b();
        vbox.add(UiFactory.clientGeneral.createTranslatedLabel("m.sound_vol", 1));
        vbox.add(_soundSlider = createVolumeSlider(soundManager.c()));
        return vbox;
    }

    protected JPanel createSoundTogglePanel ()
    {
        c9 c = new c8();
        c.b(c9.g);
        JPanel vbox = new JPanel(c);
        vbox.add(createSoundCheckBox(bek.a));
        vbox.add(createSoundCheckBox(bek.b));
        vbox.add(createSoundCheckBox(bek.c));
        vbox.add(createSoundCheckBox(bek.d));
        vbox.add(createSoundCheckBox(bek.e));
        return vbox;
    }

    protected JCheckBox createSoundCheckBox (bek$1 type)
    {
        // The message key is "m.sound_" plus the type's string form. The box-to-type entry lets
        // stateChanged recover which type a box controls.
        JCheckBox box = UiFactory.clientGeneral.createCheckBox("m.sound_" + type, 1);
        _checkBoxes.put(box, type);
        box.setSelected(soundManager.a(type));
        box.addChangeListener(this);
        return box;
    }

    // from ChangeListener
    public void stateChanged (ChangeEvent e)
    {
        Object source = e.getSource();
        if (source instanceof JSlider) {
            JSlider slider = (JSlider)source;
            // Reverses the slider scale: position 2 gives 0.25 and position 8 gives 1.0.
            float vol = slider.getValue() / 8f;
            boolean drag = slider.getValueIsAdjusting();
            if (slider == _musicSlider) {
                // The music value goes to soundManager.b on every change, including mid-drag, but
                // is saved to ClientConfig only once the drag ends.
                soundManager.b(vol);
                if (!drag) {
                    ClientConfig.setMusicVolume(vol);
                }
            } else if (slider == _soundSlider) {
                // The sound slider acts only when the drag ends. It then sets the volume, calls
                // soundManager.a with the "sample" name and saves the value, so none of this
                // repeats for each intermediate position.
                if (!drag) {
                    soundManager.a(vol);
                    soundManager.a(bj.a,
                        ClientSounds.SOUND_PACKAGE, "sample");
                    ClientConfig.setSoundVolume(vol);
                }
            }
        } else if (source instanceof JCheckBox) {
            JCheckBox box = (JCheckBox)source;
            bek$1 type = (bek$1)_checkBoxes.get(box);
            // A check box that was not registered through createSoundCheckBox has no entry and is
            // ignored.
            if (type == null) {
                return;
            }

            // The box's current selection is applied both to soundManager and to the stored config
            // for that type.
            boolean enabled = box.isSelected();
            soundManager.a(type, enabled);
            ClientConfig.setSoundTypeEnabled(type, enabled);
        }
    }

    /**
     * Keys are the check boxes and values are their bek$1 types; the map is filled only by
     * createSoundCheckBox.
     */
    protected HashMap _checkBoxes = new HashMap();
    protected JSlider _musicSlider, _soundSlider;
    protected bj soundManager;
}
