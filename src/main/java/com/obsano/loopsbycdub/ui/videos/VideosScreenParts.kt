/*
 * Small composables for the videos screen: two top-bar icon buttons, a loading spinner, an error
 * message, an offline screen and the video list under pull to refresh. Videos wraps a plain list
 * in VideosState.Loaded and hands it to VideosScreenItems. VideosScreenItems calls
 * VideosListContent, which returns the content, and runs that content inside its own Box.
 * ConnectionUnavailableScreen renders no layout of its own. It calls VideosScreenContent with
 * ConnectionState.Unavailable, a Loading state and no-op callbacks.
 */
package com.obsano.loopsbycdub.ui.videos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.VideoModel
import com.obsano.loopsbycdub.ui.theme.customPalette
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState

/**
 * An icon button tinted from the current custom palette; a tap only calls onClick.
 */
@Composable
fun TopBarFilterButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.filter),
            contentDescription = "filter videos",
            tint = customPalette.current.iconTint
        )
    }
}

@Composable
fun TopBarSettingsButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.ic_outline_settings_24),
            contentDescription = "Settings",
            tint = customPalette.current.iconTint
        )
    }
}

/**
 * The offline message of VideosScreenContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConnectionUnavailableScreen() {
    // The arguments are positional, so their order must match VideosScreenContent's parameters.
    // The lambdas do nothing and UserState is a fresh default, so the offline view has nothing to
    // react to.
    VideosScreenContent(
        PaddingValues(), ConnectionState.Unavailable, VideosState.Loading, {},
        rememberModalBottomSheetState(), {}, {}, UserState(), {}, {}
    )
}

@Composable
fun LoadingAnimation() {
    // The spinner sits at the top centre, 48 dp down, rather than in the middle of the screen.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(top = 48.dp)
                .size(64.dp),
            color = customPalette.current.buttonColor
        )
    }
}

@Composable
fun VideoError() {
    // The 24 dp side padding keeps the centred message from running to the screen edges when it
    // wraps.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description is null because the text below already says what went wrong.
        Icon(
            painter = painterResource(id = R.drawable.baseline_missed_video_call_24),
            contentDescription = null,
            modifier = Modifier.size(60.dp),
            tint = customPalette.current.iconTint
        )
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = "Videos could not be loaded.",
            color = customPalette.current.textOnBackground,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The list of VideosListContent under pull to refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Videos(
    items: List<VideoModel>,
    userState: UserState,
    onPlayClicked: (VideoModel) -> Unit,
    onFavoriteClicked: (VideoModel) -> Unit,
    onRefresh: () -> Unit
) {
    // isRefreshing is fixed at false, so this box never shows an ongoing-refresh indicator of its
    // own; a pull only calls onRefresh.
    PullToRefreshBox(isRefreshing = false, onRefresh = onRefresh) {
        VideosScreenItems(VideosState.Loaded(videoList = items), userState, onPlayClicked, onFavoriteClicked)
    }
}

@Composable
fun VideosScreenItems(
    viewState: VideosState,
    userState: UserState,
    onPlayClicked: (VideoModel) -> Unit,
    onFavoriteClicked: (VideoModel) -> Unit
) {
    Box {
        // VideosListContent returns the content rather than drawing it, and calling it with this
        // runs that content in this Box's scope.
        VideosListContent(viewState, userState, onPlayClicked, onFavoriteClicked)(this)
    }
}
