package com.sydaro.ai

import androidx.compose.runtime.State

class CookModeNextOrExitAction(
    private val recipe: Recipe,
    private val viewModel: SydaRoViewModel,
    private val onExit: () -> Unit,
    private val currentIndex: State<Int>
) : () -> Unit {
    // Moves to the next step, or leaves cook mode once the last step is reached.
    override fun invoke() {
        // This must stay the same test as hasNext in CookModeButtonContent, so a tap does what the
        // button's label says.
        if (currentIndex.value < recipe.instructions.size - LiveLiterals.lastIndexOffset) {
            viewModel.nextInstruction()
        } else {
            onExit()
        }
    }
}
