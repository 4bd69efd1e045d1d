/*
 * Shows each saved playlist header as a row, with a nested vertical list of the songs linked to
 * that header. On each bind, the adapter filters the full song list down to the songs whose header
 * id matches the header's id. It hands that subset to a new SubItemAdapter and attaches a new
 * ItemTouchHelper, which it stores in the nested list's tag. onStartDrag later reads that tag, so
 * a drag runs through the helper of the list the song sits in. The row's remove control asks for
 * confirmation, deletes the playlist and the matching songs from the database, then reloads both
 * lists and redraws everything.
 */
package com.obsano.loopsbycdub.application.adapter.recycleview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.adapter.ExpanableListView.SubItemAdapter;
import com.obsano.loopsbycdub.application.adapter.utils.EditItemTouchHelperCallback;
import com.obsano.loopsbycdub.application.adapter.utils.MyLinearLayoutManager;
import com.obsano.loopsbycdub.application.adapter.utils.OnStartDragListener;
import com.obsano.loopsbycdub.data_controller.model.Createplaylistmodel;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnStartDragListener so the adapter itself can be passed to every nested
 * SubItemAdapter it creates.
 */
public class NewPlaylistviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnStartDragListener {

    int pos = -1;

    private RecyclerView.LayoutManager mLayoutManager;

    List<Songplaylistmodel> songplaylistmodels;
    ArrayList<Songplaylistmodel> songplaylistmodels1;
    /**
     * Static, so the static VHItem class can read it; setting it through any instance replaces it
     * for all instances.
     */
    static OnItemClickListener mItemClickListener;
    /**
     * Holds only the helper created for the row bound most recently; drags look up each row's own
     * helper through the tag instead.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Static and overwritten by every constructor call, so all instances share the context passed
     * most recently.
     */
    static Context activity;
    /**
     * Header rows; after a delete this reference is swapped for a freshly loaded list rather than
     * edited in place.
     */
    ArrayList<Createplaylistmodel> createplaylistmodelArrayList;
    ArrayList<Songplaylistmodel> songplaylistmodelArrayList;

    public NewPlaylistviewAdapter(Context activity, ArrayList<Createplaylistmodel> createplaylistmodelArrayList, ArrayList<Songplaylistmodel> songplaylistmodelArrayList) {

        this.createplaylistmodelArrayList = createplaylistmodelArrayList;
        this.songplaylistmodelArrayList = songplaylistmodelArrayList;
        this.activity = activity;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // One row per playlist header; the songs are counted inside each row's nested list, not
        // here.
        return createplaylistmodelArrayList.size();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int postListener) {
        if (holder instanceof VHItem) {
            // Captured as final so the click and dialog listeners use the position this row was
            // bound at.
            final int pos = postListener;
            final VHItem mVHItem = (VHItem) holder;
            mVHItem.headernamelist.setText("* " + createplaylistmodelArrayList.get(pos).getCName());
            int headerid = createplaylistmodelArrayList.get(pos).getCid();
            // A new list is built on each bind and given to this row's SubItemAdapter, so rows
            // never share a subset.
            songplaylistmodels1 = new ArrayList<>();
            for (int j = 0; j < songplaylistmodelArrayList.size(); j++) {
                String headerid1 = songplaylistmodelArrayList.get(j).getHeaderid();
                Log.i("sub" + headerid1, "" + headerid);

                if (headerid1 != null) {
                    // Songs with a null header id are skipped, but a non-numeric id makes parseInt
                    // throw NumberFormatException and aborts the bind. For example, header id "7"
                    // matches a header whose cid is 7.
                    int val = Integer.parseInt(headerid1);

                    if (headerid == val) {
                        songplaylistmodels1.add(songplaylistmodelArrayList.get(j));
                        Log.i("sub" + val, "" + headerid);
                    } else {
                        Log.i("", "" + headerid);
                    }
                }
            }
            // 1 = vertical orientation
            mVHItem.recyclerView.setLayoutManager(new MyLinearLayoutManager(activity,
                    1, false));
            Log.i("Child Size:", "" + songplaylistmodels1.size());
            // The adapter passes itself in, so a drag inside the nested list reaches onStartDrag
            // below.
            SubItemAdapter subItemAdapter = new SubItemAdapter(activity, songplaylistmodels1,this);
            EditItemTouchHelperCallback callback = new EditItemTouchHelperCallback(subItemAdapter);
            // A new helper is built on each bind. The row's nested list keeps it in its tag, in
            // place of the one it held before, so drags go through the helper of their own list.
            if (mVHItem.recyclerView.getTag() != null) ((ItemTouchHelper) mVHItem.recyclerView.getTag()).attachToRecyclerView(null);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mVHItem.recyclerView);
            mVHItem.recyclerView.setTag(mItemTouchHelper);
            // Turning nested scrolling off lets the outer list handle scrolling instead of the
            // inner list scrolling on its own.
            mVHItem.recyclerView.setNestedScrollingEnabled(false);
            mVHItem.recyclerView.setAdapter(subItemAdapter);

            mVHItem.linear_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.loops_by_cdub);
                    builder.setMessage("Confirm do you want remove the " + createplaylistmodelArrayList.get(pos).getCName() + "  Loops.");

