/*
 * Callback object that hands each invocation to viewModel.previousInstruction.
 */
package com.sydaro.ai

class CookModePreviousAction(
    private val viewModel: SydaRoViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.previousInstruction()
    }
}
