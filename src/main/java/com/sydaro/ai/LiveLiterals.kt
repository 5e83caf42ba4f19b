package com.sydaro.ai

/**
 * The literals of the cook-mode and pantry pieces.
 */
internal object LiveLiterals {
    /** The last step's index is the step count less this. */
    const val lastIndexOffset = 1
    const val hasNextLabel = "Next"
    const val lastStepLabel = "Finish"
    const val buttonSpacing = 8
    const val badgeHorizontalPadding = 8
    const val badgeVerticalPadding = 2
    const val topSpacing = 8
    const val itemSpacing = 8
}
