/*
 * Exposes one string constant, API_KEY, as an interface field readable without an instance.
 */
package com.obsano.loopsbycdub.application.info;

public interface YoutubeApiInfo {

    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
}
