/*
 * Java front end to a native audio engine. A single lazily created instance loads the native
 * library, makes a working folder holding a beat-sync WAV copied from a raw resource, and
 * initialises the native side with fixed output settings. Most playback, tempo, volume and dim
 * controls are native methods called straight through. The Java wrappers round native doubles to
 * ints, and scale volumes between 0..1 and 0..100. load() is the main entry: it resets the engine,
 * registers each loop pair from the model list, selects the active pair, waits on isRunning() and
 * then calls start(); on any failure it calls unload() instead.
 */
package com.obsano.loopsbycdub.application.activity.audioengine;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.obsano.loopsbycdub.application.filingsystem.FilingSystem;
import com.obsano.loopsbycdub.application.model.LoopsModel;

import java.io.File;
import java.util.List;

public final class AudioEngine
{
    static
    {
        // Runs once when the class is initialised, before any native method can be called; if the
        // library cannot be found, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("AudioEngineAndroid");
    }
    
    private static final String TAG = "AudioEngine";
    
    /**
     * Created on the first getInstance call; later calls return the same object and ignore the
     * context they pass.
     */
    private static AudioEngine instance;
    
    public static AudioEngine getInstance(Context context)
    {
        if (instance == null)
        {
            Log.d(TAG, "Creating Audio Engine");
            
            instance = new AudioEngine();
            
            AudioManager audioManager = null;
            // Below API level 17, null is passed in place of the system audio manager.
            if (Build.VERSION.SDK_INT >= 17)
            {
                audioManager = (AudioManager)context
                        .getSystemService(Context.AUDIO_SERVICE);
            }
            instance.init(audioManager, context.getResources(),
                    context.getPackageName());
        }
        return instance;
    }
    
    private AudioEngine()
    {
    }
    
    private void init(AudioManager audioManager, Resources resources,
            String appPackage)
    {
        File dirAudioEngine = folderAudioEngine();
        // mkdirs only runs when the folder is missing; if creation fails, start-up stops with an
        // AssertionError instead of going on without a place for the beat-sync file.
        if (!dirAudioEngine.exists() && !dirAudioEngine.mkdirs())
            throw new AssertionError("Error creating audio engine folder");
        
        File beatSyncFile = new File(dirAudioEngine, "beatsync2.wav");
        // The copy is made only when the file is absent, so an existing file is kept across
        // launches and is not refreshed from the resource.
        if (!beatSyncFile.exists())
        {
            // Copy beatsync2.wav to the audio engine directory (assumes
            // beatsync2.wav is raw asset)
            int beatSyncFileId = resources.getIdentifier("beatsync2", "raw",
                    appPackage);
            FilingSystem.copyFileToFolder(resources, beatSyncFileId,
                    beatSyncFile);
        }
        
        // Hands the native side a fixed string, the absolute beat-sync path, 44100 as the output
        // sample rate and 512 samples per buffer.
        init("ZkRFVUtWOXRKRlAvdTc3ZmFjNTRiNTI3YTZkZTc5ZDM1NTBkNzVhZGVkOGFjYzQ0OWZlNzhZYWNuc041bEtEZk1aVlRMSGhV",
                beatSyncFile.toString(), 44100, 512);
    }

    private native void init(String value, String beatSyncFile,
            int outputSampleRate, int samplesPerBuffer);

    public native boolean loadLoopPair(String loopFileName1,
            String loopFileName2, double bpm, int timeSigUpper, int timeSigLower);

    public native void start();
    
    public native void stop();
    
    public native boolean isRunning();
    
    public native boolean isPlaying();

    public native void play();

    public native void pause();

    public native boolean togglePlay();
    
    public native void selectLoop(boolean b);
    
    public native boolean toggleLoop();

    private native double addTapTempoDouble();
    private native double bpmDouble();
    private native double bpmOffsetDouble();
    public native void setBpmOffset(double bpmOffset);
    private native double dspVolumeDouble();

    public native void setBpm(double bpm);

    public native double positionFractional();
    
    private native double volumeDouble();
    private native void setVolumeDouble(double volume);
    
