/*
 * Copies every field of an existing LoopsModel into a new instance and adds a mutable downloaded
 * flag, which equals also compares.
 */
package com.obsano.loopsbycdub.application.model;

import android.util.Log;

public class BrowseLoopsModel extends LoopsModel {

    private boolean downloaded;

    /**
     * Copies each field through the getters and does not keep the source model, so later changes
     * to that model are not reflected here.
     */
    public BrowseLoopsModel(LoopsModel loopsModel, boolean downloaded) {

        super(loopsModel.getTypeName(), loopsModel.getPublishDate(), loopsModel.getBpm(), loopsModel.getArtist(),
                loopsModel.getTitle(), loopsModel.getDisclaimer(), loopsModel.getMediaId(), loopsModel.getFileName(),
                loopsModel.getCategoryId(), loopsModel.isFreeProduct(), loopsModel.getFileLoopName(),
                loopsModel.getFavorite(), loopsModel.getPlayListId(), loopsModel.getBpm2(), loopsModel.getTimeSignature());

        Log.i("BrowseLoopsModel", "Called");
        this.downloaded = downloaded;
    }

    @Override
    public boolean equals(final Object obj) {

        if (!super.equals(obj)) {
            return false;
        }

        if (!(obj instanceof BrowseLoopsModel)) {
            return false;
        }

        final BrowseLoopsModel model = (BrowseLoopsModel)obj;
        // True when both flags match: true with true or false with false gives true, while true
        // with false gives false.
        return downloaded && model.isDownloaded() || !downloaded && !model.isDownloaded();
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(final boolean downloaded) {
        this.downloaded = downloaded;
    }
}
