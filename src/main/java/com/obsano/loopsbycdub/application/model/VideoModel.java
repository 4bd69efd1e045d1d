/*
 * Video metadata that adds a file name, category, free flag and YouTube id to MediaModel. bpm2 and
 * timeSignature start as null.
 */
package com.obsano.loopsbycdub.application.model;

public class VideoModel extends MediaModel {

    /**
     * These fields are final, but the inherited MediaModel setters can still change the parent
     * fields.
     */
    private final String fileName;
    private final String categoryId;
    private final boolean freeProduct;
    private final String youtubeId;

    public VideoModel(String typeName, String publishDate, String bpm, String artist, String title, String disclaimer,
                      String mediaId, String fileName, String categoryId, boolean freeProduct, String youtubeId) {

        // Passing null means getBpm2 and getTimeSignature return null unless the inherited setters
        // are called later.
        super(typeName, publishDate, bpm, artist, title, disclaimer, mediaId, null, null);

        this.fileName = fileName;
        this.categoryId = categoryId;
        this.freeProduct = freeProduct;
        this.youtubeId = youtubeId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public boolean isFreeProduct() {
        return freeProduct;
    }
}
