package com.obsano.loopsbycdub.ui.videos

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

import com.obsano.loopsbycdub.databinding.ActivityFullScreenVideoBinding

class FullScreenVideoActivity(): AppCompatActivity() {

    /** Initialize the view binding **/
    private lateinit var binding: ActivityFullScreenVideoBinding
    /** And the MediaController **/
    var mc: MediaController? = null
    /** Optional idea for the video, intent isn't guaranteed to idea or current position, but will at
     * least see if it's their and add it, allows it to be null **/
    var id: String? = null
    var currentPosition: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // stored the intent idea for back listener
        val uri = intent.getStringExtra("url")
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id")
            // Read only when an id is passed; the position is in whole seconds.
            currentPosition = intent.getIntExtra("currentPosition", 0)
        }
        binding = ActivityFullScreenVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.setListeners(FullScreenVideoListeners {
            /** This is just going to be a back-listener that finishes the activity, but if there's
            a intent idea for the video set return values on the intent **/
            // If we have the idea, set resultCode, return idea and time for updating current position
            if (id != null) {
                // A result is set only when launched with an id; otherwise it finishes without
                // one.
                Intent().apply {
                    putExtra("id", id)
                    // VideoView reports milliseconds; this returns whole seconds, e.g. 12,345 ms
                    // gives 12.
                    putExtra("currentPosition", (binding.videoview.currentPosition / 1000))
                    setResult(RESULT_OK, this)
                }
            }
            finish()
        })
        // Just going to hard-set the controller to our container anchor point and go fullscreen
        binding.videoview.setVideoURI(Uri.parse(uri))
        // With a saved position, playback and the controller wait until the seek completes, so
        // play starts at that point; otherwise play starts at once.
        binding.videoview.setOnPreparedListener { it ->
            if ((currentPosition ?: 0) > 0) {
                // Set on complete, to create our hand-off to new MediaController
                it.setOnSeekCompleteListener { mp ->
                    // Only the first seek hands off; later seeks keep the current state.
                    mp.setOnSeekCompleteListener(null)
                    // start playing, add the controller and bring it all up.
                    mp.start()
                    mc = MediaController(this)
                    binding.videoview.setMediaController(mc)
                    mc?.setAnchorView(binding.videoAnchor)
                }
                // Seconds back to milliseconds, e.g. 12 becomes 12,000.
                binding.videoview.seekTo(
                    ((currentPosition ?: 0) * 1000)
                )
            } else {
                // MediaController container initialize
                mc = MediaController(this)
                binding.videoview.setMediaController(mc)
                mc?.setAnchorView(binding.videoAnchor)
                binding.videoview.start()
            }
        }
        binding.videoview.requestFocus()
    }

    /**
     * Up navigation returns the same id and position as the back listener.
     */
    override fun onSupportNavigateUp(): Boolean {
        // If we have the idea, set resultCode, return idea and time for updating current position
        if (id != null) {
            Intent().apply {
                putExtra("id", id)
                putExtra("currentPosition", (binding.videoview.currentPosition / 1000))
                setResult(RESULT_OK, this)
            }
        }
        finish()
        return true
    }
}
