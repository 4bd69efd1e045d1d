/*
 * A loop record read from JSON, extending the shared media fields with file names, category,
 * pricing flag, favorite, playlist id and tempo/time-signature text.
 */
package com.obsano.loopsbycdub.data_controller.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoopsEntity extends MediaEntity {

    @JsonProperty("file_name")
    private String fileName;
    /**
     * Each constructor assigns categoryId after this initializer runs, so the final value is
     * whatever the constructor received, including null from the no-argument constructor.
     */
    private String categoryId = "10";
    @JsonProperty("free_product")
    private boolean freeProduct;
    @JsonProperty("file_name_short2")
    private String fileLoopName;
    private String favorite;
    private String playListId;
    /**
     * bpm2 and timeSignature are also passed to MediaEntity, so each is held twice. The
     * constructor gives both copies the same values.
     */
    @JsonProperty("bpm2")
    private String bpm2;
    @JsonProperty("TimeSignature")
    private String timeSignature;




    public LoopsEntity(String mediaId, String title, String artist,
                       String bpm, String categoryId, Date publishDate, boolean freeProduct,
                       String fileName, String disclaimer, String typeName,
                       String fileLoopName, String favorite, String playListId, String bpm2 ,String timeSignature) {
        super(mediaId, disclaimer, title, artist, bpm, publishDate, typeName,bpm2,timeSignature);
        this.fileName = fileName;
        this.categoryId = categoryId;
        this.freeProduct = freeProduct;
        this.fileLoopName = fileLoopName;
        this.favorite = favorite;
        this.playListId = playListId;
        this.bpm2=bpm2;
        this.timeSignature=timeSignature;

    }

    /**
     * Equality needs the base fields plus fileName, fileLoopName, categoryId and freeProduct.
     * Favorite, playListId, bpm2 and timeSignature are ignored. Because the inherited hashCode
     * covers only base fields, entities that are equal here still hash alike.
     */
    @Override
    public boolean equals(Object obj) {

        if (!super.equals(obj))
            return false;

        if (!(obj instanceof LoopsEntity))
            return false;

        LoopsEntity other = (LoopsEntity) obj;

        if (!equals(fileName, other.getFileName()))
            return false;

        if (!equals(fileLoopName, other.getFileLoopName()))
            return false;

        if (!equals(categoryId, other.getCategoryId()))
            return false;

        // Together these two branches reject any mismatch of the flag in either direction.
        if (freeProduct && !other.isFreeProduct())
            return false;
        else if (!freeProduct && other.isFreeProduct())
            return false;

        return true;
    }

    public String getBmp2() {
        return bpm2;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getFileLoopName() {
        return fileLoopName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPlayListId() {
        return playListId;
    }

    public String getTimeSignature() {
        return timeSignature;
    }

    public boolean isFreeProduct() {
        return freeProduct;
    }

    /**
     * Builds an empty entity, with every reference null and freeProduct false, for deserializers
     * that need a no-argument constructor.
     */
    public LoopsEntity() {
        this(null, null, null, null, null, null, false, null, null, null, null, null, null,null, null);
    }
}
