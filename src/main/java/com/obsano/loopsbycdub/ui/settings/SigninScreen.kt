/*
 * Builds a Jetpack Compose sign-in screen that lists the app's benefits and offers a Google
 * sign-in button. SigninScreen applies the theme and a Scaffold, then shows either a spinner or
 * SigninContent depending on the loading flag. SigninContent lays out a heading, the logo, a
 * benefits box, a prompt and the button. A tap on the button is passed only to listeners.onSignIn.
 * The preview renders the screen with a signed-out state and empty listeners.
 */
package com.obsano.loopsbycdub.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customBackgrounds
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * When loading is true, a spinner replaces the whole body, so no sign-in button can be tapped
 * until loading turns false; keepScreenOn keeps the display awake while this screen is shown.
 */
@Composable
fun SigninScreen(
    loading: Boolean = false,
    userState: UserState,
    listeners: FreeTrialListeners
){
    LoopsTheme {
        Scaffold(
            modifier = Modifier
                .keepScreenOn(),
            content = {
                if (loading)
                    CircularProgressIndicator()
                else
                    SigninContent(userState, listeners)
            }
        )
    }
}

@Composable
fun SigninContent(
    userState: UserState,
    listeners: FreeTrialListeners
) {
    // Filling the screen and scrolling vertically lets the column stay reachable on short
    // displays, with every child centred horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = "Sign in to access your loops",
            color = customPalette.current.textOnBackground,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
        )

        Image(
            painter = painterResource(customBackgrounds.current.logo),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 60.dp)
                .weight(1f)
        )

        // The background comes before the padding in the chain, so the rounded colored box extends
        // under the 10dp inset around the benefit rows.
        Column(
            modifier = Modifier
                .background(
                    color = customPalette.current.subscriptionBox,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            BenefitRow("Unlimited access to all drum loops")
            BenefitRow("Customize your BPM")
            BenefitRow("Create bespoke playlists")
            BenefitRow("Access to exclusive video tutorials")
            BenefitRow("Ableton connection")
        }

        // The fixed 20dp spacers on either side of the weighted spacer keep at least that much
        // gap, whatever extra height the weight adds.
        Spacer(modifier = Modifier.height(20.dp))

        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = "Please sign in to access all of the features inside the app.",
            color = customPalette.current.textOnBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = 10.dp)
        )

        Column (
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            // isLoading is not passed here, so the button takes its default of false and always
            // shows the text label and accepts taps.
            GoogleSignInButton(
                onClick = {listeners.onSignIn()},
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}

@Composable
fun GoogleSignInButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    // A corner size of 50 percent makes each end a half circle, which gives the button a pill
    // shape at any height.
    val shape = RoundedCornerShape(50)
    // enabled is the inverse of isLoading, so while the spinner is showing, taps do not reach
    // onClick.
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        enabled = !isLoading,
        shape = shape,
        color = Color.White,
        shadowElevation = 2.dp
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.googlelogo),
                contentDescription = "Google Icon",
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(10.dp))
            // The 20dp spinner takes the label's place beside the 24dp icon and uses the theme's
            // button color.
            if (isLoading)
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(20.dp),
                    color = customPalette.current.buttonColor
                )
            else
                Text(
                    text = "Sign in with Google",
                    color = Color.Black
                )
        }
    }
}

@Preview
@Composable
fun SigninPreview() {
    // The preview supplies a signed-out user and seven empty lambdas, one for each
    // FreeTrialListeners argument, so the screen renders without any real sign-in handling.
    val state = UserState(SignInState.SignedOut, SubscriptionState.Monthly)
    SigninScreen(
        false,
        state,
        FreeTrialListeners(
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    )

}
