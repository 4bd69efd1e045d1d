/*
 * Reuses BrowseLoopsAdapter for search results and passes every constructor argument straight
 * through. Its one change is that showAsterisk reports false.
 */
package com.obsano.loopsbycdub.application.adapter.listview;

import android.content.Context;

import com.obsano.loopsbycdub.application.model.BrowseLoopsModel;

import java.util.List;

public class SearchResultAdapter extends BrowseLoopsAdapter {


    public SearchResultAdapter(final int resourceLayoutId, final int resourceOpenedLayoutResId,
                               final int resource, final int textViewResourceId, List<BrowseLoopsModel> mediaList, Context context,
                               List<String> playListMediaIds, boolean supportOpening) {
        super(resourceLayoutId, resourceOpenedLayoutResId, resource, textViewResourceId, mediaList, context, playListMediaIds,
                supportOpening);
    }

    /**
     * Returning false here is the only behaviour this subclass changes.
     */
    @Override
    public boolean showAsterisk() {
        return false;
    }


}
