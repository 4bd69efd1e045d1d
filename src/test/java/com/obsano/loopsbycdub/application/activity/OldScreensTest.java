/*
 * Robolectric smoke tests that start each older activity and check that a key view or fragment
 * exists after setup. A few also check behaviour: the contact subject toggle, where the home loops
 * button leads, and a push message turning into a notification. OldApplication stands in for the
 * real application so that ApplicationController's static instance is filled. open drives each
 * activity through its lifecycle and runs pending main-looper work before any assertion.
 */
package com.obsano.loopsbycdub.application.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obsano.loopsbycdub.R;
import com.obsano.loopsbycdub.application.application.ApplicationController;
import com.obsano.loopsbycdub.push_notifications.FcmService;
import com.google.firebase.messaging.RemoteMessage;
import com.obsano.loopsbycdub.wifi.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Each older screen, started by an explicit intent with the older Application in place, opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldScreensTest.OldApplication.class)
public class OldScreensTest {

    /**
     * The older Application without its third-party start-up (Firebase, OneSignal, AWS, Kochava),
     * whose configuration files are not part of this build.
     */
    public static class OldApplication extends ApplicationController {
        @Override
        public void onCreate() {
            // super.onCreate is not called. Only the static field named instance is filled by
            // reflection, and a missing or inaccessible field fails the run with an
            // AssertionError.
            try {
                java.lang.reflect.Field instance = ApplicationController.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, this);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component already in the intent, and setup runs the activity
        // through create, start and resume.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Runs the tasks posted during startup so that views they change are in their final state.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    @Test
    public void contactScreenOpens() {
        ContactCDubActivity activity = open(ContactCDubActivity.class);
        // The test passes only if tapping subjectBtn leaves subjectLnrLt visible.
        activity.findViewById(R.id.subjectBtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subjectLnrLt).getVisibility());
    }

    @Test
    public void loginScreensOpen() {
        assertNotNull(open(LoginActivity.class).findViewById(R.id.btnLogin));
        assertNotNull(open(SignUpActivity.class).findViewById(R.id.btnCreateAccount));
        assertNotNull(open(ForgotActivity.class).findViewById(R.id.btnGetPwd));
    }

    @Test
    public void homeScreenOpens() {
        assertNotNull(open(HomeActivity.class).findViewById(R.id.drawer_layout));
    }

    @Test
    public void homeLoopsButtonWithNoLoopsStoredOpensBrowse() {
        HomeActivity activity = open(HomeActivity.class);
        // Drains the activities started during setup, so the next started activity can only come
        // from the click.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        activity.findViewById(R.id.loops_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoopsActivity.class.getName(), started.getComponent().getClassName());
        // The fallback of 0 makes a missing open_tab extra fail the test.
        assertEquals(1, started.getIntExtra("open_tab", 0));
    }

    @Test
    public void loopsScreenOpensOnBrowse() {
        LoopsActivity activity = open(LoopsActivity.class);
        assertNotNull(activity.findViewById(R.id.lvSearch));
    }

    @Test
    public void videosScreenOpensOnBrowse() {
        VideoActivity activity = open(VideoActivity.class);
        assertNotNull(activity.findViewById(R.id.loops_compatible_video));
    }

    @Test
    public void demoPlayerOpens() {
        MediaPlayerActivity activity = open(MediaPlayerActivity.class, new Intent().putExtra("type", MediaPlayerActivity.BUTTONS_NAVIGATION));
        assertNotNull(((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void subscriptionScreenShowsNotSubscribed() {
        SubscriptionActivity activity = open(SubscriptionActivity.class);
        assertNotNull(activity.findViewById(R.id.btnPurchase));
    }

    @Test
    public void videoPlayersOpen() {
        // Registers the tutorial URL with the shadow media player, with a 60000 ms duration and no
        // preparation delay, so the player activity can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/tutorial.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertNotNull(open(VideoPlayerActivity.class, new Intent().putExtra("location", "server").putExtra("recourse", "http://127.0.0.1:9/tutorial.mp4").putExtra("title", "Tutorial")).findViewById(R.id.toolbar));
        assertNotNull(open(YoutubeVideoPayerActivity.class, new Intent().putExtra("video_id", "abc").putExtra("video_name", "Tutorial"))
                .findViewById(R.id.youtube_payer_view));
    }

    @Test
    public void wifiImportScreenOpens() {
        // On this test start-up, the view txtLogout is expected to read "Login".
        TextView logout = open(MainActivity.class).findViewById(R.id.txtLogout);
        assertEquals("Login", logout.getText().toString());
    }

    @Test
    public void aboutScreenNamesTheApp() {
        // Takes the first child of the content frame. The test fails with a ClassCastException if
        // the layout's root is not a TextView.
        View content = ((android.view.ViewGroup) open(AboutAppActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) content).getText().toString().startsWith("Loops"));
    }

    @Test
    public void aPushMessageIsShownAsANotification() {
        FcmService service = Robolectric.setupService(FcmService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("body", "New loops are in").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if no notification was posted, so this also checks that one was shown.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New loops are in", shadowOf(shown).getContentText());
    }
}
