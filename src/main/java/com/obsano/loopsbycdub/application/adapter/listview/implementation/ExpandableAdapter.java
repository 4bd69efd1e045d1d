/*
 * Extends the media list so that at most one row at a time is shown expanded. openedItemPosition
 * holds that row, or -1 for none. getView builds the expanded row through an abstract builder
 * chosen by the subscribed flag, and every other row from the shared closed layout. Tapping a
 * closed row stores its position, and OnItemOpenedClick resets it to -1; both then call
 * notifyDataSetChanged, which rebuilds the per-row arrays so the list redraws in the new state.
 * Bold titles are kept per item alongside the text entries inherited from MediaAdapter.
 */
package com.obsano.loopsbycdub.application.adapter.listview.implementation;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.adapter.utils.AdapterOnClickListener;
import com.obsano.loopsbycdub.application.model.MediaModel;

import java.util.List;

public abstract class ExpandableAdapter extends MediaAdapter {
    /**
     * Held for subclasses; nothing in this class inflates either expanded layout.
     */
    protected int layoutOpenedSubscribedResId;
    protected int layoutOpenedUnSubscribedResId;
    /**
     * Position of the single expanded row, where -1 means every row is closed. It is written by
     * the click listeners or setOpenedItemPosition and compared with each position in getView.
     */
    protected int openedItemPosition = -1;
    /**
     * One bold title per item, indexed by position. It is rebuilt on every notifyDataSetChanged so
     * its length follows loopsList.
     */
    protected SpannableString[] boldTitles;
    protected boolean subscribed;
    protected final String typeLoop;
    protected final SpannableString boldTempo;
    protected final SpannableString boldType;
    /**
     * Optional; getView checks it for null before calling it.
     */
    private OnItemExpandedListener onItemExpandedListener;

    protected ExpandableAdapter(int layoutResId, int layoutOpenedSubscribedResId,
                                int layoutOpenedUnSubscribedResId, List<? extends MediaModel> items,
                                Context context, boolean isSubscribed) {
        // Super stores items as loopsList and creates one blank LoopsText per item, so both arrays
        // start with the same length.
        super(layoutResId, items, context);
        this.layoutOpenedSubscribedResId = layoutOpenedSubscribedResId;
        this.layoutOpenedUnSubscribedResId = layoutOpenedUnSubscribedResId;
        boldTitles = new SpannableString[items.size()];
        for (int i = 0; i < items.size(); i++) {
            boldTitles[i] = new SpannableString(items.get(i).getTitle());
            // The bold span covers the whole string, from 0 to its length.
            boldTitles[i].setSpan(new StyleSpan(Typeface.BOLD), 0, boldTitles[i].length(), 0);
        }
        // The label strings are built once from resources, each bold over its full length, and
        // kept as protected final fields for subclasses.
        boldTempo = new SpannableString(context.getString(R.string.tempo_));
        boldTempo.setSpan(new StyleSpan(Typeface.BOLD), 0, boldTempo.length(), 0);
        boldType = new SpannableString(context.getString(R.string.type_));
        boldType.setSpan(new StyleSpan(Typeface.BOLD), 0, boldType.length(), 0);
        typeLoop = context.getString(R.string.loop);
        subscribed = isSubscribed;
    }

