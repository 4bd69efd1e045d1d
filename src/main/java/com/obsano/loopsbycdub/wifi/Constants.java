package com.obsano.loopsbycdub.wifi;

import android.os.Environment;

import java.io.File;

public class Constants {

    /**
     * Where the Wi-Fi upload server stores the files it receives.
     */
    public static final File DIR = new File(Environment.getExternalStorageDirectory(), "LoopsByCDub/wifi");
}
