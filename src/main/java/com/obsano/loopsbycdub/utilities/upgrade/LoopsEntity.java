/*
 * Represents one loop track. LoopsDataModel builds it from a database row, and Jackson can also
 * fill it from JSON while ignoring unknown fields. It adds file names, category, a free flag, and
 * favorite and playlist text to the shared MediaEntity fields. Its equals extends the parent's
 * check with the file name, loop file name, category id and free flag, and the inherited hashCode
 * stays consistent with it.
 */
package com.obsano.loopsbycdub.utilities.upgrade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoopsEntity extends MediaEntity {
    @JsonProperty("file_name")
    private String fileName;

    @JsonProperty("file_name_short2")
    private String fileLoopName;

    @JsonProperty("free_product")
    private boolean freeProduct;

    @JsonProperty("bpm2")
    private String bpm2;

    @JsonProperty("TimeSignature")
    private String timeSignature;

    private String categoryId;

    private String playListId;

    private String favorite;

    public LoopsEntity(String mediaId, String title, String artist, String bpm, String categoryId, Date releaseDate, boolean freeProduct, String fileName, String disclaimer, String typeName,String fileLoopName,String favorite,String playListId,String bpm2,String timeSignature) {
        // bpm2 and timeSignature go to the parent and are also stored here, so each object holds
        // two copies of both values.
        super(mediaId, disclaimer, title, artist, bpm, releaseDate, typeName,bpm2,timeSignature);
        this.fileName = fileName;
        this.categoryId = categoryId;
        this.freeProduct = freeProduct;
        this.fileLoopName=fileLoopName;
        this.favorite=favorite;
        this.playListId=playListId;
        this.bpm2=bpm2;
        this.timeSignature=timeSignature;


    }

    /**
     * Gives Jackson a no-argument constructor to create an instance before it sets the annotated
     * fields. Every field starts as null or false.
     */
    public LoopsEntity() {
        this(null,null,null,null,null,null,false,null,null,null,null,null,null,null,null);
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileLoopName(){return fileLoopName;}

    public String getFavorite(){return favorite;}

    public String getBmp2() { return bpm2;}

    public String getTimeSignature() { return timeSignature;}

    public String getPlayListId(){return playListId;}

    public String getCategoryId() {
        return categoryId;
    }

    public boolean isFreeProduct() {
        return freeProduct;
    }


    /**
     * favorite, playListId, bpm2 and timeSignature are not compared. Every check here only adds to
     * the parent's test, so objects equal here are also equal to the parent and share its
     * hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if(!super.equals(obj)) return false;

        // super.equals already rejects null and non-MediaEntity objects. This check also rejects
        // other MediaEntity subclasses.
        if(!(obj instanceof LoopsEntity)) return false;

        LoopsEntity entity = (LoopsEntity)obj;

        if(!equals(fileName, entity.getFileName())) return false;
        if(!equals(fileLoopName, entity.getFileLoopName())) return false;
        if(!equals(categoryId, entity.getCategoryId())) return false;
        // Together with the next line, this requires the two free flags to match.
        if(freeProduct && !entity.isFreeProduct()) return false;
        if(!freeProduct && entity.isFreeProduct()) return false;
        return true;
    }
}
