/*
 * Shared tab identifiers numbered 1 to 5, plus the string constant open_tab.
 */
package com.obsano.loopsbycdub.application.activity.implementation;

public interface TabOrder {

    int BROWSE_LOOPS = 1;
    int MY_LOOPS = 2;
    int LOOPS_PLAYLIST = 3;
    int BROWSE_VIDEO = 4;
    int MY_VIDEO = 5;

    String OPEN_TAB = "open_tab";
}
