package com.obsano.loopsbycdub.wifi;

/**
 * One uploaded file in the Wi-Fi list: its path and whether it is ticked for import.
 */
public class InfoModel {

    private String path;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
