/*
 * Holds one video as the web service describes it. Jackson builds it through the no-argument
 * constructor and then fills the annotated keys, while the shared media fields are kept by
 * MediaEntity.
 */
package com.obsano.loopsbycdub.data_controller.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoEntity extends MediaEntity {

    @JsonProperty("file_name")
    private String fileName;
    @JsonProperty("youtube_id")
    private String youtubeId;
    private String categoryId;
    @JsonProperty("free_product")
    private boolean freeProduct;

    /**
     * Parameter order differs from the superclass call: disclaimer is forwarded second, and bpm2
     * and timeSignature go last.
     */
    public VideoEntity(String mediaId, String title, String artist, String bpm, Date publishDate,
                       String fileName, String disclaimer, String typeName, String youtubeId,
                       String categoryId, boolean freeProduct, String bpm2, String timeSignature) {
        super(mediaId, disclaimer, title, artist, bpm, publishDate, typeName, bpm2, timeSignature);
        this.fileName = fileName;
        this.youtubeId = youtubeId;
        this.categoryId = categoryId;
        this.freeProduct = freeProduct;
    }

    /**
     * Starts every field empty and freeProduct false, so any key absent from the JSON keeps these
     * values.
     */
    public VideoEntity() {
        this(null, null, null, null, null, null, null, null, null, null, false, null, null);
    }

    public String getFileName() {
        return fileName;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public boolean isFreeProduct() {
        return freeProduct;
    }
}
