/*
 * Stateless Compose pieces for browse lists: a flat text button, a circular icon button and a
 * centered empty-state column. Each button forwards its tap straight to the caller's lambda, and
 * callers choose size and placement through the modifier they pass in. All colors are read from
 * customPalette.current during composition. The empty state's call to action reuses a button from
 * the myloops package and passes onBrowseClicked through unchanged.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Part of the browse screen's composables: the action button, the playlist icon
 * button, and the empty state shown on Discover before any loops are saved.
 */
@Composable
fun ListActionButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    // onClick and modifier are passed by position. Copying the default button colors replaces only
    // the container color and keeps the rest as defaults. Zero vertical content padding leaves the
    // label with no extra vertical inset.
    Button(
        onClick,
        modifier,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = customPalette.current.tabButtonColor
        ),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
    )
    {
        // maxLines = 1 keeps a long label on a single line instead of wrapping inside the button.
        Text(
            text,
            color = customPalette.current.textOnBackground,
            fontSize = 16.sp,
            maxLines = 1
        )
    }
}

@Composable
fun ListPlaylistButton(
    modifier: Modifier,
    @DrawableRes iconId: Int,
    contentDescription: String,
    onClick: () -> Unit
) {
    // Modifier order sets the geometry: 4dp outer padding plus a 40dp circle gives a 48dp
    // footprint. RoundedCornerShape(50) on a square makes a circle, and the 10dp inner inset
    // leaves 40 - 2*10 = 20dp for the icon.
    Box(
        modifier = modifier
            .padding(4.dp)
            .size(40.dp)
            .shadow(6.dp, shape = RoundedCornerShape(50), ambientColor = Color.Black)
            .background(
                customPalette.current.infoBackground,
                RoundedCornerShape(50)
            )
            .padding(10.dp)
            .clickable(onClick = onClick)
            .semantics(mergeDescendants = true) {},
        contentAlignment = Alignment.TopStart
    ) {
        // The icon's own Center alignment overrides the Box's TopStart content alignment.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = contentDescription,
            tint = customPalette.current.textOnInfo,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
fun DiscoverEmptyMyLoops(onBrowseClicked: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, since the text below carries the
        // meaning.
        Icon(
            painter = painterResource(R.drawable.empty_discover_icon),
            contentDescription = null,
            tint = customPalette.current.iconTint
        )
        Spacer(Modifier.height(14.dp))
        Text(
            "Looking for tailored picks?", color = customPalette.current.textOnBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(14.dp))
        // Horizontal padding keeps the wrapped, centered body text off the column edges.
        Text(
            "Start in the Browse loops list to build your library. " +
                    "Then return here to see personalized picks.",
            modifier = Modifier.padding(horizontal = 12.dp),
            color = customPalette.current.textOnBackground,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        // This uses the same 14dp gap as the earlier spacers, so the icon, title, body and button
        // are evenly spaced.
        Spacer(Modifier.height(14.dp))
        // The My Loops screen's button, not the one declared above
        com.obsano.loopsbycdub.ui.myloops.ListActionButton(
            modifier = Modifier,
            text = "Browse loops",
            onClick = onBrowseClicked
        )
    }
}
