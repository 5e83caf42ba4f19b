/*
 * Renders a recipe's ingredients as a bulleted vertical list. It is a padded column with one row
 * per ingredient string, and every spacing and size is read from LiveLiterals.
 */
package com.sydaro.ai

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.recipeCardColumnContent(recipe: Recipe) {
    // The single padding value applies to all four sides of the ingredient list.
    Column(
        modifier = Modifier
            .padding(
                LiveLiterals.ingredientListPadding.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow the list order, and duplicate strings give duplicate rows. An empty list
        // leaves only the padded, empty column.
        recipe.ingredients.forEach { ingredient ->
            Row(
                modifier = Modifier.padding(vertical = LiveLiterals.ingredientSpacing.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null content description marks the bullet as decorative, so accessibility
                // services read only the ingredient text.
                Icon(
                    imageVector = Icons.Default.Circle,
                    contentDescription = null,
                    modifier = Modifier.size(LiveLiterals.ingredientBulletSize.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // Separates each bullet from its text horizontally, since the row has no
                // arrangement spacing of its own.
                Spacer(modifier = Modifier.width(LiveLiterals.ingredientBulletSpacing.dp))
                Text(
                    text = ingredient,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
