/*
 * Builds the settings screen in Jetpack Compose: a themed scaffold that hands its state to
 * SettingsScreenBody, a grid of pill-shaped buttons that forward taps to SettingsListeners, and a
 * sheet for choosing a ThemeMode. SettingsScreen owns three pieces of state (the theme override,
 * the sheet visibility flag and the sheet state) and passes all of them down, so the body can
 * change them while LoopsTheme, which reads overrideTheme.value, re-themes everything below it on
 * each write. ThemeBottomSheet keeps its own selection, seeded from ThemeSettingsModel.darkMode,
 * and reports picks and saves through its callbacks. CircleCheckbox draws each option, and two
 * previews render the sheet and the whole screen.
 */
package com.obsano.loopsbycdub.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.ui.theme.ThemeSettingsModel

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(loading: Boolean, userState: UserState, listeners: SettingsListeners) {
    // Seeded once from ThemeSettingsModel.darkMode; remember has no key, so later changes to the
    // model are not picked up while this screen stays composed, and only writes to this state
    // change the theme.
    val overrideTheme = remember { mutableStateOf(ThemeSettingsModel.darkMode) }
    // Starts hidden; only the body, which receives this state object, can set it to true.
    val showBottomSheet = remember { mutableStateOf(false) }
    // With skipPartiallyExpanded false the sheet may rest at a partial height before it is dragged
    // or expanded to full height.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // Everything inside, including the sheet and the buttons, reads its colors under the mode
    // currently held in overrideTheme.
    LoopsTheme(overrideTheme.value) {
        // keepScreenOn stops the display from sleeping while this screen is shown;
        // SettingsScreenBody returns a composable lambda, which the trailing () invokes at once
        // inside the Box.
        Scaffold(
            modifier = Modifier.keepScreenOn(),
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                // The body draws the header (back, title, theme icon), the buttons or the loading
                // spinner, and the theme sheet, whose Save also stores the mode in
                // ThemeSettingsModel.
                SettingsScreenBody(
                    loading,
                    userState,
                    listeners,
                    bottomSheetState,
                    showBottomSheet,
                    overrideTheme
                )()
            }
        }
    }
}

/**
 * Draws a pill-shaped button with an icon and a one-line label, colored from the current custom
 * palette and outlined with the play-button border brush.
 */
@Composable
fun SettingsButton(modifier: Modifier = Modifier, label: String, iconResId: Int, onClick: () -> Unit) {
    // RoundedCornerShape(50) means 50 percent corners, so the ends are full semicircles at any
    // height; the vertical content padding is zero, so the height comes from the Button's minimum
    // size.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors().copy(containerColor = customPalette.current.buttonColor),
        border = BorderStroke(2.dp, customBrushes.current.playButtonBorderBrush),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
    ) {
        // This 12dp adds to the Button's 8dp horizontal content padding, leaving 20dp between each
        // edge and the icon or text.
        Row(
            modifier = Modifier .padding(horizontal = 12.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No content description, since the label text beside the icon already names the
            // button.
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = customPalette.current.buttonTextColor
            )
            Spacer(modifier = Modifier.width(8.dp))
            // maxLines = 1 keeps every button one line tall, so the two buttons in a row keep the
            // same height; a label too long for its width is cut off instead of wrapping.
            Text(text = label, color = customPalette.current.buttonTextColor, fontSize = 16.sp, maxLines = 1)
        }
    }
}

