/*
 * Renders the body of the videos screen as one Column whose content is chosen first by network
 * state and then by the view state. When the connection is Unavailable, an offline message is
 * shown whatever viewState holds. Otherwise VideosState picks a spinner, a pull-to-refresh list
 * built by VideosScreenItems, or an empty-result message. The filter bottom sheet is composed only
 * in the Loaded and Empty states, and only while showFilters is true. All user events go back to
 * the caller through the lambda parameters, and the only state held here is a scroll state.
 */
package com.obsano.loopsbycdub.ui.videos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.VideoModel
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState

/**
 * Stateless: every action is reported through a callback, and nothing changes until the caller
 * passes in a new viewState. bottomSheetState is used only when the filter sheet is shown, but
 * every call must supply it. The opt-in covers the experimental SheetState API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VideosScreenContent(
        paddingValues: PaddingValues,
        connectionState:ConnectionState,
        viewState: VideosState,
        onRefresh: () -> Unit,
        bottomSheetState: SheetState,
        onCloseFilterSheet: () -> Unit,
        onResetCategories: () -> Unit,
        userState: UserState,
        onPlayClicked : (VideoModel) -> Unit,
        onFavoriteClicked : (VideoModel) -> Unit,
) {

    // Start, end and top insets come from paddingValues and are resolved against layout direction,
    // so start and end swap in right-to-left layouts. Bottom is forced to 0, which lets content
    // run to the bottom edge. The extra 24dp horizontal padding is applied on top, so a 0dp inset
    // gives a 24dp side margin.
    Column(
        modifier = Modifier
            .background(customBrushes.current.backgroundBrush)
            .padding(
                start = paddingValues.calculateStartPadding(LocalLayoutDirection.current),
                end = paddingValues.calculateEndPadding(LocalLayoutDirection.current),
                bottom = 0.dp,
                top = paddingValues.calculateTopPadding()
            )
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Connection state is checked before viewState, so an offline device sees the network
        // message even when videos are already loaded.
        when (connectionState) {
            ConnectionState.Unavailable -> {
                // verticalScroll keeps the centred message reachable when the available height is
                // too small for it, for example in landscape or with a large font scale.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // contentDescription is null, so screen readers skip the icon and rely on the
                    // text below it.
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_network_check_24),
                        contentDescription = null,
                        modifier = Modifier
                            .size(60.dp),
                        tint = customPalette.current.iconTint
                    )

                    Spacer(modifier = Modifier.height(14.dp))

                    Text(
                        text = "Please check your network",
                        color = customPalette.current.textOnBackground,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(14.dp))

                    Text(
                        text = "Looks like you are offline, A network connection is required to view videos",
                        modifier = Modifier
                            .padding(horizontal = 12.dp),
                        color = customPalette.current.textOnBackground,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }

            else -> {
                // Every connection state other than Unavailable reaches this branch.
                Spacer(modifier = Modifier.height(4.dp))

                // Only Loading, Loaded and Empty have branches. Any other VideosState draws
                // nothing below the 4dp spacer.
                when(viewState) {

                    is VideosState.Loading -> {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(top = 48.dp)
                                .size(64.dp),
                            color = customPalette.current.buttonColor
                        )
                    }

                    is VideosState.Loaded -> {

                        // isRefreshing comes from viewState.refreshing, so the indicator stays
                        // visible until the caller emits a state with refreshing false. onRefresh
                        // only starts the reload.
                        PullToRefreshBox(
                            isRefreshing = viewState.refreshing,
                            onRefresh = onRefresh,
                            content = {
                                VideosScreenItems(
                                    viewState = viewState,
                                    userState = userState,
                                    onPlayClicked = onPlayClicked,
                                    onFavoriteClicked = onFavoriteClicked)
                            },

                            modifier = Modifier
                        )

                        // The sheet is composed after the list, so it draws above it. Emitting a
                        // state with showFilters false removes the sheet from composition.
                        if(viewState.showFilters) {
                            ShowFilterBottomSheet(
                                bottomSheetState = bottomSheetState,
                                onResetCategories = onResetCategories,
                                onCloseFilterSheet = onCloseFilterSheet,
                                viewState = viewState
                            )
                        }
                    }

                    is VideosState.Empty -> {

                        // fillMaxHeight(.6f) centres the message within the top 60 percent of the
                        // height left below the spacer, so it sits above the true middle. For
                        // example, with 1000dp available the message is centred near 300dp.
                        Column(
                            modifier = Modifier.fillMaxHeight(.6f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Spacer(modifier = Modifier.height(20.dp))

                            Icon(
                                painter = painterResource(id = R.drawable.baseline_missed_video_call_24),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(60.dp),
                                tint = customPalette.current.iconTint
                            )

                            Spacer(modifier = Modifier.height(14.dp))

                            Text(
                                text = "No matches found. Try adjusting or clearing your filters.",
                                modifier = Modifier
                                    .padding(horizontal = 20.dp),
                                color = customPalette.current.textOnBackground,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        // The filter sheet stays available here as well, so a user whose filters
                        // match nothing can reset or change categories from this state.
                        if(viewState.showFilters) {

                            ShowFilterBottomSheet(
                                bottomSheetState = bottomSheetState,
                                onResetCategories = onResetCategories,
                                onCloseFilterSheet = onCloseFilterSheet,
                                viewState = viewState
                            )
                        }
                    }
                    else -> { /* No action */ }
                }
            }
        }
    }
}
