/*
 * Hosts the app's bottom-navigation screens and drives start-up, sign-in and version gating.
 * onCreate sets up Firebase, App Check and analytics, asks ConfigViewModel for remote config,
 * builds the navigation UI and starts watching that config for a minimum Android version, which
 * can trigger an immediate Play update. Each onStart checks the Firebase user and moves
 * UserViewModel between SignedOut, Anonymous and SignedIn, falling back to anonymous sign-in when
 * Google sign-in is cancelled or fails. After a successful sign-in by a subscribed user,
 * SyncViewModel either migrates legacy data or requests a cloud sync.
 */
package com.obsano.loopsbycdub

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.obsano.loopsbycdub.databinding.ActivityMainBinding
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.ui.browse.ConfigViewModel
import com.obsano.loopsbycdub.ui.myloops.SyncViewModel
import com.obsano.loopsbycdub.ui.settings.FreeTrialFragment
import com.obsano.loopsbycdub.ui.settings.SettingsFragment
import com.obsano.loopsbycdub.ui.theme.ThemeSettingsModel
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity()  {

    val TAG = "MainActivity"


    /**
     * Holds the sign-in state and the subscribed flag that the sign-in callbacks read to decide
     * whether to sync.
     */
    private val viewModel: UserViewModel by viewModels()
    /**
     * Assigned only in onCreate; currentTab checks isInitialized because it may be called before
     * then.
     */
    private lateinit var binding: ActivityMainBinding
    private val configViewModel: ConfigViewModel by viewModels()

    private val syncViewModel: SyncViewModel by viewModels()

    /**
     * Request code passed to startUpdateFlowForResult and matched in onActivityResult to recognise
     * the update result.
     */
    private val APP_UPDATE_REQUEST = 1234


    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; signIn launches it and results arrive in onSignInResult.
     */
    private val signInLauncher = registerForActivityResult(
        FirebaseAuthUIActivityResultContract()
    ) { res -> this.onSignInResult(res) }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Firebase is initialised before the App Check and analytics instances are fetched, since
        // those getInstance calls use the default app.
        FirebaseApp.initializeApp(this)

        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        firebaseAppCheck.installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance()
        )

        AnalyticsLogger.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        AnalyticsLogger.logEvent(AnalyticsLogger.appOpen)

        // Starts the config fetch whose results reach the observer that minimumVersionCheck
        // registers below.
        configViewModel.config()

        ThemeSettingsModel.with(this)
        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val navView: BottomNavigationView = binding.navView

        navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED)
        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        // Links menu item ids to navigation destinations, so selecting an item, including through
        // changeTab, navigates.
        navView.setupWithNavController(navController)

        minimumVersionCheck()
    }

    fun showSettings() {
        val settings = SettingsFragment()
        settings.show(supportFragmentManager, "SettingsFragment")
    }

    fun showFirstTimeUser() {
        val firstTimerDialog = FreeTrialFragment()
        firstTimerDialog.show(supportFragmentManager, "FreeTrialFragment")
    }


    /**
     * Runs every time the activity becomes visible, so the login check and the free-trial dialog
     * can recur on each return.
     */
    override fun onStart() {
        super.onStart()

        checkLoginStatus()
    }


    /**
     * Expects a menu item id; it goes through the same navigation as a tap and must not be called
     * before onCreate has set binding.
     */
    fun changeTab(id: Int) {
        binding.navView.selectedItemId = id
    }

    fun currentTab() : Int? {
        return if (::binding.isInitialized) binding.navView.selectedItemId else null
    }


    /**
     * A null user starts anonymous sign-in, an anonymous user is marked Anonymous and sent to
     * Google sign-in if they have signed in with a subscription before, and a non-anonymous user
     * is marked SignedIn. Independently, the free-trial dialog shows whenever
     * hasSubscribedAndSignedInOnce is false.
     */
    fun checkLoginStatus() {
        val auth = FirebaseAuth.getInstance()
        if (auth.currentUser == null) {
            anonymousSignIn()
        } else if( auth.currentUser?.isAnonymous == true) {
            viewModel.setSignedIn(SignInState.Anonymous)

            // if user is already signed in before an anonymous account has been created
            // then it is assumed the user has a subscription and so we can attempt to sync
            if (UserPrefModel.hasSubscribedAndSignedInOnce) {
                signIn()
            }
        } else if (auth.currentUser != null && auth.currentUser?.isAnonymous==false) {
            viewModel.setSignedIn(SignInState.SignedIn)
        }

        if (!UserPrefModel.hasSubscribedAndSignedInOnce) {
            showFirstTimeUser()
        }
    }

    fun anonymousSignIn() {
        val auth = FirebaseAuth.getInstance()
        if (auth.currentUser == null) {
            viewModel.setSignedIn(SignInState.SignedOut)

            // Listeners are bound to this activity, so they are removed if the activity stops
            // before the task completes.
            auth.signInAnonymously()
                .addOnSuccessListener(this) {
                    Log.e(TAG, "signInAnonymously:Success")
                    viewModel.setSignedIn(SignInState.Anonymous)

                    // Free loops are fetched only on first launch for a user who is not
                    // subscribed.
                    if (UserPrefModel.firstLaunch && !viewModel.subscribed) {
                        syncViewModel.getFreeLoops()
                    }
                }
                .addOnFailureListener(this) { ex ->
                    viewModel.setSignedIn(SignInState.SignedOut)
                    Log.e(TAG, "signInAnonymously:FAILURE", ex)
                }
        }
    }


    /**
     * Only Google is offered; the outcome returns through signInLauncher to onSignInResult.
     */
    fun signIn() {
        // Choose authentication providers
        val providers = arrayListOf(
            AuthUI.IdpConfig.GoogleBuilder().build()
        )

        // Create and launch sign-in intent
        val signInIntent = AuthUI.getInstance()
            .createSignInIntentBuilder()
            .setAvailableProviders(providers)
            .setLogo(R.drawable.loginwordspadded)
            .setTheme(R.style.LoopsAuth)
            .build()
        signInLauncher.launch(signInIntent)
    }



    /**
     * RESULT_OK marks the user SignedIn; any other result code marks them SignedOut and falls back
     * to an anonymous account.
     */
    private fun onSignInResult(result: FirebaseAuthUIAuthenticationResult) {
        Log.d(TAG, "onSignInResult ${result}")

        val response = result.idpResponse
        Log.d(TAG, "FirebaseAuthResponse: ${response?.toString()}")
        if (result.resultCode == Activity.RESULT_OK) {
            FirebaseAuth.getInstance().currentUser

            viewModel.setSignedIn(SignInState.SignedIn)

            // For subscribers with performDBUpgrade true, legacy data is migrated if present,
            // otherwise a cloud sync runs; without the flag it goes straight to cloud sync.
            if (viewModel.subscribed) {
                if (UserPrefModel.performDBUpgrade) {
                    if (syncViewModel.hasLegacyToMigrate(this)) {
                        syncViewModel.migrateLegacyToRoom(this)

                    } else {
                        syncViewModel.requestCloudSync()
                    }
                } else {
                    syncViewModel.requestCloudSync()
                }

                // Cleared after a subscribed sign-in, so later sign-ins skip the legacy check
                // unless the flag is set true again.
                UserPrefModel.performDBUpgrade = false
            }
        } else {
            // Sign in failed. If response is null the user canceled the
            // sign-in flow using the back button.
            if ( response == null)  {
                Log.d(TAG,"Sign-in cancelled by user (no IDP response).")

                viewModel.setSignedIn(SignInState.SignedOut)

                signInAnonymously()
            }
            else {
                val error = response.error
                Log.e(TAG, "Sign-in error: ${error?.message}")


                viewModel.setSignedIn(SignInState.SignedOut)


                signInAnonymously()
            }

        }
    }
    /**
     * Unlike anonymousSignIn, it does not check for an existing user or fetch free loops; the try
     * catches exceptions thrown synchronously by the call, while task failures go to the failure
     * listener.
     */
    private fun signInAnonymously() {
        try {
            FirebaseAuth.getInstance().signInAnonymously()
                .addOnSuccessListener(this) {
                    viewModel.setSignedIn(SignInState.Anonymous)
                    Log.e("MainActivity", "signInAnonymously:Success")
                }
                .addOnFailureListener(this) { ex ->
                    viewModel.setSignedIn(SignInState.SignedOut)
                    Log.e("MainActivity", "signInAnonymously:FAILURE", ex)
                }
        } catch (ex: Exception) {
            Log.e(TAG, "signInAnonymously error " + ex.localizedMessage)
        }
    }

    /**
     * Builds a dialog only when both the response and its error are non-null; otherwise does
     * nothing.
     */
    private fun signInErrorDialog(response: IdpResponse?) {
        response?.let {
            it.error?.let {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setTitle("Oops")
                builder.setMessage("Unable to sign in "+response.email + " " + it.localizedMessage)
                builder.setPositiveButton("Ok") { _, _ ->
                }
                builder.show()
            }
        }
    }

    private fun initErrorDialog(msg:String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Initialization error")
        builder.setMessage(msg)
        builder.setPositiveButton("Ok") { _, _ ->
        }
        builder.show()
    }

    /**
     * Not cancelable, so the only way out is Ok, which finishes the activity.
     */
    private fun expiredDialog(msg:String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("App Version Not Supported")
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton("Ok") { _, _ ->
            finish()
        }
        builder.show()
    }

    /**
     * Observes with this activity as lifecycle owner, so it runs again on each config update while
     * started. For example, a value "110" parses to 110 and 108 < 110 triggers checkForUpdate,
     * "108" does not, and "abc" parses to null and is ignored.
     */
    private fun minimumVersionCheck() {
        configViewModel.configs.observe(this) { results ->
            if (results.containsKey("minimumVersionAndroid")) {
                val minVersion = results.get("minimumVersionAndroid")?.toIntOrNull()
                Log.d(TAG, "minimumVersionCheck minimum:$minVersion vs current: 108")
                if (minVersion != null) {
                    if (108 < minVersion) {
                        checkForUpdate()
                    }
                }
            }
        }
    }

    /**
     * Starts an immediate update only when Play reports one available and allows the IMMEDIATE
     * type; otherwise nothing happens.
     */
    private fun checkForUpdate() {
        val updateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = updateManager.appUpdateInfo


        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            Log.d(TAG, "checkForUpdate appUpdateInfo $appUpdateInfo")
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Request the update.
                Log.d(TAG, "checkForUpdate requesting update")
                updateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    APP_UPDATE_REQUEST
                )
            }
        }
    }

    /**
     * A non-OK update result shows a toast and repeats checkForUpdate, so a declined immediate
     * update is offered again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_UPDATE_REQUEST) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "App failed to update", Toast.LENGTH_LONG).show()
                checkForUpdate()
            } else {
                Log.d(TAG, "onActivityResult update successful")
            }
        }
    }


    /**
     * No-op unless there is an action bar with a custom view; the title changes only if that view
     * contains title_actionbar.
     */
    fun setCustomAppBarTitle(str: String) {
        val actionBar = supportActionBar
        actionBar?.let {
            // Check if the action bar is using a custom view
            if (it.customView != null) {
                val customTitle = it.customView.findViewById<AppCompatTextView>(R.id.title_actionbar)
                customTitle?.text = str
            }
        }
    }


}
