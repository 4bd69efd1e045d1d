/*
 * Shows the user's saved loops in an expandable list and lets them play, remove, sort and file
 * loops into named playlists. mLoopsList is the one list the adapter reads, and every refresh
 * clears and refills it from the local loops controller before notifying the adapter. Removing a
 * loop goes through the playlist controller, the local controller and a per-title preference, then
 * a background task tells the web service. The data-change listener is registered in onResume and
 * dropped in onPause. onResume also sets the activity logo to trigger a remove-all confirmation.
 * Adding a loop to a playlist opens showDialog, which reads and writes playlist rows in the local
 * database.
 */
package com.obsano.loopsbycdub.application.fragment.loops;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.LoopsActivity;
import com.obsano.loopsbycdub.application.activity.MediaPlayerActivity;
import com.obsano.loopsbycdub.application.activity.implementation.BackButtonManger;
import com.obsano.loopsbycdub.application.activity.implementation.LogoManager;
import com.obsano.loopsbycdub.application.activity.implementation.MenuManager;
import com.obsano.loopsbycdub.application.adapter.listview.CreateplaylistAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.MyLoopsAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.ExpandableAdapter;
import com.obsano.loopsbycdub.application.adapter.listview.implementation.OnPlaylistChangeListener;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.fragment.implementation.AbstractMyMediaFragment;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.model.MediaModel;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LoopsPlayListController;
import com.obsano.loopsbycdub.data_controller.implementation.FreeMediaDownload;
import com.obsano.loopsbycdub.data_controller.implementation.OnDataChangeListener;
import com.obsano.loopsbycdub.data_controller.model.Createplaylistmodel;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;
import com.obsano.loopsbycdub.web_service.JsonManager;

import java.util.ArrayList;
import java.util.List;

public class MyLoopsFragment extends AbstractMyMediaFragment {

    private static final String TAG = "MyLoopsFragment";

