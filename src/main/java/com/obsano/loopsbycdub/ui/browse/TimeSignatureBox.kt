/*
 * Shows a "Time signature" label above a tab row, with one tab for each LoopFilterTimeSignature
 * entry. The selected index starts from LoopFiltersModel.timeSignature and is then kept in
 * remembered local state. A click updates that index and the shared model, then calls the caller's
 * callback. The selected tab is drawn by a custom indicator that repeats its label in inverted
 * colors, and the text size follows the activity's window height class.
 */
package com.obsano.loopsbycdub.ui.browse

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.model.LoopFilterTimeSignature
import com.obsano.loopsbycdub.model.LoopFiltersModel
import com.obsano.loopsbycdub.ui.theme.customPalette

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun TimeSignatureBox(
    viewState: BrowseState,
    onTimeSignatureClicked: () -> Unit
) {
    val tabs = LoopFilterTimeSignature.entries.map { it.value }
    // Tabs are built in entries order, so the enum ordinal is also the tab index. Because of
    // remember, the model is read only on first composition; later changes made elsewhere won't
    // move the selection.
    var selectedTabIndex by remember { mutableStateOf(LoopFiltersModel.timeSignature.ordinal) }

    // Larger tab text on screens with an expanded height class
    var tabTextSize = 10.sp

    // With no activity available, the height check is skipped and the tabs keep the 10 sp default.
    val activity = LocalActivity.current as Activity?
    if (activity != null) {
        val windowSizeClass = calculateWindowSizeClass(activity)
        if (windowSizeClass.heightSizeClass == WindowHeightSizeClass.Expanded) {
            tabTextSize = 16.sp
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
    ) {
        Text(
            text = "Time signature",
            modifier = Modifier.align(Alignment.TopStart),
            color = customPalette.current.textOnBackground,
            fontSize = 16.sp
        )
        // The rounded clip also trims the indicator, so the highlighted end tab follows the row's
        // corners.
        TabRow(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .clip(RoundedCornerShape(4.dp)),
            selectedTabIndex = selectedTabIndex,
            containerColor = customPalette.current.filterBackground,
            indicator = { tabPositions ->
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[selectedTabIndex])
                        .fillMaxSize()
                        .background(customPalette.current.textOnBackground)
                ) {
                    // The indicator fills the selected tab with the text color, so it draws that
                    // tab's label again in the background color to show an inverted label.
                    Text(
                        text = tabs[selectedTabIndex],
                        modifier = Modifier.align(Alignment.Center),
                        color = customPalette.current.filterBackground,
                        fontSize = tabTextSize
                    )
                }
            },
            divider = {},
        ) {
            // On click, the label is mapped back to its enum by value; the first matching entry
            // wins. The model is set before onTimeSignatureClicked runs, so the callback already
            // sees the new filter.
            tabs.forEachIndexed { index, s ->
                Tab(
                    selected = selectedTabIndex == index,
                    onClick = {
                        selectedTabIndex = index
                        LoopFiltersModel.timeSignature = LoopFilterTimeSignature.entries.first { it.value == tabs[index] }
                        onTimeSignatureClicked()
                    },
                    text = {
                        Text(
                            text = s,
                            fontSize = tabTextSize
                        )
                    },
                )
            }
        }
    }
}
