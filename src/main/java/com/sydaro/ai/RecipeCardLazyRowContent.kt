package com.sydaro.ai

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Emits a spacer, the title, a second spacer, then one item per tag. With no tags the list holds
 * just those three items. No item has a key, so each is identified by its position.
 */
internal fun LazyListScope.recipeCardLazyRowContent(recipe: Recipe) {
    // A width-only spacer makes a gap only when the list runs horizontally; here it sets 8.dp
    // before the title.
    item {
        Spacer(modifier = Modifier.width(8.dp))
    }
    item {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = recipe.title,
                style = MaterialTheme.typography.titleLarge,
                color = Color.Black
            )
        }
    }
    item {
        Spacer(modifier = Modifier.width(8.dp))
    }
    // One chip per recipe tag
    recipe.tags.forEach { tag ->
        item {
            // Duplicate tags each get their own chip, in list order.
            AssistChip(
                onClick = {
                    /* no-op */
                },
                label = {
                    Text(
                        text = tag,
                        fontSize = LiveLiterals.tagFontSize.sp
                    )
                },
                modifier = Modifier.height(LiveLiterals.tagChipHeight.dp)
            )
        }
    }
}
