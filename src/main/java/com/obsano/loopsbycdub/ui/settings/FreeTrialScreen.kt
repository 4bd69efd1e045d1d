/*
 * Renders the subscription and free-trial screen with Jetpack Compose, driven by three inputs:
 * FreeTrialState, UserState and FreeTrialListeners. Every composable here only reads these inputs,
 * and taps are reported back through the listener callbacks, so the caller owns all state changes.
 * FreeTrialContent chooses a portrait or a landscape arrangement. Both arrangements place the same
 * three sections: the benefits box, the term picker and the action buttons. Subscription state
 * decides the branches. A subscribed user sees their one chosen term and a manage button. Anyone
 * else sees both terms and a subscribe or free-trial button.
 */
package com.obsano.loopsbycdub.ui.settings

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.platform.LocalConfiguration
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
import com.obsano.loopsbycdub.billing.BillingDataSource
import com.obsano.loopsbycdub.term
import com.obsano.loopsbycdub.ui.myloops.ListActionButton
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Entry composable for the screen. It wraps the Scaffold in LoopsTheme and hands the three inputs
 * unchanged to FreeTrialScaffoldContent.
 */
@Composable
fun FreeTrialScreen(
    freeTrialState: FreeTrialState,
    userState: UserState,
    listeners: FreeTrialListeners
) {
    // keepScreenOn is set on the Scaffold, so the display stays awake only while this screen is in
    // composition.
    LoopsTheme {
        Scaffold(
            modifier = Modifier.keepScreenOn(),
            content = {
                FreeTrialScaffoldContent(freeTrialState, userState, listeners)
            }
        )
    }
}

/**
 * Header plus body. The title and tagline are stacked centred, then the body is picked by the
 * current orientation. LocalConfiguration is read during composition, so a rotation recomposes
 * this and swaps the layout.
 */
@Composable
fun FreeTrialContent(
    freeTrialState: FreeTrialState,
    userState: UserState,
    listeners: FreeTrialListeners
) {
    val configuration = LocalConfiguration.current
    // The title depends only on isFreeTrialAvailable, not on isSubscribed. A subscribed user with
    // the trial still available would therefore still see the trial title.
    val subscriptionTitle = if (userState.isFreeTrialAvailable) "7 days free trial" else "Your subscription"

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = subscriptionTitle,
            color = customPalette.current.textOnBackground,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "Join thousands of other musicians streamlining their music production",
            color = customPalette.current.textOnBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // Only ORIENTATION_PORTRAIT takes the portrait branch. Landscape and any other orientation
        // value fall through to the landscape layout.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            PortraitSubscription(
                freeTrialState = freeTrialState,
                userState = userState,
                listeners = listeners
            )
        } else {
            LandscapeSubscription(
                freeTrialState = freeTrialState,
                userState = userState,
                listeners = listeners
            )
        }
    }
}

/**
 * Stacks benefits, terms and actions in one vertically scrolling column, with 20dp gaps between
 * the sections.
 */
@Composable
fun PortraitSubscription(
    freeTrialState: FreeTrialState,
    userState: UserState,
    listeners: FreeTrialListeners
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        BenefitSection()
        Spacer(modifier = Modifier.height(20.dp))
        TermSection(
            freeTrialState = freeTrialState,
            userState = userState,
            listeners = listeners
        )
        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(20.dp))
        ActionSection(
            freeTrialState = freeTrialState,
            userState = userState,
            listeners = listeners
        )
    }
}

/**
 * Splits the width into two equal columns, because each column has weight 0.5f. Benefits go on the
 * left and terms plus actions on the right, with a fixed 20dp gap between them. The whole row
 * scrolls vertically, so a short landscape screen can still reach the buttons.
 */
@Composable
fun LandscapeSubscription(
    freeTrialState: FreeTrialState,
    userState: UserState,
    listeners: FreeTrialListeners
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 6.dp)
            .verticalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .weight(0.5f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(6.dp))
            BenefitSection()
        }
        Spacer(modifier = Modifier.width(20.dp))
        Column(
            modifier = Modifier
                .weight(0.5f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TermSection(
                freeTrialState = freeTrialState,
                userState = userState,
                listeners = listeners
            )
            Spacer(modifier = Modifier.height(4.dp))
            ActionSection(
                freeTrialState = freeTrialState,
                userState = userState,
                listeners = listeners
            )
        }
    }
}

