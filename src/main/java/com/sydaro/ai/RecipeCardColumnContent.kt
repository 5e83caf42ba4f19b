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

/**
 * Draws one bulleted line per ingredient. An empty ingredient list leaves only the padded, empty
 * column.
 */
@Composable
internal fun ColumnScope.recipeCardColumnContent(recipe: Recipe) {
    // Ingredient lines go in their own padded column, so the padding insets them as a block.
    Column(
        modifier = Modifier
            .padding(
                `LiveLiterals$MainActivityKt`.`Int$$$this$call_$get_dp$$arg_0$call_padding$arg_0$call_Column$fun_$anonymous$$arg_5$call_Card$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_RecipeCard`().dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Lines follow list order, and repeated ingredients are drawn again, with nothing merged.
        recipe.ingredients.forEach { ingredient ->
            Row(
                modifier = Modifier.padding(vertical = `LiveLiterals$MainActivityKt`.`Int$$$this$call_$get_dp$$arg_1$call_padding$arg_0$call_Row$fun_$anonymous$$arg_0$call_forEach$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_RecipeCard`().dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the dot as decorative, so accessibility services
                // skip it and read only the ingredient text.
                Icon(
                    imageVector = Icons.Default.Circle,
                    contentDescription = null,
                    modifier = Modifier.size(`LiveLiterals$MainActivityKt`.`Int$$$this$call_$get_dp$$arg_0$call_size$arg_2$call_Icon$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_forEach$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_RecipeCard`().dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // The spacer keeps the text off the bullet, and the row's vertical centering lines
                // the dot up with the text.
                Spacer(modifier = Modifier.width(`LiveLiterals$MainActivityKt`.`Int$$$this$call_$get_dp$$arg_0$call_width$arg_0$call_Spacer$fun_$anonymous$$arg_3$call_Row$fun_$anonymous$$arg_0$call_forEach$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_RecipeCard`().dp))
                Text(
                    text = ingredient,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
