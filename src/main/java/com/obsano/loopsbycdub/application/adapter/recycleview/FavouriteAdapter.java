/*
 * RecyclerView adapter for a reorderable list of VideoModel rows, each showing a fitted title and
 * artist. The item list and the loopsTexts array run in parallel by position: dismissing, moving
 * and update change both together, and binding reads the entry for the bound position. Touching a
 * row's handle starts a drag through the OnStartDragListener. Once a move completes, the whole
 * list is handed to the OnListChangedListener. Row taps go to an optional OnItemClickListener with
 * the holder's current adapter position.
 */
package com.obsano.loopsbycdub.application.adapter.recycleview;

import androidx.core.view.MotionEventCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.MediaAdapter;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.ItemTouchHelperAdapter;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.ItemTouchHelperViewHolder;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.OnItemClickListener;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.OnListChangedListener;
import com.obsano.loopsbycdub.application.adapter.recycleview.implementation.OnStartDragListener;
import com.obsano.loopsbycdub.application.model.VideoModel;

import java.util.Collections;
import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * Stays -1 until the first bind measures it; after that the width is shared by every row.
     */
    private int maxTextWidth = -1;
    private int layoutRes;
    /**
     * Kept by reference, so moves, dismissals and update change the caller's list.
     */
    private List<VideoModel> loopsList;
    private OnListChangedListener<VideoModel> mOnChangedListener;
    private OnStartDragListener mOnStartDragListener;
    /**
     * One entry per item, indexed like loopsList. It has to keep the same length as the list for
     * the lookups in onBindViewHolder.
     */
    private MediaAdapter.LoopsText[] loopsTexts;
    private OnItemClickListener mOnItemClickListener;

    public FavouriteAdapter(int layoutResId, List<VideoModel> items, Context context,
                            OnStartDragListener dragListener, OnListChangedListener<VideoModel> listener) {
        layoutRes = layoutResId;
        loopsList = items;
        this.context = context;
        mOnChangedListener = listener;
        mOnStartDragListener = dragListener;
        loopsTexts = new MediaAdapter.LoopsText[items.size()];
        for (int i = 0; i < items.size(); i++) {
            loopsTexts[i] = new MediaAdapter.LoopsText();
        }
    }



    /**
     * Follows the same fitting rules as MediaAdapter.considerLoopsText, with two differences. The
     * asterisk depends only on the disclaimer being "1", and the artist is always stored, so an
     * empty artist shows as " ()".
     */
    protected void considerLoopsText(int position, ViewHolder viewHolder) {
        if (maxTextWidth == -1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.textContainer.getLayoutParams();
            // Reuses MediaAdapter's screen-width formula with this row's left margin. The cast
            // requires LinearLayout layout params on the text container.
            maxTextWidth = MediaAdapter.calculateMaxTextWidth(layoutParams.leftMargin, context);
        }

        String title = ("1".equals(
                loopsList.get(position).getDisclaimer()) ?
                MediaAdapter.ASTERISK + MediaAdapter.SPACE : "") + loopsList.get(position).getTitle();
        int i = 1;

        Paint paint = viewHolder.title.getPaint();
        int maxTitleIndex;
        int maxArtistIndex;

        // longest title prefix that fits into the available width
        for (maxTitleIndex = 1; maxTitleIndex < title.length(); maxTitleIndex++) {
            // Steps back to the last prefix that fit. If nothing overflows, the index ends at
            // title.length() and the title is left whole.
            if (paint.measureText(title, 0, maxTitleIndex) > this.maxTextWidth) {
                maxTitleIndex--;
                break;
            }
        }

        String artist = " (" + loopsList.get(position).getArtist() + ")";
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
        for (; i <= titleArtist.length(); i++) {
            // i is the first overflowing prefix length, or length + 1 when the title and artist
            // fit together.
            if (paint.measureText(titleArtist, 0, i) > this.maxTextWidth) {
                break;
            }
        }
        if (i <= titleArtist.length()) {// title and artist together are too wide: split the width between them
            // For example, if the joined text first overflows at 24 characters and both caps are
            // larger, the title keeps 16 characters and the artist 8.
            maxTitleIndex = Math.min((i * 2) / 3, maxTitleIndex);
            maxArtistIndex = Math.min(i - maxTitleIndex, maxArtistIndex);
        }
        if (maxTitleIndex != title.length()) {
            // Subtracts four, then appends three dots: a budget of 16 becomes 12 characters plus
            // "...", which is 15 in all.
            maxTitleIndex -= 4;
            title = title.substring(0, maxTitleIndex) + "...";
        }

        if (maxArtistIndex != artist.length()) {
            // Subtracts five, then appends "...)" to close the bracket again: a budget of 8
            // becomes 3 characters plus four.
            maxArtistIndex -= 5;
            artist = artist.substring(0, maxArtistIndex) + "...)";
        }


        loopsTexts[position].title = title;
        loopsTexts[position].artist = artist;
    }




    @Override
    public int getItemCount() {
        return loopsList.size();
    }




    @Override
    public void onItemDismiss(int position) {
        // The item and its text entry are both removed before notifyItemRemoved, so rows bound
        // afterwards see matching sizes.
        loopsList.remove(position);
        // The array is rebuilt one shorter, skipping the removed index so later entries shift
        // down. For example, removing position 1 from four entries puts old entries 0, 2 and 3 at
        // new positions 0, 1 and 2.
        MediaAdapter.LoopsText[] newLoopsText = new MediaAdapter.LoopsText[loopsTexts.length - 1];
        for (int i = 0; i < loopsTexts.length; i++) {
            if (i < position) {
                newLoopsText[i] = loopsTexts[i];
            } else if (i > position) {
                newLoopsText[i - 1] = loopsTexts[i];
            }
        }
        loopsTexts = newLoopsText;
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The same two positions are swapped in the list and in the text array, so each text entry
        // stays with its item.
        Collections.swap(loopsList, fromPosition, toPosition);
        final MediaAdapter.LoopsText tmp = loopsTexts[fromPosition];
        loopsTexts[fromPosition] = loopsTexts[toPosition];
        loopsTexts[toPosition] = tmp;
        notifyItemMoved(fromPosition, toPosition);

    }

    @Override
    public void onItemMoveComplete() {
        // Hands the listener the reordered list object itself.
        mOnChangedListener.onNoteListChanged(loopsList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void update(List<VideoModel> items) {
        // Refills the same list object in place, so other references to it see the new contents.
        // Every text entry is then reset to blank for refitting.
        loopsList.clear();
        loopsList.addAll(items);
        loopsTexts = new MediaAdapter.LoopsText[items.size()];
        for (int i = 0; i < items.size(); i++) {
            loopsTexts[i] = new MediaAdapter.LoopsText();

        }
    }

    @Override
    public void onBindViewHolder(final FavouriteAdapter.ViewHolder holder, int position) {

        // Fits the text only while the entry is flagged empty.
        if (loopsTexts[position].empty) {
            considerLoopsText(position, holder);
        }
        holder.title.setText(loopsTexts[position].title);
        holder.artist.setText(loopsTexts[position].artist);
        // A new touch listener is set on each bind. It starts a drag only on the finger-down
        // action and returns false, so the touch is not consumed.
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mOnStartDragListener.onStartDrag(holder);
                }
                return false;
            }
        });

        // Stored when the row was bound; clicks report the current adapter position instead.
        holder.position = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {

        public TextView title;
        public TextView artist;
        public View handleView;
        public LinearLayout textContainer;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            artist = (TextView) itemView.findViewById(R.id.artist);
            textContainer = (LinearLayout) itemView.findViewById(R.id.textContainer);
            handleView = itemView.findViewById(R.id.handleView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onItemSelected() {
            // The row turns black while selected; onItemClear sets color 0, which is fully
            // transparent.
            itemView.setBackgroundColor(Color.BLACK);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reflects moves and removals made since binding. NO_POSITION,
            // which is returned while the row is being removed or before layout, is ignored, as is
            // a missing listener.
            int adapterPosition = getAdapterPosition();
            if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(adapterPosition);
            }
        }
    }


}
