/*
 * Draws two parts of the browse screen from state that is passed in: one category label with an
 * on/off switch, and a two-tab bar for List and Discover. Neither part keeps state of its own.
 * Each user action is only reported through a callback, and the screen changes only when the
 * caller recomposes with new state.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.model.LoopFilterCategory
import com.obsano.loopsbycdub.model.LoopFilterCategoryState
import com.obsano.loopsbycdub.ui.player.LoopButton
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * The thumb has the same color whether checked or not, so the on/off state shows through the track
 * color and the border, which is transparent only when unchecked.
 */
@Composable
fun CategoryItem(
    state: LoopFilterCategoryState,
    onCategoryClicked: (LoopFilterCategory, Boolean) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // maxLines = 1 keeps a long category name on a single line, so the row height stays the
        // same.
        Text(
            text = state.category.value,
            modifier = Modifier.align(Alignment.CenterStart),
            color = customPalette.current.textOnBackground,
            fontSize = 16.sp,
            maxLines = 1
        )
        // The switch keeps no state of its own. It shows state.enabled and only reports the new
        // value, so it stays unchanged until the caller passes in an updated state.
        Switch(
            checked = state.enabled, onCheckedChange = { isChecked ->
                onCategoryClicked.invoke(
                    state.category,
                    isChecked
                )
            }, modifier = Modifier
                .align(Alignment.CenterEnd),
            colors = SwitchDefaults.colors().copy(
                checkedThumbColor = customPalette.current.switchTrackThumbColor,
                checkedTrackColor = customPalette.current.switchTrackColor,
                checkedBorderColor = customPalette.current.switchTrackColor,
                uncheckedThumbColor = customPalette.current.switchTrackThumbColor,
                uncheckedTrackColor = customPalette.current.switchTrackUncheckedColor,
                uncheckedBorderColor = Color.Transparent
            )
        )
    }
}

@Composable
fun BrowseCategoriesRow(
    viewState: BrowseState,
    onCategoryClicked: (BrowseCategory) -> Unit
) {
    // Exactly one tab is highlighted, the one matching viewState.browseCategory.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 12.dp
            )
    ) {
        // Both tabs have weight 0.5 in the Row, so they split equally the width left after the
        // side padding and the spacer. On a 360 dp row each tab gets (360 - 24 - 12) / 2 = 162 dp.
        LoopButton(
            modifier = Modifier
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(12.dp),
                    ambientColor = Color.Black
                )
                .weight(.5f),
            color = customPalette.current.tabButtonColor,
            text = "List",
            isSelected = viewState.browseCategory == BrowseCategory.List
        ) {
            // This fires even when List is already selected. Repeated taps reach the caller
            // unfiltered.
            onCategoryClicked.invoke(BrowseCategory.List)
        }
        // This fixed 12 dp gap is measured first, and the two weighted tabs share the width that
        // remains.
        Spacer(modifier = Modifier.width(12.dp))
        LoopButton(
            modifier = Modifier
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(12.dp),
                    ambientColor = Color.Black
                )
                .weight(.5f),
            color = customPalette.current.tabButtonColor,
            text = "Discover",
            isSelected = viewState.browseCategory == BrowseCategory.Discover
        ) {
            onCategoryClicked.invoke(BrowseCategory.Discover)
        }
    }
}
