package com.obsano.loopsbycdub.application.mediaplayer;

/**
 * Integer codes for the three player variants; keep values distinct.
 */
public interface MediaPlayerType {
   int DEMO_MUSIC = 1;
   int LIST_MUSIC = 2;
   int SINGLE_MUSIC = 3;
}
