/*
 * Draws the video-browsing screen: a top bar with filter and settings buttons, and a body picked
 * first by network connectivity and then by the loading state of the video list. VideosScreen
 * holds no business state of its own. It gets the state objects and reports every user action
 * through callbacks. The filter sheet is the exception: VideosFilterBottomSheet writes category
 * toggles straight into the shared VideoFiltersModel and keeps a local copy for display, while
 * closing and resetting still go through callbacks. VideoItem draws one row of the list, and the
 * previews at the end supply sample data and no-op callbacks.
 */
package com.obsano.loopsbycdub.ui.videos

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.android.showkase.annotation.ShowkaseComposable

import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.VideoFilterCategory
import com.obsano.loopsbycdub.model.VideoFilterCategoryState
import com.obsano.loopsbycdub.model.VideoFiltersModel
import com.obsano.loopsbycdub.model.VideoModel
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideosScreen(
    viewState: VideosState,
    userState: UserState,
    connectionState: ConnectionState,
    themeMode: ThemeMode,
    onPlayClicked: (VideoModel) -> Unit,
    onCloseFilterSheet: () -> Unit,
    onResetCategories: () -> Unit,
    onFavoriteClicked: (VideoModel) -> Unit,
    onRefresh: () -> Unit,
    onShowFilterSheet: () -> Unit,
    onSettingsClicked: () -> Unit,
) {
    // Remembered across recompositions so the Scaffold's SnackbarHost keeps the same host for as
    // long as this screen is composed.
    val snackbarHostState = remember { SnackbarHostState() }
    // Created here, above the state switch, so the same sheet state serves both the Loaded and
    // Empty branches. With skipPartiallyExpanded the sheet has no half-open stop: it is either
    // fully expanded or hidden.
    val filterBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The theme wraps the whole Scaffold, so customBrushes and customPalette lookups anywhere
    // below resolve against the chosen themeMode.
    LoopsTheme(themeMode = themeMode) {
        // keepScreenOn stops the display from sleeping while this Scaffold is composed, including
        // while the filter sheet is open.
        Scaffold(modifier = Modifier.keepScreenOn(),
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            "LOOPS",
                            fontWeight = FontWeight.W800,
                            fontSize = 24.sp,
                            modifier = Modifier.fillMaxWidth()
                        )
                    },
                    navigationIcon = {
                        TopBarFilterButton(
                            onClick = onShowFilterSheet
                        )
                    },
                    actions = {
                        TopBarSettingsButton(onClick = onSettingsClicked)
                    }
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState, snackbar = { snackbarData ->
                    Snackbar {
                        // Each snackbar shows only its message text; any action label or dismiss
                        // action in the visuals is not drawn.
                        Text(text = snackbarData.visuals.message)
                    }
                })
            },
            contentWindowInsets = WindowInsets.safeDrawing
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(customBrushes.current.backgroundBrush)
                    .padding(paddingValues)
            ) {
                // Connectivity takes priority over viewState. While Unavailable, the offline
                // screen is shown whatever the load state is, so no list and no filter sheet are
                // composed.
                when (connectionState) {
                    ConnectionState.Unavailable -> ConnectionUnavailableScreen()
                    ConnectionState.Available -> {
                        // Loading and Error replace the whole body with a single composable and
                        // take none of the callbacks, so refresh and filtering are not reachable
                        // from those states here.
                        when (viewState) {
                            is VideosState.Loading -> LoadingAnimation()
                            is VideosState.Error -> VideoError()
                            is VideosState.Loaded -> {
                                // The sheet exists only in the Loaded and Empty states. A switch to
                                // Loading or Error, or losing connection, takes it out of composition.
                                if (viewState.showFilters) {
                                    // Composed before Videos in the same Box, but ModalBottomSheet
                                    // shows in its own window above the list, so source order does
                                    // not hide it.
                                    ShowFilterBottomSheet(
                                        bottomSheetState = filterBottomSheetState,
                                        viewState = viewState,
                                        onCloseFilterSheet = onCloseFilterSheet,
                                        onResetCategories = onResetCategories,
                                    )
                                }

                                // The list takes onRefresh wrapped in a new lambda that forwards
                                // the call, so its behavior matches passing onRefresh directly.
                                Videos(
                                    items = viewState.videoList,
                                    userState = userState,
                                    onPlayClicked = onPlayClicked,
                                    onFavoriteClicked = onFavoriteClicked,
                                    onRefresh = { onRefresh() }
                                )
                            }
                            is VideosState.Empty -> VideosScreenContent(
                                PaddingValues(), connectionState, viewState, onRefresh,
                                filterBottomSheetState, onCloseFilterSheet, onResetCategories,
                                userState, onPlayClicked, onFavoriteClicked
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wraps the filter content in a modal sheet. Swiping the sheet down, tapping the scrim or pressing
 * back ends in onCloseFilterSheet, the same callback the Done button uses. The same SheetState is
 * passed inside so Done and Reset can animate the sheet closed before calling back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowFilterBottomSheet(
    bottomSheetState: SheetState,
    viewState: VideosState,
    onCloseFilterSheet: () -> Unit,
    onResetCategories: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = { onCloseFilterSheet() },
        sheetState = bottomSheetState,
        scrimColor = customPalette.current.scrimBackground
    ) {
        VideosFilterBottomSheet(
            viewState = viewState,
            bottomSheetState = bottomSheetState,
            onCloseFilterSheet = onCloseFilterSheet,
            onResetCategories = onResetCategories
        )
    }
}

/**
 * Shows one switch per VideoFilterCategory entry, plus Done and an optional Reset. The caller must
 * own bottomSheetState, because both buttons hide it before firing their callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideosFilterBottomSheet(
    viewState: VideosState,
    bottomSheetState: SheetState,
    onCloseFilterSheet: () -> Unit,
    onResetCategories: () -> Unit,
) {
    // Needed because SheetState.hide() suspends for the length of the close animation and cannot
    // be called from a click handler directly.
    val coroutineScope = rememberCoroutineScope()
    // Built once from VideoFiltersModel when the sheet enters composition, with no remember key,
    // so it is not re-read while the sheet stays open. Switch toggles replace this local list and
    // are saved to VideoFiltersModel, which Done applies.
    var categoryStates by remember { mutableStateOf(VideoFilterCategory.entries.map {
        // Reads each category's saved flag once. With, say, three categories and only the second
        // enabled, this gives states of off, on, off.
        VideoFilterCategoryState(it, VideoFiltersModel.isEnabled(it))
    }) }
    // Starts from whether the model holds any filter at all. After that, the toggle handler below
    // keeps it equal to whether any local category state is enabled.
    var showReset by remember { mutableStateOf(VideoFiltersModel.isEmpty().not()) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(customBrushes.current.backgroundBrush)
            .navigationBarsPadding()
            .displayCutoutPadding()
            .padding(20.dp)
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                "Video filters",
                modifier = Modifier.align(Alignment.Center),
                color = customPalette.current.textOnBackground,
                fontSize = 24.sp
            )
            // Reset is removed from the layout while nothing is enabled, so the title stays
            // centered and only Done sits at the end.
            if (showReset) {
                Text(
                    "Reset",
                    modifier =
                        Modifier.align(Alignment.CenterStart).clickable {
                            // Reset first animates the sheet closed and only then resets. This
                            // keeps the sheet from redrawing its switches mid-close.
                            coroutineScope.launch {
                                bottomSheetState.hide()
                            }.invokeOnCompletion {
                                // invokeOnCompletion also runs when the hide job is cancelled, for
                                // example if the sheet is dragged during the animation. Checking
                                // isVisible means onResetCategories fires only if the sheet
                                // actually finished hiding.
                                if (!bottomSheetState.isVisible) {
                                    onResetCategories()
                                }
                            }
                        },
                    color = customPalette.current.activeFilterColor,
                    fontSize = 16.sp
                )
            }
            Text(
                "Done",
                modifier =
                Modifier.align(Alignment.CenterEnd).clickable {
                    // Same hide-then-callback order as Reset. Toggles have already been written to
                    // VideoFiltersModel, so Done only needs to close the sheet through
                    // onCloseFilterSheet.
                    coroutineScope.launch {
                        bottomSheetState.hide()
                    }.invokeOnCompletion {
                        // If the hide is interrupted and the sheet is still visible,
                        // onCloseFilterSheet is skipped and the owner keeps showFilters set.
                        if (!bottomSheetState.isVisible) {
                            onCloseFilterSheet()
                        }
                    }
                },
                color = customPalette.current.textOnBackground,
                fontSize = 16.sp
            )
        }
        // Fixed gap between the header row and the category list.
        Spacer(Modifier.height(20.dp))
        // A lazy list, so only the category rows on screen are composed. spacedBy puts 8dp between
        // rows and none after the last.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Captures the current list for this pass so that size and index lookups read the same
            // snapshot. Assigning categoryStates builds a new list and causes this block to run
            // again.
            val list = categoryStates
            items(list.size) { index ->
                VideoCategoryItem(list[index]) { category, enabled ->
                    VideoFiltersModel.setEnabled(category, enabled)
                    // replace the toggled category's state and refresh the reset button
                    categoryStates = categoryStates.map {
                        // Only the toggled entry is rebuilt; the others are reused. Turning the
                        // second of off, on, off to off gives off, off, off, and then the any
                        // check below hides Reset.
                        if (it.category == category) VideoFilterCategoryState(category, enabled) else it
                    }
                    // Reads the list just assigned above, so Reset follows the new toggle at once
                    // rather than on the next recomposition.
                    showReset = categoryStates.any { it.enabled }
                }
            }
        }
    }
}

/**
 * One row: the category label at the start and a switch at the end. The row does not change its
 * own state. It reports the requested value, and the switch moves only when the caller passes back
 * a state with the new enabled value.
 */
@Composable
fun VideoCategoryItem(
    state: VideoFilterCategoryState,
    onCategoryClicked: (cat: VideoFilterCategory, enabled: Boolean) -> Unit
) {
    // mergeDescendants makes the label and switch one accessibility node, and that node describes
    // itself as On or Off from state.enabled.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { contentDescription = if (state.enabled) "On" else "Off" }
    ) {

        // maxLines = 1 keeps a long category name to one line so the row height stays fixed. Width
        // is not limited, so a long name can run under the switch.
        Text(
            text = state.category.value,
            modifier = Modifier.align(Alignment.CenterStart),
            color = customPalette.current.textOnBackground,
            fontSize = 16.sp,
            maxLines = 1
        )

        // onCheckedChange gets the requested new value, which is the opposite of state.enabled,
        // and passes it on together with the category.
        Switch(checked = state.enabled,
            onCheckedChange = { enabled -> onCategoryClicked(state.category, enabled) },
            modifier = Modifier.align(Alignment.CenterEnd),
            colors = SwitchDefaults.colors()
                .copy(
                    checkedThumbColor = customPalette.current.switchTrackThumbColor,
                    checkedTrackColor = customPalette.current.switchTrackColor,
                    checkedBorderColor = customPalette.current.switchTrackColor,
                    uncheckedThumbColor = customPalette.current.switchTrackThumbColor,
                    uncheckedTrackColor = customPalette.current.switchTrackUncheckedColor,
                    uncheckedBorderColor = Color.Transparent,
                )
        )
    }
}

/**
 * The whole card starts playback when tapped, and the heart icon has its own clickable for the
 * favorite action. A tap on the icon goes to its handler, not to the card's play action.
 */
@Composable
fun VideoItem(
    video: VideoModel,
    userState: UserState,
    onPlayClicked: (VideoModel) -> Unit,
    onFavoriteClicked: (VideoModel) -> Unit
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .clickable {
            onPlayClicked(video)
        },
        verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Box {
            // Uses a fixed drawable for every card. Crop fills the 240dp-high, full-width box and
            // cuts off whatever overflows, and the clip rounds the corners to 12dp.
            Image(painter = painterResource(R.drawable.video_thumbnail),
                contentDescription = null,
                modifier = Modifier
                    .height(240.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop)

            // The Preview label appears unless the user is both signed in and subscribed. A
            // signed-in user with no subscription still sees it.
            if (!userState.isSignedIn || !userState.isSubscribed) {
                Text(
                    "Preview",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp),
                    color = customPalette.current.buttonTextColor,
                    fontSize = 14.sp
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = video.title,
                color = customPalette.current.cardTextColor,
                fontSize = 18.sp
            )

            // A weighted spacer takes all leftover width and pushes the favorite icon to the end
            // of the row, whatever the title's length.
            Spacer(Modifier.weight(1f))

            // isFavorite is compared with == true, so a null value shows the outlined heart just
            // like false does.
            Icon(painter = painterResource(id = if (video.isFavorite == true) R.drawable.ic_baseline_favorite_24 else R.drawable.ic_outline_favorite_border_24),
                contentDescription = "favorite",
                Modifier.clickable {
                    onFavoriteClicked(video)
                },
                tint = customPalette.current.iconTint)
        }
    }
}

/**
 * Renders the full screen with a signed-out user and showFilters set to true, so both the list and
 * the open filter sheet appear in the preview.
 */
@ShowkaseComposable(group = "Videos")
@Preview(group = "Videos")
@Composable
fun BrowsePreview() {
    // VideosScreen applies LoopsTheme itself, so this preview needs no theme wrapper of its own.
    VideosScreen(
        viewState = VideosState.Loaded(
            videoList = listOf(anyVideoModel(), anyVideoModel()),
            showFilters = true
        ),
        userState = UserState(
            signedIn = SignInState.SignedOut,
            subscriptionState = SubscriptionState.Monthly
        ),
        connectionState = ConnectionState.Available,
        themeMode = ThemeMode.LIGHT,
        onPlayClicked = {},
        onCloseFilterSheet = {},
        onResetCategories = {},
        onFavoriteClicked = {},
        onRefresh = {},
        onShowFilterSheet = {},
        onSettingsClicked = {}
    )
}

/**
 * Renders the sheet content without ModalBottomSheet, so the header and switches can be checked on
 * their own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@ShowkaseComposable(group = "VideosFilter")
@Preview(group = "VideosFilter")
@Composable
fun VideoFilterPreview() {
    // A real sheet state is still needed because Done and Reset call hide() on it when tapped.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Wrapped in LoopsTheme here because the content reads customBrushes and customPalette, and
    // outside VideosScreen nothing else would supply the theme.
    LoopsTheme(themeMode = ThemeMode.LIGHT) {
        VideosFilterBottomSheet(
            viewState = VideosState.Loaded(),
            bottomSheetState = sheetState,
            onCloseFilterSheet = {},
            onResetCategories = {},
        )
    }
}

/**
 * Returns sample data for previews. Every call gives the same id "1", so the two items in
 * BrowsePreview are identical.
 */
fun anyVideoModel() = VideoModel(id = "1",
    title = "Video Title",
    artist = "Artist Name",
    publishDate = 123L,
    duration = null,
    fileName = null,
    pathThumbnail = "http://somewhere",
    url = "http://somewhere",
    urlPreview = "http://somewhere",
    urlThumbnail = null,
    category = "Piano")
