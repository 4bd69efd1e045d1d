/*
 * Shows playlist headers as rows prefixed with an asterisk. A row lets the user add the loop given
 * at construction to that playlist, or delete the playlist. Both actions use a Databaseconnect
 * created on each bind. nFromMode decides which fragment's static dialog, list and adapter are
 * touched: 0 means AbstractMyMediaFragment and any other value means LoopListFragment.
 */
package com.obsano.loopsbycdub.application.adapter.listview;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractMyMediaFragment;
import com.obsano.loopsbycdub.application.fragment.implementation.LoopListFragment;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LoopsPlayListController;
import com.obsano.loopsbycdub.data_controller.model.Createplaylistmodel;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;

import java.util.ArrayList;
import java.util.List;

public class CreateplaylistAdapter extends BaseAdapter {

    private Activity context;
    private ArrayList<Createplaylistmodel> items;
    /**
     * Holds the header list reloaded after a delete, which is handed to the replacement adapter.
     */
    private ArrayList<Createplaylistmodel> mLoopheaderlist = new ArrayList<>();
    private LoopsModel loopsModel;
    private int nFromMode;

    public CreateplaylistAdapter(Activity context, ArrayList<Createplaylistmodel> items
            , LoopsModel loopsModel, int nFromMode) {
        super();
        this.context = context;
        this.items = items;
        this.loopsModel = loopsModel;
        this.nFromMode = nFromMode;
    }

    private LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLocalLoopsDataController();
    }

    private LoopsPlayListController getLoopsPlayListController() {
        return ApplicationController.getInstance().getDataController().getLoopsPlayListController();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View v = convertView;
        final int position = index;

        // Only a null convertView is inflated. A recycled row keeps its views and gets new
        // listeners below, because setOnClickListener replaces the old ones.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(R.layout.layout_list_view_row_items, parent, false);
        }
        // One database helper per bind, captured by both listeners of this row.
        final Databaseconnect db = new Databaseconnect(context);
        final ImageView imageButton = (ImageView) v.findViewById(R.id.delete);
        imageButton.setVisibility(View.VISIBLE);
        TextView listItemText = (TextView) v.findViewById(R.id.text_view_item_name);
        listItemText.setText("* "+ items.get(index).getCName());
        listItemText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String filename = loopsModel.getFileName();
                String title = loopsModel.getTitle();
                String playlist = items.get(position).getCName();
                int id = items.get(position).getCid();
                Log.i("Int id", "" + id);

                // Stores the loop's file name and title under the header's id and name, with the
                // id and the row position turned into strings. No existing entry is checked first,
                // so the same loop can be added again.
                db.addSongplaylist(new Songplaylistmodel("" + id, playlist, filename, title, "" + position));

                Toast.makeText(context, "Add to playlist successful", Toast.LENGTH_LONG).show();
                // Dismisses the static dialog that matches nFromMode, if one is set.
                if (nFromMode == 0) {
                    if (AbstractMyMediaFragment.dialog != null) {
                        AbstractMyMediaFragment.dialog.dismiss();
                    }
                } else {
                    if (LoopListFragment.dialog != null) {
                        LoopListFragment.dialog.dismiss();
                    }
                }
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final int headerId = items.get(position).getCid();
                try {
                    final ArrayList<Songplaylistmodel> songplaylistmodels = new ArrayList<>();
                    final ArrayList<Songplaylistmodel> songsmodel = db.getalllsonglist();
                    // Walks every stored song. For each song whose header id parses to this
                    // playlist's id, the first local loop with the same title is removed from the
                    // loops playlist and the song row is deleted.
                    for (int songIndex = 0; songIndex < songsmodel.size(); songIndex += 1) {

                        Songplaylistmodel user = songsmodel.get(songIndex);

                        // Integer.parseInt throws on a header id that is not a whole number. That
                        // jumps to the catch, so the header and any later songs are left
                        // undeleted.
                        if (headerId == Integer.parseInt(user.getHeaderid())) {
                            List<LoopsModel> loopsList = new ArrayList<>();
                            loopsList.addAll(getLocalLoopsDataController().getItems());

                            for (LoopsModel loopsModel : loopsList) {
                                if (loopsModel.getTitle().equals(user.getTrackName().toString())) {
                                    getLoopsPlayListController().removePlaylist(loopsModel);
                                    break;
                                }
                            }

                            int id = user.getIdS();
                            db.deleteSongs(id);

                        }
                    }

                    // The header is deleted only after all of its songs have been processed.
                    db.delete(headerId);
                    Toast.makeText(context, "Delete the successfully", Toast.LENGTH_LONG).show();

                    // Reloads all headers and sets a new adapter on the fragment's static list, so
                    // this instance's items stay as they were.
                    mLoopheaderlist = db.getAllContacts();
                    if (nFromMode == 0) {
                        AbstractMyMediaFragment.createplaylistAdapter = new CreateplaylistAdapter(context, mLoopheaderlist, loopsModel, nFromMode);
                        AbstractMyMediaFragment.list.setAdapter(AbstractMyMediaFragment.createplaylistAdapter);
                        AbstractMyMediaFragment.createplaylistAdapter.notifyDataSetChanged();
                    } else {
                        LoopListFragment.createplaylistAdapter = new CreateplaylistAdapter(context, mLoopheaderlist, loopsModel, nFromMode);
                        LoopListFragment.list.setAdapter(LoopListFragment.createplaylistAdapter);
                        LoopListFragment.createplaylistAdapter.notifyDataSetChanged();

                    }

                } catch (Exception ex) {
                    // Any failure is only printed: no toast is shown and the list is not
                    // refreshed.
                    ex.printStackTrace();

                }
            }
        });
        return v;
    }
}
