/*
 * Robolectric tests of saving a recipe from a chat card, of cook mode and of how DataRepository
 * stores recipes. askForSoup registers a user and queues SOUP_JSON as the bare reply, so the
 * message content falls back to the recipe title and the card offers Save and Cook.
 * RecipeStoreTest writes a raw document to show how values of other types are narrowed into Recipe
 * fields on load.
 */
package com.sydaro.ai

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.ai.client.generativeai.GenerativeModel
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class RecipesTest {
    @get:Rule(order = 0) val signedOut = SignedOut()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Returns the email so that a test can sign back in.
     */
    private fun askForSoup(): String {
        val email = compose.register("Hal")
        GenerativeModel.queueReply(SOUP_JSON)
        compose.send("Soup")
        return email
    }

    @Test fun savedRecipeIsListedOnceAndKeptPerUser() {
        val email = askForSoup()
        // After saving, the button becomes a disabled Recipe saved label.
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Recipe saved").assertIsNotEnabled()
        // Saving the same recipe again straight through the view model must still leave a single
        // saved entry.
        compose.viewModel().saveRecipe(compose.viewModel().chatMessages.value.last().recipe!!)
        compose.onNodeWithText("Saved").performClick()
        compose.onAllNodesWithText("Tomato Soup").assertCountEquals(1)
        assertEquals(1, compose.viewModel().savedRecipes.value.size)
        compose.signOutAndIn(email)
        compose.onNodeWithText("Saved").performClick()
        compose.onNodeWithText("Tomato Soup").assertExists()
        // The recipe reloaded after signing back in must be flagged as saved.
        assertEquals(true, compose.viewModel().savedRecipes.value.single().isSaved)
    }

    @Test fun cookModeStepsThroughTheRecipeAndLeavesOnFinish() {
        askForSoup()
        compose.onNodeWithText("Cook").performClick()
        // The three instructions in SOUP_JSON give three steps.
        compose.onNodeWithText("Step 1 of 3").assertExists()
        // Previous on the first step stays on step 1, as previousInstruction stops at 0.
        compose.onNodeWithText("Previous").performClick()
        compose.onNodeWithText("Step 1 of 3").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Step 3 of 3").assertExists()
        compose.onNodeWithText("Previous").performClick()
        // Only the current step is shown, so step 1's text is gone while step 2's shows.
        compose.onNodeWithText("Chop the vegetables").assertDoesNotExist()
        compose.onNodeWithText("Simmer for 20 minutes").assertExists()
        compose.onNodeWithText("Next").performClick()
        // Speaks the current instruction, here step 3.
        compose.onNodeWithContentDescription("Read step aloud").performClick()
        assertEquals("Blend until smooth", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        // Finish leaves cook mode and returns to the main screen.
        compose.onNodeWithText("Finish").performClick()
        compose.onNodeWithText("Step 3 of 3").assertDoesNotExist()
        compose.onNodeWithText("Pantry").assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class RecipeStoreTest {
    @Test fun recipesRoundTripWithNumbersNarrowed() = runBlocking {
        val userId = UUID.randomUUID().toString()
        val repository = DataRepository(userId)
        val recipe = Recipe(title = "Stew", instructions = listOf("Cook"), cookingTime = 45, calories = 300, protein = 12.5f, tags = listOf("hearty"))
        repository.saveRecipes(listOf(recipe))
        assertEquals(listOf(recipe), repository.loadRecipes())
        val doc = Firebase.firestore.collection("users").document(userId).collection("recipes").document("saved")
        // The raw document has a fractional cookingTime, a number and a null in tags, and an Int
        // createdAt.
        doc.set(mapOf("recipes" to listOf(mapOf("id" to "r1", "cookingTime" to 12.9, "tags" to listOf(1, null), "createdAt" to 5)))).await()
        // 12.9 is cut to 12, the tag values become the strings "1" and "null", and fields missing
        // from the document take Recipe's defaults.
        assertEquals(Recipe(id = "r1", cookingTime = 12, tags = listOf("1", "null"), createdAt = 5), repository.loadRecipes().single())
    }
}
