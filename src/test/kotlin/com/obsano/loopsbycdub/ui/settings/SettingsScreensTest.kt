/*
 * Renders FreeTrialScreen alone, without an activity, and checks how its texts and buttons follow
 * two pieces of Compose state: the UserState passed in and the FreeTrialState that the listeners
 * update. Each change to either state value recomposes the screen before the next lookup. The test
 * walks one screen from the trial offer, to a plain Subscribe, to an active yearly plan.
 */
package com.obsano.loopsbycdub.ui.settings

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.billing.BillingDataSource.SubscriptionDisplayOption
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreensTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun subscriptionOptionsFollowTrialAndSubscription() {
        val options = listOf(
            SubscriptionDisplayOption(SubscriptionState.Monthly, price = "$4.99"),
            SubscriptionDisplayOption(SubscriptionState.Yearly, price = "$49.99"),
        )
        val user = mutableStateOf(UserState(SignInState.Anonymous, SubscriptionState.Unsubscribed, true, options))
        val state = mutableStateOf(FreeTrialState())
        var subscribes = 0
        // The first listener stores the picked plan back into state and the second counts
        // subscribe taps; the other five are left empty.
        val listeners = FreeTrialListeners({ state.value = FreeTrialState(it) }, { subscribes++ }, {}, {}, {}, {}, {})
        compose.setContent { FreeTrialScreen(state.value, user.value, listeners) }

        compose.onNodeWithText("7 days free trial").assertExists()
        compose.onNodeWithText("$49.99").assertExists()
        compose.onNodeWithText("Monthly subscription").performScrollTo().performClick()
        // Tapping the monthly row goes through the first listener, so state now holds Monthly.
        assertEquals(SubscriptionState.Monthly, state.value.selectedOption)
        compose.onNodeWithText("Start free trial!").performScrollTo().performClick()
        assertEquals(1, subscribes)

        // Without a trial the screen shows the current plan section and a Subscribe button.
        user.value = user.value.copy(isFreeTrialAvailable = false)
        compose.onNodeWithText("Your subscription").assertExists()
        compose.onNodeWithText("Subscribe").assertExists()

        // A signed-in yearly subscriber with Yearly selected sees the selected term and Manage
        // subscription, and no Subscribe button.
        user.value = UserState(SignInState.SignedIn, SubscriptionState.Yearly, false, options)
        state.value = FreeTrialState(SubscriptionState.Yearly)
        compose.onNodeWithText("Selected term").assertExists()
        compose.onNodeWithText("Manage subscription").assertExists()
        compose.onNodeWithText("Subscribe").assertDoesNotExist()
    }
}