    /**
     * Instance variant of MediaAdapter.calculateMaxTextWidth that stores the result in
     * maxTextWidth instead of returning it. With a 1080 px screen and a 48 px margin it stores
     * 1080 − 108 − 48 = 924. Calling it before any row is measured makes considerLoopsText skip
     * its own lazy computation.
     */
    protected void calculateMaxTextWidth(int backgroundMargin) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int tenPercent = width / 10;
        maxTextWidth = width - tenPercent - backgroundMargin;
    }


    @Override
    public int getCount() {
        return loopsList.size();
    }

    @Override
    public MediaModel getItem(int position) {
        return loopsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // Super first resets loopsTexts and notifies observers. Both arrays are then rebuilt at
        // the current list size, so every row's text is refitted and the bold titles follow added
        // or removed items.
        super.notifyDataSetChanged();
        loopsTexts = new LoopsText[loopsList.size()];
        boldTitles = new SpannableString[loopsList.size()];
        for (int i = 0; i < loopsList.size(); i++) {
            loopsTexts[i] = new LoopsText();

            boldTitles[i] = new SpannableString(loopsList.get(i).getTitle());
            boldTitles[i].setSpan(new StyleSpan(Typeface.BOLD), 0, boldTitles[i].length(), 0);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View parentView;
        // Only the row equal to openedItemPosition is expanded; with -1 no position matches.
        if (openedItemPosition == position) {
            if (subscribed) {
                parentView = getOpenedSubscribedView(position, convertView, parent);
            } else {
                parentView = getOpenedUnSubscribedView(position, convertView, parent);
            }
            // The listener fires every time the expanded row's view is built, not only when it
            // first opens, so it can be called repeatedly for the same position as the list
            // redraws.
            if (onItemExpandedListener != null) {
                onItemExpandedListener.onItemExpanded(position);
            }
        } else {
            parentView = getClosedView(position, convertView, parent);
        }
        return parentView;
    }

    protected View getClosedView(int position, View convertView, ViewGroup parent) {
        View parentView;
        ViewHolder viewHolder;
        AdapterOnClickListener onItemClick;
        // A recycled view is reused only when it carries the closed-row holder tag. A null view,
        // or any view without that tag, causes a fresh inflate of layoutRes.
        if (convertView == null || convertView.getTag(R.id.viewHolderClosed) == null) {

            parentView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            viewHolder = new ViewHolder(parentView);
            // The holder and the click listener are both stored as tags, so a recycled row gets
            // them back without new lookups or allocations.
            parentView.setTag(R.id.viewHolderClosed, viewHolder);
            onItemClick = new OnItemClosedClick();
            parentView.setTag(R.id.onItemClosedClick, onItemClick);
        } else {
            parentView = convertView;
            viewHolder = (ViewHolder)convertView.getTag(R.id.viewHolderClosed);
            onItemClick = (OnItemClosedClick) convertView.getTag(R.id.onItemClosedClick);
        }
        // Fitted text is computed by considerLoopsText while the entry is still flagged empty.
        if (loopsTexts[position].empty) {
            considerLoopsText(position, viewHolder);
        }
        viewHolder.title.setText(loopsTexts[position].title);
        viewHolder.artist.setText(loopsTexts[position].artist);
        // The reused listener is pointed at this position before it is attached, since a recycled
        // view may have shown another row.
        onItemClick.setPosition(position);
        parentView.setOnClickListener(onItemClick);
        return parentView;
    }
    protected abstract View getOpenedSubscribedView(int position, View convertView, ViewGroup parent);


    protected abstract View getOpenedUnSubscribedView(int position, View convertView, ViewGroup parent);


    /**
     * Expands the tapped row. Any row that was expanded closes, because only one position is
     * stored.
     */
    public class OnItemClosedClick extends AdapterOnClickListener {

        @Override
        public void onItemClick(View v, int position) {
            openedItemPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Collapses whichever row is expanded.
     */
    public class OnItemOpenedClick extends AdapterOnClickListener {

        @Override
        public void onItemClick(View v, int position) {
            openedItemPosition = -1;
            notifyDataSetChanged();
        }
    }

    public void setOnItemExpandedListener(OnItemExpandedListener onItemExpandedListener){
        this.onItemExpandedListener = onItemExpandedListener;
    }

    /**
     * Sets the expanded row without refreshing the list; the change shows on the next
     * notifyDataSetChanged or redraw.
     */
    public void setOpenedItemPosition(int openedItemPosition){
        this.openedItemPosition = openedItemPosition;
    }

    /**
     * Takes effect the next time getView builds the expanded row.
     */
    public void setSubscribed(boolean subscribed){
        this.subscribed = subscribed;
    }

    /**
     * Receives the position each time the expanded row's view is built.
     */
    public interface OnItemExpandedListener{
        void onItemExpanded(int position);
    }
}
