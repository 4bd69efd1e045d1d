/*
 * Renders a fixed failure message and, depending on sign-in state, a button whose click goes
 * unchanged to the caller's onSignout callback; nothing here retries loading or changes any state.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.theme.customPalette

// List item shown when the loops could not be loaded; a user who is not signed in is offered sign-in.
@Composable
fun ErrorScreen(userState: UserState, onSignout: () -> Unit) {
    // fillMaxWidth with CenterHorizontally centers both children across the full width, and
    // spacedBy adds the 14dp gap only when the button is present.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Loops could not be loaded",
            color = customPalette.current.textOnBackground,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        // Only isSignedIn is checked; subscription state plays no part in this screen.
        if (!userState.isSignedIn) {
            // copy keeps the other default button colors and swaps only the container color; zero
            // vertical padding leaves the height to the button's own minimum.
            Button(
                onClick = onSignout,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors().copy(containerColor = customPalette.current.tabButtonColor),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
            ) {
                Text("Sign in", color = customPalette.current.textOnBackground, fontSize = 16.sp, maxLines = 1)
            }
        }
    }
}
