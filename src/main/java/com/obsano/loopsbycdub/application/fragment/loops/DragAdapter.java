/*
 * Shows a list of strings as swipeable RecyclerView rows and forwards taps to PlaylistFragment by
 * position. Tapping the text plays the song unless the row is open, in which case it closes the
 * row; tapping icDelete scrolls the row open and tapping lvDelete deletes. A touch listener snaps
 * the row open or closed when the gesture ends.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.HomeActivity;

import java.util.List;

/**
 * Each row is a horizontal scroll view. Scrolling it 82 dp reveals the delete area, and a release
 * snaps the row fully open or fully closed.
 */
public class DragAdapter extends RecyclerView.Adapter<DragAdapter.ItemViewHolder> {


    private List<String> list;
    private Context context;
    private PlaylistFragment fragment;

    DragAdapter(Context context, PlaylistFragment fragment, List<String> list) {
        this.list = list;
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Scales by densityDpi over 160; for example 82 dp at 480 dpi gives 82 × 3 = 246 px.
     */
    private float convertDpToPx(int dp) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The listeners below keep the position given at bind time.
        holder.textView.setText(list.get(position));

        holder.textView.setClickable(true);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row scrolled even slightly open is closed by the tap instead of starting
                // playback.
                if (holder.scrol.getScrollX() > 0) {
                    holder.scrol.scrollTo(0, 0);
                } else {
                    fragment.onPlaySong(position);
                }
            }
        });

        holder.icDelete.setClickable(true);
        holder.icDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.scrol.scrollTo((int) convertDpToPx(82), 0);
            }
        });

        holder.lvDelete.setClickable(true);
        holder.lvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onDeleteSong(position);
            }
        });


        // Reads the static screen width, which must already be set; e.g. 1080 px minus 246 px
        // gives a text width of 834 px.
        int width = (int) (HomeActivity.screenWidth - convertDpToPx(82));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the text to the right of icDelete inside the row's layout.
        params.addRule(RelativeLayout.RIGHT_OF, holder.icDelete.getId());
        holder.textView.setLayoutParams(params);


        holder.scrol.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // When the swipe ends, snap the row either fully open or fully closed
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    // Half of the 82 dp open offset: a release past halfway snaps open.
                    int openOffset = (int) convertDpToPx(82);
                    // With a 246 px offset the threshold is 123 px: release at 130 px snaps open,
                    // at 100 px snaps closed.
                    if (holder.scrol.getScrollX() > openOffset / 2) {
                        holder.scrol.scrollTo(openOffset, 0);
                    } else {
                        holder.scrol.scrollTo(0, 0);
                    }

                    // Consuming the release stops the scroll view's own handling of it, so the
                    // snap position stands.
                    return true;
                }
                // Other events pass through so the row still drags normally.
                return false;
            }
        });


    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView adds the view
        // itself.
        View v = LayoutInflater.from(context).inflate(R.layout.cell_normal, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        return itemViewHolder;
    }

    /**
     * Looks up the row's views once so binding only sets text, sizes and listeners.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        final LinearLayout icDelete, lvDelete;
        final HorizontalScrollView scrol;

        ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.headernamelist);
            icDelete = itemView.findViewById(R.id.lvDeleteIcon);
            lvDelete = itemView.findViewById(R.id.lvDelete);
            scrol = itemView.findViewById(R.id.scrolNormal);

        }
    }


}
