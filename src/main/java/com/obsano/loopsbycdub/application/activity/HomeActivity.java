/*
 * Runs the home screen: a navigation drawer and two main buttons open the loops and video screens,
 * a slideshow shows images listed by the server, and a banner tracks network state while the
 * subscription status is refreshed. onCreate closes a duplicate instance that was brought to front
 * without extras; otherwise it builds the drawer, controllers, permission request, slideshow fetch
 * and subscription check. A catalog refresh is a chain of background tasks that post to one shared
 * Handler: all loops, then order, then playlist, then one download per audio file. A progress
 * dialog covers that chain and is hidden when the chain fails or empties or the last download
 * ends. Static fields carry screen size, the purchase flag and the download base URLs for other
 * screens to read.
 */
package com.obsano.loopsbycdub.application.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.obsano.loopsbycdub.Global;
import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.application.filingsystem.FilingSystem;
import com.obsano.loopsbycdub.application.fragment.implementation.BackButtonListener;
import com.obsano.loopsbycdub.application.model.LoopsModel;
import com.obsano.loopsbycdub.application.util.NetworkConnectionManager;
import com.obsano.loopsbycdub.application.util.NetworkUtil;
import com.obsano.loopsbycdub.application.view.dialog.AlertDialogFactory;
import com.obsano.loopsbycdub.data_controller.controller.LoadFreeLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LocalLoopsDataController;
import com.obsano.loopsbycdub.data_controller.controller.LoopsPlayListController;
import com.obsano.loopsbycdub.data_controller.controller.TutorialSlideShowController;
import com.obsano.loopsbycdub.data_controller.controller.UserDataController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeActivity;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataController;
import com.obsano.loopsbycdub.data_controller.controller.subscribeController.SubscribeDataControllerImpl;
import com.obsano.loopsbycdub.data_controller.implementation.FreeMediaDownload;
import com.obsano.loopsbycdub.data_controller.model.Createplaylistmodel;
import com.obsano.loopsbycdub.data_controller.model.Songplaylistmodel;
import com.obsano.loopsbycdub.data_model.entry.Databaseconnect;
import com.obsano.loopsbycdub.web_service.JsonManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the NetworkConnectionManager listener in onResume and clears that in
 * onPause, so network callbacks only arrive while the screen is in front.
 */
public class HomeActivity extends SubscribeActivity implements NetworkConnectionManager.NetworkStateChangeListener {

