/*
 * Draws the rows of a loops list in Compose: a card with the bpm, a title/artist marquee and the
 * duration, a swipe wrapper that turns an end-to-start swipe into delete and a start-to-end swipe
 * into edit, and the colored layer shown under a swiped row. MyLoopsSwipableItem owns the
 * SwipeToDismissBoxState. It hands that state to ListItemBackground and places MyLoopsItem in
 * front as the visible row. Swipes only call the delete or edit callbacks, so any removal of the
 * row is left to the caller. A preview feeds three sample models into MyLoopsScreen.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState

/**
 * Row card with a tap handler and a long-press handler from combinedClickable; both the card and
 * its container are transparent, so whatever sits behind the card shows through.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun MyLoopsItem(
    model: LoopModel,
    state: UserState,
    color: Color,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.Transparent)
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick
            ),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        )
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.Transparent),
        ) {
            // Each child links to these refs, so the bpm, title and duration blocks are laid out
            // against each other and not just stacked.
            val (bpm, title, artist, duration, lockedIcon) = createRefs()

            BpmStyledTextLarge(
                bpm = model.bpm,
                modifier = Modifier
                    .padding(start = appPadding4, end = appPadding4)
                    .constrainAs(bpm) {
                        start.linkTo(parent.start)
                        end.linkTo(artist.start)
                        centerVerticallyTo(parent)
                    }
            )

            // fillToConstraints stretches the title block across the gap from the bpm end to the
            // duration start, so a long title or artist scrolls inside that gap and does not push
            // the duration off the row.
            TwoLineTextMarquee(
                line1 = model.title,
                line2 = model.artist,
                applyHorizontalAlignment = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = appPadding4, end = appPadding4)
                    .constrainAs(title) {
                        start.linkTo(bpm.end)
                        end.linkTo(duration.start)
                        centerVerticallyTo(parent)
                        width = Dimension.fillToConstraints
                    },
                shouldTestMarquee = false
            )

            // The duration text is 20sp in the theme outline color and pinned to the parent end,
            // which is the right anchor for the title block.
            BpmStyledTextCustomized(
                text = model.durationAsTimeString,
                size = 20.sp,
                accent = MaterialTheme.colorScheme.outline,
                modifier = Modifier
                    .padding(end = appPadding4)
                    .constrainAs(duration) {
                        centerVerticallyTo(parent)
                        end.linkTo(parent.end)
                    }
            )
        }
    }
}

/**
 * Swipeable version of the row, where swipe actions are allowed only when state.isSubscribed() is
 * true.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun MyLoopsSwipableItem(
    model: LoopModel,
    state: UserState,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onDelete: (LoopModel) -> Unit,
    onEdit: (LoopModel) -> Unit,
) {
    // Every branch of confirmValueChange returns false, so the state never settles on a dismissed
    // value and the row springs back. The only effect of a swipe is the onDelete or onEdit call,
    // which happens just for subscribed users. positionalThreshold counts as a swipe any drag past
    // 25% of the distance, for example 100px on a 400px-wide row.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = {
            when (it) {
                SwipeToDismissBoxValue.EndToStart -> {
                    // delete
                    if (!state.isSubscribed()) {
                        false
                    } else {
                        onDelete(model)
                        false
                    }
                }

                SwipeToDismissBoxValue.StartToEnd -> {
                    // edit
                    if (!state.isSubscribed()) {
                        false
                    } else {
                        onEdit(model)
                        false
                    }
                }

                else -> false
            }
        },
        // positional threshold of 25%
        positionalThreshold = { it * .25f }
    )

    // Both swipe directions are switched on only for subscribed users, so others cannot drag the
    // row at all; the check inside confirmValueChange is a second guard on the same rule.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            ListItemBackground(dismissState)
        },
        enableDismissFromStartToEnd = state.isSubscribed(),
        enableDismissFromEndToStart = state.isSubscribed()
    ) {
        MyLoopsItem(
            model = model,
            state = state,
            color = MaterialTheme.colorScheme.surface,
            onClick = onClick,
            onLongClick = onLongClick,
        )
    }
}

/**
 * Layer under the row that is revealed while it is dragged, showing where the label sits, its
 * color and its text.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ListItemBackground(
    dismissState: SwipeToDismissBoxState
) {
    // dismissDirection follows the drag as it happens, while targetValue, which drives the color
    // and the label, changes only once the threshold is crossed. A short drag therefore places the
    // label on the swiped side but still reads "Settled".
    val direction = dismissState.dismissDirection

    // The color comes from the target value as a State, which is why it is read through .value
    // below.
    val backgroundColor = rememberSubscribeColor(
        state = dismissState.targetValue
    )
    // The container uses the full color, while the background modifier passes it to adaptiveColor
    // at alpha 0.5 for dark and 0.25 for light.
    Card(
        modifier = Modifier
            .fillMaxSize()
            .background(
                adaptiveColor(
                    dark = backgroundColor.value.copy(alpha = .5f),
                    light = backgroundColor.value.copy(alpha = .25f)
                )
            ),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor.value
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingXLarge),
            contentAlignment = when (direction) {
                // A start-to-end drag uncovers the start edge, so the label is placed there; the
                // opposite drag places it at the end.
                SwipeToDismissBoxValue.StartToEnd -> {
                    Alignment.CenterStart
                }

                SwipeToDismissBoxValue.EndToStart -> {
                    Alignment.CenterEnd
                }

                SwipeToDismissBoxValue.Settled -> Alignment.Center
            }
        ) {
            // The when covers all three enum values with no else, so adding a new value would stop
            // it compiling until a label is added.
            fun getText(): String {
                return when (dismissState.targetValue) {
                    SwipeToDismissBoxValue.Settled -> "Settled"
                    SwipeToDismissBoxValue.StartToEnd -> "Edit"
                    SwipeToDismissBoxValue.EndToStart -> "Delete"
                }
            }
            Text(
                text = getText()
            )
        }
    }
}

/**
 * Preview of the full screen with a signed-in monthly user, no-op callbacks and no connection.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
fun MyLoopsPreview() {
    // The copies change the id so the three entries stay distinct, and the long title and long
    // artist test the marquee.
    val state = MyLoopsState.Loaded(
        loops = listOf(
            anyLoopModel(),
            anyLoopModel().copy(id = "2", title = "This is a very long title, what will happen to it"),
            anyLoopModel().copy(id = "3", artist = "This is a very long artist, what will happen to it"),
        )
    )
    MyLoopsScreen(
        state = state,
        userState = UserState(SignInState.SignedIn, SubscriptionState.Monthly),
        text = null,
        onTextChange = {},
        onLoopClick = {},
        onLoopEdit = {},
        onLoopDelete = {},
        onBackClick = {},
        onAddClick = {},
        onLoopSelect = {},
        onDismiss = {},
        onRenameLoop = { _, _ -> },
        onClearDialog = { },
        onClearDeleteDialog = { },
        onSortClick = { },
        onSortDismiss = { },
        onSortHide = { },
        onSortChanged = { tab -> },
        onSortConfirm = { },
        mode = ThemeMode.LIGHT,
        connectionState = ConnectionState.Unavailable
    )
}

/**
 * Fixed sample loop used by the preview: bpm 100.0, 4 beats per bar, a duration of 123 and no
 * album art URLs.
 */
fun anyLoopModel(): LoopModel {
    return LoopModel(
        id = "1",
        bpm = 100.0,
        title = "Loop Title",
        artist = "Artist Name",
        albumName = "Straight",
        albumArtUrl = null,
        smallAlbumUrl = null,
        largeAlbumUrl = null,
        largestAlbumUrl = null,
        loopUrl = "http://somewhere",
        fullSongUrl = "http://somewhere",
        duration = 123L,
        beatsPerBar = 4,
        numberOfBeats = 4
    )
}
