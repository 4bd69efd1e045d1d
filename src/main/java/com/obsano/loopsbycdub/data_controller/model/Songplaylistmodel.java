/*
 * A mutable playlist-entry holder with header id, title, file name, track name and position text,
 * plus an optional nested list of entries of the same type.
 */
package com.obsano.loopsbycdub.data_controller.model;

import java.util.List;

public class Songplaylistmodel {
    /**
     * Only setIdS sets this, so it is 0 after either constructor.
     */
    int idS;
    String Headerid;
    String Title;
    String FileName;
    String TrackName;
    String postion;
    /**
     * Stays null until setSongplaylistmodelList is called, and no constructor fills it.
     */
    List<Songplaylistmodel> songplaylistmodelList;

    /**
     * Takes fileName before trackName. Check the argument order at call sites, because both are
     * Strings and the compiler cannot catch a swap.
     */
    public Songplaylistmodel(String headerid, String title, String fileName, String trackName, String postion) {
        Headerid = headerid;
        Title = title;
        TrackName = trackName;
        FileName = fileName;
        this.postion = postion;
    }

    public String getFileName() {
        return FileName;
    }

    public String getHeaderid() {
        return Headerid;
    }

    public int getIdS() {
        return idS;
    }

    public String getPostion() {
        return postion;
    }

    public List<Songplaylistmodel> getSongplaylistmodelList() {
        return songplaylistmodelList;
    }

    public String getTitle() {
        return Title;
    }

    public String getTrackName() {
        return TrackName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setHeaderid(String headerid) {
        Headerid = headerid;
    }

    public void setIdS(int idS) {
        this.idS = idS;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public void setSongplaylistmodelList(List<Songplaylistmodel> songplaylistmodelList) {
        this.songplaylistmodelList = songplaylistmodelList;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTrackName(String trackName) {
        TrackName = trackName;
    }

    /**
     * Leaves every field at its default: null references and an idS of 0.
     */
    public Songplaylistmodel() {
    }
}
