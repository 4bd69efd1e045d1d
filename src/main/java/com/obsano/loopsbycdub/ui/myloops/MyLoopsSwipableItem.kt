/*
 * Draws one entry of the loops list as a row that can be swiped left or right, plus a rounded
 * action button used by list rows. A single swipe state drives everything in MyLoopsSwipableItem:
 * it fires the delete or rename callback, picks the card's background colour and feeds
 * ListItemBackground. ListItemBackground uses the current swipe direction to choose which icon and
 * colour show behind the card. ListActionButton does not use that state and takes its colours and
 * border brush from the theme's composition locals.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Passed to the Int overload of RoundedCornerShape, so this is a percent of the button's size; 50
 * makes the corners meet and gives the button pill-shaped ends.
 */
const val LIST_ACTION_BUTTON_CORNE_ROUNDING_PERCENT = 50
val LIST_ACTION_BUTTON_BORDER_WIDTH = 2.dp
val LIST_ACTION_BUTTON_TEXT_SIZE = 16.sp
val LIST_ACTION_BUTTON_TEXT_PADDING = 12.dp
val LIST_ACTION_BUTTON_CONTENT_VERTICAL_PADDING = 0.dp
val LIST_ACTION_BUTTON_CONTENT_HORIZONTAL_PADDING = 8.dp

/**
 * Because of the 0.33f positional threshold, a swipe across a 300 px row must travel past 99 px
 * before release reaches confirmValueChange.
 */
@Composable
fun MyLoopsSwipableItem(
    loop: LoopModel,
    userState: UserState,
    onPlayClicked: () -> Unit,
    onPlayListClicked: () -> Unit,
    onDeleteClicked: (LoopModel) -> Unit,
    onRenameClicked: (LoopModel) -> Unit
) {
    // Swipes only trigger the callbacks; the item itself is never dismissed.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = {
            if (it == SwipeToDismissBoxValue.EndToStart) {
                // The loop is passed back so the caller knows which row was swiped; the play
                // callbacks, by contrast, take no arguments.
                onDeleteClicked(loop)
            } else if (it == SwipeToDismissBoxValue.StartToEnd) {
                onRenameClicked(loop)
            }
            false
        },
        positionalThreshold = { totalDistance -> totalDistance * 0.33f }
    )

    // The card changes to the swipe colour once any direction is detected, not only after the
    // threshold, and the change is animated.
    val backgroundColor by animateColorAsState(
        if (dismissState.dismissDirection == SwipeToDismissBoxValue.Settled) customPalette.current.cardBackground else customPalette.current.swipeButtonBackgroundColor
    )

    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = { ListItemBackground(dismissState) },
        modifier = Modifier
    ) {
        MyLoopsItem(
            loop,
            userState,
            backgroundColor,
            onPlayClicked,
            onPlayListClicked
        )
    }
}

@Composable
fun ListItemBackground(dismissState: SwipeToDismissBoxState) {
    // Each colour starts from transparent while settled, so the background fades in as the drag
    // begins. All three animations run on every recomposition, even though only one branch below
    // uses them.
    val deleteBackgroundColor by animateColorAsState(
        if (dismissState.dismissDirection == SwipeToDismissBoxValue.Settled) Color.Transparent else Color.Red
    )

    val renameBackgroundColor by animateColorAsState(
        if (dismissState.dismissDirection == SwipeToDismissBoxValue.Settled) Color.Transparent else Color.Green
    )

    val iconTint by animateColorAsState(
        if (dismissState.dismissDirection == SwipeToDismissBoxValue.Settled) Color.Transparent else customPalette.current.iconTint
    )

    // Settled draws nothing, so only the card shows when the row is at rest.
    when (dismissState.dismissDirection) {
        SwipeToDismissBoxValue.EndToStart -> {
            // Modifier order matters here: the background is drawn across the whole row, and only
            // then is the icon shrunk to its own size and aligned. This puts it on the trailing
            // edge, which an end-to-start swipe uncovers.
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "Remove item",
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = deleteBackgroundColor,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .wrapContentSize(align = Alignment.CenterEnd)
                    .padding(12.dp),
                tint = iconTint
            )
        }

        // Mirrors the delete branch; the icon sits at the start edge, which a start-to-end swipe
        // uncovers.
        SwipeToDismissBoxValue.StartToEnd -> {
            Icon(
                imageVector = Icons.Default.Edit,
                contentDescription = "Rename loop",
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = renameBackgroundColor,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .wrapContentSize(align = Alignment.CenterStart)
                    .padding(12.dp),
                tint = iconTint
            )
        }

        SwipeToDismissBoxValue.Settled -> {}
    }
}

@Composable
fun ListActionButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Only the container colour is overridden on the default colours; the disabled and content
    // colours keep their defaults.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(LIST_ACTION_BUTTON_CORNE_ROUNDING_PERCENT),
        colors = ButtonDefaults.buttonColors().copy(containerColor = customPalette.current.buttonColor),
        border = BorderStroke(LIST_ACTION_BUTTON_BORDER_WIDTH, customBrushes.current.playButtonBorderBrush),
        contentPadding = PaddingValues(horizontal = LIST_ACTION_BUTTON_CONTENT_HORIZONTAL_PADDING, vertical = LIST_ACTION_BUTTON_CONTENT_VERTICAL_PADDING)
    ) {
        // Text colour is set here directly, so the button's default content colour does not affect
        // the label. With maxLines = 1, a long label cannot wrap and make the button taller.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = LIST_ACTION_BUTTON_TEXT_PADDING),
            color = customPalette.current.buttonTextColor,
            fontSize = LIST_ACTION_BUTTON_TEXT_SIZE,
            maxLines = 1
        )
    }
}