/**
 * Fixed list of six benefit rows on a rounded 12dp box. The rows are spaced 8dp apart by the
 * column arrangement rather than by spacers.
 */
@Composable
fun BenefitSection() {
    Column(
        modifier = Modifier
            .background(customPalette.current.subscriptionBox, RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        BenefitRow(label = "Unlimited access to all drum loops")
        BenefitRow(label = "Customize your BPM")
        BenefitRow(label = "Create bespoke playlists")
        BenefitRow(label = "Access to exclusive video tutorials")
        BenefitRow(label = "Ableton connection")
        BenefitRow(label = "Quick download & access to all updates")
    }
}

/**
 * Emits the heading, a spacer and a row directly, without a wrapping container. Their placement
 * therefore comes from the caller's Column: centred in portrait, start-aligned in landscape.
 * fillMaxWidth on the heading keeps its text at the start either way.
 */
@Composable
fun TermSection(
    freeTrialState: FreeTrialState,
    userState: UserState,
    listeners: FreeTrialListeners
) {
    // Subscribed users are shown what they already have, so the heading switches from an
    // instruction to a label.
    val title = if (userState.isSubscribed) "Selected term" else "Select your term"

    Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        color = customPalette.current.textOnBackground,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )
    Spacer(modifier = Modifier.height(2.dp))
    if (userState.isSubscribed) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // For a subscribed user only the card for freeTrialState.selectedOption is shown. It
            // is forced to selected and its click does nothing. The price is looked up from
            // userState for that same option.
            SubscriptionOption(
                modifier = Modifier.weight(1f),
                option = freeTrialState.selectedOption,
                selected = true,
                primary = userState.subscriptionPrice(freeTrialState.selectedOption),
                secondary = freeTrialState.selectedOption.term(),
                onClick = { }
            )
        }

    } else {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // For everyone else both cards are shown. Each one is highlighted when it equals
            // freeTrialState.selectedOption, and a tap only calls onOptionSelected. The highlight
            // moves only after the caller passes in a new FreeTrialState with the tapped option.
            SubscriptionOption(
                modifier = Modifier.weight(1f),
                option = SubscriptionState.Monthly,
                selected = freeTrialState.selectedOption == SubscriptionState.Monthly,
                primary = userState.subscriptionPrice(SubscriptionState.Monthly),
                secondary = SubscriptionState.Monthly.term(),
                onClick = { listeners.onOptionSelected(SubscriptionState.Monthly) }
            )
            // Only the yearly card passes a badge. The badge text is a fixed string and is not
            // computed from the two prices.
            SubscriptionOption(
                modifier = Modifier.weight(1f),
                option = SubscriptionState.Yearly,
                selected = freeTrialState.selectedOption == SubscriptionState.Yearly,
                primary = userState.subscriptionPrice(SubscriptionState.Yearly),
                secondary = SubscriptionState.Yearly.term(),
                badge = "Save 16%",
                onClick = { listeners.onOptionSelected(SubscriptionState.Yearly) }
            )
        }
    }
}

/**
 * Primary action button followed by a row of two secondary buttons. The primary button's label and
 * listener depend on subscription state. The secondary row is the same for every user.
 */
@Composable
fun ActionSection(
    freeTrialState: FreeTrialState,
    userState: UserState,
    listeners: FreeTrialListeners
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Subscribed users get manageListener. Unsubscribed users get subscribeListener. Exactly
        // one of the two is wired at a time.
        if (userState.isSubscribed) {
            ListActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Manage subscription",
                onClick = { listeners.manageListener() }
            )
        } else {
            // Only the label changes with trial availability. Both labels call the same
            // subscribeListener.
            val subscribeText = if (userState.isFreeTrialAvailable) "Start free trial!" else "Subscribe"

            ListActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = subscribeText,
                onClick = { listeners.subscribeListener() }
            )
        }

        // Each secondary button has weight 1f and they are separated by a 10dp spacer, so the two
        // split the remaining width equally. supportListener and privacyListener are passed
        // straight through as the click handlers.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            FreeTrialTermsButton(
                modifier = Modifier.weight(1f),
                text = "Support",
                onClick = listeners.supportListener
            )
            Spacer(modifier = Modifier.width(10.dp))
            FreeTrialTermsButton(
                modifier = Modifier.weight(1f),
                text = "Terms & Privacy policy",
                onClick = listeners.privacyListener
            )
        }
    }
}

/**
 * One selectable term card. The option name with " subscription" appended is the heading, primary
 * is shown large and secondary small beneath it. A tap passes option back through onClick, so the
 * caller does not need a separate lambda per card.
 */
