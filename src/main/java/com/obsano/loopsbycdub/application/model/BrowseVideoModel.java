/*
 * Copies every field of an existing VideoModel into a new instance and adds a mutable downloaded
 * flag, which equals also compares.
 */
package com.obsano.loopsbycdub.application.model;

public class BrowseVideoModel extends VideoModel {

    private boolean downloaded;

    /**
     * Copies each field through the getters; bpm2 and timeSignature are not passed on, and
     * VideoModel sets them to null.
     */
    public BrowseVideoModel(VideoModel videoModel , boolean downloaded) {

        super(videoModel.getTypeName(), videoModel.getPublishDate(), videoModel.getBpm(),  videoModel.getArtist(),
                videoModel.getTitle(), videoModel.getDisclaimer(), videoModel.getMediaId(), videoModel.getFileName(),
                videoModel.getCategoryId(), videoModel.isFreeProduct(), videoModel.getYoutubeId());

        this.downloaded = downloaded;
    }


    @Override
    public boolean equals(final Object obj) {

        if (!super.equals(obj)) {
            return false;
        }

        if (!(obj instanceof BrowseVideoModel)) {
            return false;
        }

        final BrowseVideoModel model = (BrowseVideoModel)obj;
        // True only when both flags are equal, for example false and false, and false for any
        // mismatch.
        return downloaded && model.isDownloaded() || !downloaded && !model.isDownloaded();
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(final boolean downloaded) {
        this.downloaded = downloaded;
    }
}
