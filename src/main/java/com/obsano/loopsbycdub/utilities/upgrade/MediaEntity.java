/*
 * Common fields and value equality for media items, extended by LoopsEntity. Jackson maps
 * media_id, Disclaimer, publish_date and type_name by their explicit names and ignores unknown
 * JSON fields. equals and hashCode use the same seven fields, so equal objects hash alike, while
 * bpm2 and timeSignature are stored but take no part in either. The two protected equals overloads
 * give a null-safe comparison that the subclass reuses.
 */
package com.obsano.loopsbycdub.utilities.upgrade;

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

    private String bpm2;

    private String timeSignature;

    @JsonProperty("publish_date")
    private Date publishDate;

    @JsonProperty("type_name")
    private String typeName;

    /**
     * The parameter order differs from the field order: bpm2 and timeSignature come last, after
     * typeName.
     */
    public MediaEntity(String mediaId, String disclaimer, String title, String artist, String bpm, Date publishDate, String typeName,String bpm2,String timeSignature) {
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

    public String getMediaId() {
        return mediaId;
    }

    public String getDisclamer() {
        return disclaimer;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The setters change fields used by equals and hashCode. Changing one while the object is in a
     * hash set or is a map key leaves it in the wrong bucket.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public String getBpm() {
        return bpm;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and non-MediaEntity arguments are unequal. After that, the comparison stops at the
        // first field that differs.
        if(obj == null) return false;
        if(!(obj instanceof MediaEntity)) return false;

        MediaEntity entity = (MediaEntity) obj;

        if(!equals(mediaId, entity.getMediaId())) return false;
        if(!equals(title,entity.getTitle())) return false;
        if(!equals(artist,entity.getArtist())) return false;
        if(!equals(disclaimer,entity.getDisclamer())) return false;
        if(!equals(bpm,entity.getBpm())) return false;
        if(!equals(publishDate, entity.getPublishDate())) return false;
        if(!equals(typeName,entity.getTypeName())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31. For example, if only mediaId is
        // set, with hash h, and the rest are null, the result is h times 31 to the sixth power,
        // wrapping on int overflow.
        int result = hashOf(mediaId);
        result = 31 * result + hashOf(title);
        result = 31 * result + hashOf(artist);
        result = 31 * result + hashOf(disclaimer);
        result = 31 * result + hashOf(bpm);
        result = 31 * result + hashOf(publishDate);
        result = 31 * result + hashOf(typeName);
        return result;
    }

    private static int hashOf(Object value) {
        // A null field counts as 0, so missing values still produce a hash.
        return value == null ? 0 : value.hashCode();
    }

    /**
     * True when both strings are null or both are equal. For example, ("a", null) fails the first
     * clause, skips the second and fails the third, so the result is false.
     */
    protected boolean equals(String string1, String string2){
        return (string1 != null && string1.equals(string2))
                || (string2 != null && string2.equals(string1))
                || string1 == null && string2 == null;
    }

    /**
     * Dates are equal when both are null or, per Date.equals, when they hold the same millisecond
     * instant.
     */
    protected boolean equals(Date date1, Date date2){
        return (date1 != null && date1.equals(date2))
                || (date2 != null && date2.equals(date1))
                || date1 == null && date2 == null;
    }
}
