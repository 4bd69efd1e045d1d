/*
 * Backs a drag-reorderable list of loops, showing a title and an artist on each row, each
 * shortened to fit the row's width. A parallel array of LoopsText entries caches the shortened
 * strings by position. The constructor, update, onItemDismiss and onItemMove each keep that array
 * the same length and order as the model list. Binding fills a cache entry when it reports empty,
 * and a touch-down on a row's handle asks the drag listener to start dragging that row. Once a
 * move completes, the whole reordered list goes to the change listener.
 */
package com.obsano.loopsbycdub.application.adapter.recycleview;

import androidx.core.view.MotionEventCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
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
import com.obsano.loopsbycdub.application.fragment.loops.PlaylistFragment;
import com.obsano.loopsbycdub.application.model.LoopsModel;

import java.util.Collections;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private int layoutRes;
    private List<LoopsModel> loopsList;
    private Context context;
    private OnStartDragListener mOnStartDragListener;
    private OnListChangedListener<LoopsModel> mOnChangedListener;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Parallel to loopsList: entry i caches the display strings for model i, so every structural
     * change must be applied to both.
     */
    private MediaAdapter.LoopsText[] loopsTexts;
    /**
     * Sentinel -1 means not yet measured; it is computed once from the first bound row's margin
     * and then reused for every row.
     */
    private int maxTextWidth = -1;

    public PlaylistAdapter(int layoutRes, List<LoopsModel> loopsList, Context context, OnStartDragListener onStartDragListener, OnListChangedListener<LoopsModel> onListChangedListener){
        this.layoutRes = layoutRes;
        this.loopsList = loopsList;
        this.context = context;
        mOnChangedListener = onListChangedListener;
        mOnStartDragListener = onStartDragListener;
        // One empty cache entry per model, so the first bind of each row computes its text.
        loopsTexts = new MediaAdapter.LoopsText[loopsList.size()];
        for(int i = 0; i < loopsList.size(); i++) {
            loopsTexts[i] = new MediaAdapter.LoopsText();
        }
    }

    /**
     * Each model is handed to the playlist controller for removal before the backing list is
     * cleared.
     */
    public void DeleteAll() {
        Log.i("ListSizeBefore", "" + loopsList.size());
        int size = loopsList.size();
        for (int j = 0; j < size; j++) {
            Log.i("j", "" + j);
            PlaylistFragment.getLoopsPlayListController().removePlaylist(loopsList.get(j));
        }
        loopsList.clear();
    }

    /**
     * Finds how many characters of the title, the artist and both together fit in maxTextWidth,
     * then trims each part. A title with the disclaimer flag "1" gets a "* " prefix. Worked case,
     * assuming 30 characters fit: title 25, artist 15, so the title and artist fit alone (25, 15),
     * but the full 40 first overflows at 31. The title is capped at 31*2/3 = 20 and the artist at
     * 31-20 = 11. The title then becomes 16 characters plus "...", and the artist 6 characters
     * plus "...)".
     */
    protected void considerLoopsText(int position, ViewHolder holder) {
        Paint paint;
        if(maxTextWidth == -1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.textContainer.getLayoutParams();
            maxTextWidth = MediaAdapter.calculateMaxTextWidth(params.leftMargin, context);
        }
        //Show title
        int pos_song_title;
        int pos_artist_title;
        int pos_disclaimer_title;
        String title = ("1".equals(loopsList.get(position).getDisclaimer()) ? "* " : "") + loopsList.get(position).getTitle();
        paint = holder.title.getPaint();
        // Prefix lengths are tried up to length-1; on overflow the count steps back to the last
        // fitting length, and if none overflows it ends equal to the full length, meaning no cut.
        for (pos_song_title = 1; pos_song_title < title.length(); pos_song_title++) {
            if (paint.measureText(title, 0, pos_song_title) > maxTextWidth) {
                --pos_song_title;
                break;
            }
        }

        //Show artist
        String artist = " (" + loopsList.get(position).getArtist() + ")";
        paint = holder.title.getPaint();
        for (pos_artist_title = 1; pos_artist_title < artist.length(); pos_artist_title++) {
            if (paint.measureText(artist, 0, pos_artist_title) > maxTextWidth) {
                --pos_artist_title;
                break;
            }
        }

        //Show both
        String full = title + artist;
        paint = holder.title.getPaint();
        // Unlike the two loops above, this one measures the whole string and keeps the first
        // overflowing length; reaching length+1 means everything fits and no sharing is needed.
        for (pos_disclaimer_title = 1; pos_disclaimer_title <= full.length(); pos_disclaimer_title++) {
            if (paint.measureText(full, 0, pos_disclaimer_title) > maxTextWidth) {
                break;
            }
        }
        if (pos_disclaimer_title <= full.length()) {
            // When both parts cannot fit together, the title gets at most two thirds of the space
            // and the artist the remainder.
            if(pos_song_title > 2*pos_disclaimer_title/3) {
                pos_song_title = pos_disclaimer_title*2/3;
            }
            if(pos_artist_title > pos_disclaimer_title-pos_song_title) {
                pos_artist_title = pos_disclaimer_title-pos_song_title;
            }
        }

        if(pos_song_title != title.length()) {
            // Four characters are dropped to make room for the three dots; the artist drops five
            // to fit "...)".
            pos_song_title -= 4;
            title = title.substring(0, pos_song_title) + "...";
        }
        if(pos_artist_title != artist.length()) {
            pos_artist_title -= 5;
            artist = artist.substring(0, pos_artist_title) + "...)";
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
        // The cache array is rebuilt one shorter, skipping the removed slot. For example, with
        // length 4 and position 1, new slots 0, 1 and 2 take old slots 0, 2 and 3.
        loopsList.remove(position);
        //Clean up.
        MediaAdapter.LoopsText[] new_texts = new MediaAdapter.LoopsText[loopsTexts.length-1];
        for (int old_index = 0; old_index < loopsTexts.length; old_index++) {
            if (old_index < position) {
                new_texts[old_index] = loopsTexts[old_index];
            } else if (old_index > position) {
                new_texts[old_index - 1] = loopsTexts[old_index];
            }
        }
        loopsTexts = new_texts;
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swapping the model and its cached text together keeps the two arrays aligned during the
        // drag.
        Collections.swap(loopsList, fromPosition, toPosition);
        MediaAdapter.LoopsText temp_text = loopsTexts[fromPosition];
        loopsTexts[fromPosition] = loopsTexts[toPosition];
        loopsTexts[toPosition] = temp_text;
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemMoveComplete() {
            // Fires once per finished move with the full reordered list, not once per step.
            mOnChangedListener.onNoteListChanged(loopsList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Copies into the existing list object instead of replacing it, and resets every cache entry
     * so each row is measured again.
     */
    public void update(List<LoopsModel> loopsList) {
        this.loopsList.clear();
        this.loopsList.addAll(loopsList);
        loopsTexts = new MediaAdapter.LoopsText[loopsList.size()];
        for (int i = 0; i < loopsList.size(); i++) {
            loopsTexts[i] = new MediaAdapter.LoopsText();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Text is measured only for entries that report empty; otherwise the cached strings are
        // reused.
        if (loopsTexts[position].empty) {
            considerLoopsText(position, holder);
        }
        holder.title.setText(loopsTexts[position].title);
        Log.i("Artist", loopsTexts[position].artist);
        // The artist field is blanked when the model has no artist, since an empty name still
        // produces " ()".
        if (!loopsTexts[position].artist.equals("") && !loopsTexts[position].artist.trim().equals("()") && !loopsTexts[position].artist.equals(" ()")) {
            holder.artist.setText(loopsTexts[position].artist);
        } else {
            holder.artist.setText("");
        }

        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the initial touch-down starts a drag; returning false leaves the event
                // unconsumed for other handlers.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mOnStartDragListener.onStartDrag(holder);
                }

                return false;
            }
        });
        holder.position = position;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {
        public TextView title;
        public TextView artist;
        public LinearLayout textContainer;
        public View handleView;
        private int position;


        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            artist = (TextView) itemView.findViewById(R.id.artist);
            textContainer = itemView.findViewById(R.id.textContainer);
            handleView = itemView.findViewById(R.id.handleView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onItemSelected() {
            // Highlights the row while it is being dragged; onItemClear resets the background to
            // 0, which is fully transparent.
            itemView.setBackgroundColor(Color.BLACK);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onClick(View v) {
            //callBack
            int adapterPosition = getAdapterPosition();
            // NO_POSITION is skipped because a holder being removed or laid out has no valid
            // adapter position to report.
            if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(adapterPosition);
            }
        }

    }
}
