package com.obsano.loopsbycdub.application.util;

public class StringUtils {

    /**
     * Lower case of the text, with null read as empty so that sorting never meets a null.
     */
    public static String toLoverCase(String text) {
        return text == null ? "" : text.toLowerCase();
    }
}
