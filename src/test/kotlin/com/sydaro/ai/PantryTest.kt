/*
 * Robolectric tests of the pantry screen: adding items through the form, grouping by category with
 * counts, editing a quantity in place, removing, folding a category and keeping items across
 * sign-out. openPantry registers a user and adds three items in two categories. The tests then
 * check the screen, the view model's pantryItems and what DataRepository loads for that user.
 */
package com.sydaro.ai

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PantryTest {
    @get:Rule(order = 0) val signedOut = SignedOut()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun add(name: String, category: String, quantity: String, expiryDate: String = "") {
        compose.onNodeWithText("Item name").performTextInput(name)
        // The category field is matched as an editable node labelled Category and its text
        // replaced, so whatever it already holds is overwritten.
        compose.onNode(hasText("Category") and hasSetTextAction()).performTextReplacement(category)
        compose.onNodeWithText("Quantity").performTextInput(quantity)
        compose.onNodeWithText("Expiry date").performTextInput(expiryDate)
        compose.onNodeWithText("Add").performClick()
    }

    private fun openPantry(): String {
        val email = compose.register("Ivy")
        compose.onNodeWithText("Pantry").performClick()
        // The pantry recipe button is disabled while the pantry is empty.
        compose.onNodeWithText("Recipe from my pantry").assertIsNotEnabled()
        add("Milk", "Dairy", "1 l", "2027-01-05")
        add("Cheese", "Dairy", "200 g")
        add("Rice", "Grains", "1 kg")
        return email
    }

    @Test fun itemsAreGroupedEditedRemovedFoldedAndKept() {
        val email = openPantry()
        // The Dairy group counts 2, for Milk and Cheese.
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("Expires 2027-01-05").assertExists()
        // Quantity is edited in place by replacing the text of its field.
        compose.onNode(hasText("1 kg") and hasSetTextAction()).performTextReplacement("2 kg")
        compose.onNodeWithContentDescription("Remove Cheese").performClick()
        compose.onNodeWithText("Cheese").assertDoesNotExist()
        // After Cheese is removed, both Dairy and Grains count 1.
        compose.onAllNodesWithText("1").assertCountEquals(2)
        // Clicking the category header folds its items away, and a second click shows them again.
        compose.onNodeWithText("Dairy").performClick()
        compose.onNodeWithText("Milk").assertDoesNotExist()
        compose.onNodeWithText("Dairy").performClick()
        compose.onNodeWithText("Milk").assertExists()
        val expected = listOf("Milk" to "1 l", "Rice" to "2 kg")
        val userId = compose.viewModel().currentUser.value!!.id
        // The stored list is checked directly and again after signing back in, in insertion order
        // and with the edited quantity.
        assertEquals(expected, runBlocking { DataRepository(userId).loadPantryItems() }.map { it.name to it.quantity })
        compose.signOutAndIn(email)
        assertEquals(expected, compose.viewModel().pantryItems.value.map { it.name to it.quantity })
    }

    @Test fun recipeFromPantryAsksTheModelNamingTheItems() {
        openPantry()
        compose.onNodeWithText("Recipe from my pantry").performClick()
        // Names appear in the order the items were added.
        compose.onNodeWithText("Suggest a recipe I can make with what is in my pantry: Milk, Cheese, Rice").assertExists()
        compose.onNodeWithText("Stand-in model", substring = true).assertExists()
    }
}
