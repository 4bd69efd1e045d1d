/*
 * Lets a caller set the title text shown by the implementing host.
 */
package com.obsano.loopsbycdub.application.activity.implementation;

public interface ToolbarTitleManager {

    void setTitle(String title);
}
