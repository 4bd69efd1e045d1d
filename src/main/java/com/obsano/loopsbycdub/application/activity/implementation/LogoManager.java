package com.obsano.loopsbycdub.application.activity.implementation;

/**
 * Lets a screen set the toolbar logo from a drawable resource id.
 */
public interface LogoManager {

    /**
     * @param logoRes logo drawable resource
     */
    void setLogo(int logoRes);
}
