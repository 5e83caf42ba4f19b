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
                        fontSize = `LiveLiterals$MainActivityKt`.`Int$$$this$call_$get_sp$$arg_3$call_Text$fun_$anonymous$$arg_1$call_AssistChip$fun_$anonymous$$arg_2$call_item$fun_$anonymous$$arg_0$call_forEach$fun_$anonymous$$arg_8$call_LazyRow$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_RecipeCard`().sp
                    )
                },
                modifier = Modifier.height(`LiveLiterals$MainActivityKt`.`Int$$$this$call_$get_dp$$arg_0$call_height$arg_2$call_AssistChip$fun_$anonymous$$arg_2$call_item$fun_$anonymous$$arg_0$call_forEach$fun_$anonymous$$arg_8$call_LazyRow$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_RecipeCard`().dp)
            )
        }
    }
}