    /**
     * Handed to MyLoopsAdapter in getAdapter and always refilled in place with clear and addAll,
     * never reassigned, so the adapter keeps reading the same list object that the sort calls
     * reorder.
     */
    private List<LoopsModel> mLoopsList = new ArrayList<>();
   /**
    * Playlist rows from db.getAllContacts; showDialog replaces it on each read and passes it to
    * CreateplaylistAdapter.
    */
   private ArrayList<Createplaylistmodel> mLoopheaderlist = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_myloops;
    }

    /**
     * Live only between onResume and onPause, so store changes made while the fragment is paused
     * are picked up by the next refresh instead of here.
     */
    OnDataChangeListener mOnDataChangeListener = new OnDataChangeListener() {
        @Override
        public void onDataChange() {
            mLoopsList.clear();
            mLoopsList.addAll(getLocalLoopsDataController().getItems());
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Callbacks from a row's opened state; position indexes mLoopsList as the adapter currently
     * shows it.
     */
    private MyLoopsAdapter.OnChildButtonClick mOnChildButtonClickListener = new MyLoopsAdapter.OnChildButtonClick() {
        @Override
        public void onCueLoopButtonClick(int position) {
            Intent intent = new Intent(getContext(), MediaPlayerActivity.class);
            // The player receives type 3, the loop's file name, its title and the list position as
            // SelectedIdx.
            intent.putExtra("type", 3);
            intent.putExtra("media_file_name",mLoopsList.get(position).getFileName());
            intent.putExtra("SelectedIdx", position);

            Log.i(TAG,"Free Media File name" + mLoopsList.get(position).getFileName());
            intent.putExtra("media_name", mLoopsList.get(position).getTitle());
            Log.i(TAG,"Free Media Title" + mLoopsList.get(position).getFileName());

            Log.i(TAG,"product type" + mLoopsList.get(position).getTypeName());
            startActivity(intent);
        }

        @Override
        public void onRemoveButtonClick(final int position) {
            final int finalPosition = position;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.loops_by_cdub);
            builder.setMessage(R.string.is_confirm_removing_loop);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ((MyLoopsAdapter)mAdapter).closeOpenedAfterNotify();
                    // The model and its media id are read before the removals, so the preference
                    // key and the server call use this loop's values.
                    MediaModel  lsd= mLoopsList.get(finalPosition);
                   final String Media_id= lsd.getMediaId();
                    // The loop leaves the playlist controller first, then the local store.
                    getLoopsPlayListController().removePlaylist(mLoopsList.get(finalPosition));
                    getLocalLoopsDataController().remove(mLoopsList.get(finalPosition));

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Resets the tempo stored under "<title>_bpm", e.g. "Groove_bpm" for a loop
                    // titled Groove, to 0.0; commit writes it synchronously before the server call
                    // starts.
                    editor.putFloat(String.format("%s_bpm", lsd.getTitle()), 0.0f);
                    editor.commit();

                        // Network work runs on the AsyncTask background thread, since Android
                        // rejects network calls on the main thread; the result is ignored.
                        new deleteLoop().execute(Media_id);

                }
            });
            builder.setNegativeButton(R.string.no, null);
            builder.create().show();

        }
    };

    /**
     * Takes the media id as its only argument and passes it with 1 to JsonManager.deleteLoops; the
     * pre and post hooks only call super and the result is always null.
     */
    private class deleteLoop extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            JsonManager json = new JsonManager();
            // strings[0] is the id given to execute; running the task with no argument would throw
            // ArrayIndexOutOfBoundsException.
            json.deleteLoops(1,strings[0]);
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
    /**
     * Takes no arguments and calls JsonManager.deleteAllLoops with 1; nothing is done with the
     * outcome.
     */
    private class deleteAllLoop extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            JsonManager json = new JsonManager();
            json.deleteAllLoops(1);
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Both getters look the controller up through the ApplicationController singleton on every
     * call rather than keeping a reference.
     */
    private LoopsPlayListController getLoopsPlayListController() {
        return ApplicationController.getInstance().getDataController().getLoopsPlayListController();
    }
    private LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLocalLoopsDataController();
    }

    /**
     * Gives the base class the free-loops download controller; getPlayList below gives it the
     * loops playlist.
     */
    @Override
    protected FreeMediaDownload getFreeMediaDownload() {
        return ApplicationController.getInstance().getDataController().getLoadFreeLoopsDataController();
    }

    @Override
    protected List<? extends MediaModel> getPlayList() {
        return getLoopsPlayListController().getPlaylist();
    }

    @Override
    public void onOptionItemSelected(MenuItem menuItem) {
        // The base class handles the item first; only the tempo sort is handled here, reordering
        // mLoopsList in place and then notifying the adapter.
        super.onOptionItemSelected(menuItem);
        if (R.id.action_sort_by_tempo == menuItem.getItemId()) {
            getLocalLoopsDataController().changeSortByTempo(mLoopsList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the add in onResume so a paused fragment is not refreshed.
        getLocalLoopsDataController().removeOnDataChangeListener(mOnDataChangeListener);
    }

    @Override
    public void onResume() {
        // The host activity is cast to LogoManager, BackButtonManger, MenuManager and
        // LoopsActivity; a host lacking any of these throws ClassCastException.
        super.onResume();
        ((LogoManager) getActivity()).setLogo(R.drawable.logo_my_loops);
        ((BackButtonManger) getActivity()).showBackButton(false);
        ((MenuManager) getActivity()).showMenu();
        getLocalLoopsDataController().addOnDataChangeListener(mOnDataChangeListener);

        ((LoopsActivity)getActivity()).logo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.loops_by_cdub);
                builder.setMessage(R.string.is_confirm_removing_all_loop);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((MyLoopsAdapter)mAdapter).closeOpenedAfterNotify();
                        Log.i("ListSizeBefore", mLoopsList.size()+"");
                        // The count is captured before the loop and j-j is always 0, so each pass
                        // removes whatever is at index 0; with 3 loops that is get(0) three times.
                        int mLisSize=mLoopsList.size();

                        for(int j=0;j<mLisSize;j++) {

                            Log.i("j", j + "");
                            getLoopsPlayListController().removePlaylist(mLoopsList.get(j-j));
                            getLocalLoopsDataController().remove(mLoopsList.get(j-j));
                        }
                        Log.i("ListSizeAfter", mLoopsList.size()+"");

                        // After the loops, every playlist row and every playlist song row in the
                        // local database is deleted by id.
                        Databaseconnect db=new Databaseconnect(getActivity());
                        ArrayList<Createplaylistmodel> con=db.getAllContacts();
                        ArrayList<Songplaylistmodel> songlist=db.getalllsonglist();

                        for (Createplaylistmodel cn : con) {
                            db.delete(cn.getCid());
                        }

                        for (Songplaylistmodel cn : songlist) {

                            db.deleteSongs(cn.getIdS());
                        }

                        // Server-side removal runs last, on a background thread.
                        new deleteAllLoop().execute();
                    }
                });
                builder.setNegativeButton(R.string.no, null);
                builder.create().show();





            }
        });

    }

    @Override
    protected void setSortByArtist() {
        // The artist, date and title sorts reorder mLoopsList in place through the controller;
        // unlike the tempo branch they do not notify the adapter here.
        getLocalLoopsDataController().changeSortByArtist(mLoopsList);
    }

    @Override
    protected void setSortByDate() {
        getLocalLoopsDataController().changeSortByDate(mLoopsList);
    }

    @Override
    protected void setSortByTitle() {
        getLocalLoopsDataController().changeSortByTitle(mLoopsList);
    }

    @Override
    protected void updateMediaList() {
        // Same clear-and-refill as the data-change listener, so the list object shared with the
        // adapter is kept.
        mLoopsList.clear();
        mLoopsList.addAll(getLocalLoopsDataController().getItems());
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected ExpandableAdapter getAdapter() {
        // Builds the adapter with closed and opened row layouts, the shared mLoopsList and
        // mPlaylistMediaIds, then wires the row-button and playlist callbacks.
        MyLoopsAdapter myLoopsAdapter = new MyLoopsAdapter(R.layout.item_listview_browse_closed, R.layout.item_listview_my_loops_opened, mLoopsList, getActivity(), mPlaylistMediaIds);
        myLoopsAdapter.setOnChildButtonClick(mOnChildButtonClickListener);
        myLoopsAdapter.setOnPlaylistChangeListener(mOnPlaylistChangeListener);
        return myLoopsAdapter;
    }

    private OnPlaylistChangeListener<LoopsModel> mOnPlaylistChangeListener = new OnPlaylistChangeListener<LoopsModel>() {
        @Override
        public void onAdd(LoopsModel item) {
            // Adding updates the controller and then opens the playlist chooser for that loop.
            getLoopsPlayListController().addPlaylist(item);
            showDialog(getActivity(),item);
        }

        @Override
        public void onRemove(LoopsModel item) {
            // After leaving the controller, every song row whose track name equals the loop's
            // title is deleted, across all playlists; e.g. title "Groove" deletes each row named
            // "Groove".
            getLoopsPlayListController().removePlaylist(item);
            Databaseconnect db=new Databaseconnect(getActivity());
            String artist_d=item.getTitle();

            Log.i("Artist D",artist_d);

            ArrayList<String> values = new ArrayList<>();
            ArrayList<Songplaylistmodel> songlist=db.getalllsonglist();
            for (int i=0;i<songlist.size();i++)
            {
                Log.i("Data db","" +songlist.get(i).getTrackName().toString());

                if(artist_d.equals(songlist.get(i).getTrackName().toString()))
                {

                    db.deleteSongs(songlist.get(i).getIdS());

                }

            }
        }
    };

    /**
     * Uses the given view when it is non-null, otherwise the focused view; if both are null
     * nothing is hidden.
     */
    public static void hideKeyboard(Activity activity, View view) {
        // Check if no view has focus:
        View v = activity.getCurrentFocus();
        if(view != null)
            v = view;
        if (v != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Shows the playlist chooser for item. It reassigns the dialog, list and createplaylistAdapter
     * fields on each call. Its close button dismisses its own dialog.
     */
    public  void showDialog(final Activity activity, final LoopsModel item){
        // thisDialog keeps this call's dialog for the close button, since a later call reassigns
        // the dialog field.
        final Dialog thisDialog = dialog = new Dialog(activity, R.style.Sustoms_dialog_theme);
        dialog.setContentView(R.layout.base_layout_createplaylist);
        LinearLayout linear_addplaylist=(LinearLayout)dialog.findViewById(R.id.linear_addplaylist);
        list=(ListView)dialog.findViewById(R.id.list);

        // A failed read is only printed, and mLoopheaderlist keeps whatever it held before.
        try {
            mLoopheaderlist=db.getAllContacts();

            for (Createplaylistmodel cn : mLoopheaderlist) {
                String log = "Id: "+cn.getCid()+" ,Name: " + cn.getCName() + " ,Song: " +cn.getCSongName();
                // Writing Contacts to log
                Log.d("Name: ", log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is shown with a CreateplaylistAdapter for this loop when at least one playlist
        // exists and hidden otherwise.
        if(mLoopheaderlist.size() != 0&&!mLoopheaderlist.isEmpty()) {
            try {
                list.setVisibility(View.VISIBLE);

                createplaylistAdapter = new CreateplaylistAdapter(getActivity(), mLoopheaderlist, item,0);
                list.setAdapter(createplaylistAdapter);
                createplaylistAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            list.setVisibility(View.GONE);

        ImageView imageView=(ImageView)dialog.findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thisDialog.dismiss();
            }
        });
        // The add row opens a second dialog that asks for a new playlist name.
        linear_addplaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog editDialog = new Dialog(getActivity(), android.R.style.Theme_Dialog);
                editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                editDialog.setContentView(R.layout.dialog_my_loops_edit);

                editDialog.setCanceledOnTouchOutside(true);
                final EditText editText = (EditText) editDialog.findViewById(R.id.editText);
               TextView title = (TextView) editDialog.findViewById(R.id.title);
               title.setText("Title");
                TextView okTextView = (TextView) editDialog.findViewById(R.id.okTextView);
                ImageView closeImageView = (ImageView) editDialog.findViewById(R.id.closeImageView);

                closeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard(getActivity(), editText);
                        editDialog.dismiss();
                    }
                });

                okTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String message = editText.getText().toString();
                        // A blank or whitespace-only name shows a toast and leaves the edit dialog
                        // open.
                        if (message.trim().equals("")) {
                            Toast.makeText(getActivity(), "Please enter new title.", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            hideKeyboard(getActivity(), editText);
                            // The new row stores the name and the loop's file name; the rows are
                            // then reread and a new adapter set, so the new playlist appears and
                            // the list is shown even if it was hidden before.
                            db.addCreateplaylist(new Createplaylistmodel(message, "" + item.getFileName()));
                            mLoopheaderlist = db.getAllContacts();

                            for (Createplaylistmodel cn : mLoopheaderlist) {
                                String log = "Id: " + cn.getCid() + " ,Name: " + cn.getCName() + " ,Song: " + cn.getCSongName();
                                // Writing Contacts to log
                                Log.d("Name: ", log);
                            }
                            createplaylistAdapter = new CreateplaylistAdapter(getActivity(), mLoopheaderlist, item,0);
                            list.setAdapter(createplaylistAdapter);
                            createplaylistAdapter.notifyDataSetChanged();
                            list.setVisibility(View.VISIBLE);
                            editDialog.dismiss();
                        }
                    }
                });

                // This later call wins over the earlier setCanceledOnTouchOutside(true), so taps
                // outside do not close the edit dialog.
                editDialog.setCanceledOnTouchOutside(false);
                editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                editDialog.show();
            }
        });

        dialog.show();
    }
}
