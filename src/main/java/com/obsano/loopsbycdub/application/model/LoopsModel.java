/*
 * Holds the metadata for one loop: file names, category, playlist, favorite and a free flag, on
 * top of the MediaModel fields. bpm, bpm2 and timeSignature are stored both here and in
 * MediaModel. This class's getters and setters override the parent's, so after construction only
 * these copies change and are returned.
 */
package com.obsano.loopsbycdub.application.model;

public class LoopsModel extends MediaModel {

    private String fileName;
    private String categoryId;
    private boolean freeProduct;
    private String fileLoopName;
    private String favorite;

    private String playListId;
    private String bpm2;
    private String bpm;

    private String timeSignature;

    /**
     * bpm, bpm2 and timeSignature go to the parent constructor and are also stored in this class's
     * own fields.
     */
    public LoopsModel(String typeName, String publishDate, String bpm, String artist, String title, String disclaimer,
                      String mediaId, String fileName, String categoryId, boolean freeProduct, String fileLoopName,
                      String favorite, String playListId, String bpm2, String timeSignature) {
        super(typeName, publishDate, bpm, artist, title, disclaimer, mediaId, bpm2, timeSignature);

        this.fileName = fileName;
        this.categoryId = categoryId;
        this.freeProduct = freeProduct;
        this.fileLoopName = fileLoopName;
        this.favorite = favorite;
        this.playListId = playListId;

        this.bpm2 = bpm2;
        this.bpm = bpm;
        this.timeSignature = timeSignature;
    }

    public String getBpm() {
        return bpm;
    }

    public String getBpm2() {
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

    /**
     * Returns false only when fileLoopName equals No_Loop.mp3 ignoring case, so "no_loop.MP3" also
     * gives false. A null fileLoopName throws NullPointerException.
     */
    public boolean hasLoop2() {
        return !fileLoopName.equalsIgnoreCase("No_Loop.mp3");
    }

    public boolean isFreeProduct() {
        return freeProduct;
    }

    /**
     * Overrides the parent setter, so the MediaModel copy keeps the constructor value.
     */
    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public void setBpm2(String bpm2) {
        this.bpm2 = bpm2;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setFileLoopName(String fileLoopName) {
        this.fileLoopName = fileLoopName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFreeProduct(boolean freeProduct) {
        this.freeProduct = freeProduct;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    /**
     * Like setBpm and setBpm2, this updates only this class's field, leaving the parent's copy
     * unchanged.
     */
    @Override
    public void setTimeSignature(String timeSignature) {
        this.timeSignature = timeSignature;
    }

}
