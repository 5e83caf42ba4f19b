package com.sydaro.ai

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * An item shows selected only while selectedTab equals its tabNSelected() value; a value matching
 * none leaves every item unselected.
 */
@Composable
internal fun RowScope.SydaRoNavigationItems(selectedTab: MutableState<Int>) {
    // The click handler is remembered per selectedTab object, so recomposition reuses it until a
    // different state is passed.
    NavigationBarItem(
        selected = selectedTab.value == tab0Selected(),
        onClick = remember(selectedTab) { navTabClick0(selectedTab) },
        icon = ComposableSingletonsMainActivity.lambda15(),
        label = ComposableSingletonsMainActivity.lambda16()
    )
    NavigationBarItem(
        selected = selectedTab.value == tab1Selected(),
        onClick = remember(selectedTab) { navTabClick1(selectedTab) },
        icon = ComposableSingletonsMainActivity.lambda17(),
        label = ComposableSingletonsMainActivity.lambda18()
    )
    NavigationBarItem(
        selected = selectedTab.value == tab2Selected(),
        onClick = remember(selectedTab) { navTabClick2(selectedTab) },
        icon = ComposableSingletonsMainActivity.lambda19(),
        label = ComposableSingletonsMainActivity.lambda20()
    )
}
