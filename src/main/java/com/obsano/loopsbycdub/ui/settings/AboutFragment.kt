/*
 * Shows a full-screen dialog whose Compose about screen is drawn from one mutable state holder.
 * The user-state flow and the sync LiveData each write a copy of that state, and each change
 * recomposes AboutScreen. The AboutListeners callbacks handle three actions: sign-out followed by
 * an anonymous sign-in, a reset that asks for confirmation before requesting a data clear, and
 * closing the dialog.
 */
package com.obsano.loopsbycdub.ui.settings

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.ui.myloops.SyncViewModel
import com.obsano.loopsbycdub.utilities.SupportId
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AboutFragment : DialogFragment() {
    private val userViewModel : UserViewModel by activityViewModels()
    private val syncViewModel : SyncViewModel by activityViewModels()
    /**
     * Always replaced with a new value rather than changed in place, so the composition reading it
     * in setContent sees every update.
     */
    private val aboutState = mutableStateOf(AboutState())
    /**
     * resetListener runs this directly, so the confirmation dialog opens as soon as reset is
     * triggered.
     */
    val longLongPress = Runnable { userNodeClearDialog() }
    val handle = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because a DialogFragment style has to be chosen before its dialog is
        // built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Removes the theme's fullscreen flag so the status bar stays visible, then colours it
        // black.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog?.window?.setStatusBarColor(resources.getColor(R.color.black))
        val listeners = AboutListeners(
            signOutListener =  {
                val appContext = requireContext().applicationContext
                val activity = requireActivity()
                userViewModel.signOut(requireContext()) {
                    FirebaseAuth.getInstance().signInAnonymously()
                        .addOnSuccessListener(activity) {
                            Toast.makeText(appContext, "Signed out",
                                Toast.LENGTH_LONG).show()
                            userViewModel.setSignedIn(SignInState.Anonymous)
                            Log.e("AboutFragment", "signInAnonymously:Success")
                        }
                        .addOnFailureListener(activity) { t ->
                            Toast.makeText(appContext, "Unable to signed out, " +
                                    "please restart app",
                                Toast.LENGTH_LONG).show()
                            // On failure the state becomes SignedOut, not Anonymous.
                            userViewModel.setSignedIn(SignInState.SignedOut)
                            Log.e("AboutFragment", "signInAnonymously:FAILURE", t)
                        }
                }
            },
            resetListener = { longLongPress.run() },
            backListener = { dismiss() }
        )
        lifecycleScope.launch {
            // Support id and email come from FirebaseAuth on every emission, not from authState;
            // collectLatest cancels a pending block when a newer state arrives.
            userViewModel.userState.collectLatest { authState ->
                val supportId = SupportId(FirebaseAuth.getInstance().uid).format()
                val email = FirebaseAuth.getInstance().currentUser?.email
                // Copying keeps syncStatus and any other fields already set.
                if (authState.isSignedIn) aboutState.value = aboutState.value
                    .copy(loading = false,
                        version = "Version " + getAppVersion(requireContext()),
                        supportId = "SupportID: $supportId",
                        userEmail = email)
                else aboutState.value = AboutState(
                    false,"Version " + getAppVersion(requireContext()))
            }
        }
        syncViewModel.syncState.observe(viewLifecycleOwner){ syncState ->
            aboutState.value = aboutState.value.copy(syncStatus = syncState)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                AboutScreen(aboutState.value, listeners)
            }
        }
    }

    private fun userNodeClearDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Are you sure?")
        builder.setMessage("Proceeding will remove all your local and cloud sync data.")
        // Cancel only closes the dialog.
        builder.setNegativeButton("Cancel") { _, _ ->
        }
        builder.setPositiveButton("Ok") { _, _ ->
            syncViewModel.requestUserDateClear()
        }
        builder.show()
    }
}
