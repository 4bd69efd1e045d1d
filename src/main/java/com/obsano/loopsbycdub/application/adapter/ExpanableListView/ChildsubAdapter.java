/*
 * RecyclerView adapter that shows a list of playlist songs, cuts each title to fit the measured
 * row width, and lets the user drag rows by a handle or swipe them away. Display text is cached
 * per position in a MediaAdapter.LoopsText array sized from the list at construction. Each entry
 * is filled the first time its row binds. A touch on the handle calls the OnStartDragListener; the
 * item-touch helper then calls onItemMove for each step and onItemMoveComplete at the end, which
 * passes the reordered list to the change listener. A swipe-dismissed row is deleted from both the
 * database and the list.
 */
package com.obsano.loopsbycdub.application.adapter.ExpanableListView;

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
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;

import java.util.Collections;
import java.util.List;

public class ChildsubAdapter extends RecyclerView.Adapter<ChildsubAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * -1 means the width has not been computed yet; it is computed from the first row bound and
     * reused for every later row.
     */
    private int maxTextWidth = -1;
    private OnListChangedListener<Songplaylistmodel> mOnChangedListener;
    private OnItemClickListener mOnItemClickListener;
    private OnStartDragListener mOnStartDragListener;
    private Context context;
    private int layoutRes;
    private List<Songplaylistmodel> loopsList;
    /**
     * Holds one entry per item present at construction, indexed by adapter position.
     */
    private MediaAdapter.LoopsText[] loopsTexts;

    public ChildsubAdapter(int layoutRes, List<Songplaylistmodel> loopsList, Context context,
                           OnStartDragListener mOnStartDragListener,OnListChangedListener<Songplaylistmodel> mOnChangedListener) {
        this.layoutRes = layoutRes;
        this.loopsList = loopsList;
        this.context = context;
        this.mOnChangedListener = mOnChangedListener;
        this.mOnStartDragListener = mOnStartDragListener;
        loopsTexts = new MediaAdapter.LoopsText[loopsList.size()];
        for (int i = 0; i < loopsList.size(); i++) {
            loopsTexts[i] = new MediaAdapter.LoopsText();

        }
    }

    protected void considerLoopsText(int position, ViewHolder viewHolder)
    {

        if (maxTextWidth == -1) {
            // The container's left margin is the only margin value passed to
            // MediaAdapter.calculateMaxTextWidth.
            int leftRightMargins = ((LinearLayout.LayoutParams) viewHolder.textContainer.getLayoutParams()).leftMargin;
            maxTextWidth = MediaAdapter.calculateMaxTextWidth(leftRightMargins, context);
        }

        // A track name of exactly "1" gets a "* " prefix, so its title shows as "* 1".
        String title =  ("1").equals(loopsList.get(position).getTrackName()) ? "* " : "";
        title +=  loopsList.get(position).getTrackName();
        Paint textPaint = viewHolder.title.getPaint();
        int measuredWidth = 1;
        // Grows the prefix one character at a time until its measured width exceeds maxTextWidth
        // or it covers the whole string. A title such as "Groove" that fits ends at 6 and stays
        // whole.
        while (measuredWidth < title.length()) {
            if (textPaint.measureText(title, 0, measuredWidth) > maxTextWidth) {

                break;
            }

            measuredWidth++;
        }


        // Math.min covers an empty title: the loop is skipped with measuredWidth at 1, and min(1,
        // 0) gives an empty substring instead of an out-of-range index.
        loopsTexts[position].title = title.substring(0, Math.min(measuredWidth, title.length()));
        // The cached artist text wraps the track name in parentheses and is cut using the title's
        // paint and the same width limit.
        String artist = " (" + loopsList.get(position).getTrackName() + ")";
        Paint textPaint2 = viewHolder.title.getPaint();
        measuredWidth = 1;
        while (measuredWidth < artist.length()) {
            if (textPaint2.measureText(artist, 0, measuredWidth) > maxTextWidth) {


                break;
            }

            measuredWidth++;
        }
        loopsTexts[position].artist = artist.substring(0, Math.min(measuredWidth, artist.length()));

    }
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    public int getItemCount() {
        return loopsList.size();
    }


    @Override
    public void onItemDismiss(int position) {

        // Deletes the song's database row by its id, removes it from the list, then redraws every row.
        new Databaseconnect(context).deleteSongs(loopsList.get(position).getIdS());
        loopsList.remove(position);
        Log.i("Remove", "" + position);
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // A move is ignored when either position is at or beyond the list size.
        if (fromPosition < loopsList.size() && toPosition < loopsList.size()) {
            //Swap the items and notify the adapter
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(loopsList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(loopsList, i, i - 1);
                }
            }
            // A single notifyItemMoved matches the net move, because the rows in between only
            // shifted by one place.
            notifyItemMoved(fromPosition, toPosition);
        }

    }

    @Override
    public void onItemMoveComplete() {
        // Called once when the drag ends, so the listener gets the final order rather than every
        // step.
        mOnChangedListener.onNoteListChanged(loopsList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void onBindViewHolder(final ViewHolder viewHolder, int i)
    {

        // Text is measured only while the cached entry reports empty.
        if (loopsTexts[i].empty)
        {
            this.considerLoopsText(i,viewHolder);
        }
        viewHolder.title.setText(loopsTexts[i].title);
        Log.i("Artist",loopsTexts[i].artist);
        viewHolder.artist.setText(loopsList.get(i).getTrackName());

       viewHolder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Starting on ACTION_DOWN makes the handle drag at once, with no long press.
                // Returning false leaves the event for other handlers.
                if (MotionEventCompat.getActionMasked(motionEvent) ==
                        MotionEvent.ACTION_DOWN) {
                    mOnStartDragListener.onStartDrag(viewHolder);
                }
                return false;
            }
        });

        viewHolder.position = i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder,View.OnClickListener{


        public TextView title,artist;
        public LinearLayout textContainer;
        public View handleView;
        private int position;
        public ViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.title);
            artist = (TextView) view.findViewById(R.id.artist);
            textContainer = (LinearLayout) view.findViewById(R.id.textContainer);
            handleView = view.findViewById(R.id.handleView);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition reflects moves and removals made since binding. A click is
            // skipped when it returns NO_POSITION, as for a row being removed, or when no listener
            // has been set.
            int adapterPosition = getAdapterPosition();
            if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION)
            {
                mOnItemClickListener.onItemClick(adapterPosition);
            }

        }

        @Override
        public void onItemClear()
        {

            // A colour value of 0 is fully transparent, which clears the highlight when the row is
            // released.
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onItemSelected() {
            // Marks the row black while it is selected for a drag or swipe.
            itemView.setBackgroundColor(Color.BLACK);
        }
    }

}
