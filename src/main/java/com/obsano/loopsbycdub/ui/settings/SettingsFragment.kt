/*
 * Shows the settings screen as a full-screen light dialog whose Compose content redraws from the
 * shared user state and the loading flag. Each button in SettingsScreen reaches one of the private
 * click handlers through a SettingsListeners object. Import opens a Custom Tab only when the
 * device is online and the user is subscribed and signed in. The tutorial handler sets loading and
 * requests a URL; the tutorialUrl observer then clears loading and launches the player.
 */
package com.obsano.loopsbycdub.ui.settings

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.ui.videos.FullScreenVideoActivity
import com.obsano.loopsbycdub.ui.videos.VideosViewModel
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Scoped to the host activity, so user and subscription state is shared with other screens,
     * while videosViewModel below lives only as long as this fragment.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val videosViewModel: VideosViewModel by viewModels()

    private val urlUploaderDev = "https://import-dev.example"
    private val urlUploader = "https://import.example"
    /**
     * Read inside the Compose content, so every change redraws SettingsScreen; it is true from a
     * tutorial request until its URL arrives.
     */
    val loading = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Leave full-screen mode so the status bar stays visible
        dialog?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog?.window?.statusBarColor = resources.getColor(R.color.black)

        // Method references route each button callback from SettingsScreen back to the matching
        // handler in this fragment.
        val settingsListeners = SettingsListeners(
            dubSyncListener = ::onDubSyncClick,
            importListener = ::onImportClick,
            subscriptionListener = ::onSubscriptionClick,
            supportListener = ::onSupportClick,
            aboutListener = ::onAboutClick,
            tutorialListener = ::onTutorialClick,
            backListener = ::onBackClick
        )

        // Each emitted URL ends the loading state and opens FullScreenVideoActivity with it under
        // the "url" extra; observing with viewLifecycleOwner stops delivery once the view is
        // destroyed.
        videosViewModel.tutorialUrl.observe(viewLifecycleOwner) {
            loading.value = false
            val intent = Intent(requireContext(), FullScreenVideoActivity::class.java)
            intent.putExtra("url", it)
            startActivity(intent)
            AnalyticsLogger.logEvent(AnalyticsLogger.tutorialBegin)
        }

        val composeView = ComposeView(requireContext()).apply {
            setContent {
                // collectAsState re-runs this block whenever userState emits a new value.
                val user = userViewModel.userState.collectAsState().value
                SettingsScreen(
                    loading.value,
                    user,
                    settingsListeners,
                )
            }

        }

        return composeView
    }

    private fun onDubSyncClick() {
    }

    private fun onImportClick() {
        // Connectivity is checked first, so an offline user sees the network message even when not
        // subscribed or signed in.
        if (userViewModel.connectivityObserver.currentConnectionState != ConnectionState.Available) {
            Toast.makeText(requireContext(), "Network connection required to import loops.", Toast.LENGTH_LONG).show()
        } else if (userViewModel.subscribed && userViewModel.signedIn) {
            // The back-arrow drawable becomes the tab's close button; if it cannot be loaded, no
            // tab is opened.
            val iconBitmap: Bitmap? =
                AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_baseline_arrow_back_24)?.toBitmap()
            iconBitmap?.let {
                val builder = CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(
                        CustomTabColorSchemeParams.Builder()
                            .setToolbarColor((resources.getColor(R.color.color_theme_purple_dark)))
                            .build()
                    )
                    .setUrlBarHidingEnabled(true)
                    .setShowTitle(true)
                    .setCloseButtonIcon(it)

                // Opens the uploader with a dark purple toolbar, the page title shown and the URL
                // bar hidden on scroll.
                builder.build().launchUrl(requireContext(), Uri.parse(urlUploader))
            }
        } else {
            signInSubscribeToast(requireActivity(),"import loops")
        }
    }

    private fun onSubscriptionClick() {
        // Shown through childFragmentManager so the subscription dialog belongs to this fragment.
        SubscriptionFragment().show(childFragmentManager, "SubscriptionFragment")
    }

    private fun onSupportClick() {
        supportBottomSheetDialog(requireContext())
    }

    private fun onAboutClick() {
        AboutFragment().show(childFragmentManager, "AboutFragment")
    }

    private fun onTutorialClick() {
        if (userViewModel.signedIn) {
            loading.value = true
            // The result comes back through the tutorialUrl observer set up in onCreateView, which
            // clears loading.
            videosViewModel.getTuturialUrl()
        } else {
            Toast.makeText(requireContext(), "Please sign in to view tutorial", Toast.LENGTH_LONG).show()
        }
    }

    private fun onBackClick() {
        dismiss()
    }
}
