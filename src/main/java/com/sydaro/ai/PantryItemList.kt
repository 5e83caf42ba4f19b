/*
 * Lays out pantry rows in a top-aligned column inside an animated-visibility scope, with a leading
 * gap and gaps between rows. Each row gets its own remove callback bound to its item, and the
 * shared update callback is passed through unchanged.
 */
package com.sydaro.ai

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedVisibilityScope.PantryItemList(
    items: List<PantryItem>,
    onRemoveItem: (PantryItem) -> Unit,
    onUpdateItem: (PantryItem) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(LiveLiterals.topSpacing.dp))
        // remember is keyed on onRemoveItem and item, so each row keeps the same remove lambda
        // across recompositions until either key changes.
        items.forEach { item ->
            PantryItemRow(
                item = item,
                onRemove = remember(onRemoveItem, item) { { onRemoveItem(item) } },
                onUpdate = onUpdateItem
            )
            // Spacing only between rows, not after the last one.
            if (item != items.last()) {
                Spacer(Modifier.height(LiveLiterals.itemSpacing.dp))
            }
        }
    }
}
