/*
 * Renders three navigation bar items into the caller's row, all reading one shared MutableState to
 * decide which shows selected. Each click handler comes from a select function given that same
 * state. Icons and labels are reused composables from ComposableSingletonsMainActivity.
 */
package com.sydaro.ai

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * An item shows selected only while selectedTab equals its tab index; a value matching
 * none leaves every item unselected.
 */
@Composable
internal fun RowScope.SydaRoNavigationItems(selectedTab: MutableState<Int>) {
    // remember keyed on selectedTab keeps one click handler across recompositions and rebuilds it
    // only when a different state object is passed.
    NavigationBarItem(
        selected = selectedTab.value == chatTab(),
        onClick = remember(selectedTab) { selectChatTab(selectedTab) },
        icon = ComposableSingletonsMainActivity.chatTabIcon,
        label = ComposableSingletonsMainActivity.chatTabLabel
    )
    // Same pattern as the first item, keyed to savedTab().
    NavigationBarItem(
        selected = selectedTab.value == savedTab(),
        onClick = remember(selectedTab) { selectSavedTab(selectedTab) },
        icon = ComposableSingletonsMainActivity.savedTabIcon,
        label = ComposableSingletonsMainActivity.savedTabLabel
    )
    // Third item, compared against pantryTab().
    NavigationBarItem(
        selected = selectedTab.value == pantryTab(),
        onClick = remember(selectedTab) { selectPantryTab(selectedTab) },
        icon = ComposableSingletonsMainActivity.pantryTabIcon,
        label = ComposableSingletonsMainActivity.pantryTabLabel
    )
}
