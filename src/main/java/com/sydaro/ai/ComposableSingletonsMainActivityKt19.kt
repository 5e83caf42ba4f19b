package com.sydaro.ai

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/*
 * Speaker icon shown in the read-aloud button of a chat message bubble.
 */
internal object ComposableSingletonsMainActivityKt19 {
  /**
   * The description gives the read-aloud button a spoken label for screen readers. A single lambda
   * instance, held by the object, is shared by every bubble that shows it.
   */
  val lambda26: @Composable () -> Unit = {
      Icon(
          Icons.Default.VolumeUp,
          contentDescription = `LiveLiterals$MainActivityKt`.`String$arg_1$call_Icon$fun_$anonymous$$arg_5$call_IconButton$fun_$anonymous$$arg_3$call_Row$branch$if_1$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_ChatMessageBubble`(),
          tint = MaterialTheme.colorScheme.onSurfaceVariant,
          modifier = Modifier.size(`LiveLiterals$MainActivityKt`.`Int$$$this$call_$get_dp$$arg_0$call_size$arg_2$call_Icon$fun_$anonymous$$arg_5$call_IconButton$fun_$anonymous$$arg_3$call_Row$branch$if_1$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_5$call_Card$fun_$anonymous$$arg_3$call_Column$fun_$anonymous$$arg_3$call_Row$fun_ChatMessageBubble`().dp),
      )
  }
}
