/*
 * Draws the body of the playlist-loops screen as a composable function object: a class holds the
 * state and callbacks, and its invoke() picks a layout from that state. Loading shows a spinner.
 * Empty shows a message and a button that calls onMyLoopsClicked. Loaded shows a lazy list of
 * cards that can be dragged into a new order, and each card hands its row to PlaylistLoopsItem.
 * After the column, the same loaded data can add a delete confirmation dialog and a progress box.
 * Every user action leaves through the constructor callbacks, and the class keeps no mutable state
 * of its own.
 */
package com.obsano.loopsbycdub.ui.playlists

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.PlayListLoop
import com.obsano.loopsbycdub.ui.myloops.ListActionButton
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Because the class implements the composable function type, an instance can be passed or called
 * like a composable lambda, with all of its inputs fixed when it is built.
 */
class PlaylistLoopsContent(
    private val paddingValues: PaddingValues,
    private val viewState: PlaylistLoopsState,
    private val onReorder: (from: Int, to: Int) -> Unit,
    private val userState: UserState,
    private val onPlayClicked: (Int) -> Unit,
    private val onDeleteClicked: (Int, PlayListLoop) -> Unit,
    private val onReorderClicked: (Int) -> Unit,
    private val onMyLoopsClicked: () -> Unit,
    private val onClearDeleteDialog: () -> Unit,
    private val onDeletePlaylistLoop: (Int) -> Unit,
) : @Composable () -> Unit {
    /**
     * viewState is a constructor val, so showing a different state takes a new instance rather
     * than a change to this one.
     */
    @Composable
    override fun invoke() {
        // The first padding applies the caller's start, top and end insets, resolving start and
        // end against the current layout direction so right-to-left layouts mirror. The bottom
        // inset is set to 0 dp, so content is not lifted above it. The second padding adds a fixed
        // 24 dp side margin.
        Column(
            modifier = Modifier
                .background(brush = customBrushes.current.backgroundBrush)
                .padding(
                    start = paddingValues.calculateStartPadding(LocalLayoutDirection.current),
                    top = paddingValues.calculateTopPadding(),
                    end = paddingValues.calculateEndPadding(LocalLayoutDirection.current),
                    bottom = 0.dp
                )
                .padding(horizontal = 24.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(Modifier.height(20.dp))
            // Any state not listed here falls through to the empty else branch, which draws
            // nothing inside the column.
            when (viewState) {
                is PlaylistLoopsState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(top = 48.dp)
                            .size(64.dp),
                        color = customPalette.current.buttonColor
                    )
                }

                is PlaylistLoopsState.Empty -> {
                    // fillMaxHeight takes the height the parent column offers, and verticalScroll
                    // lets the message scroll if it is taller than that height.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // contentDescription is null, so accessibility services treat the
                        // illustration as decorative.
                        Icon(
                            painter = painterResource(R.drawable.empty_playlist),
                            contentDescription = null,
                            tint = customPalette.current.iconTint
                        )
                        Spacer(Modifier.height(14.dp))
                        Text(
                            "Your Playlist is feeling a little quiet",
                            color = customPalette.current.textOnBackground,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(Modifier.height(14.dp))
                        Text(
                            text = "Looks like you haven’t added any tracks yet. Browse your loops and bring your playlist to life!",
                            modifier = Modifier.padding(horizontal = 12.dp),
                            color = customPalette.current.textOnBackground,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                        Spacer(Modifier.height(14.dp))
                        ListActionButton(
                            modifier = Modifier,
                            text = "Browse loops",
                            onClick = onMyLoopsClicked
                        )
                    }
                }

                is PlaylistLoopsState.Loaded -> {
                    // The list state is remembered, so the scroll position survives recomposition;
                    // the reorderable state wraps that same object to follow drags.
                    val lazyListState = rememberLazyListState()
                    // onReorder gets list positions, not keys. Dragging the first card below the
                    // second reports (0, 1). The list is drawn from viewState.loops, so the caller
                    // must move the item there for the new order to appear.
                    val reorderableLazyListState =
                        rememberReorderableLazyListState(lazyListState) { from, to ->
                            onReorder(from.index, to.index)
                        }
                    LazyColumn(
                        state = lazyListState,
                        contentPadding = PaddingValues(vertical = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Each row is keyed by listLoopId, and the same key goes to
                        // ReorderableItem, so the lazy list and the drag state name the same item.
                        // LazyColumn rejects duplicate keys, so two loops with the same listLoopId
                        // would fail here.
                        itemsIndexed(
                            items = viewState.loops,
                            key = { _, loop -> loop.listLoopId }) { index, playListLoop ->
                            ReorderableItem(reorderableLazyListState, key = playListLoop.listLoopId) { isDragging ->
                                val haptic = LocalHapticFeedback.current
                                // The elevation eases from 0 to 16 while a card is dragged and
                                // back to 0 when it drops; it feeds the shadow modifier below, so
                                // only the lifted card casts a shadow.
                                val elevation by animateFloatAsState(if (isDragging) 16f else 0f)

                                // longPressDraggableHandle makes the whole card the drag handle
                                // after a long press, with haptic feedback when a drag starts and
                                // when it ends. The shadow uses the same 12 dp shape as the card
                                // and clips to it, so the content stays inside the rounded
                                // corners.
                                Card(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .longPressDraggableHandle(
                                            onDragStarted = {
                                                haptic.performHapticFeedback(HapticFeedbackType.GestureThresholdActivate)
                                            },
                                            onDragStopped = {
                                                haptic.performHapticFeedback(HapticFeedbackType.GestureEnd)
                                            }
                                        )
                                        .shadow(
                                            elevation = elevation.dp,
                                            shape = RoundedCornerShape(12.dp),
                                            clip = true
                                        ),
                                    elevation = CardDefaults.elevatedCardElevation(6.dp),
                                    colors = CardDefaults.cardColors(
                                        containerColor = customPalette.current.cardBackground,
                                        contentColor = customPalette.current.textOnBackground
                                    ),
                                    shape = RoundedCornerShape(12.dp)
                                ) {
                                    // The reorder lambda captures the index from this composition.
                                    // After the list is reordered, the row is composed again and
                                    // the lambda takes the new index.
                                    PlaylistLoopsItem(
                                        viewState = viewState,
                                        item = playListLoop,
                                        onPlayClicked = onPlayClicked,
                                        onDeleteClicked = onDeleteClicked,
                                        onReorderClicked = { onReorderClicked(index) },
                                        userState = userState,
                                        index = index
                                    )
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
        }

        // The dialog is emitted after the column, not inside it. It shows only when loadedOrNull()
        // yields a value whose deletePlaylistLoop is set, and that value is passed on as index.
        viewState.loadedOrNull()?.deletePlaylistLoop?.let {
            DeletePlaylistLoopConfirmationDialog(
                index = it,
                onClearDeleteDialog = onClearDeleteDialog,
                onDeletePlaylist = onDeletePlaylistLoop
            )
        }

        // Progress overlay while the playlist is being updated
        viewState.loadedOrNull()?.updating?.let {
            // updating is read through let and then tested, so the overlay appears only when it is
            // true, not when it is false or null.
            if (it) {
                // The box is emitted at invoke's top level with no alignment of its own, so the
                // caller's layout decides where it sits relative to the column.
                Box(
                    modifier = Modifier
                        .size(84.dp)
                        .background(
                            customPalette.current.progressBox, shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    // A 64 dp spinner with 4 dp inner padding sits centred in the 84 dp box,
                    // leaving a 10 dp margin on each side.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(64.dp)
                            .padding(4.dp)
                    )
                }
            }
        }
    }
}