    /**
     * Filled in onResume from the default display in pixels; the dp values divide by density, e.g.
     * 1080 px wide at density 3.0 gives 360 dp. They are static so other screens can read them
     * without holding this activity.
     */
    public static float screenWidth, screenHeight;
    public static float screenHeightInDp;
    public static float screenWidthInDp;
    /**
     * Base URLs that a loop's file name is appended to after its spaces become underscores. A loop
     * whose "wifi" field is "0" uses DOWNLOAD_URL; any other value, including the empty string
     * used when Global.isNotNull finds no "wifi" value, uses WIFI_DOWNLOAD_URL.
     */
    public static String DOWNLOAD_URL = "https://assets.example/loops/";
    public static String WIFI_DOWNLOAD_URL = "http://media.example/uploads/";
    /**
     * Loaded from the "Purchased" preference in onCreate so the last known state is there before
     * the async check replies; initSubscribedState only ever writes true back to it.
     */
    public static boolean bPurchased = false;
    /**
     * Read and cleared in onResume; when it is true, that resume starts one full catalog refresh,
     * and clearing it first keeps later resumes from repeating it.
     */
    public static boolean bDownPreviousLoop;
    /**
     * Message codes for the shared handler; 0 is the failure or nothing-to-do code that hides the
     * progress dialog. The two private codes below belong to the slideshow.
     */
    public static int SUCCESS_GET_ALL_LOOPS = 100;
    public static int SUCCESS_GET_ORDER = 101;
    public static int SUCCESS_GET_PLAYLIST = 102;
    public static int SUCCESS_DOWNLOAD = 103;
    public static boolean test_mode = false;
    /**
     * Reset to "" in getOrderResult when it is null, before the order request runs.
     */
    public static String g_Email = "";
    /**
     * The request code that onRequestPermissionsResult matches on; it is the only one this
     * activity sends.
     */
    public final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private static int SUCCESS_SLIDE_IMAGE = 104;
    private static int FAIL_SLIDE_IMAGE = 105;
    /**
     * Static and shared by the slideshow handler branches, the slide tasks and init(); both are
     * assigned in onCreate before the slide fetch starts.
     */
    private static ViewPager mPager;
    /**
     * Index of the next slide page to show; init() wraps it to 0 once it equals the number of
     * bitmaps. Being static, it keeps its value from one instance of the activity to the next.
     */
    private static int currentPage = 0;
    /**
     * Created by the first showHUD call with that call's message; later calls show the same dialog
     * again, so the message is set only once.
     */
    ProgressDialog progressDialog;
    ImageView receiveImageVIew;
    TextView loops_join_share;
    /**
     * first app is loading
     **/
    LinearLayout lvLoading;
    private final static Integer[] XMEN = {R.drawable.splash, R.drawable.splash_loading, R.drawable.search_bar};
    private static CircleIndicator indicator;
    private DrawerLayout mDrawer;
    private Toolbar mToolbar;
    private ActionBarDrawerToggle mToggle;
    /**
     * Set false when a free-loop update starts and true when its download completes, or at once
     * when the activity is restored from saved state.
     */
    private boolean freeLoopsUpdated = false;
    /**
     * The only flag updateInitDialogState checks: the initializing dialog can close only after the
     * subscription lookup has replied, either with a result or with an error.
     */
    private boolean subscribeStatusUpdated = false;
    private AlertDialog initializingDialog;
    private UserDataController userDataController;
    private FrameLayout slideShowFrgCont;
    private NetworkConnectionManager networkConnectionManager;
    private Timer swipeTimer;
    /**
     * Holds the pending 20-second network recheck so that determineInternetState can replace it
     * and onPause can cancel it.
     */
    private final Handler networkStateHandler = new Handler();
    /**
     * True when onCreate closed a duplicate instance before building views and controllers;
     * onDestroy, onPause, determineInternetState and onNetworkStateChange check it and skip their
     * work.
     */
    private boolean destroyDifferentIntentActivity = false;
    /**
     * Weak references let removeAllFragments reach attached fragments without keeping detached
     * ones in memory.
     */
    private List<WeakReference<Fragment>> fragments = new ArrayList<>();
    /**
     * Drawer items map to tabs: loops tabs 1 to 3 open LoopsActivity and video tabs 4 and 5 open
     * VideoActivity, while privacy and terms open the same page in a browser. After any click,
     * listed or not, the drawer closes.
     */
    private View.OnClickListener mNavigationButtonsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.browse_loops:
                    openLoops(1);
                    break;
                case R.id.my_loops:
                    openLoops(2);
                    break;
                case R.id.loops_playlist:
                    openLoops(3);
                    break;
                case R.id.browse_videos:
                    openVideo(4);
                    break;
                case R.id.my_videos:
                    openVideo(5);
                    break;
                case R.id.contact_cdub:
                    startActivity(new Intent(HomeActivity.this, ContactCDubActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case R.id.about_app:
                    startActivity(new Intent(HomeActivity.this, AboutAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case R.id.privacy_app:
                case R.id.terms_app:
                    Uri uri = Uri.parse("https://app.example/terms-of-use");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
                case R.id.subscribe:
                    startActivity(SubscriptionActivity.getCallerIntent(HomeActivity.this));
                    break;
                default:
                    break;
            }
            closeDrawer();
        }
    };
    /**
     * Parallel queues: entry i of arrFileNames is the local name for the URL at entry i of
     * arrDownloadUrls. uploadALLPlayList fills them on a background thread and downloadAudioFiles
     * reads them on the main thread after the chain's messages.
     */
    List<String> arrFileNames = new ArrayList<String>();
    List<String> arrDownloadUrls = new ArrayList<String>();
    /**
     * Holds the server's "order" value when the order reply reports success, and "" when it
     * reports anything else.
     */
    String sOrderResult = "";
    /**
     * Counts finished download tasks; the task that brings it up to the size of the URL queue
     * hides the progress dialog.
     */
    int nDownloadNum;
    /**
     * Built with no Looper argument, so it binds to the main thread that creates the activity, and
     * background tasks hand their results here. The catalog chain runs: SUCCESS_GET_ALL_LOOPS
     * starts the order request, SUCCESS_GET_ORDER starts the playlist request, and
     * SUCCESS_GET_PLAYLIST stores the playlists and starts downloads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 is sent when the server returns no loops or a request fails, so nothing is left
            // to wait for.
            if (msg.what == 0) {
                hideHUD();
            } else if (msg.what == SUCCESS_GET_ALL_LOOPS) {
                getOrderResult();
            } else if (msg.what == FAIL_SLIDE_IMAGE) {
                mPager.setVisibility(View.INVISIBLE);
                indicator.setVisibility(View.INVISIBLE);
            } else if (msg.what == SUCCESS_SLIDE_IMAGE) {
                mPager.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);

                for (int nIdx = 0; nIdx < arrImgPath.size(); nIdx++) {
                    // Slide paths are relative to sDownSlidePath; a path "a.png" becomes
                    // sDownSlidePath followed by "a.png".
                    String sPath = String.format("%s%s", sDownSlidePath, arrImgPath.get(nIdx));
                    new DownloadImage().execute(sPath);
                }
            } else if (msg.what == SUCCESS_GET_ORDER) {
                JSONObject json = (JSONObject) msg.obj;

                if (json != null) {
                    String result = "";
                    // If the reply has no "result" or "order" key, the JSONException leaves
                    // sOrderResult as it was, and the playlist request still runs below.
                    try {
                        result = (String) json.get("result");
                        if (result.equals("success")) {
                            sOrderResult = (String) json.get("order");
                        } else {
                            sOrderResult = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The playlist request follows whether the order lookup succeeded or not, so
                    // the chain keeps going on an unsuccessful order.
                    getPlayListFromServer();
                }
            } else if (msg.what == SUCCESS_GET_PLAYLIST) {
                JSONObject json = (JSONObject) msg.obj;
                String freeLoopIds = "";
                String allsongIds = "";
                try {

                    String result = (String) json.get("result");
                    String message = (String) json.get("playlist");

                    if (result.equals("success")) {
                        // The playlist string has up to two parts split on "-": the first holds
                        // the created playlists and the second holds the song entries. With three
                        // or more parts neither is assigned, both stay "", and the loops below add
                        // nothing.
                        String a[] = message.split("-");
                        if (a.length == 1) {
                            freeLoopIds = a[0];
                        } else if (a.length == 2) {
                            freeLoopIds = a[0];
                            allsongIds = a[1];
                        }
                        // Rows go through addCreateplaylist and addSongplaylist, one call per
                        // valid entry.
                        Databaseconnect db1 = new Databaseconnect(HomeActivity.this);
                        // Created-playlist entries are separated by ":" and each is
                        // "id~name~song", e.g. "7~Warmup~beat one" gives id 7, name "Warmup" and
                        // song "beat one". Entries that don't split into exactly three fields are
                        // skipped.
                        a = freeLoopIds.split(":");
                        for (int i = 0; i < a.length; i++) {
                            String b[] = a[i].split("~");
                            if (b.length == 3) {
                                Createplaylistmodel cp1 = new Createplaylistmodel();
                                cp1.setCid(Integer.parseInt(b[0]));
                                cp1.setCName(b[1]);
                                cp1.setCSongName(b[2]);
                                db1.addCreateplaylist(cp1);
                            }
                        }

                        // Song entries are also separated by ":" and need exactly five "~" fields:
                        // header id, title, track name, file name and position, all kept as
                        // strings.
                        a = allsongIds.split(":");
                        for (int i = 0; i < a.length; i++) {
                            String b[] = a[i].split("~");

                            if (b.length == 5) {
                                Songplaylistmodel sp1 = new Songplaylistmodel();
                                sp1.setHeaderid(b[0]);
                                sp1.setTitle(b[1]);
                                sp1.setTrackName(b[2]);
                                sp1.setFileName(b[3]);
                                sp1.setPostion(b[4]);
                                db1.addSongplaylist(sp1);
                            }
                        }
                    }
                    // This runs whatever the result value is, but only when both keys were read. A
                    // JSONException skips the downloads and hides the HUD.
                    downloadAudioFiles();
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideHUD();
                }
            }
        }
    };
    boolean bReDownload;
    List<String> arrImgPath = new ArrayList<String>();
    List<String> arrURL = new ArrayList<String>();
    List<Bitmap> arrBitmap = new ArrayList<Bitmap>();
    private int nDownSlideImage = 0;
    private String sDownSlidePath = "http://media.example/uploadImages/";
    private ArrayList<Integer> XMENArray = new ArrayList<Integer>();

    /**
     * Shows the progress dialog before the chain starts; it is hidden by a 0 message, by an empty
     * download queue, or by the last download task.
     */
    private void DownloadAllLoopsFromServer() {
        showHUD("Processing...");
        getSearchResultForAllLoops();
    }

    /**
     * Checks the one storage permission for the API level: READ_MEDIA_AUDIO from Android 13 on,
     * WRITE_EXTERNAL_STORAGE before that. It returns true if the permission is granted; if not, it
     * starts the system request and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int storagePermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
        } else {
            storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        //a temp collection to save the permission
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_AUDIO);
            } else {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    /**
     * Reads connectivity now and shows or hides the no-network banner to match.
     */
    private void checkNetworkState() {
        updateNetworkStateUI(NetworkUtil.isInternetConnectionEnabled(this));
    }

    /**
     * Returns true only when the drawer was open and this call closes it; onBackPressed uses that
     * to consume the back press.
     */
    private boolean closeDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    /**
     * Starts one download task per queued URL with its matching file name. execute() uses
     * AsyncTask's serial executor, so the files load one after another in queue order. With an
     * empty queue no task would hide the dialog, so it is hidden here.
     */
    private void downloadAudioFiles() {
        bReDownload = true;
        nDownloadNum = 0;
        if (arrDownloadUrls.size() > 0) {
            for (int nIdx = 0; nIdx < arrDownloadUrls.size(); nIdx++) {
                String sURL = arrDownloadUrls.get(nIdx);
                String fileName = arrFileNames.get(nIdx);
                new download().execute(sURL, fileName);
            }
        } else {
            hideHUD();
        }
    }

    private static void downloadFile(String url, File outputFile) {
        try {
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            conn.connect();
            int contentLength = conn.getContentLength();

            DataInputStream stream = new DataInputStream(u.openStream());

            byte[] buffer = new byte[contentLength];
            stream.readFully(buffer);
            stream.close();

            DataOutputStream fos = new DataOutputStream(new FileOutputStream(outputFile));
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            return;
        }
    }

    private LoadFreeLoopsDataController getLoadFreeLoopsDataController() {
        return ApplicationController.getInstance().getDataController().getLoadFreeLoopsDataController();
    }

    private LocalLoopsDataController getLocalLoopsDataController() {
        return ApplicationController.getInstance().getDataController()
                .getLocalLoopsDataController();
    }

    /**
     * Starts from an all-blank model and copies each server key into it, keys such as
     * "file_name_short2" and "TimeSignature" keeping their exact case. A free_product of "0" marks
     * the loop as paid and any other value marks it free, e.g. "1" gives setFreeProduct(true).
     */
    private LoopsModel getLoopDataForAllLoop(Map<String, Object> loop_data) {
        LoopsModel lm = new LoopsModel("", "", "", "", "", "", "", "", "", false, "", "","","","");
        lm.setTitle((String) loop_data.get("title"));
        lm.setFileName((String) loop_data.get("file_name"));
        lm.setFileLoopName((String) loop_data.get("file_name_short2"));
        lm.setFavorite((String) loop_data.get("isFavorite"));
        lm.setTypeName((String) loop_data.get("type"));
        lm.setCategoryId((String) loop_data.get("category"));
        lm.setBpm((String) loop_data.get("bpm"));
        lm.setBpm2((String) loop_data.get("bpm2"));
        lm.setTimeSignature((String) loop_data.get("TimeSignature"));
        lm.setMediaId((String) loop_data.get("media_id"));
        lm.setArtist((String) loop_data.get("artist"));
        lm.setPublishDate((String) loop_data.get("publish_date"));
        lm.setDisclaimer((String) loop_data.get("Disclaimer"));
        if (((String) loop_data.get("free_product")).equals("0"))
            lm.setFreeProduct(false);
        else
            lm.setFreeProduct(true);
        lm.setPlayListId((String) loop_data.get("playlistId"));
        return lm;
    }

    private LoopsPlayListController getLoopsPlayListController() {
        return ApplicationController.getInstance().getDataController()
                .getLoopsPlayListController();
    }

    /**
     * Runs the order request in the background; its reply comes back as SUCCESS_GET_ORDER, or as 0
     * when the reply is missing or isn't JSON.
     */
    private void getOrderResult() {
        if (g_Email == null)
            g_Email = "";
        new getOrder().execute();
    }

    private void getPlayListFromServer() {
        new getPlayList().execute();
    }

    private void getSearchResultForAllLoops() {
        new uploadALLPlayList().execute();
    }

    /**
     * Clears paths, links and bitmaps first so a new fetch doesn't append to old entries; init()
     * runs only when the number of bitmaps reaches the number of paths.
     */
    private void getSearchResultForSlashImages() {
        arrImgPath.clear();
        arrURL.clear();
        arrBitmap.clear();
        new GetALLSlideImages().execute();
    }

    private SubscribeDataControllerImpl getSubscribeDataController() {
        return ApplicationController.getInstance().getDataController().getSubscribeDataController();
    }

    /**
     * Does nothing when no dialog has been made yet or it is already hidden.
     */
    private void hideHUD() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Dropping the reference lets the next showInitDialog build a new dialog.
     */
    private void hideInitDialog() {
        if (initializingDialog != null && initializingDialog.isShowing()) {
            initializingDialog.dismiss();
        }
        initializingDialog = null;
    }

    /**
     * Binds the downloaded bitmaps to the pager and advances one page every 2.5 s, starting 2.5 s
     * after this runs. The Timer thread only posts to a main-thread Handler, since the pager must
     * change on the UI thread. With 3 bitmaps, currentPage++ shows pages 0, 1 and 2, then the
     * check at 3 wraps back to 0. onDestroy cancels the timer.
     */
    private void init() {
        mPager.setAdapter(new slideAdapter(HomeActivity.this, arrBitmap));
        indicator.setViewPager(mPager);
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == arrBitmap.size()) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 2500, 2500);
    }

    /**
     * With no local loops the loops button opens the browse tab (1). Otherwise it opens My Loops
     * (2) and at once starts the player on the first local loop as type 3 at index 0, so the
     * player comes up on top of the loops screen.
     */
    private void initButtons() {
        findViewById(R.id.loops_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LoopsModel> localLoops = ApplicationController.getInstance().getDataController().getLocalLoopsDataController().getItems();
                if (localLoops.isEmpty()) {
                    openLoops(1);
                } else {
                    openLoops(2);
                    Intent intent = new Intent(getApplicationContext(), MediaPlayerActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("media_file_name", localLoops.get(0).getFileName());
                    intent.putExtra("SelectedIdx", 0);
                    Log.i("My Loops", "Free Media File name" + localLoops.get(0).getFileName());
                    intent.putExtra("media_name", (localLoops.get(0)).getTitle());
                    Log.i("My Loops", "Free Media Title" + localLoops.get(0).getFileName());
                    Log.i("My Loops", "product type" + localLoops.get(0).getTypeName());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.video_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(4);
            }
        });
    }

    /**
     * On a fresh start the free-loop update runs here only if the tutorial was already shown;
     * otherwise setTutorialComplete starts it later. On a restore the update is treated as done
     * and isn't repeated.
     */
    private void initControllers(Bundle savedInstanceState) {
        setSubscribeActivityManager(getSubscribeDataController());
        networkConnectionManager = new NetworkConnectionManager(getApplicationContext());
        userDataController = new UserDataController(getApplication());
        userDataController.initUserData();
        if (savedInstanceState == null) {
            if (tutorialSlideShowController().isTutorialShown()) {
                updateFreeLoops();
            }
        } else {
            freeLoopsUpdated = true;
        }
    }

    /**
     * Hides the title and swaps the toggle's default icon for a menu icon. The toolbar button only
     * opens the drawer; it closes through a drawer item or back.
     */
    private void initDrawer() {
        mDrawer = findViewById(R.id.drawer_layout);
        mDrawer.setScrimColor(Color.TRANSPARENT);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mToggle.setDrawerIndicatorEnabled(false);
        mToggle.setHomeAsUpIndicator(R.mipmap.ic_menu_button);
        mToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDrawer.isDrawerOpen(Gravity.START)) {
                    mDrawer.openDrawer(Gravity.START);
                }
            }
        });
        mDrawer.setDrawerListener(mToggle);
        mToggle.syncState();
    }

    private void initDrawerButtons() {
        findViewById(R.id.browse_loops).setOnClickListener(mNavigationButtonsClickListener);
        findViewById(R.id.my_loops).setOnClickListener(mNavigationButtonsClickListener);
        findViewById(R.id.loops_playlist).setOnClickListener(mNavigationButtonsClickListener);
        findViewById(R.id.browse_videos).setOnClickListener(mNavigationButtonsClickListener);
        findViewById(R.id.my_videos).setOnClickListener(mNavigationButtonsClickListener);
        findViewById(R.id.contact_cdub).setOnClickListener(mNavigationButtonsClickListener);
        findViewById(R.id.about_app).setOnClickListener(mNavigationButtonsClickListener);
        findViewById(R.id.privacy_app).setOnClickListener(mNavigationButtonsClickListener);
        findViewById(R.id.terms_app).setOnClickListener(mNavigationButtonsClickListener);
        findViewById(R.id.subscribe).setOnClickListener(mNavigationButtonsClickListener);
    }

    /**
     * The tutorial check's result goes unused, and the slideshow fragment container is hidden
     * every time.
     */
    private void initSlideShowContainer(Bundle savedInstanceState) {
        tutorialSlideShowController().isTutorialShown();

        slideShowFrgCont.setVisibility(View.GONE);
    }

    /**
     * Asks for the subscription state asynchronously, then sets up the subscribe controller with
     * this activity.
     */
    private void initSubscribeStatus() {
        updateSubscribeStatus();
        getSubscribeDataController().init(this);
    }

    /**
     * When subscribed, the drawer item reads "cancel subscription" in the disabled color and the
     * purchased flag is saved as true. Otherwise it reads "subscribe now" in black. It runs from
     * the subscription callback's onResult.
     */
    private void initSubscribedState() {
        TextView subscribe = findViewById(R.id.subscribe);
        boolean bSubStatus = getSubscribeDataController().getSubscribed();
        if (bSubStatus) {
            subscribe.setText(R.string.cancel_subscription);
            subscribe.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorDisableText));
            bPurchased = bSubStatus;
            SharedPreferences pref = getSharedPreferences("Preferences", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("Purchased", bPurchased);
            editor.commit();
        } else {
            subscribe.setText(R.string.subscribe_now_);
            subscribe.setTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
        }
    }

    /**
     * Passes the tab number as the "open_tab" extra; LoopsActivity is opened for tabs 1 to 3.
     */
    private void openLoops(int selected) {
        Intent loopMedia = new Intent(this, LoopsActivity.class);
        loopMedia.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loopMedia.putExtra("open_tab", selected);
        startActivity(loopMedia);
    }

    /**
     * Same as openLoops, but for VideoActivity and tabs 4 and 5.
     */
    private void openVideo(int selected) {
        Intent videoMedia = new Intent(this, VideoActivity.class);
        videoMedia.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        videoMedia.putExtra("open_tab", selected);
        startActivity(videoMedia);
    }

    /**
     * Both buttons share one listener, which tells them apart by the which value it receives.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("Cancel", okListener);
        builder.create().show();
    }

    /**
     * Builds and shows the dialog only when none exists, so repeated calls don't stack dialogs.
     */
    private void showInitDialog() {
        if (initializingDialog == null) {
            initializingDialog = AlertDialogFactory.downloadDialog(this, R.string.initializing);
            initializingDialog.show();
        }
    }

    private void showSendNotificationDialog() {
        AlertDialogFactory.messageDialog(
                this,
                R.string.show_notification_dialog_title,
                R.string.show_notification_dialog_message,
                R.string.ok
        ).show();
    }

    private TutorialSlideShowController tutorialSlideShowController() {
        return ApplicationController.getInstance().getDataController().getTutorialSlideShowController();
    }

    /**
     * Shows the initializing dialog and registers a completion listener before acting. Users who
     * aren't subscribed get the free loops downloaded; subscribers get them removed.
     */
    private void updateFreeLoops() {
        showInitDialog();
        freeLoopsUpdated = false;
        getLoadFreeLoopsDataController().setDownloadCompleteListener(new FreeMediaDownload.FreeMediaDownloadCompleteListener() {
            @Override
            public void freeMediaDownloadComplete() {
                Log.i("Free", "Completed");
                freeLoopsUpdated = true;
                updateInitDialogState();
            }
        });
        if (!getSubscribeDataController().getSubscribed()) {
            getLoadFreeLoopsDataController().startDownloading();
        } else {
            getLoadFreeLoopsDataController().removeFreeLoops();
        }
    }

    /**
     * Only the subscription flag is checked, so the free-loop callback closes the dialog only if
     * the subscription lookup has already replied.
     */
    private void updateInitDialogState() {
        if (subscribeStatusUpdated) {
            hideInitDialog();
        }
    }

    private void updateNetworkStateUI(boolean isEnabled) {
        findViewById(R.id.noNetworkFoundLnrLt).setVisibility(isEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Both callbacks mark the lookup as replied and may close the initializing dialog; only
     * onResult updates the drawer label and the stored purchase flag.
     */
    private void updateSubscribeStatus() {
        getSubscribeDataController().getSubscribedAsync(new SubscribeDataController.Callback() {

            @Override
            public void onError(String errorMessage) {
                Log.i("Subscribe", "Completed with error");
                subscribeStatusUpdated = true;
                updateInitDialogState();
            }

            @Override
            public void onResult(boolean subscribed) {
                Log.i("Subscribe", "Completed");
                subscribeStatusUpdated = true;
                updateInitDialogState();
                initSubscribedState();
            }

        });
    }

    /**
     * Polls every 20 s: refreshes the banner, re-subscribes the connection manager, drops any
     * pending recheck and posts the next one. Removing the pending callbacks first keeps a single
     * polling loop even though onResume calls this on every resume. onPause stops it.
     */
    public void determineInternetState() {
        if (destroyDifferentIntentActivity) {
            return;
        }
        checkNetworkState();
        networkConnectionManager.subscribe();
        networkStateHandler.removeCallbacksAndMessages(null);
        networkStateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                determineInternetState();
            }
        }, 20000);
    }

    /**
     * Keeps a weak reference to each attached fragment for removeAllFragments.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        fragments.add(new WeakReference<Fragment>(fragment));
    }

    /**
     * Back first closes an open drawer. Otherwise the fragment in the slideshow container gets the
     * press if it is a BackButtonListener, and returning true consumes it; only unhandled presses
     * reach the default behavior.
     */
    @Override
    public void onBackPressed() {
        if (!closeDrawer()) {
            boolean needProcess = true;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.slideShowFragmentContainer);
            if (fragment instanceof BackButtonListener) {
                needProcess = !((BackButtonListener) fragment).onBackPressed();
            }
            if (needProcess) {
                super.onBackPressed();
            }
        }
    }

    /**
     * FilingSystem is set up before anything else; the download tasks later build their target
     * paths from FilingSystem.pathLoops().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilingSystem.init(this);
        // An instance brought to front without extras is a duplicate and closes itself
        boolean isActivityTasksIsRoot = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        boolean intentExtrasIsRoot = getIntent().getExtras() == null;
        // Uses a non-short-circuit &, so both flags are always read. For example, an instance
        // brought to front with no extras gives true & true and finishes at once; one with extras
        // stays.
        boolean differentIntentActivity = isActivityTasksIsRoot & intentExtrasIsRoot;
        if (differentIntentActivity) {
            destroyDifferentIntentActivity = true;
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        lvLoading = findViewById(R.id.lvLoading);
        // Hides the first-load overlay 5 s after creation, whatever loading is still going on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lvLoading.setVisibility(View.GONE);
            }
        }, 5000);

        initDrawer();
        initDrawerButtons();
        initButtons();
        slideShowFrgCont = findViewById(R.id.slideShowFragmentContainer);
        initControllers(savedInstanceState);
        initSlideShowContainer(savedInstanceState);
        receiveImageVIew = findViewById(R.id.receiveImageVIew);
        loops_join_share = findViewById(R.id.loops_join_share);
        receiveImageVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        loops_join_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Not available in this version", Toast.LENGTH_LONG).show();
            }
        });
        // The return value isn't needed here; a denied permission is handled in
        // onRequestPermissionsResult.
        checkAndRequestPermissions();
        // The pager and indicator must be assigned before the slide fetch starts, because the
        // fetch task and handler use them; they stay invisible until the image list arrives.
        mPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);
        mPager.setVisibility(View.INVISIBLE);
        indicator.setVisibility(View.INVISIBLE);
        getSearchResultForSlashImages();
        // Restores the last saved purchase flag before the subscription lookup starts in
        // initSubscribeStatus.
        SharedPreferences pref = getSharedPreferences("Preferences", MODE_PRIVATE);
        bPurchased = pref.getBoolean("Purchased", false);
        initSubscribeStatus();
    }

    /**
     * A duplicate instance returns early because userDataController and the dialogs were never set
     * up. Otherwise it logs the user data out, closes the initializing dialog and stops the
     * slideshow timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (destroyDifferentIntentActivity) {
            return;
        }
        userDataController.logout();
        hideInitDialog();
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * Refreshes the banner on every change. When the connection comes back it reloads user data
     * and, if the tutorial is done, checks the subscription again.
     */
    @Override
    public void onNetworkStateChange(boolean enabled) {
        if (destroyDifferentIntentActivity) {
            return;
        }
        checkNetworkState();
        if (enabled) {
            userDataController.initUserData();
            if (tutorialSlideShowController().isTutorialShown()) {
                updateSubscribeStatus();
            }
        }
    }

    /**
     * The listener is cleared before the duplicate check. After that it stops watching the network
     * and cancels the pending 20-second recheck, so polling resumes only in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        networkConnectionManager.setNetworkStateChangeListener(null);
        if (destroyDifferentIntentActivity) {
            return;
        }
        networkConnectionManager.unSubscribe();
        networkStateHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Maps each requested permission to its result and checks the storage permission for this API
     * level. If it is denied and the system still allows a rationale, a dialog is shown whose OK
     * button requests it again; if no rationale is allowed, a toast points to settings. An empty
     * result array, as from an interrupted request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("Permission TAG", "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                Map<String, Integer> perms = new HashMap<>();
                // Fill with results
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    String sPermission = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        sPermission = Manifest.permission.READ_MEDIA_AUDIO;
                    } else {
                        sPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    }
                    if (perms.get(sPermission) == PackageManager.PERMISSION_GRANTED) {
                        // All Permissions Granted
                        Log.d("Permission TAG", "storage & contacts permission granted");
                    } else {
                        Log.d("Permission TAG", "Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, sPermission)) {
                            showDialogOK("Storge and Contacts Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Measures the screen, registers for network changes, starts polling and refreshes the
     * subscription on each resume; a catalog refresh runs only when bDownPreviousLoop was set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        float density = displaymetrics.density;
        screenHeightInDp = screenHeight / density;
        screenWidthInDp = screenWidth / density;

        networkConnectionManager.setNetworkStateChangeListener(this);
        determineInternetState();
        updateSubscribeStatus();
        if (bDownPreviousLoop) {
            bDownPreviousLoop = false;
            DownloadAllLoopsFromServer();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        onCheckNewBuild();
    }

    /**
     * Opens the link for slide nIdx after removing every space; an empty link opens nothing. Links
     * are stored in the same order as the image paths.
     */
    public void openSlideImageURL(int nIdx) {
        String sURL = arrURL.get(nIdx);
        sURL = sURL.replace(" ", "");
        if (!sURL.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
            startActivity(intent);
        }
    }

    /**
     * Removes every fragment still alive in one transaction, then pops the whole back stack: a
     * null name with flag 1, POP_BACK_STACK_INCLUSIVE, pops all entries. The slideshow container
     * is detached from its parent in a posted runnable, so that happens after the current
     * main-thread work.
     */
    public void removeAllFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (WeakReference<Fragment> fWeak : fragments) {
            Fragment f = fWeak.get();
            if (f != null) {
                transaction.remove(f);
            }
        }
        transaction.commit();
        getSupportFragmentManager().popBackStack(null, 1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = slideShowFrgCont.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(slideShowFrgCont);
                }
            }
        });
    }

    /**
     * Runs the steps initControllers skips while the tutorial hasn't been shown: the free-loop
     * update and the subscription check, then the notification dialog.
     */
    public void setTutorialComplete() {
        updateFreeLoops();
        updateSubscribeStatus();
        showSendNotificationDialog();
    }

    /**
     * The dialog can't be cancelled by the user, so it stays until hideHUD dismisses it.
     */
    public void showHUD(String sMessage) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(sMessage);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void onCheckNewBuild() {
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test; the added separator keeps a
     * folder "/a/loops" from matching "/a/loopsX/f". For example, a file name "../x.mp3" resolves
     * outside the folder and gives false. An IOException also gives false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            if (!folderPath.endsWith(File.separator)) {
                folderPath = folderPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Arguments are the URL and the local file name. The file is written only when its resolved
     * path lies inside the loops folder. The counter still goes up for skipped files, so the last
     * task still hides the dialog.
     */
    private class download extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... supdata) {

            String URL = supdata[0];
            String fileName = supdata[1];
            File loopsFolder = new File(String.valueOf(FilingSystem.pathLoops()));
            File outputFile = new File(FilingSystem.pathLoops(), fileName);
            if (isInsideFolder(loopsFolder, outputFile)) {
                JsonManager jsonManager = new JsonManager();
                jsonManager.DownloadAudioFiles(URL, outputFile);
            }

            nDownloadNum++;
            if (nDownloadNum == arrDownloadUrls.size()) {
                hideHUD();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String supdata) {
            super.onPostExecute(supdata);
        }
    }

    /**
     * Fetches the playlist reply and passes the parsed JSON to the handler as
     * SUCCESS_GET_PLAYLIST. A null or unparsable reply sends 0, which hides the dialog and ends
     * the chain.
     */
    private class getPlayList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... supdata) {
            JsonManager jsonManager = new JsonManager();
            String jsonResult = jsonManager.getAllPlayList();
            if (jsonResult != null) {
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonResult);
                    Message message = new Message();
                    message.what = SUCCESS_GET_PLAYLIST;
                    message.obj = json;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            } else {
                handler.sendEmptyMessage(0);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String supdata) {
            super.onPostExecute(supdata);
        }
    }

    /**
     * Same pattern as getPlayList, for the order reply: parsed JSON goes out as SUCCESS_GET_ORDER,
     * and a null or unparsable reply sends 0.
     */
    private class getOrder extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... supdata) {
            String jsonResult = "";
            JsonManager jsonManager = new JsonManager();
            jsonResult = jsonManager.getOrder();
            if (jsonResult != null) {
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonResult);
                    Message message = new Message();
                    message.what = SUCCESS_GET_ORDER;
                    message.obj = json;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            } else {
                handler.sendEmptyMessage(0);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String supdata) {
            super.onPostExecute(supdata);
        }
    }

    // Loads all loops from the server and queues their audio files for download
    private class uploadALLPlayList extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * A null reply or an empty array sends 0. Otherwise both queues are cleared, and each
         * entry of type 1 is stored locally and queues its main file plus, when present, its short
         * loop file; other types are ignored. For example, file_name "Big Beat.mp3" with wifi "0"
         * and short name "-" queues DOWNLOAD_URL plus "Big_Beat.mp3", saved under the name "Big
         * Beat.mp3".
         */
        @Override
        protected String doInBackground(String... supdata) {

            String jsonResult = "";
            JsonManager jsonManager = new JsonManager();
            jsonResult = jsonManager.getAllLoops();
            if (jsonResult == null) {
                handler.sendEmptyMessage(0);
                return null;
            }
            try {
                JSONArray jsonArray = new JSONArray(jsonResult);
                if (jsonArray.length() == 0) {
                    handler.sendEmptyMessage(0);
                } else {
                    arrDownloadUrls.clear();
                    arrFileNames.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Map<String, Object> map = Global.jsonToMap(jsonObject);
                        Databaseconnect db = new Databaseconnect(HomeActivity.this);
                        String wifi_file;
                        if (Integer.parseInt((String) map.get("type")) == 1) {
                            if (Global.isNotNull("wifi", map))
                                wifi_file = (String) map.get("wifi");
                            else
                                wifi_file = "";
                            LoopsModel loopData = getLoopDataForAllLoop(map);
                            getLocalLoopsDataController().add(loopData);

                            if (wifi_file.equals("0")) {
                                String sFileName = loopData.getFileName().replace(" ", "_");
                                arrDownloadUrls.add(String.format("%s%s", DOWNLOAD_URL, sFileName));
                                arrFileNames.add(loopData.getFileName());
                            } else {
                                String sFileName = loopData.getFileName().replace(" ", "_");
                                arrDownloadUrls.add(String.format("%s%s", WIFI_DOWNLOAD_URL, sFileName));
                                arrFileNames.add(loopData.getFileName());
                            }


                            String sShortFileName = loopData.getFileLoopName();
                            // The short loop file is queued only when its name isn't null, empty
                            // or "-".
                            if (sShortFileName != null && !sShortFileName.equals("") && !sShortFileName.equals("-")) {
                                if (wifi_file.equals("0")) {
                                    String sFileName = loopData.getFileLoopName().replace(" ", "_");
                                    arrDownloadUrls.add(String.format("%s%s", DOWNLOAD_URL, sFileName));
                                    arrFileNames.add(loopData.getFileLoopName());
                                } else {
                                    String sFileName = loopData.getFileLoopName().replace(" ", "_");
                                    arrDownloadUrls.add(String.format("%s%s", WIFI_DOWNLOAD_URL, sFileName));
                                    arrFileNames.add(loopData.getFileLoopName());
                                }
                            }
                        }

                    }
                    // Success is sent only after the whole array has been processed, so both
                    // queues are complete before the handler's chain reaches downloadAudioFiles.
                    handler.sendEmptyMessage(SUCCESS_GET_ALL_LOOPS);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            } catch (ParseException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }


            return null;
        }

        @Override
        protected void onPostExecute(String supdata) {
            super.onPostExecute(supdata);
        }
    }

    /**
     * A status of "failed" hides the slideshow. Otherwise each entry of result.list adds its
     * "path" and "link" in the same order and success is posted. A null reply or parse error posts
     * nothing, so the pager stays hidden. An empty list still posts success, which shows the pager
     * but starts no downloads, so init() doesn't run.
     */
    private class GetALLSlideImages extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... supdata) {

            String jsonResult = "";
            JsonManager jsonManager = new JsonManager();

            jsonResult = jsonManager.getSlideImages();
            if (jsonResult != null) {
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonResult);
                    String sResult = (String) json.get("status");
                    if (sResult.equals("failed")) {
                        mPager.setVisibility(View.INVISIBLE);
                        indicator.setVisibility(View.INVISIBLE);
                    } else {
                        JSONObject jo1 = (JSONObject) json.get("result");
                        JSONArray jArray = (JSONArray) jo1.get("list");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jo2 = (JSONObject) jArray.get(i);
                            String sFile = (String) jo2.get("path");
                            String sURL = (String) jo2.get("link");

                            arrImgPath.add(sFile);
                            arrURL.add(sURL);
                        }
                        handler.sendEmptyMessage(SUCCESS_SLIDE_IMAGE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String supdata) {
            super.onPostExecute(supdata);
        }
    }

    /**
     * Opens the URL as a stream and decodes it into a bitmap; any exception leaves the result
     * null.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String imageURL = params[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread, so the counter and the list change there without racing the
            // other image tasks. A null bitmap is still appended and counted, so one failed image
            // doesn't stop init() from running.
            nDownSlideImage++;
            arrBitmap.add(result);
            if (nDownSlideImage == arrImgPath.size()) {
                init();
            }
        }
    }
}
