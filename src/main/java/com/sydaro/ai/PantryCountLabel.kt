/*
 * Shows the pantry item count as a small padded label, coloured and styled to sit on a
 * primary-container background. The text is items.size, so an empty list shows 0.
 */
package com.sydaro.ai

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PantryCountLabel(items: List<PantryItem>) {
    Text(
        text = items.size.toString(),
        modifier = Modifier.padding(
            horizontal = LiveLiterals.badgeHorizontalPadding.dp,
            vertical = LiveLiterals.badgeVerticalPadding.dp
        ),
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        style = MaterialTheme.typography.labelSmall
    )
}
