/*
 * Callback that speaks the instruction at the current index, reading currentIndex only when
 * invoked.
 */
package com.sydaro.ai

import androidx.compose.runtime.State

class CookModeSpeakAction(
    private val onTextToSpeech: (String) -> Unit,
    private val recipe: Recipe,
    private val currentIndex: State<Int>
) : () -> Unit {
    override fun invoke() {
        onTextToSpeech(recipe.instructions[currentIndex.value])
    }
}
