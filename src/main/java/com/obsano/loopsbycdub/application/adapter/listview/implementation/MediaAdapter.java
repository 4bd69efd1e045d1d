/*
 * Base list adapter over MediaModel items that shows each row as a title and a bracketed artist,
 * each cut with an ellipsis to fit a width derived from the screen. Each position has a LoopsText
 * entry in loopsTexts. getView fills the entry through considerLoopsText while it is flagged
 * empty, then copies it into the row's two text views. maxTextWidth is computed from the first row
 * measured and then kept. notifyDataSetChanged replaces every entry with a blank one, so text is
 * refitted after the list changes, and subclasses decide through showAsterisk whether flagged
 * items get a leading asterisk.
 */
package com.obsano.loopsbycdub.application.adapter.listview.implementation;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.model.MediaModel;

import java.util.List;

public abstract class MediaAdapter extends BaseAdapter {

    public static final String ASTERISK = "*";
    public static final String SPACE = " ";
    /**
     * Kept by reference. loopsTexts has to be rebuilt through notifyDataSetChanged whenever the
     * list's size changes, or positions past the old size fall outside the array.
     */
    protected List<? extends MediaModel> loopsList;
    protected int layoutRes;
    protected Context context;
    protected LoopsText[] loopsTexts;
    /**
     * -1 means not yet measured. considerLoopsText computes the width once, from the first row's
     * text container, and reuses it for every later row.
     */
    protected int maxTextWidth = -1;


    public MediaAdapter(int layoutResId, List<? extends MediaModel> items, Context context) {

        this.layoutRes = layoutResId;
        this.loopsList = items;
        this.context = context;
        loopsTexts = new LoopsText[items.size()];
        for (int i = 0; i < items.size(); i++) {
            loopsTexts[i] = new LoopsText();
        }
    }

    /**
     * Takes the default display's width in pixels and subtracts an integer tenth of it and the
     * given margin. For example, width 720 and margin 32 give 720 − 72 − 32 = 616.
     */
    public static int calculateMaxTextWidth(int backgroundMargin, Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int tenPercent = width / 10;
        int maxTextWidth = width - tenPercent - backgroundMargin;
        return maxTextWidth;
    }

    protected void considerLoopsText(int position, ViewHolder viewHolder) {
        if (maxTextWidth == -1) {
            // The cast requires the text container's layout params to be
            // LinearLayout.LayoutParams. The left margin of the first row measured is applied to
            // all rows.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.textContainer.getLayoutParams();
            maxTextWidth = calculateMaxTextWidth(layoutParams.leftMargin, context);
        }

        // A leading "* " is added only when the disclaimer is exactly "1" and showAsterisk returns
        // true. Calling equals on the literal also copes with a null disclaimer.
        String title = ("1".equals(getItem(position).getDisclaimer()) && showAsterisk() ? ASTERISK + SPACE : ""
         ) + getItem(position).getTitle();
        int i = 1;

        Paint paint = viewHolder.title.getPaint();
        int maxTitleIndex;
        int maxArtistIndex;

        // longest title prefix that fits into the available width
        for (maxTitleIndex = 1; maxTitleIndex < title.length(); maxTitleIndex++) {
            // The loop stops at the first prefix that overflows and steps back to the last one
            // that fit. If no prefix shorter than the whole title overflows, the index ends at
            // title.length(), which later means no truncation.
            if (paint.measureText(title, 0, maxTitleIndex) > this.maxTextWidth) {
                maxTitleIndex--;
                break;
            }
        }

        // The artist is measured with its surrounding " (" and ")", using the title's paint and
        // the same width limit as the title.
        String artist = " (" + getItem(position).getArtist() + ")";
        paint = viewHolder.title.getPaint();
        for (maxArtistIndex = 1; maxArtistIndex < artist.length(); maxArtistIndex++) {
            if (paint.measureText(artist, 0, maxArtistIndex) >
                    this.maxTextWidth) {
                maxArtistIndex--;
                break;
            }
        }
        String titleArtist = title + artist;
        paint = viewHolder.title.getPaint();
        // i becomes the first prefix length of the joined text that overflows, or length + 1 when
        // the whole text fits.
        for (; i <= titleArtist.length(); i++) {
            if (paint.measureText(titleArtist, 0, i) > this.maxTextWidth) {
                break;
            }
        }
        if (i <= titleArtist.length()) {// title and artist together are too wide: split the width between them
            // For example, when i is 30 and both caps are larger, the title gets 20 characters and
            // the artist 10.
            maxTitleIndex = Math.min((i * 2) / 3, maxTitleIndex);
            maxArtistIndex = Math.min(i - maxTitleIndex, maxArtistIndex);
        }
        if (maxTitleIndex != title.length()) {
            // Leaves room for the three dots: a budget of 20 keeps 16 characters, which is 19 with
            // "...".
            maxTitleIndex -= 4;
            title = title.substring(0, maxTitleIndex) + "...";
        }

        if (maxArtistIndex != artist.length()) {
            // Removes five so that the kept part plus "...)" still closes the bracket: a budget of
            // 10 keeps 5 characters plus four, which is 9.
            maxArtistIndex -= 5;
            artist = artist.substring(0, maxArtistIndex) + "...)";
        }

        (loopsTexts[position]).title = title;
        // An empty artist leaves the entry's artist as the blank string, so no " ()" is shown.
        if (!getItem(position).getArtist().isEmpty()) {
            (loopsTexts[position]).artist = artist;
        }
    }

    /**
     * Decides whether items with disclaimer "1" get the asterisk prefix in considerLoopsText.
     */
    public abstract boolean showAsterisk();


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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every entry goes back to blank with empty set, so each row's text is recomputed on its
        // next getView.
        loopsTexts = new LoopsText[loopsList.size()];
        for (int i = 0; i < loopsList.size(); i++) {
            loopsTexts[i] = new LoopsText();

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view is reused only when it carries the holder tag; otherwise the row layout
        // is inflated fresh.
        if (convertView == null || convertView.getTag(R.id.viewHolderClosed) == null) {

            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.viewHolderClosed, viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag(R.id.viewHolderClosed);
        }
        if (loopsTexts[position].empty) {
            considerLoopsText(position, viewHolder);
        }
        viewHolder.title.setText(loopsTexts[position].title);
        viewHolder.artist.setText(loopsTexts[position].artist);
        return convertView;

    }



    /**
     * Looks up the three child views once per inflated row, so reuse avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView artist;
        public LinearLayout textContainer;

        public ViewHolder(View itemView) {
            title = (TextView) itemView.findViewById(R.id.title);
            artist = (TextView) itemView.findViewById(R.id.artist);
            textContainer = (LinearLayout)itemView.findViewById(R.id.textContainer);

        }
    }

    /**
     * Fitted title and artist for one row; both constructors leave empty set to true.
     */
    public static class LoopsText {
        public LoopsText(String title, String artist) {
            this.title = title;
            this.artist = artist;
            this.empty = true;
        }

        public LoopsText() {
            this("", "");
        }

        public String title;
        public String artist;
        public boolean empty;
    }
}
