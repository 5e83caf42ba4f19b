/*
 * Fills a cook-mode button row with a label and a trailing icon that switch between a next-step
 * form and a final-step form. It uses the same index comparison as CookModeNextOrExitAction, so
 * the final form shows exactly when pressing would call onExit.
 */
package com.sydaro.ai

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.CookModeButtonContent(recipe: Recipe, currentIndex: State<Int>) {
    // Reading currentIndex.value here makes this content recompose whenever the index changes.
    val hasNext = currentIndex.value < recipe.instructions.size - LiveLiterals.lastIndexOffset
    Text(
        if (hasNext) LiveLiterals.hasNextLabel else LiveLiterals.lastStepLabel
    )
    Spacer(Modifier.width(LiveLiterals.buttonSpacing.dp))
    Icon(
        if (hasNext) Icons.Default.ArrowForward else Icons.Default.Check,
        contentDescription = null
    )
}
