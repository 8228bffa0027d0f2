/*
 * Keeps one SoundPool per instance and plays clips by their position in EFFECTS. A repeated start
 * keeps the first pool and its ids, and play does nothing until start has run.
 */
package com.sylavio.shinvatar.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.sylavio.shinvatar.R;

/**
 * Short UI sound effects, loaded once by start(Context) and played by index:
 * 0 click, 1 tab, 2 start/success, 3 reset, 4 save/reward.
 */
public class SoundEffectManager {
    private static final int[] EFFECTS = {
            R.raw.effect_click, R.raw.effect_tab, R.raw.effect_start, R.raw.effect_reset, R.raw.effect_save
    };

    private SoundPool soundPool;
    /**
     * soundIds[i] is the id SoundPool returned for EFFECTS[i], so both arrays share indexes.
     */
    private final int[] soundIds = new int[EFFECTS.length];

    public void start(Context context) {
        if (soundPool != null) return;
        soundPool = new SoundPool.Builder()
                .setMaxStreams(EFFECTS.length)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        for (int i = 0; i < EFFECTS.length; i++) {
            soundIds[i] = soundPool.load(context, EFFECTS[i], 1);
        }
    }

    public void play(int index) {
        // Out-of-range indexes such as 5 or -1 are ignored instead of throwing.
        if (soundPool == null || index < 0 || index >= soundIds.length) return;
        // Full volume on both channels, priority 1, no looping and normal playback rate.
        soundPool.play(soundIds[index], 1f, 1f, 1, 0, 1f);
    }
}