@Composable
fun SubscriptionOption(
    modifier: Modifier,
    option: SubscriptionState,
    selected: Boolean,
    primary: String,
    secondary: String,
    badge: String? = null,
    onClick: (SubscriptionState) -> Unit
) {
    // When the card is not selected the border width is 0dp, so the same border modifier draws
    // nothing. Only the background colour and this width signal selection.
    val highlightWidth = if (selected) 2.dp else 0.dp
    val highlightBrush = customBrushes.current.playButtonBorderBrush
    val backgroundColor = if (selected) customPalette.current.buttonColor else customPalette.current.subscriptionButtons

    Box(
        modifier = modifier.background(color = Color.Transparent),
        contentAlignment = Alignment.TopStart,
    ) {
        // Modifier order matters here. The outer padding of 5dp horizontal and 10dp vertical
        // leaves a gap between neighbouring cards and room around the card's top edge. The
        // background and border are then drawn inside that padding, and the inner padding insets
        // the text. The clickable is applied last, so it covers the area inside the inner padding.
        Column(
            modifier = Modifier
                .padding(horizontal = 5.dp, vertical = 10.dp)
                .fillMaxSize()
                .background(backgroundColor, RoundedCornerShape(12.dp))
                .border(highlightWidth, highlightBrush, RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp, vertical = 10.dp)
                .clickable { onClick(option) },
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = option.name + " subscription",
                color = customPalette.current.buttonTextColor,
                fontSize = 14.sp,
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = primary,
                    color = customPalette.current.buttonTextColor,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Text(
                text = secondary,
                color = customPalette.current.buttonTextColor,
                fontSize = 12.sp
            )
        }
        // The badge is aligned to the Box's top end, while the card sits inside the 5dp/10dp outer
        // padding. The badge therefore overlaps the card's top-right corner instead of sitting
        // inside it.
        if (badge != null) {
            Text(
                text = badge,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .background(
                        customPalette.current.subscriptionHighlight,
                        RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 4.dp),
                color = customPalette.current.buttonTextColor,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * One benefit line: a 14dp tick icon, a 6dp gap, then bold label text. All three use the
 * text-on-background colour.
 */
@Composable
fun BenefitRow(
    label: String,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the tick, and the label text
        // beside it is what gets read.
        Icon(
            painter = painterResource(R.drawable.ic_outline_done_24),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = customPalette.current.textOnBackground
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = label,
            color = customPalette.current.textOnBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Pill-shaped secondary button. RoundedCornerShape(50) is 50 percent of the height, which makes
 * fully rounded ends. Zero vertical padding and maxLines = 1 keep the button short: a label that
 * does not fit its weighted width is cut to one line rather than wrapping.
 */
@Composable
fun FreeTrialTermsButton(modifier: Modifier, text: String, onClick: () -> Unit ) {
    // Only the container colour is overridden on top of the default button colours. The disabled
    // and content colours keep their defaults.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors().copy(containerColor = customPalette.current.subscriptionButtons),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
    ) {
        Text(
            text = text,
            color = customPalette.current.buttonTextColor,
            fontSize = 14.sp,
            maxLines = 1
        )
    }
}

/**
 * Separate screen shown in the same theme and Scaffold as the trial screen. It passes onBack
 * through to InternetWarningContent.
 */
@Composable
fun InternetWarning(onBack: () -> Unit) {
    LoopsTheme {
        Scaffold(
            content = { InternetWarningContent(onBack) }
        )
    }
}

/**
 * Design-time preview with a signed-out, unsubscribed user, fixed sample prices for both terms,
 * and Yearly as the selected option.
 */
@Preview
@Composable
fun FreeTrialPreview() {
    val freeTrialState = FreeTrialState(SubscriptionState.Yearly)
    val userState = UserState(SignInState.SignedOut, SubscriptionState.Unsubscribed, subscriptionOptions = listOf(
        BillingDataSource.SubscriptionDisplayOption(SubscriptionState.Monthly, price = "$50"),
        BillingDataSource.SubscriptionDisplayOption(SubscriptionState.Yearly, price = "$500"),
    ))
    // The listeners are built positionally from seven no-op lambdas, so taps in the preview have
    // no effect.
    val freeTrialListeners = FreeTrialListeners({}, {}, {}, {}, {}, {}, {})
    FreeTrialScreen(freeTrialState, userState, freeTrialListeners)
}
