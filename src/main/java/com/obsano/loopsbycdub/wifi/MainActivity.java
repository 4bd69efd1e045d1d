/*
 * Lets the user pick audio files from the folder in Constants.DIR, import them into the loops
 * folder with a BPM and a time signature, and then save and upload them. An RxBus event starts
 * loadAppList on an IO thread, and its result reaches the main thread through the handler, which
 * fills the row list mApps and a parallel list arrLoops of blank LoopsModel entries with the same
 * indexes. Tapping a row moves the file, asks for a BPM, then opens the time signature dialog,
 * which writes the finished model into arrLoops at selectedIdx. The back button sends the checked,
 * finished rows to the local store and uploads each one, and the activity closes after the last
 * upload. The login label either uploads the stored playlists or clears local data and opens
 * LoginActivity; a WebService runs while the activity lives, and the screen shows the current
 * Wi-Fi address.
 */
package com.obsano.loopsbycdub.wifi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import timber.log.Timber;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.activity.HomeActivity;
import com.obsano.loopsbycdub.application.activity.LoginActivity;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.filingsystem.FilingSystem;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LoopsPlayListController;
import com.obsano.loopsbycdub.data_controller.model.Createplaylistmodel;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;
import com.obsano.loopsbycdub.web_service.JsonManager;

