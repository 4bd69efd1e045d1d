/*
 * Lists the songs of one playlist in a RecyclerView and lets the user reorder them by dragging,
 * remove them by swiping, or tap a title to play it. The drag-and-swipe helper calls back through
 * ItemTouchHelperAdapter: onItemMove reorders mPersonList in place, and onItemDismiss deletes the
 * song's database row and then drops it from the list. A touch-down on a row or on its handle
 * image asks OnStartDragListener to begin the drag. A title tap reads every song from
 * Databaseconnect and opens MediaPlayerActivity on the index of the tapped file. mPersonList is
 * the state all of these share, and updateList replaces it.
 */
package com.obsano.loopsbycdub.application.adapter.ExpanableListView;

import androidx.core.view.MotionEventCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.MediaPlayerActivity;
import com.obsano.loopsbycdub.application.adapter.utils.ItemTouchHelperAdapter;
import com.obsano.loopsbycdub.application.adapter.utils.ItemTouchHelperViewHolder;
import com.obsano.loopsbycdub.application.adapter.utils.OnStartDragListener;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {


    /**
     * Optional; VHItem.onClick forwards a row tap to it only when it is set, so a null listener
     * means row taps are ignored.
     */
    OnItemClickListener mItemClickListener;
    private final LayoutInflater mInflater;
    /**
     * The list passed to the constructor is stored as the same reference, so swaps and removals
     * here also change the caller's list.
     */
    private List<Songplaylistmodel> mPersonList;
    private final OnStartDragListener mDragStartListener;
    private Context mContext;
    private static final int TYPE_ITEM = 0;
    /**
     * Every song read from the database; it is refetched on each bind and read by the title click
     * handler when the tap happens.
     */
    List<Songplaylistmodel> songplaylistmodels;

    public SubItemAdapter(Context context, List<Songplaylistmodel> personList, OnStartDragListener dragStartListener) {
        mPersonList = personList;
        mInflater = LayoutInflater.from(context);
        mDragStartListener = dragStartListener;
        mContext = context;

    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        Log.i("ChildnewSize",""+mPersonList.size());
        return mPersonList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VHItem) {

            final VHItem holder1 = (VHItem) holder;
            holder1.title.setText(mPersonList.get(position).getTrackName());

            // A new connection is opened on every bind, so the click handler sees the list from
            // the most recent bind.
            Databaseconnect databaseconnect=new Databaseconnect(mContext);
            songplaylistmodels=databaseconnect.getalllsonglist();

            holder1.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<String> songFilePath=new ArrayList<>();

                    ArrayList<String> songTitle=new ArrayList<>();

                    int playposition=0;

                    // The position is read at tap time, not captured at bind, because a drag may
                    // have moved the row since; NO_POSITION means the holder is detached or being
                    // removed.
                    int pos=holder1.getAdapterPosition();
                    if (pos==RecyclerView.NO_POSITION) return;
                    String filname=mPersonList.get(pos).getFileName();

                    // Builds two parallel lists from the full song list, in the same order, and
                    // remembers the last index whose file name matches the tapped row. For
                    // example, with matches at 1 and 4 the player starts at 4; with no match it
                    // starts at 0.
                    for (int i=0;i<songplaylistmodels.size();i++){

                        Log.i(""+songFilePath,""+songTitle);

                        if (filname.equals(songplaylistmodels.get(i).getFileName())){

                            Log.i("Subitems: ",""+i);

                            playposition=i;
                        }
                        songFilePath.add(songplaylistmodels.get(i).getFileName());

                        songTitle.add(songplaylistmodels.get(i).getTrackName());

                    }



                    // The player gets mode 2, the file names, the display names and the start
                    // index under the keys it reads.
                    Intent intent=new Intent(mContext, MediaPlayerActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("media_file_names",  (ArrayList)songFilePath);
                    intent.putExtra("media_names", (ArrayList)songTitle);
                    intent.putExtra("current_tarck",playposition);
                    mContext.startActivity(intent);
                }
            });



            Log.i("Sub view deatisl",mPersonList.get(position).getTitle());
            // dragging starts as soon as the row is pressed
            holder1.container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN starts the drag. Returning false leaves the event
                    // unconsumed, so the views' other touch and click handling still runs.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder1);
                    }
                    return false;
                }
            });
            holder1.imageView2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder1);
                    }

                    return false;
                }
            });

            // An empty click listener still marks the handle view as clickable, so it keeps
            // receiving the rest of the touch gesture.
            holder1.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate sub_items into a VHItem. attachToRoot is false because
        // RecyclerView attaches the row itself.
        if (viewType == TYPE_ITEM) {
            View itemview = mInflater.inflate(R.layout.sub_items, parent, false);
            return new VHItem(itemview);
        } else {
            View itemView = mInflater.inflate(R.layout.sub_items, parent, false);
            return new VHItem(itemView);
        }
    }

    @Override
    public void onItemDismiss(int position) {
    // The id is read before the list entry is removed. An out-of-range position or a database
    // error is printed and swallowed.
    try {
        Databaseconnect databaseconnect=new Databaseconnect(mContext);
        int id=mPersonList.get(position).getIdS();
        notifyDataSetChanged();
        databaseconnect.deleteSongs(id);
        mPersonList.remove(position);
        notifyItemRemoved(position);
        updateList(mPersonList);

    }catch (Exception e){

        e.printStackTrace();

    }
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // A move is ignored when either index is at or past the end, but it still reports true.
        // Adjacent swaps shift the items between the two positions: moving 1 to 3 turns [A,B,C,D]
        // into [A,C,D,B].
        if (fromPosition < mPersonList.size() && toPosition < mPersonList.size()) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mPersonList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mPersonList, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Holds one song row. A tap anywhere on it goes to the adapter's optional listener, and its
     * background is highlighted while a drag or swipe is active.
     */
    public class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {

        public TextView title;
        private RelativeLayout container;
        public ImageView delete;
        public ImageView imageView2;

        public VHItem(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.headerchild);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getPosition());
            }

        }

        @Override
        public void onItemSelected() {
            // Called when the row is picked up for a drag or swipe; onItemClear resets it to
            // colour 0, which is transparent.
            itemView.setBackgroundColor(Color.LTGRAY);

        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Swaps in a new backing list and redraws every row.
     */
    public void updateList(List<Songplaylistmodel> list) {
        mPersonList = list;
        notifyDataSetChanged();
    }


}
