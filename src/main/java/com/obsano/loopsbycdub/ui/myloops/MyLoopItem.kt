package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.runtime.Composable
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.LoopModel

// One row of the My Loops list: the swipable card with its loop bound to the click handlers.
@Composable
fun MyLoopItem(
    loop: LoopModel,
    userState: UserState,
    onPlayClicked: (LoopModel) -> Unit,
    onPlayListClicked: (LoopModel) -> Unit,
    onDeleteClicked: (LoopModel) -> Unit,
    onRenameClicked: (LoopModel) -> Unit,
) {
    MyLoopsSwipableItem(
        loop = loop,
        userState = userState,
        onPlayClicked = PlayLoopAction(onPlayClicked, loop),
        onPlayListClicked = PlayLoopListAction(onPlayListClicked, loop),
        onDeleteClicked = DeleteLoopAction(onDeleteClicked),
        onRenameClicked = RenameLoopAction(onRenameClicked),
    )
}