    public native boolean isFadeOut();
    public native void setFadeOut(boolean fadeOut);
    
    public native boolean dim();
    public native void setDim(boolean dim);
    public native boolean toggleDim();

    public native void selectLoopPair(int loopIndex);

    public native void unload();

    public native void reset();
    
    public native double bpmLoop();

    
    /**
     * Math.round gives the nearest whole BPM, with halves rounding up, so 119.6 and 119.5 both
     * give 120.
     */
    public int addTapTempo()
    {
        double nearestRound = Math.round(addTapTempoDouble());
        Log.d(TAG, "Tap tempo: "+nearestRound);
        return (int)nearestRound;
    }

    public int bpm()
    {
        return (int)Math.round(bpmDouble());
    }
    
    public int bpmOffset()
    {
        return (int)Math.round(bpmOffsetDouble());
    }
    
    /**
     * Scales the native value by 100 and rounds it, so 0.755 becomes 75.5 and is returned as 76.
     */
    public int dspVolume()
    {
        return (int)Math.round(dspVolumeDouble() * 100);
    }
    
    File folderAudioEngine()
    {
        return new File(FilingSystem.pathAudioEngine());
    }
    
    /**
     * load() resolves every loop file name against this folder.
     */
    File folderLoops()
    {
        return new File(FilingSystem.pathLoops());
    }

    /**
     * Requires a non-empty list and activeLoopPair below its size; otherwise nothing is loaded,
     * unload() is called and false is returned. Returns true only when every pair has loaded.
     */
    public boolean load(List<LoopsModel> fileLoops, int activeLoopPair)
    {
        boolean success = true;
        success = success && fileLoops.size() > 0;
        success = success && activeLoopPair < fileLoops.size();
        if (success)
        {
            reset();
            
            // The loop stops at the first pair that fails, so later entries are never loaded.
            for (int i = 0; success && i < fileLoops.size(); ++i)
            {
                LoopsModel loop = fileLoops.get(i);
                String apath1 = loop.getFileName();
                String fileName1 = new File(folderLoops(), loop.getFileName())
                        .toString();
                String fileName2 = new File(folderLoops(), loop
                        .getFileLoopName()).toString();
                // A BPM string that is not numeric throws NumberFormatException out of load()
                // rather than making it return false.
                double bpm = Double.parseDouble(loop.getBpm2());
                // The lookahead (?!^) splits between every pair of characters, so "44" gives
                // ["4","4"] and "68" gives ["6","8"]. A signature such as "128" or "4/4" gives
                // three tokens and fails the length check.
                String[] tokens = loop.getTimeSignature().split("(?!^)");
                success = success && tokens.length == 2;
                if (success)
                {
                    int numerator = Integer.parseInt(tokens[0]);
                    int denominator = Integer.parseInt(tokens[1]);
                    // If there is no second loop file, the first file is passed for both halves of
                    // the pair.
                    success = loadLoopPair(fileName1,
                            (loop.hasLoop2()) ? fileName2 : fileName1, bpm,
                            numerator, denominator);
                    if (success)
                    {
                        // Only the active pair's BPM becomes the engine tempo.
                        if (i == activeLoopPair)
                            setBpm(bpm);
                    }
                }
            }
        }
        
        if (success)
        {
            selectLoopPair(activeLoopPair);
            
            // Wait for current start/stop to finish and start audio engine
            while (!isRunning())
            {
            }
            start();
        }
        else
        {
            // Reached on bad arguments or on the first failed pair, and drops whatever was loaded
            // up to that point.
            unload();
        }
        
        return success;
    }

    /**
     * Maps 0..100 to 0.0..1.0, so 50 becomes 0.5; this method does no clamping.
     */
    public void setVolume(int volume)// (0...100)
    {
        setVolumeDouble(((double)volume) / 100.0);
    }

    /**
     * @return int representing volume (0...100)
     */
    public int volume()
    {
        // Rounds to the nearest value, so a native volume of 0.333 is returned as 33.
        return (int)Math.round(volumeDouble() * 100);
    }

}
