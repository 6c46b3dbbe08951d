// Stand-in for the engine's sound manager (plays clips with javax.sound.sampled).
package com.garrotia.media.sound;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

import com.garrotia.resource.a0;

public class SoundManager {
    public SoundManager (a0 rmgr, String defaultPackage, String defaultClip) {
        _rmgr = rmgr;
        _defaultPackage = defaultPackage;
        _defaultClip = defaultClip;
    }

    public void a (float volume) {
        _soundVolume = clamp(volume);
    }

    public void b (float volume) {
        _musicVolume = clamp(volume);
        for (Object clip : _music.values()) {
            setVolume((Clip)clip, _musicVolume);
        }
    }

    public float c () {
        return _soundVolume;
    }

    public float d () {
        return _musicVolume;
    }

    public boolean a (bek$1 type) {
        return !_disabled.contains(type);
    }

    public void a (bek$1 type, boolean enabled) {
        if (enabled) {
            _disabled.remove(type);
        } else {
            _disabled.add(type);
        }
    }

    /** Plays the clip unless its type is off, the volume is zero or there is no audio. */
    public void a (bek$1 type, String pkg, String key) {
        a(type, pkg, key, 0);
    }

    public void play (bek$1 type, String pkg, String key) {
        a(type, pkg, key, 0);
    }

    /** Plays the clip after the delay in milliseconds. */
    public void a (final bek$1 type, final String pkg, final String key, int delay) {
        if ((type != bj.a && !a(type)) || _soundVolume <= 0f) {
            return;
        }
        _timer.schedule(new TimerTask() {
            public void run () {
                Clip clip = open(pkg, key);
                if (clip != null) {
                    setVolume(clip, _soundVolume);
                    clip.addLineListener(new LineListener() {
                        public void update (LineEvent event) {
                            if (event.getType() == LineEvent.Type.STOP) {
                                event.getLine().close();
                            }
                        }
                    });
                    clip.start();
                }
            }
        }, Math.max(delay, 0));
    }

    /** Notes that the clips of the package will be played (they load when played). */
    public void a (String pkg, String[] keys) {
        _locked.add(pkg);
    }

    public void b (String pkg, String[] keys) {
        _locked.remove(pkg);
    }

    /** Starts looping the music clip. */
    public void c (final String pkg, final String key) {
        final String path = path(pkg, key);
        _timer.schedule(new TimerTask() {
            public void run () {
                synchronized (_music) {
                    if (_music.containsKey(path)) {
                        return;
                    }
                    Clip clip = open(pkg, key);
                    if (clip != null) {
                        setVolume(clip, _musicVolume);
                        clip.loop(Clip.LOOP_CONTINUOUSLY);
                        _music.put(path, clip);
                    }
                }
            }
        }, 0);
    }

    /** Stops the music clip. */
    public void d (String pkg, String key) {
        synchronized (_music) {
            Clip clip = (Clip)_music.remove(path(pkg, key));
            if (clip != null) {
                clip.stop();
                clip.close();
            }
        }
    }

    /** Describes the sound state, for bug reports. */
    public String b () {
        return "sound [volume=" + _soundVolume + ", music=" + _musicVolume +
            ", disabled=" + _disabled + ", audio=" + _audio + ", missing=" + _missing.size() +
            ", default=" + _defaultPackage + ":" + _defaultClip + "]";
    }

    protected Clip open (String pkg, String key) {
        if (!_audio) {
            return null;
        }
        String path = path(pkg, key);
        if (_missing.contains(path)) {
            return null;
        }
        InputStream in;
        try {
            in = _rmgr.getResourceAsStream(path);
        } catch (Exception e) {
            _missing.add(path);
            return null;
        }
        try {
            AudioInputStream ais = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
            Clip clip = AudioSystem.getClip();
            clip.open(ais);
            return clip;
        } catch (IllegalArgumentException e) {
            // no audio device on this machine
            _audio = false;
        } catch (Exception e) {
            _missing.add(path);
        }
        return null;
    }

    protected static String path (String pkg, String key) {
        String path = (pkg == null || pkg.length() == 0) ? key :
            pkg.endsWith("/") ? pkg + key : pkg + "/" + key;
        return (path.indexOf('.', path.lastIndexOf('/') + 1) < 0) ? path + ".wav" : path;
    }

    protected static void setVolume (Clip clip, float volume) {
        if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            FloatControl gain = (FloatControl)clip.getControl(FloatControl.Type.MASTER_GAIN);
            float db = (volume <= 0f) ? gain.getMinimum() : (float)(20 * Math.log10(volume));
            gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
        }
    }

    protected static float clamp (float volume) {
        return Math.max(0f, Math.min(1f, volume));
    }

    protected a0 _rmgr;
    protected String _defaultPackage, _defaultClip;
    protected float _soundVolume = 1f, _musicVolume = 1f;
    protected boolean _audio = true;
    protected HashSet _disabled = new HashSet(), _locked = new HashSet();
    protected Set _missing = Collections.synchronizedSet(new HashSet());
    protected Map _music = new HashMap();
    protected Timer _timer = new Timer("sounds", true);
}
