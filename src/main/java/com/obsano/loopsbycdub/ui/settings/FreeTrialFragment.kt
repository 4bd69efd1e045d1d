/*
 * Shows a full-screen dialog drawn with Compose where the user picks and buys a subscription,
 * signs in, or opens store, support and privacy links. It reads three flows: the activity-wide
 * user state, this dialog's own trial view state and connectivity. A change to any of them redraws
 * the content. The screen shown depends, in order, on connectivity, on whether the subscription
 * state is still Unknown, and on the UserPrefModel flag hasSubscribedAndSignedInOnce. The first
 * time a subscribed user is signed in, the flag is set and the dialog closes itself.
 */
package com.obsano.loopsbycdub.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState

class FreeTrialFragment : DialogFragment() {

    /**
     * Scoped to the activity, so subscription and sign-in changes made outside this dialog reach
     * it here; the trial view model below belongs to this fragment alone.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val freeTrialViewModel: FreeTrialViewModel by viewModels()
    private val storeUrl = "http://play.google.com/store/account/subscriptions"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the fullscreen flag from the theme set in onCreate so the status bar stays
        // visible, then paints it black.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog?.window?.statusBarColor = resources.getColor(R.color.black)
        return ComposeView(requireContext()).apply {
            setContent {
                val userValue = userViewModel.userState.collectAsState().value
                val value = freeTrialViewModel.viewState.collectAsState().value
                // The initial value gives the first frame a real connection state before the flow
                // has emitted anything.
                val connectionState = userViewModel.connectivityObserver.connectionState.collectAsState(
                    initial = userViewModel.connectivityObserver.currentConnectionState
                ).value

                // Keyed on the whole user state, so it reruns on every change; for a subscriber it
                // preselects the option matching their current subscription.
                LaunchedEffect(userValue) {
                    if (userValue.isSubscribed) {
                        freeTrialViewModel.setSubscriptionOption(userValue.subscriptionState)
                    }
                }

                // Rebuilt on each recomposition, so subscribeListener starts the purchase with the
                // selectedOption from this composition's view state.
                val listeners = FreeTrialListeners(
                    optionListener = { option ->
                        freeTrialViewModel.setSubscriptionOption(option)
                    },
                    subscribeListener = {
                        userViewModel.startSubscriptionFlow(
                            requireActivity(),
                            value.selectedOption
                        )
                    },
                    manageListener = {
                        launchExternal(requireContext(), storeUrl)
                    },
                    supportListener = { supportBottomSheetDialog(requireContext()) },
                    privacyListener = {
                        launchExternal(
                            requireContext(),
                            privacyUrl
                        )
                    },
                    signInListener = {
                        (requireActivity() as MainActivity).signIn()
                    },
                    backListener = { dismiss() }
                )
                // A missing connection takes priority over every subscription state, and the
                // warning's action closes the dialog.
                if (connectionState == ConnectionState.Unavailable) {
                    InternetWarning { dismiss() }
                } else when (userValue.subscriptionState) {
                    SubscriptionState.Unknown -> {
                        FirstTimeLoadingScreen()
                    }

                    else -> {
                        // Once the user has subscribed and signed in, only the trial screen is shown
                        if (UserPrefModel.hasSubscribedAndSignedInOnce) {
                            FreeTrialScreen(value, userValue, listeners)
                        } else {
                            // Subscribed users still have to sign in once
                            if (userValue.isSubscribed) {
                                SigninScreen(userState = userValue, listeners = listeners)
                            } else {
                                FreeTrialScreen(value, userValue, listeners)
                            }
                        }
                    }
                }
                // The flag is set during composition, so later recompositions skip this branch and
                // dismiss is scheduled once; SideEffect defers it until the composition has been
                // applied.
                if (userValue.isSubscribed && userValue.signedIn == SignInState.SignedIn){
                    if (!UserPrefModel.hasSubscribedAndSignedInOnce) {
                        // Leave this screen and carry on
                        UserPrefModel.hasSubscribedAndSignedInOnce = true
                        SideEffect {
                            dismiss()
                        }
                    }
                }
            }
        }
    }

}
