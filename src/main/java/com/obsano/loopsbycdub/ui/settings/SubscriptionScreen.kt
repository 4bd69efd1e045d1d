/*
 * Renders a stateless subscription page in Jetpack Compose, where the only local state is the
 * scroll position. SubscriptionScreen wraps SubscriptionContent in the app theme and a Scaffold,
 * and draws a centred spinner over it while `loading` is true. The content column shows a price
 * box, a Subscribe button only for unsubscribed users, a Manage subscription button, renewal terms
 * and two pill-shaped TermsButton links. Every button hands its click to a field of
 * SubscriptionListeners, so any purchase or navigation work happens in the caller.
 */
package com.obsano.loopsbycdub.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.myloops.ListActionButton
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

@Composable
fun SubscriptionScreen(
    loading: Boolean = false,
    userState: UserState,
    listeners: SubscriptionListeners
) {
    // Theme colours and brushes are read through customPalette and customBrushes composition
    // locals below, so they only resolve correctly inside LoopsTheme.
    LoopsTheme {
        Scaffold(
            content = { innerPadding ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(horizontal = 20.dp)
                ) {
                    SubscriptionContent(userState, listeners)
                    // The spinner is drawn after the content in the same Box, so it sits on top of
                    // it, but nothing here disables the buttons while loading.
                    if (loading) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }
        )
    }
}

@Composable
fun SubscriptionContent(userState: UserState, listeners: SubscriptionListeners) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        Box(modifier = Modifier
            .background(
                customPalette.current.subscriptionBox, RoundedCornerShape(4.dp)
            )
            .padding(10.dp)) {
            Text(
                text = buildAnnotatedString {
                    append("By subscribing to the Loops by C-Dub app, you’ll gain unlimited " +
                            "access to all of the drum loops and video tutorials available within the app for only ")
                    // Only the price is enlarged to 24sp, while the surrounding text stays at 14sp
                    // bold from the Text call.
                    withStyle(style = SpanStyle(fontSize = 24.sp)) {
                        // A dollar sign followed by a digit is not a Kotlin string template, so
                        // this prints literally as the price.
                        append("$19.99")
                    }
                    append("/month!")

                },
                modifier = Modifier,
                color = customPalette.current.textOnBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The Subscribe button is hidden once the user is subscribed, and a click always requests
        // the monthly plan.
        if (!userState.isSubscribed) {
            ListActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Subscribe",
                onClick = {
                    listeners.subscribeListener.invoke(SubscriptionState.Monthly)
                }
            )
        }

        // This spacer stays even when the Subscribe button is hidden, so subscribed users see a
        // 10dp gap above Manage subscription.
        Spacer(modifier = Modifier.height(10.dp))

        // Manage subscription is shown whatever the subscription state, and its listener is passed
        // through without wrapping.
        ListActionButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Manage subscription",
            onClick = listeners.manageListener
        )

        Spacer(modifier = Modifier.weight(1F))

        Text(
            text = buildAnnotatedString {
                // The period and price are repeated here as literals, so changing the offer means
                // editing both this text and the price box above.
                append("This subscription will renew automatically every ")
                append("month")
                append(" for ")
                append("$19.99")
                append(" unless automatic renewal is turned off at least 24 hours " +
                        "before the subscription period ends. Payment will be charged to your " +
                        "Play Store account at confirmation of purchase. Account will be charged " +
                        "for renewal within 24 hours prior to the end of the current period, and " +
                        "identify the cost of the renewal. Your subscription may be managed and " +
                        "auto renewal can be turned off by going to your account settings after " +
                        "purchase. No cancellation of the current subscription is allowed during " +
                        "active subscription period. Any unused portion of a free trial period, " +
                        "if offered, will be forfeited once your subscription has started.")
            },
            modifier = Modifier,
            color = customPalette.current.textOnBackground,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(20.dp))

        Column(modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start) {
            TermsButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Support",
                onClick = listeners.supportListener
            )
            Spacer(modifier = Modifier.height(2.dp))
            TermsButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Terms & Privacy policy",
                onClick = listeners.privacyListener
            )
        }
    }
}

@Composable
fun TermsButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    // The default Material colours are copied and only the container colour is replaced, so
    // content and disabled colours keep their defaults.
    val buttonColors = ButtonDefaults.buttonColors().copy(
        containerColor = customPalette.current.infoBackground,
    )
    // The 2dp border is painted with a brush from the theme, not with a solid colour.
    val border = BorderStroke(
        2.dp, customBrushes.current.subscriptionButtonBorderBrush
    )
    // RoundedCornerShape(50) means 50 percent corners, which makes a pill shape, and the zero
    // vertical padding keeps the button compact.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(50),
        colors = buttonColors,
        border = border,
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
    ) {
        Text(
            text = text,
            color = customPalette.current.textOnInfo,
            fontSize = 12.sp,
            maxLines = 1,
        )
    }
}

@Preview
@Composable
fun SubscriptionPreview() {
    // The preview uses a signed-out, unsubscribed user, so the Subscribe button is visible.
    val state = UserState(SignInState.SignedOut, SubscriptionState.Unsubscribed)
    SubscriptionScreen(
        loading = false,
        userState = state,
        listeners = SubscriptionListeners(
            { _:SubscriptionState -> }, {}, {}, {}, { }
        )
    )
}