import rx.Subscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both the login text and its enclosing layout, which onClick
 * handles the same way.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtConnected;

    Unbinder mUnbinder;
    RecyclerView mAppList;
    SwipeRefreshLayout mSwipeRefreshLayout;
    AppshelfAdapter mAppshelfAdapter;
    /**
     * Rows of the list, one per file found in Constants.DIR; each row index also addresses
     * arrLoops.
     */
    List<InfoModel> mApps = new ArrayList<>();
    List<Boolean> checkList = new ArrayList<>();
    List<String> arrLoopsNames = new ArrayList<>();
    List<Integer> arrLoopsIndexs = new ArrayList<>();
    /**
     * Holds one LoopsModel per row in mApps. An entry keeps an empty file name until the time
     * signature is chosen for that row.
     */
    List<LoopsModel> arrLoops = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Choices shown in the time signature dialog; a choice is stored with its slash removed, so
     * "6/8" becomes "68".
     */
    String[] listContent = { "2/2", "2/4", "3/4", "4/4", "5/4", "6/4", "7/4", "9/4", "3/8", "6/8", "9/8" };
    ListView diaList;
    TextView diaTitle;
    TextView diaMsg;
    /**
     * Id of the managed time signature dialog; showDialog(0) and dismissDialog(0) elsewhere use
     * the literal 0 for it.
     */
    static final int CUSTOM_DIALOG_ID = 0;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Replaced with a new JSON object for each model passed to uploadDataResult.
     */
    JSONObject map;
    /**
     * Models picked when back is pressed; its size is the count nUploadNum must reach before the
     * activity finishes.
     */
    List<LoopsModel> arrSelected = new ArrayList<LoopsModel>();
    ImageButton btnBack;
    /**
     * Model being imported; built in saveToDownloadedList, given its BPM in the BPM prompt and its
     * time signature in the dialog.
     */
    LoopsModel selectedData;
    /**
     * Row index of the file being imported, read by the BPM prompt and the time signature dialog.
     */
    int selectedIdx;
    String selectedName;
    /**
     * Model handed to the next uploadAudio task, which copies it when the task is constructed.
     */
    LoopsModel selectedModel;

    private ArrayList<Createplaylistmodel> createplaylistmodels;
    private Databaseconnect databaseconnect;
    private ArrayList<Songplaylistmodel> songplaylistmodels;
    /**
     * Message code 110 that CalluploadPlayList sends to the handler after the playlist upload
     * returns a result.
     */
    public static int UPLOAD_PLAYLIST=110;
    LinearLayout lvLogin;

    TextView txtLogin;
    /**
     * Registered only once the Wi-Fi permission check passes, in onCreate or in the permission
     * callback.
     */
    WifiConnectChangedReceiver mWifiConnectChangedReceiver = new WifiConnectChangedReceiver();
    /**
     * Order string built by getOrderResult and read by doCallLogin on a background thread.
     */
    String sOrder="";
    /**
     * Number of uploadAudio tasks that have finished their upload call.
     */
    public int nUploadNum=0;

    /**
     * Sets up the file list and starts the first scan. It must run after RxBus.register, as
     * onCreate does, or the posted event reaches no subscriber.
     */
    void initRecyclerView() {
        mAppshelfAdapter = new AppshelfAdapter();
        mAppList.setHasFixedSize(true);
        mAppList.setLayoutManager(new LinearLayoutManager(this));
        mAppList.setAdapter(mAppshelfAdapter);
        // Triggers loadAppList on an IO thread; the result comes back through the handler as
        // message 0.
        RxBus.get().post("LOAD BOOK LIST", 0);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mAppList.addItemDecoration(new ItemButtomDecoration(this,10));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner; the folder is not scanned again.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Receives work on the main thread, where views may be changed: message 0 carries a scanned
     * file list, UPLOAD_PLAYLIST follows a successful playlist upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                List<InfoModel> mData = (List<InfoModel>) msg.obj;
                mSwipeRefreshLayout.setRefreshing(false);
                // Replaces the rows and rebuilds arrLoops with one blank model per row, so both
                // lists keep the same size and indexes.
                mApps.clear();
                mApps.addAll(mData);
                arrLoops.clear();
                for(int i=0; i<mApps.size(); i++){
                    // The empty file name marks the entry as not imported yet; the back button
                    // skips rows whose entry still has it.
                    LoopsModel model = new LoopsModel("", "", "", "", "", "","","", "",  false,"", "","", "", "");
                    arrLoops.add(model);
                }
                mAppshelfAdapter.notifyDataSetChanged();
            } else if(msg.what == UPLOAD_PLAYLIST){
                txtLogin.setText("Login");
                // Runs before the local loops are removed, so the order string is built from the
                // loops that were stored.
                getOrderResult();
                SharedPreferences preferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("Login", false);
                editor.commit();

                // Walks a copy of the items, so each remove call goes to the controller while the
                // loop reads a separate list.
                List<LoopsModel> data = new ArrayList<LoopsModel>();
                data.addAll(getLocalLoopsDataController().getItems());
                for (int i = 0; i < data.size(); i++) {
                    LoopsModel model = (LoopsModel) data.get(i);
                    getLocalLoopsDataController().remove(model);
                }
                {
                    databaseconnect = new Databaseconnect(MainActivity.this);
                    createplaylistmodels = databaseconnect.getAllContacts();
                    songplaylistmodels = databaseconnect.getalllsonglist();

                    // Deletes every playlist row and then every song row that the database
                    // returned.
                    for (Createplaylistmodel c : createplaylistmodels) {
                        int pId = c.getCid();
                        databaseconnect.delete(pId);
                    }

                    for (Songplaylistmodel c : songplaylistmodels) {
                        int id = c.getIdS();
                        databaseconnect.deleteSongs(id);
                    }
                }
            }
        }
    };

    /**
     * Runs on an IO thread through RxBus and lists every entry of Constants.DIR as an InfoModel
     * holding its path. A missing folder or a failed listing sends an empty list, which the
     * adapter shows as its empty view.
     */
    @Subscribe(tags = {@Tag("LOAD BOOK LIST")}, thread = EventThread.IO)
    public void loadAppList(Integer x) {
        Timber.d("loadAppList:" + Thread.currentThread().getName());
        List<InfoModel> mData = new ArrayList<>();
        arrLoops.clear();
        File dir = Constants.DIR;
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    handleApk(file.getAbsolutePath(), file.length(), mData);
                    checkList.add(false);
                }
            }
        }
        // The list is handed to the handler because views may only be changed on the main thread.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = mData;
        handler.sendMessage(msg);
    }

    /**
     * Wraps a path in an InfoModel; with a null list it appends straight to mApps, otherwise to
     * the given list.
     */
    private void handleApk(String path, long size, List<InfoModel> list) {
        InfoModel app = new InfoModel();
        app.setPath(path);
        if (list == null) {
            mApps.add(app);
        } else {
            list.add(app);
        }
    }

    /**
     * Returns true when the Wi-Fi setup may run now. Below API 33 the status stays 0, which equals
     * PERMISSION_GRANTED, so it returns true; on 33 and up a missing NEARBY_WIFI_DEVICES grant
     * starts a request and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int permissionNEARBY_WIFI_DEVICE = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionNEARBY_WIFI_DEVICE = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.NEARBY_WIFI_DEVICES);
        }
        List<java.lang.String> listPermissionsNeeded = new ArrayList<>();
        // 0 is PackageManager.PERMISSION_GRANTED, so only a missing grant gets here.
        if (permissionNEARBY_WIFI_DEVICE != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listPermissionsNeeded.add(android.Manifest.permission.NEARBY_WIFI_DEVICES);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, (String[]) listPermissionsNeeded.toArray(new java.lang.String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the answer to the request made in checkAndRequestPermissions. A grant runs the same
     * Wi-Fi setup as onCreate; a denial shows a rationale dialog when the system allows another
     * request, otherwise a toast pointing to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, java.lang.String[] permissions, int[] grantResults) {
        Log.d("Permission TAG", "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                Map<java.lang.String, Integer> perms = new HashMap<>();

                    // Fill with actual results from user
                    if (grantResults.length > 0) {
                        for (int i = 0; i < permissions.length; i++)
                            perms.put(permissions[i], grantResults[i]);
                        // Looks up the result by permission name rather than by position in the
                        // arrays.
                        if (perms.get(android.Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED) {
                            Log.d("Permission TAG", "NEARBY_WIFI_DEVICES permission granted");
                            checkWifiState(WifiUtils.getWifiConnectState(this));
                            registerWifiConnectChangedReceiver();
                        } else {
                            Log.d("Permission TAG", "Some permissions are not granted ask again ");
                            //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                            // shouldShowRequestPermissionRationale will return true
                            //show the dialog or snackbar saying its necessary and try again otherwise proceed with setup.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.NEARBY_WIFI_DEVICES)) {
                                // OK asks again through checkAndRequestPermissions; Cancel reaches
                                // the same listener as BUTTON_NEGATIVE and does nothing.
                                showDialogOK("NEARBY_WIFI_DEVICE required for this app",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        checkAndRequestPermissions();
                                                        break;
                                                }
                                            }
                                        });
                            }
                            //permission is denied (and never ask again is  checked)
                            //shouldShowRequestPermissionRationale will return false
                            else {
                                Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }
                }
        }
    }

    /**
     * Both buttons share one listener, so the listener must tell them apart by the which value.
     */
    private void showDialogOK(java.lang.String message, DialogInterface.OnClickListener okListener) {
        Builder builder = new Builder(MainActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("Cancel", okListener);
        builder.create().show();
    }


    /**
     * Builds the time signature dialog for id 0. The activity calls this only the first time the
     * id is shown and reuses the dialog afterwards, so the title set here covers only the first
     * file; later files get their title from the BPM prompt before showDialog(0).
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;

        switch (id) {
            case CUSTOM_DIALOG_ID:
                dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.dialog_layout);
                diaTitle = (TextView) dialog.findViewById(R.id.dia_title);
                diaMsg = (TextView) dialog.findViewById(R.id.dia_msg);
                diaTitle.setText(selectedName);
                diaMsg.setText("Please select time signature");

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {

                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {

                    }
                });
                diaList = (ListView) dialog.findViewById(R.id.dialoglist);
                // Forces black text on each time signature row.
                diaList.setAdapter(new ArrayAdapter<java.lang.String>(MainActivity.this, android.R.layout.simple_list_item_1, listContent){
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView textView = (TextView) view;
                        textView.setTextColor(Color.BLACK);
                        return textView;
                    }
                });
                diaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Removes the slash, e.g. "3/4" becomes "34".
                        java.lang.String ss = listContent[position].replace("/", "");

                        selectedData.setTimeSignature(ss);
                        // Puts the finished model in place of the blank entry at the same index,
                        // which makes the row eligible when back is pressed.
                        arrLoops.remove(selectedIdx);
                        arrLoops.add(selectedIdx, selectedData);

                        // Closes the managed dialog so showDialog(0) can open it again for the
                        // next file.
                        MainActivity.this.dismissDialog(0);
                    }
                });
                break;
        }
        return dialog;
    }

    /**
     * Joins media id and position of each local loop with ':' into sOrder, then sends it in the
     * background. Two loops with ids "62000" and "62001" give "62000_0:62001_1". With no loops
     * sOrder keeps its earlier value.
     */
    private void getOrderResult(){
        java.lang.String sParams = "";

        List<LoopsModel> data = new ArrayList<LoopsModel>();
        data.addAll(getLocalLoopsDataController().getItems());

        for(int i=0; i < data.size(); i++) {
            LoopsModel model = data.get(i);
            if (i == 0) {
                sParams = String.format("%s_%d", model.getMediaId(), i);
                sOrder = sParams;
            }else{
                sParams = String.format("%s:%s_%d", sOrder, model.getMediaId(), i);
                sOrder = sParams;
            }
        }
        new doCallLogin().execute();
    }

    /**
     * Sends sOrder to the server and logs the reply; the pre and post steps only call the base
     * class.
     */
    private class doCallLogin extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            JsonManager jsonManager = new JsonManager();
            java.lang.String sResult = jsonManager.setOrderToServer(sOrder);

            Log.d("", sResult);
            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            super.onPostExecute(res);
        }
    }

    /**
     * Posts the playlist string in the background. A non-null reply sends UPLOAD_PLAYLIST so the
     * logout steps run on the main thread; an exception leaves the result null and nothing else
     * happens.
     */
    private class CalluploadPlayList extends AsyncTask<java.lang.String, java.lang.String, java.lang.String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected java.lang.String doInBackground(java.lang.String... arg0) {
            java.lang.String result;
            JsonManager jsonManager = new JsonManager();

            // The upload sends the re-encoded form of the string rather than the string itself.
            java.lang.String s= MainActivity.convertStringToUTF8(arg0[0]);
            try {

                result = jsonManager.savePlayListPost(s);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            if (result != null) {
                handler.sendEmptyMessage(UPLOAD_PLAYLIST);
            }
            return null;
        }

        @Override
        protected void onPostExecute(java.lang.String res) {
            super.onPostExecute(res);
        }

    }

    /**
     * Reads the UTF-8 bytes of the string back as ISO-8859-1, one char per byte, so "é" (bytes C3
     * A9) becomes the two chars "Ã©" and ASCII text is unchanged.
     */
    public static java.lang.String convertStringToUTF8(java.lang.String s) {
        java.lang.String out = null;
        try {
            out = new java.lang.String(s.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }

    /**
     * Builds the playlist string from the database and uploads it. Each playlist is
     * "id~name~songs", each track "header~title~track~file~position", items in each group are
     * joined by ':', and the two groups are joined by '-'. Playlists (1,"A","s1") and (2,"B","s2")
     * give "1~A~s1:2~B~s2"; with no rows at all the result is "-".
     */
    private void uploadPlayList() {
        List<Createplaylistmodel> createplaylistmodels = new ArrayList<Createplaylistmodel>();
        List<Songplaylistmodel> songplaylistmodels = new ArrayList<Songplaylistmodel>();

        Databaseconnect databaseconnect = new Databaseconnect(MainActivity.this);
        songplaylistmodels = databaseconnect.getalllsonglist() ;
        createplaylistmodels = databaseconnect.getAllContacts();

        int i = 0;
        java.lang.String playlistDetail = "";
        for(i = 0; i < createplaylistmodels.size(); i++)
        {
            Createplaylistmodel obj = createplaylistmodels.get(i);
            int id = obj.getCid();
            java.lang.String name = obj.getCName();
            java.lang.String songNames = obj.getCSongName();

            // An empty string means no playlist has been added yet, so the first one gets no
            // leading ':'.
            if(playlistDetail.equals("")){
                playlistDetail = String.format("%d~%s~%s", id, name, songNames);
            }else{
                playlistDetail = String.format("%s:%d~%s~%s", playlistDetail, id, name, songNames);
            }
        }
        java.lang.String playlistTrack = "";
        for(i = 0; i < songplaylistmodels.size(); i++) {
            Songplaylistmodel obj = songplaylistmodels.get(i);
            java.lang.String headerId = obj.getHeaderid();
            java.lang.String strTitle = obj.getTitle();
            java.lang.String TrackName = obj.getTrackName();
            java.lang.String FileName = obj.getFileName();
            java.lang.String strPosition = obj.getPostion();

            // Same first-item test as above, for the track part.
            if(playlistTrack.equals("")){
                playlistTrack = String.format("%s" + "~" +
                        "%s" + "~" +
                        "%s" + "~" +
                        "%s" + "~" +
                        "%s", headerId, strTitle, TrackName, FileName, strPosition);
            }else{
                playlistTrack = String.format("%s" + ":" +
                        "%s" + "~" +
                        "%s" + "~" +
                        "%s" + "~" +
                        "%s" + "~" +
                        "%s",  playlistTrack, headerId, strTitle, TrackName, FileName, strPosition);
            }
        }
        java.lang.String playlistInfo = "";
        playlistInfo = String.format("%s" + "-" +
                "%s",  playlistDetail, playlistTrack);

        new CalluploadPlayList().execute(playlistInfo);
    }

    /**
     * Shows one row per file, or a single empty view when there are no files.
     */
    class AppshelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // View type 1 is used only when mApps is empty and selects the empty layout.
            if(mApps.size() == 0) return 1; else return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
            if(viewType == 1){
                View view = mLayoutInflater.inflate(R.layout.empty_view, parent,false);
                return new AppshelfAdapter.EmptyViewHolder(view);
            }
            return new AppshelfAdapter.MyViewHolder(LayoutInflater.from(MainActivity.this)
                    .inflate(R.layout.layout_book_item, parent, false),parent.getContext());
        }

        @Override
        public int getItemCount() {
            // Reports one item for an empty list so the empty view has a row to fill.
            return mApps.size()>0?mApps.size():1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            // The empty view holder needs no binding.
            if (viewHolder instanceof AppshelfAdapter.MyViewHolder) {
                AppshelfAdapter.MyViewHolder holder = (AppshelfAdapter.MyViewHolder) viewHolder;
                InfoModel model = mApps.get(position);
                java.lang.String path = model.getPath();
                java.lang.String fileNameWithOutExt = "";
                {
                    // Shows the last path segment, extension included, e.g. "/x/y/loop.mp3" shows
                    // "loop.mp3".
                    java.lang.String[] filePolitions = path.split("/");
                    int midx = filePolitions.length;
                    fileNameWithOutExt = filePolitions[midx - 1];
                }
                holder.mName.setText(fileNameWithOutExt);
                // The check icon follows the row's checked flag.
                if(model.getChecked() == true){
                    holder.ivIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.ivIcon.setVisibility(View.GONE);
                }
            }
        }

        class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            ImageView ivIcon;
            public MyViewHolder(View view, Context context) {
                super(view);
                mName = (TextView) view.findViewById(R.id.txtName);
                ivIcon = (ImageView) view.findViewById(R.id.imgCheck);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION can come back while the list is being changed; such taps are
                        // ignored.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            InfoModel model = mApps.get(position);
                            // Checking a row starts the import; unchecking only clears the flag,
                            // so the moved file stays moved and arrLoops keeps its entry, but the
                            // back button skips unchecked rows.
                            if(model.getChecked() == false){
                                model.setChecked(true);

                                importAudioFiles(position);
                                // Set after the call, but only the BPM prompt and the time
                                // signature dialog read it, and their callbacks run later, so they
                                // see this row.
                                selectedIdx = position;
                            }else{
                                model.setChecked(false);

                                mAppshelfAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Called from a tap just after the row was checked. Moves the file into the loops folder and
     * stops with a toast when the move failed; otherwise continues to the duplicate check and the
     * BPM prompt.
     */
    private void importAudioFiles(int idx){

        int m = mApps.size();

        java.lang.String downloadFileName = "";
        InfoModel model = mApps.get(idx);
        String path = model.getPath();
        java.lang.String fileNameWithExt = "";
        java.lang.String fileNameWithOutExt = "";
        if(model.getChecked() == true){

            java.lang.String[] filePolitions = path.split("/");
            int midx = filePolitions.length;
            fileNameWithExt = filePolitions[midx-1];
            fileNameWithOutExt = fileNameWithExt;
            downloadFileName = fileNameWithOutExt;

            // The target folder comes from FilingSystem; moveFile creates it if needed.
            File filepath = new File(FilingSystem.pathLoops());
            java.lang.String getPath = filepath.getAbsolutePath();

            //move media file
            moveFile(path, fileNameWithExt, getPath);
            // moveFile deletes the source only after a full copy, so a source that is still there
            // means the copy or the delete failed.
            if (new File(path).exists()) {
                model.setChecked(false);
                mAppshelfAdapter.notifyDataSetChanged();
                Toast.makeText(MainActivity.this, "Could not import this file.", Toast.LENGTH_LONG).show();
                return;
            }
        }

        saveToDownloadedList(downloadFileName, idx);
    }

    /**
     * Stops with an alert when a local loop already has this file name and clears the row's check.
     * It also shifts idx by 10 whenever a stored loop already has the media id idx + 62000: idx 2
     * with a stored "62002" becomes 12, and later items are compared with "62012". Earlier items
     * are not checked again. It then builds the model and asks for the BPM.
     */
    private void saveToDownloadedList(java.lang.String downloadFileName, int idx) {
        List<LoopsModel> data = new ArrayList<LoopsModel>();
        data.addAll(getLocalLoopsDataController().getItems());
        for (int i = 0; i < data.size(); i++) {
            LoopsModel model = (LoopsModel) data.get(i);
            if (model.getFileName().equals(downloadFileName)) {
                androidx.appcompat.app.AlertDialog alertDialog = new Builder(MainActivity.this).create();
                alertDialog.setTitle("Beat Library");
                alertDialog.setMessage("This File already imported.");

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();

                //deselect item
                InfoModel model1 = mApps.get(idx);
                model1.setChecked(false);
                mApps.remove(idx);
                mApps.add(idx, model1);
                return;
            }
            if(model.getMediaId().equals(String.format("%d", idx + 62000))){
                idx = idx + 10;
            }
        }

        //add media to my datasource
        selectedData = getLoopData(downloadFileName, idx);
        // Drops ".mp3" for titles, e.g. "kick.mp3" becomes "kick".
        selectedName = downloadFileName.replace(".mp3", "");

        //open popup
        Builder builder = new Builder(MainActivity.this);
        final EditText edittext = new EditText(MainActivity.this);
        // Numeric keyboard with a decimal point, for values such as "120.5".
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edittext.setHint("BPM");
        builder.setMessage("Please enter BPM");
        builder.setTitle(selectedName);
        builder.setView(edittext);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                java.lang.String sValue = edittext.getText().toString();
                try {
                    // Empty or non-numeric input throws here and is handled by the catch below
                    // like an out-of-range value.
                    double dValue = Double.parseDouble(sValue);
                    // Accepts 50 to 200 inclusive; anything else clears the row's check and shows
                    // an alert.
                    if (!(dValue >= 50 && dValue <= 200)) {
                        //deselect item
                        InfoModel model = mApps.get(selectedIdx);
                        model.setChecked(false);
                        mApps.remove(selectedIdx);
                        mApps.add(selectedIdx, model);

                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                        alertDialog.setTitle("Beat Library");
                        alertDialog.setMessage(String.format("Provided BPM not in range, please re-enter"));

                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });

                        alertDialog.show();
                        mAppshelfAdapter.notifyDataSetChanged();
                    } else {
                        // Stores the rounded value and the typed text, e.g. "120.6" gives bpm
                        // "121" and bpm2 "120.6".
                        long bpm = Math.round(dValue);
                        selectedData.setBpm(Long.toString(bpm));
                        selectedData.setBpm2(sValue);

                        // Sets the title here because a dialog shown before is reused and
                        // onCreateDialog does not run again.
                        if (diaTitle != null) diaTitle.setText(selectedName);
                        // Only a choice in this dialog writes the model into arrLoops; if it is
                        // cancelled the row stays checked but its entry stays blank.
                        MainActivity.this.showDialog(0);
                        mAppshelfAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    //deselect item
                    InfoModel model = mApps.get(selectedIdx);
                    model.setChecked(false);
                    mApps.remove(selectedIdx);
                    mApps.add(selectedIdx, model);

                    AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                    alertDialog.setTitle("Beat Library");
                    alertDialog.setMessage(String.format("Provided BPM not in range, please re-enter"));

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                    alertDialog.show();
                    mAppshelfAdapter.notifyDataSetChanged();
                }
            }
        });

        builder.show();
    }

    /**
     * Fills a new loop with fixed values and with values derived from the file name: "kick.mp3"
     * gives the title "*kick", and i = 4 gives media id "62004", which is also used as the
     * playlist id. bpm starts as "0" and the BPM prompt sets it later.
     */
    private void getMediaData(LoopsModel model, String fileNameDECRYPTED, int i) {
        //get artist
        java.lang.String Artist = " ";
        //get title
        java.lang.String Name = "*" + fileNameDECRYPTED.replace(".mp3", "");
        //get date
        Date date = new Date();
        // Formatted with English digits, e.g. "2024-03-07", as the loop reader parses it.
        java.lang.String date2 = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(date);

        //get self made values
        java.lang.String FileName = fileNameDECRYPTED;
        // Every model built by this screen gets this category.
        java.lang.String CategoryId = "wifi importer";
        java.lang.String MediaType = "1";
        java.lang.String bpm = "0";

        model.setTitle(Name);
        model.setFileName(FileName);
        model.setFavorite("0");
        model.setTypeName(MediaType);
        model.setCategoryId(CategoryId);
        model.setBpm(bpm);

        model.setMediaId(String.format("%d", i + 62000));
        model.setArtist(Artist);
        model.setPublishDate(date2);
        model.setDisclaimer("0");
        model.setFreeProduct(false);
        model.setPlayListId(model.getMediaId());
    }

    /**
     * Builds a blank LoopsModel and fills it through getMediaData.
     */
    private LoopsModel getLoopData(java.lang.String fileNameDECRYPTED, int i) {
        LoopsModel model = new LoopsModel("", "", "", "", "", "","","", "", false, "", "", "", "", "");
        getMediaData(model, fileNameDECRYPTED, i);
        return model;
    }

    /**
     * Copies the file in 1 KB chunks to outputPath/inputFile, creating the folder first, then
     * deletes the source. Errors are only logged, so callers must check the file system to learn
     * the outcome. A file with the same name in the target folder is overwritten.
     */
    private void moveFile(java.lang.String inputPath, java.lang.String inputFile, java.lang.String outputPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            //create output directory if it doesn't exist
            File dir = new File (outputPath);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outputPath + "/" + inputFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Streams closed here are set to null so the finally block does not close them again.
            in.close();
            in = null;
            // write the output file
            out.flush();
            out.close();
            out = null;
            // delete the original file
            new File(inputPath).delete();
        }
        catch (FileNotFoundException fnfe1) {
            Log.e("tag", String.valueOf(fnfe1.getMessage()));
        }
        catch (Exception e) {
            Log.e("tag", String.valueOf(e.getMessage()));
        }
        finally {
            try {
                // Closes any stream left open when an exception cut the copy short.
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Creates the dialog once, so its message comes from the first call; later calls show it again
     * with that message.
     */
    public void showHUD(java.lang.String Message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage(Message);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    private void hideHUD() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * With nothing selected the activity finishes at once. Otherwise it resets the counter and
     * starts one upload per model; the task that brings the count to the number of models closes
     * the activity.
     */
    private void uploadDataToServer(){

        if(arrSelected.size() > 0){
            showHUD("Processing ...");
            nUploadNum = 0;
            for(int i=0;i<arrSelected.size(); i++){
                LoopsModel model = arrSelected.get(i);
                java.lang.String fileName = model.getFileName();

                File filepath = new File(FilingSystem.pathLoops());
                java.lang.String getPath = filepath.getAbsolutePath();
                // Uploads the copy in the loops folder, where importAudioFiles moved the file.
                java.lang.String filePath = getPath + "/" + fileName;

                uploadDataResult(model, filePath);
            }
        }else{
            MainActivity.this.finish();
        }
    }

    /**
     * Builds the JSON fields for one model and starts its upload. selectedModel must be set before
     * the task is created because the task copies it when it is constructed; the next call
     * overwrites selectedModel, so the copy keeps each task bound to its own model.
     */
    private void uploadDataResult(LoopsModel model, java.lang.String path) {

        java.lang.String playListId = "";
        // A null playlist id is sent as an empty string.
        if(model.getPlayListId() == null) playListId = ""; else playListId = model.getPlayListId();

        selectedModel = model;

        map = new JSONObject();
        try {
            map.put("type", "1");
            map.put("bpm", model.getBpm());
            map.put("bpm2", model.getBpm());
            map.put("TimeSignature", model.getTimeSignature());
            map.put("Disclaimer", String.format("%s", model.getDisclaimer()));
            map.put("free_product", String.format("%d", 0));
            map.put("isFavorite", String.format("%s", "0"));
            map.put("playlistId", playListId);
            map.put("previewID", "-1");
            map.put("wifi", "0");
            // The email comes from the static field HomeActivity.g_Email.
            map.put("email", HomeActivity.g_Email);
            map.put("media_id", model.getMediaId());
            map.put("title", model.getTitle());
            map.put("artist", model.getArtist());
            map.put("publish_date", model.getPublishDate());
            map.put("file_name", model.getFileName());

            map.put("file_name_short2", model.getFileLoopName());
            map.put("category", model.getTypeName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Passes the file path and the file name as the two task parameters.
        new uploadAudio().execute(path, model.getFileName());
    }

    /**
     * Uploads one file with its model. AsyncTask.execute runs such tasks one after another on a
     * single background thread, so the counter goes up in the order the uploads finish.
     */
    private class uploadAudio extends AsyncTask<java.lang.String, java.lang.String, java.lang.String> {

        /**
         * Copied when the task object is created, before later calls change selectedModel.
         */
        private final LoopsModel uploadModel = selectedModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected java.lang.String doInBackground(java.lang.String... arg0) {
            JsonManager jsonManager = new JsonManager();

            java.lang.String filePath = arg0[0];
            java.lang.String fileName = arg0[1];

            File upFile = new File(filePath);

            jsonManager.uploadAudioPost(uploadModel, fileName, upFile);
            // The task whose count reaches the number of selected models hides the progress dialog
            // and closes the activity.
            nUploadNum++;
            if(nUploadNum == arrSelected.size()){
                hideHUD();
                MainActivity.this.finish();
            }
            return null;
        }
        @Override
        protected void onPostExecute(java.lang.String res) {

            super.onPostExecute(res);
        }

    }

    /**
     * Gets the playlist controller through the application singleton on each call.
     */
    private LoopsPlayListController getLoopsPlayListController() {
        return ApplicationController.getInstance().getDataController().getLoopsPlayListController();
    }

    /**
     * Gets the local loops store through the application singleton; every access in this screen
     * goes through here.
     */
    private LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLocalLoopsDataController();
    }

    /**
     * Order matters here: views are bound before anything writes to them, the Wi-Fi setup runs
     * only if the permission check passes, and RxBus registration comes before initRecyclerView
     * posts the scan event. The login label follows the stored Login flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_main);

        btnBack = (ImageButton) findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Rebuilds the selection from scratch on each press.
                arrSelected.clear();

                for(int i =0; i<mApps.size(); i++){
                    InfoModel model = mApps.get(i);
                    // A row counts only when it is checked and its arrLoops entry has a file name,
                    // i.e. its time signature was chosen.
                    if(model.getChecked() == true && !TextUtils.isEmpty(arrLoops.get(i).getFileName())){
                        LoopsModel model2 = arrLoops.get(i);
                        //DataContext
                        getLocalLoopsDataController().add(model2);
                        arrSelected.add(model2);
                    }
                }

                uploadDataToServer();
            }
        });

        txtConnected = (TextView) findViewById(R.id.txtConnected);
        mAppList = (RecyclerView) findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.content_main);
        txtLogin = (TextView) findViewById(R.id.txtLogout);
        txtLogin.setClickable(true);
        txtLogin.setOnClickListener(this);

        lvLogin = (LinearLayout) findViewById(R.id.lvLogout);
        lvLogin.setClickable(true);
        lvLogin.setOnClickListener(this);

        // Stopped again in onDestroy.
        WebService.start(MainActivity.this);
        // When this returns false the Wi-Fi setup waits for onRequestPermissionsResult.
        boolean ret = checkAndRequestPermissions();
        if (ret) {
            checkWifiState(WifiUtils.getWifiConnectState(this));
            registerWifiConnectChangedReceiver();
        }

        Timber.plant(new Timber.DebugTree());
        RxBus.get().register(this);
        initRecyclerView();

        //login button name

        SharedPreferences preferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        boolean bLogin = preferences.getBoolean("Login", false);

        // The label shows the action a tap will take: "Logout" when the Login flag is set.
        if(bLogin == true){
            txtLogin.setText("Logout");
        }else{
            txtLogin.setText("Login");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.item_menu, menu);
        return true;
    }

    /**
     * A connected state with an IP shows the address; connected without an IP, or connecting,
     * blanks the text; any other state shows the no-connection text.
     */
    void checkWifiState(NetworkInfo.State state) {
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            if (state == NetworkInfo.State.CONNECTED) {
                java.lang.String ip = WifiUtils.getWifiIp(this);
                if (!TextUtils.isEmpty(ip)) {
                    onWifiConnected(ip);
                    return;
                }
            }
            onWifiConnecting();
        } else {
            onWifiDisconnected();
        }
    }

    /**
     * Listens for WifiManager.NETWORK_STATE_CHANGED_ACTION broadcasts; paired with the unregister
     * in onDestroy.
     */
    void registerWifiConnectChangedReceiver() {
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(mWifiConnectChangedReceiver, filter);
    }

    void unregisterWifiConnectChangedReceiver() {
        unregisterReceiver(mWifiConnectChangedReceiver);
    }

    void onWifiConnecting() {
        txtConnected.setText("");
    }

    void onWifiConnected(java.lang.String ip) {
        // Fills the http_address string resource with the IP and the number 12345.
        txtConnected.setText(String.format(getString(R.string.http_address), ip, 12345));
    }

    void onWifiDisconnected() {
        txtConnected.setText("Wifi: No Connection!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in onCreate and drops the RxBus registration made there.
        WebService.stop(this);
        RxBus.get().unregister(this);
        try {
            unregisterWifiConnectChangedReceiver();
        } catch (IllegalArgumentException e) {
            // Not registered when the permission was not granted.
        }
    }

    /**
     * RxBus subscriber for the Wi-Fi change event; it reuses the same text logic as the startup
     * check.
     */
    @Subscribe(tags = @Tag("WIFI CONNECT CHANGE EVENT"))
    public void onWifiConnectStateChanged(NetworkInfo.State state) {
        checkWifiState(state);
    }

    /**
     * Both the login text and its layout act the same way. When logged in, the playlists are
     * uploaded and the handler finishes the logout after the server replies. Otherwise the local
     * loops and the playlist tables are emptied and LoginActivity opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtLogout: {
                SharedPreferences preferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                boolean bLogin = preferences.getBoolean("Login", false);
                if(bLogin == true){
                    uploadPlayList();
                }else{
                    List<LoopsModel> data = new ArrayList<LoopsModel>();
                    data.addAll(getLocalLoopsDataController().getItems());
                    // Walks a copy of the items so each remove goes to the controller while the
                    // loop reads a separate list.
                    for (int i = 0; i < data.size(); i++) {
                        LoopsModel model = (LoopsModel) data.get(i);
                        getLocalLoopsDataController().remove(model);
                    }
                    {
                        databaseconnect = new Databaseconnect(MainActivity.this);
                        createplaylistmodels = databaseconnect.getAllContacts();
                        songplaylistmodels = databaseconnect.getalllsonglist();

                        for (Createplaylistmodel c : createplaylistmodels) {
                            int pId = c.getCid();
                            databaseconnect.delete(pId);
                        }

                        for (Songplaylistmodel c : songplaylistmodels) {
                            int id = c.getIdS();
                            databaseconnect.deleteSongs(id);
                        }
                    }
                    Intent myIntent = new Intent(this, LoginActivity.class);
                    this.startActivity(myIntent);
                }
                break;
            }
            // Same steps as the text case above.
            case R.id.lvLogout:
                SharedPreferences preferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                boolean bLogin = preferences.getBoolean("Login", false);
                if(bLogin == true){
                    uploadPlayList();
                }else{
                    {
                        List<LoopsModel> data = new ArrayList<LoopsModel>();
                        data.addAll(getLocalLoopsDataController().getItems());
                        for (int i = 0; i < data.size(); i++) {
                            LoopsModel model = (LoopsModel) data.get(i);
                            getLocalLoopsDataController().remove(model);
                        }
                        databaseconnect = new Databaseconnect(MainActivity.this);
                        createplaylistmodels = databaseconnect.getAllContacts();
                        songplaylistmodels = databaseconnect.getalllsonglist();

                        for (Createplaylistmodel c : createplaylistmodels) {
                            int pId = c.getCid();
                            databaseconnect.delete(pId);
                        }

                        for (Songplaylistmodel c : songplaylistmodels) {
                            int id = c.getIdS();
                            databaseconnect.deleteSongs(id);
                        }
                    }
                    Intent myIntent = new Intent(this, LoginActivity.class);
                    this.startActivity(myIntent);
                }
                break;
        }
    }

    /**
     * Scans the same folder through an Observable on the io scheduler and delivers on the main
     * thread. Unlike the RxBus route it leaves arrLoops unchanged and refreshes the adapter on
     * completion or error.
     */
    @Deprecated
    private void loadAppList() {
        rx.Observable.create(new rx.Observable.OnSubscribe<List<InfoModel>>() {
            @Override
            public void call(Subscriber<? super List<InfoModel>> subscriber) {
                List<InfoModel> mData = new ArrayList<>();
                File dir = Constants.DIR;
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            handleApk(file.getAbsolutePath(), file.length(), mData);
                        }
                    }
                }
                subscriber.onNext(mData);
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Observer<List<InfoModel>>() {
            @Override
            public void onCompleted() {
                mAppshelfAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                mAppshelfAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(List<InfoModel> mData) {
                mApps.clear();
                mApps.addAll(mData);
            }
        });
    }

    /**
     * Returns the installed label for a package name, or the name itself when no such package is
     * found.
     */
    public java.lang.String getApplicationName(java.lang.String procName) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(procName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // Falls back to procName whenever the lookup failed, e.g. an unknown package returns its
        // own name.
        final java.lang.String applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : procName);
        return applicationName;
    }
}