/**
 * Lays out six buttons in three rows of two, each forwarding its tap to one SettingsListeners
 * callback; Dub-Sync also opens an information dialog held by local state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsContent(
    userState: UserState,
    themeMode: ThemeMode,
    listeners: SettingsListeners,
    onDarkMode: (Boolean) -> Unit
) {
    // verticalScroll keeps the lower rows reachable when the screen is too short to show them all.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(12.dp))
        // True from a Dub-Sync tap until the dialog is dismissed or OK is pressed.
        val showPopUp = remember { mutableStateOf(false) }
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)
        ) {
            // Each button takes weight .5f of the width left after the fixed 20dp spacer, so on a
            // 360dp row each gets 170dp.
            SettingsButton(
                modifier = Modifier.weight(.5f),
                label = "Dub-Sync",
                iconResId = R.drawable.dubsync,
                onClick = remember(listeners) { { showPopUp.value = true; listeners.onDubSync() } },
            )
            Spacer(modifier = Modifier.width(20.dp))
            SettingsButton(
                modifier = Modifier.weight(.5f),
                label = "Import",
                iconResId = R.drawable.loop_import,
                onClick = remember(listeners) { { listeners.onImport() } },
            )
            // BasicAlertDialog draws in its own window, so sitting inside this Row does not change
            // the Row's layout.
            if (showPopUp.value) {
                BasicAlertDialog(
                    onDismissRequest = { showPopUp.value = false },
                ) {
                    Column(
                        modifier = Modifier
                            .background(customPalette.current.infoBackground, RoundedCornerShape(8.dp))
                            .padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Dub-Sync",
                            color = customPalette.current.textOnInfo,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(
                            text = "DubSync is in active development.\nEarly access coming soon.",
                            color = customPalette.current.textOnInfo,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier.align(Alignment.End)
                        ) {
                            TextButton(onClick = { showPopUp.value = false }) {
                                Text("OK")
                            }
                        }
                    }
                }
            }
        }
        // Same two-button layout as the row above, without a dialog.
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)
        ) {
            SettingsButton(
                modifier = Modifier.weight(.5f),
                label = "Subscription",
                iconResId = R.drawable.subscription_icon,
                onClick = remember(listeners) { { listeners.onSubscription() } },
            )
            Spacer(modifier = Modifier.width(20.dp))
            SettingsButton(
                modifier = Modifier.weight(.5f),
                label = "Support",
                iconResId = R.drawable.support_icon,
                onClick = remember(listeners) { { listeners.onSupport() } },
            )
        }
        // Last row, laid out the same way.
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)
        ) {
            SettingsButton(
                modifier = Modifier.weight(.5f),
                label = "About",
                iconResId = R.drawable.baseline_info_outline_24,
                onClick = remember(listeners) { { listeners.onAbout() } },
            )
            Spacer(modifier = Modifier.width(20.dp))
            SettingsButton(
                modifier = Modifier.weight(.5f),
                label = "Tutorial",
                iconResId = R.drawable.question_icon,
                onClick = remember(listeners) { { listeners.onTutorial() } },
            )
        }
    }
}

/**
 * Draws the theme picker: a header with a close icon, one radio row for each ThemeMode and a Save
 * button; a tap updates the local selection and calls onThemeSelected, and Save hands the current
 * selection to onSaveChanges without closing the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemeBottomSheet(
    bottomSheetState: SheetState,
    onCloseBottomSheet: () -> Unit,
    onThemeSelected: (ThemeMode) -> Unit,
    onSaveChanges: (ThemeMode) -> Unit
) {
    // The scope lives as long as this composable, so a hide animation started from the close icon
    // is cancelled if the sheet leaves composition.
    val scope = rememberCoroutineScope()
    // Seeded from the stored mode on first composition; nothing outside this function writes it.
    val selectedTheme = remember { mutableStateOf(ThemeSettingsModel.darkMode) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(customBrushes.current.backgroundBrush)
            .navigationBarsPadding()
            .displayCutoutPadding()
            .padding(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                "Theme Settings",
                color = customPalette.current.textOnBackground,
                fontSize = 24.sp,
                modifier = Modifier.align(Alignment.Center)
            )
            Icon(
                painter = painterResource(R.drawable.baseline_close_24),
                contentDescription = "close",
                tint = customPalette.current.textOnBackground,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // Close the sheet only once the hide animation has finished
                        scope
                            .launch { bottomSheetState.hide() }
                            .invokeOnCompletion {
                                // invokeOnCompletion also runs when the hide is cancelled; the
                                // isVisible check tells the caller to drop the sheet only when it
                                // is really hidden.
                                if (!bottomSheetState.isVisible) {
                                    onCloseBottomSheet()
                                }
                            }
                    }
                    .align(Alignment.CenterEnd)
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // ThemeMode.entries yields every constant in declaration order, one row each.
            items(ThemeMode.entries) { mode ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // selectedTheme holds one mode, so exactly one row shows as checked at a time.
                    CircleCheckbox(
                        checked = selectedTheme.value == mode,
                        contentDescription = mode.name,
                        onChecked = {
                            selectedTheme.value = mode
                            onThemeSelected(mode)
                        }
                    )
                    Text(text = mode.name, color = customPalette.current.textOnBackground)
                }
            }

            // Save is the last lazy item, so it scrolls along with the options.
            item {
                Button(onClick = { onSaveChanges(selectedTheme.value) }) {
                    Text("Save")
                }
            }
        }
    }
}

/**
 * Draws a radio-style toggle: checked shows a filled CheckCircle in buttonColor on a
 * buttonTextColor disc; unchecked shows an outlined circle in textOnBackground on a transparent
 * disc.
 */
@Composable
fun CircleCheckbox(checked: Boolean = false, enabled: Boolean = true, contentDescription: String, onChecked: () -> Unit) {
    val imageVector = if (checked) Icons.Filled.CheckCircle else Icons.Outlined.Circle
    val buttonColor = if (checked) customPalette.current.buttonColor else customPalette.current.textOnBackground
    val buttonTextColor = if (checked) customPalette.current.buttonTextColor else Color.Transparent
    // offset shifts the drawn button by 4dp down and right without changing the space it takes in
    // the row; with enabled false, taps do not call onChecked.
    IconButton(onClick = onChecked, modifier = Modifier.offset(4.dp, 4.dp), enabled = enabled) {
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            tint = buttonColor,
            modifier = Modifier.background(buttonTextColor, CircleShape)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
fun ThemeSettingsPreview() {
    // The state is only passed in; the sheet content is drawn straight into the preview, not
    // inside a ModalBottomSheet.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    LoopsTheme(ThemeMode.LIGHT) {
        // Empty callbacks, so taps in the preview change only the local selection.
        ThemeBottomSheet(state, {}, {}, {})
    }
}

@Preview
@Composable
fun SettingsPreview() {
    // Sample user: signed out, with a monthly subscription.
    val state = UserState(SignInState.SignedOut, SubscriptionState.Monthly)
    // SettingsListeners is built positionally from seven no-op lambdas, so every button tap in the
    // preview does nothing beyond local state.
    SettingsScreen(loading = false, state, SettingsListeners({},{},{},{},{},{},{}))
}
