/*
 * Shows a full-screen subscription dialog whose content is built entirely in Compose. User and
 * connectivity state come from the activity-scoped UserViewModel, while the selected option lives
 * in a FreeTrialViewModel scoped to this dialog. Every screen action goes through one
 * FreeTrialListeners object to those view models, the activity or dismiss(). Without a connection
 * a warning replaces everything; otherwise a loading screen shows until the subscription state is
 * known.
 */
package com.obsano.loopsbycdub.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState

class SubscriptionFragment : DialogFragment() {

    /**
     * Activity scope shares this instance, and its userState, with the host activity.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    internal val freeTrialViewModel: FreeTrialViewModel by viewModels()

    private val storeUrl = "http://play.google.com/store/account/subscriptions"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen theme lets the dialog fill the window; onCreateView then clears the
        // fullscreen flag so the status bar stays visible.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog?.window?.statusBarColor = resources.getColor(R.color.black)
        return ComposeView(requireContext()).apply {
            setContent {
                val userState by userViewModel.userState.collectAsState()
                val viewState by freeTrialViewModel.viewState.collectAsState()
                // Seeding with the observer's current state makes the first frame reflect real
                // connectivity rather than a default.
                val connectionState by userViewModel.connectivityObserver.connectionState.collectAsState(initial = userViewModel.connectivityObserver.currentConnectionState)

                // Preselect the option the user is already subscribed to
                LaunchedEffect(userState) {
                    if(userState.isSubscribed) {
                        freeTrialViewModel.setSubscriptionOption(userState.subscriptionState)

                    }
                }

                // Rebuilt on every recomposition, so subscribeListener reads selectedOption from
                // the latest composed viewState.
                val listeners = FreeTrialListeners(
                    optionListener = { option ->
                        freeTrialViewModel.setSubscriptionOption(option)
                    },
                    subscribeListener = {
                        userViewModel.startSubscriptionFlow(requireActivity(),
                            viewState.selectedOption)
                    },
                    manageListener = {
                        launchExternal(requireContext(), storeUrl)
                    },
                    supportListener = {
                        supportBottomSheetDialog(requireContext())
                    },
                    privacyListener = {
                        launchExternal(requireContext(), privacyUrl)
                    },
                    signInListener = {
                        (requireActivity() as MainActivity).signIn()
                    },
                    backListener = {
                        dismiss()
                    }
                )

                // Checked before the subscription state, so an offline user sees the warning even
                // while loading; the early return skips all other content.
                if(connectionState == ConnectionState.Unavailable) {
                    InternetWarning(onBack = { dismiss() })
                    return@setContent
                }
                when (userState.subscriptionState) {
                    SubscriptionState.Unknown -> FirstTimeLoadingScreen()
                    else -> {
                        FreeTrialScreen(viewState, userState, listeners)
                    }
                }
            }
        }
    }
}
