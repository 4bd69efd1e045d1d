/*
 * Draws a full-width, single-line search box with spacing above and below, meant for use inside an
 * AnimatedVisibilityScope. The caller owns the searchText state, so the field always shows what
 * the caller holds. Typing and clearing follow the same order: write the new text into searchText,
 * then pass that value to onSearch. A trailing clear button appears only while the text is not
 * blank, and all colors come from customPalette.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.ui.theme.customPalette

class SearchFieldContent(
    private val onSearch: (String) -> Unit,
    private val searchText: MutableState<String>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column {
            Spacer(modifier = Modifier.Companion.height(6.dp))
            // Keyed on onSearch, so the same handler lambda is reused across recompositions and is
            // rebuilt only when a different onSearch is passed in.
            val onValueChange = remember(onSearch) {
                { newText: String ->
                    searchText.value = newText
                    // onSearch reads the value that was just written, so it gets exactly the text
                    // the field will show. For example, typing "r" after "d" stores "dr" and then
                    // calls onSearch("dr").
                    onSearch(searchText.value)
                }
            }
            OutlinedTextField(
                value = searchText.value,
                onValueChange = onValueChange,
                modifier = Modifier.Companion.fillMaxWidth(),
                readOnly = false,
                placeholder = {
                    Text(
                        text = stringResource(id = R.string.browse_text_search),
                        color = customPalette.current.textOnInfoDim,
                        fontSize = 16.sp,
                    )
                },
                // Clear button, shown only while there is search text
                trailingIcon = {
                    if (searchText.value.isNotBlank()) {
                        // The handler is built only while the button is visible. Because the check
                        // uses isNotBlank, text made only of spaces, such as "  ", shows no clear
                        // button.
                        val onClick = remember(onSearch) {
                            {
                                // Clearing writes the empty string first, so the onSearch call
                                // below receives "" and runs the same path as typing.
                                searchText.value = ""
                                onSearch(searchText.value)
                            }
                        }
                        IconButton(onClick = onClick) {
                            Icon(
                                painter = painterResource(id = R.drawable.cancel),
                                contentDescription = stringResource(id = R.string.content_desc_icon_close),
                            )
                        }
                    }
                },
                maxLines = 1,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedContainerColor = customPalette.current.infoBackground,
                    focusedContainerColor = customPalette.current.infoBackground,
                    unfocusedTextColor = customPalette.current.textOnInfo,
                    focusedTextColor = customPalette.current.textOnInfo,
                    unfocusedPlaceholderColor = customPalette.current.textOnInfo,
                    focusedPlaceholderColor = customPalette.current.textOnInfo.copy(alpha = 0.5f),
                    cursorColor = customPalette.current.textOnInfo,
                    focusedBorderColor = customPalette.current.searchBoxBorder,
                    unfocusedBorderColor = customPalette.current.searchBoxBorder,
                ),
            )
            Spacer(modifier = Modifier.Companion.height(18.dp))
        }
    }
}
