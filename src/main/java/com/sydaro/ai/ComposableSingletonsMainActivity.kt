package com.sydaro.ai

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Kitchen
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/*
 * The composable lambdas that the screens share: the content of the welcome card (an icon, a title,
 * a short text and a list of clickable suggestion cards), the speaker icon of the read-aloud button
 * and the icon and label of each bottom-bar tab.
 */
internal object ComposableSingletonsMainActivity {
  /**
   * The receiver is ColumnScope, so this runs inside the caller's column. It nests its own Column
   * to centre its children and apply one padding. As a val of an object, a single lambda instance
   * serves every call.
   */
  val welcomeCardContent: @Composable ColumnScope.() -> Unit = {
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(LiveLiterals.welcomePadding.dp),
      ){
        // A null description marks the icon as decorative, so accessibility services skip it and
        // the title text carries the meaning.
        Icon(
            imageVector = Icons.Default.Restaurant,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(LiveLiterals.welcomeIconSize.dp),
        )
        // Each of the three spacers reads its own constant, so the gaps can differ from one another.
        Spacer(modifier = Modifier.height(LiveLiterals.welcomeIconSpacing.dp))
        Text(
            text = LiveLiterals.welcomeTitle,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(LiveLiterals.welcomeTitleSpacing.dp))
        Text(
            text = LiveLiterals.welcomeText,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(LiveLiterals.welcomeTextSpacing.dp))
        // The four strings show in list order. The list is not remembered, so it is rebuilt on
        // every recomposition.
        val suggestions = listOf(
            LiveLiterals.pastaSuggestion,
            LiveLiterals.vegetarianSuggestion,
            LiveLiterals.bakingSuggestion,
            LiveLiterals.breakfastSuggestion,
        )
        suggestions.forEach {
          // Padding comes before clickable in the modifier chain, so the vertical gap around each
          // card is outside its touch area. The alpha on the surface colour comes from a constant
          // rather than from the theme.
          Card(
              colors = CardDefaults.cardColors(
                  containerColor = MaterialTheme.colorScheme.surface.copy(
                      alpha = LiveLiterals.suggestionCardAlpha,
                  ),
              ),
              shape = RoundedCornerShape(LiveLiterals.suggestionCornerRadius.dp),
              modifier = Modifier.fillMaxWidth()
                  .padding(vertical = LiveLiterals.suggestionSpacing.dp)
                  .clickable {  },
          ){
            // Each card shows its suggestion string unchanged, in the primary colour.
            Text(
                text = it,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary,
            )
          }
        }
      }
  }

  /**
   * The description gives the read-aloud button a spoken label for screen readers. A single lambda
   * instance, held by the object, is shared by every bubble that shows it.
   */
  val readAloudIcon: @Composable () -> Unit = {
      Icon(
          Icons.Default.VolumeUp,
          contentDescription = LiveLiterals.readAloudLabel,
          tint = MaterialTheme.colorScheme.onSurfaceVariant,
          modifier = Modifier.size(LiveLiterals.readAloudIconSize.dp),
      )
  }

  /** Icon and label of each bottom-bar tab (Chat, Saved, Pantry), one instance each like those above. */
  val chatTabIcon: @Composable () -> Unit = { Icon(Icons.Default.Chat, contentDescription = null) }
  val chatTabLabel: @Composable () -> Unit = { Text("Chat") }
  val savedTabIcon: @Composable () -> Unit = { Icon(Icons.Default.Bookmark, contentDescription = null) }
  val savedTabLabel: @Composable () -> Unit = { Text("Saved") }
  val pantryTabIcon: @Composable () -> Unit = { Icon(Icons.Default.Kitchen, contentDescription = null) }
  val pantryTabLabel: @Composable () -> Unit = { Text("Pantry") }
}
