/*
 * Expandable list adapter that shows playlists as groups and their songs as children, taken from a
 * map keyed by each playlist object. Tapping a song reads every song from the database and builds
 * matching lists of file names and track names. It finds the tapped song's index by file name and
 * opens MediaPlayerActivity at that index. The delete icon asks for confirmation, then removes the
 * song from the in-memory child list and from the database and refreshes the view. Group and child
 * ids are their positions.
 */
package com.obsano.loopsbycdub.application.adapter.ExpanableListView;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.MediaPlayerActivity;
import com.obsano.loopsbycdub.application.adapter.utils.OnStartDragListener;
import com.obsano.loopsbycdub.data_controller.model.Createplaylistmodel;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter implements OnStartDragListener {

    private ArrayList<Createplaylistmodel> createplaylistmodels;

    /**
     * Children are looked up by the group object itself, so each entry in laptops needs a key
     * here; otherwise getChild and getChildrenCount throw NullPointerException.
     */
    private HashMap<Createplaylistmodel, List<Songplaylistmodel>> laptopCollections;

    private ArrayList<Createplaylistmodel> laptops;

    public Activity context;
    RecyclerView mRecyclerView;
    ItemTouchHelper mItemTouchHelper ;
    private Databaseconnect databaseconnect;

    ArrayList<Songplaylistmodel> songplaylistmodels1;
    List<Songplaylistmodel> songplaylistmodels;
    public ExpandableListAdapter(Activity context, ArrayList<Createplaylistmodel> laptops,
                                 HashMap<Createplaylistmodel, List<Songplaylistmodel>> laptopCollections) {
        this.context = context;
        this.laptopCollections = laptopCollections;
        this.laptops = laptops;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return laptopCollections.get(laptops.get(groupPosition)).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final Songplaylistmodel song = (Songplaylistmodel) getChild(groupPosition, childPosition);
        LayoutInflater inflater = context.getLayoutInflater();

        // Recycled rows are reused, and their listeners are set again on every bind so they refer
        // to the current song and positions.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_item_child_playlist, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.headerchild);
        Databaseconnect databaseconnect = new Databaseconnect(context);

        item.setText(song.getTrackName());
        // Fetched on every child bind and stored in a shared field. A click reads the field at
        // click time, so it uses the list fetched last, which holds all songs and not only this
        // playlist's.
        songplaylistmodels= databaseconnect.getalllsonglist();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int startPosition=0;
                ArrayList<String> mediapath = new ArrayList<>();
                ArrayList<String> medianames = new ArrayList<>();
                    String song_id = song.getFileName();


                   // When a file name appears more than once, the last match wins; if none
                   // matches, the player starts at 0.
                   for (int i=0;i<songplaylistmodels.size();i++){
                       Log.i(""+mediapath,""+medianames);
                      if (song_id.equals(songplaylistmodels.get(i).getFileName())){
                          startPosition = i;
                          Log.i("position",""+i);
                      }
                       mediapath.add(songplaylistmodels.get(i).getFileName());
                       medianames.add(songplaylistmodels.get(i).getTrackName());
                   }

                Intent intent = new Intent(context, MediaPlayerActivity.class);
                // Type 2 and the extra keys, spelled as written here including current_tarck, must
                // match what MediaPlayerActivity reads.
                intent.putExtra("type", 2);
                intent.putExtra("media_file_names",mediapath);
                intent.putExtra("media_names",medianames);
                intent.putExtra("current_tarck",startPosition);
                context.startActivity(intent);
            }
        });

        ImageView deletwe = (ImageView) convertView.findViewById(R.id.delete);

        deletwe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to remove?");
                builder.setCancelable(false);

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                Databaseconnect databaseconnect=new Databaseconnect(context);
                                // Removes the child at the index captured when the row was bound,
                                // then deletes the database row by its id.
                                laptopCollections.get(laptops.get(groupPosition)).remove(childPosition);
                                databaseconnect.deleteSongs(song.getIdS());
                                // Redraws every group so the child counts and rows reflect the
                                // removal.
                                notifyDataSetChanged();

                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Dismisses the dialog without changing anything.
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return laptopCollections.get(laptops.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return laptops.get(groupPosition);
    }

    public int getGroupCount() {
        return laptops.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String laptopName = ((Createplaylistmodel) getGroup(groupPosition)).getCName();
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.group_item_playlist, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.headernamelist);
        // Group headers are shown with a "* " prefix.
        item.setText("* "+laptopName);

        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Passes the holder to mItemTouchHelper so it begins a drag.
        mItemTouchHelper.startDrag(holder);
    }
}
