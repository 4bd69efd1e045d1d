/*
 * Mutable holder for one row of the legacy song table. Databaseconnect.getLegacyPlaylistSongs
 * creates it with the no-argument constructor and fills it through the setters. Every value except
 * idS is kept as the raw string read from the cursor, the position included.
 */
package com.obsano.loopsbycdub.utilities.upgrade;

import java.util.List;

public class LegacyPlaylistSongmodel {
    String Headerid;
    int idS;
    String Title;
    String FileName;
    String TrackName;
    String postion;
    /**
     * Optional nested list. The five-argument constructor and the cursor reader do not set it, so
     * it stays null until setSongplaylistmodelList is called.
     */
    List<LegacyPlaylistSongmodel> legacyPlaylistSongmodelList;

    public List<LegacyPlaylistSongmodel> getSongplaylistmodelList() {
        return legacyPlaylistSongmodelList;
    }

    public void setSongplaylistmodelList(List<LegacyPlaylistSongmodel> legacyPlaylistSongmodelList) {
        this.legacyPlaylistSongmodelList = legacyPlaylistSongmodelList;
    }


    /**
     * Sets every field except idS, which keeps its default of 0, and the nested list, which stays
     * null.
     */
    public LegacyPlaylistSongmodel(String headerid, String title, String fileName, String trackName, String postion) {
        Headerid = headerid;
        this.Title = title;
        this.TrackName = trackName;
        this.FileName = fileName;
        this.postion = postion;

    }

    /**
     * The cursor reader uses this constructor, then fills each field through the setters.
     */
    public LegacyPlaylistSongmodel() { }

    public String getHeaderid() {
        return Headerid;
    }

    public void setHeaderid(String headerid) {
        this.Headerid = headerid;
    }

    public int getIdS() {
        return idS;
    }

    public void setIdS(int idS) {
        this.idS = idS;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTrackName() {
        return TrackName;
    }
    public void setTrackName(String trackName) {this.TrackName = trackName;}

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    public String getPostion()
    {
        return postion;
    }
    public void setPostion(String postion)
    {
        this.postion=postion;
    }
}
