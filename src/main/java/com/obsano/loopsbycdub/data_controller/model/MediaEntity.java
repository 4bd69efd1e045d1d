/*
 * The abstract base for media records, holding identity, credits, tempo, publish date and type
 * name as read from JSON keys. Equality and hashing use the same seven fields, through
 * null-tolerant comparison helpers. Subclasses add their own fields to equals by calling
 * super.equals first. bpm2 and timeSignature are stored but take no part in equality.
 */
package com.obsano.loopsbycdub.data_controller.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class MediaEntity {

    @JsonProperty("media_id")
    private String mediaId;
    @JsonProperty("Disclaimer")
    private String disclaimer;
    private String title;
    private String artist;
    private String bpm;
    @JsonProperty("publish_date")
    private Date publishDate;
    @JsonProperty("type_name")
    private String typeName;
    /**
     * Neither field has a setter, and neither is used by equals or hashCode.
     */
    private String bpm2;
    private String timeSignature;

    public MediaEntity(final String mediaId, String disclaimer, String title,
                       String artist, String bpm, Date publishDate, String typeName,String bpm2,String timeSignature) {
        this.mediaId = mediaId;
        this.disclaimer = disclaimer;
        this.title = title;
        this.artist = artist;
        this.bpm = bpm;
        this.publishDate = publishDate;
        this.typeName = typeName;
        this.bpm2=bpm2;
        this.timeSignature=timeSignature;
    }

    /**
     * Compares mediaId, title, artist, disclaimer, bpm, publishDate and typeName. Two nulls count
     * as a match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof MediaEntity))
            return false;

        final MediaEntity other = (MediaEntity) obj;

        if (!equals(mediaId, other.getMediaId()))
            return false;

        if (!equals(title, other.getTitle()))
            return false;

        if (!equals(artist, other.getArtist()))
            return false;

        if (!equals(disclaimer, other.getDisclamer()))
            return false;

        if (!equals(bpm, other.getBpm()))
            return false;

        if (!equals(publishDate, other.getPublishDate()))
            return false;

        if (!equals(typeName, other.getTypeName()))
            return false;

        return true;
    }

    /**
     * Combines the same seven fields that equals compares, using the multiplier 31, so equal
     * objects get equal hashes. When every field is null the result is 0. When only mediaId is
     * set, with hash h, the result is h times 31 to the sixth power, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = hashOf(mediaId);
        result = 31 * result + hashOf(title);
        result = 31 * result + hashOf(artist);
        result = 31 * result + hashOf(disclaimer);
        result = 31 * result + hashOf(bpm);
        result = 31 * result + hashOf(publishDate);
        result = 31 * result + hashOf(typeName);
        return result;
    }

    /**
     * Maps null to 0 so that missing fields add nothing to the hash.
     */
    private static int hashOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    public String getArtist() {
        return artist;
    }

    public String getBpm() {
        return bpm;
    }

    public String getDisclamer() {
        return disclaimer;
    }

    public String getMediaId() {
        return mediaId;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getBpm2() {
        return bpm2;
    }

    public String getTimeSignature() {
        return timeSignature;
    }

    /**
     * These setters change fields used by equals and hashCode, so do not call them on an object
     * stored in a hash-based collection.
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * True when both strings are null or equal. ("a", null) gives false, and (null, null) gives
     * true.
     */
    protected boolean equals(String source, String target) {
        if (source != null && source.equals(target))
            return true;

        if (target != null && target.equals(source))
            return true;

        if (source == null && target == null)
            return true;


        return false;
    }

    /**
     * Date.equals compares exact millisecond times, so two dates on the same day with different
     * times are not equal.
     */
    protected boolean equals(Date source, Date target) {
        if (source != null && source.equals(target))
            return true;

        if (target != null && target.equals(source))
            return true;

        if (source == null && target == null)
            return true;


        return false;
    }
}
