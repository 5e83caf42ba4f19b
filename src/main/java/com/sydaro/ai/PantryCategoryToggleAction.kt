/*
 * Callback that negates the shared isExpanded state each time it runs.
 */
package com.sydaro.ai

import androidx.compose.runtime.MutableState

class PantryCategoryToggleAction(
    private val isExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isExpanded.value = !isExpanded.value
    }
}
