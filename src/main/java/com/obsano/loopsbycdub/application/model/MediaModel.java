/*
 * Abstract base that holds metadata fields shared by its subclasses, all stored as Strings with
 * plain getters and setters. Subclasses supply every value through the constructor. VideoModel
 * passes null for bpm2 and timeSignature, while LoopsModel keeps its own copies of bpm, bpm2 and
 * timeSignature.
 */
package com.obsano.loopsbycdub.application.model;

public abstract class MediaModel {

    private String artist;
    /**
     * Stored as a String; nothing in this class parses it.
     */
    private String bpm;
    private String disclaimer;
    private String title;
    private String mediaId;
    private String publishDate;
    private String typeName;

    /**
     * Null for VideoModel instances, which pass null for this field and for timeSignature.
     */
    private String bpm2;
    private String timeSignature;

    /**
     * Does no validation, so any argument may be null and is stored as given.
     */
    public MediaModel(String typeName, String publishDate, String bpm, String artist, String title, String disclaimer,
                      String mediaId, String bpm2, String timeSignature) {

        this.typeName = typeName;
        this.publishDate = publishDate;
        this.bpm = bpm;
        this.artist = artist;
        this.title = title;
        this.disclaimer = disclaimer;
        this.mediaId = mediaId;

        this.bpm2 = bpm2;
        this.timeSignature = timeSignature;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * On a LoopsModel, this and the bpm2 and time signature getters and setters dispatch to that
     * subclass's own fields.
     */
    public String getBpm() {
        return bpm;
    }

    public String getBpm2() {
        return bpm2;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTimeSignature() {
        return timeSignature;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public void setBpm2(String bpm2) {
        this.bpm2 = bpm2;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setTimeSignature(String timeSignature) {
        this.timeSignature = timeSignature;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