                    //Setting a positive button and its listener

                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Log.i("Folder name","" + createplaylistmodelArrayList.get(pos).getCName());
                            // Songs are matched to the playlist by title against this name, not by
                            // header id.
                            String foldername = createplaylistmodelArrayList.get(pos).getCName().toString();

                            Databaseconnect databaseconnect = new Databaseconnect(activity);
                            ArrayList<Songplaylistmodel> data = new ArrayList<>();
                            data = databaseconnect.getalllsonglist();
                            // Each matching song is deleted one by one from the snapshot read
                            // above, and only then is the header itself deleted by its cid.
                            for (int j = 0; j < data.size(); j++) {
                                if (foldername.equals(data.get(j).getTitle().toString())) {
                                    Log.i("Fo inside loop", "" + data.get(j).getTitle().toString());
                                    databaseconnect.deleteSongs(data.get(j).getIdS());
                                }
                            }
                            databaseconnect.delete(createplaylistmodelArrayList.get(pos).getCid());
                            ArrayList<Createplaylistmodel> _list = new ArrayList<>();
                            ArrayList<Songplaylistmodel> data1 = new ArrayList<>();
                            _list = databaseconnect.getAllContacts();
                            data1 = databaseconnect.getalllsonglist();
                            int size2 = _list.size();
                            // Replacing the references, rather than editing the lists, means the
                            // lists the caller passed in are no longer read here; getItemCount and
                            // later binds use the reloaded data.
                            createplaylistmodelArrayList = _list;
                            songplaylistmodelArrayList = data1;
                            // A full refresh is used because both the row count and every row's
                            // song subset may have changed.
                            notifyDataSetChanged();

                        }
                    });

                    builder.setNegativeButton(R.string.no, null);

                    builder.create().show();
                }
            });

            if (createplaylistmodelArrayList.get(pos).isEnable()) {
                mVHItem.recyclerView.setVisibility(View.VISIBLE);
            } else {
                mVHItem.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        /**
         * Creating the view and returning the specific ViewHolder
         */


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_newplaylistitems, parent, false);
        return new VHItem(view);
    }

    /**
     * Precondition: the holder's view must be a direct child of a nested list bound above,
     * otherwise the tag is null or of another type and the cast or call fails.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The song's row sits in a nested list whose tag holds that list's helper.
        ((ItemTouchHelper) ((View) viewHolder.itemView.getParent()).getTag()).startDrag(viewHolder);
    }

    public static class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView headernamelist;
        RecyclerView recyclerView;
        RelativeLayout linear_check;
        View ivContinueButton;

        /**
         * The whole row is clickable; a click passes the row's position to the shared static
         * listener when one is set.
         */
        public VHItem(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            headernamelist = itemView.findViewById(R.id.headernamelist);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            ivContinueButton = itemView.findViewById(R.id.ivContinueButton);
            linear_check = itemView.findViewById(R.id.linear_check);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());

            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
