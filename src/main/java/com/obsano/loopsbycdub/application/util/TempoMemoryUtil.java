package com.obsano.loopsbycdub.application.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The tempo chosen for each loop during this run, as a percentage offset from its normal speed.
 */
public class TempoMemoryUtil {

    private static TempoMemoryUtil instance;

    private final Map<String, Float> tempos = new HashMap<>();

    public static synchronized TempoMemoryUtil getInstance() {
        if (instance == null) {
            instance = new TempoMemoryUtil();
        }
        return instance;
    }

    public float getSelectedTempo(String fileUrl) {
        Float tempo = tempos.get(fileUrl);
        return tempo == null ? 0f : tempo;
    }

    public void setSelectedTempo(String fileUrl, float tempo) {
        tempos.put(fileUrl, tempo);
    }
}
