/*
 * Robolectric tests of the chat screen and of how DataRepository stores chat and pantry data.
 * ChatTest registers a fresh user, queues a model reply through GenerativeModel.queueReply where
 * it needs a specific answer, sends a message and checks both the rendered nodes and the view
 * model's chatMessages. DataRepositoryTest calls the repository directly and also writes raw
 * documents under users/{id}, to see how loads treat data the repository did not write.
 */
package com.sydaro.ai

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.ai.client.generativeai.GenerativeModel
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * Leaves out difficulty, carbs and fat, so a reply is parsed with only part of the fields the
 * prompt asks for.
 */
const val SOUP_JSON = """{"title":"Tomato Soup","description":"Warm and simple","ingredients":["4 tomatoes","1 onion"],""" +
    """"instructions":["Chop the vegetables","Simmer for 20 minutes","Blend until smooth"],"cookingTime":30,"calories":180,"protein":4.5,"tags":["vegan","soup"]}"""

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Order 0 makes the sign-out run before the activity rule launches MainActivity, so each test
     * starts on the sign-in card.
     */
    @get:Rule(order = 0) val signedOut = SignedOut()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * With nothing queued, the reply quotes the prompt after "You asked:". The two messages
     * counted after signing back in are the user's message and that reply, reloaded from the
     * store.
     */
    @Test fun sentMessageGetsTheModelReplyAndIsKeptPerUser() {
        val email = compose.register("Eve")
        compose.onNodeWithText("Welcome to SydaRo AI").assertExists()
        compose.send("Something quick with eggs")
        compose.onNodeWithText("Something quick with eggs").assertExists()
        compose.onNodeWithText("You asked: \"Something quick with eggs", substring = true).assertExists()
        compose.onNodeWithText("Welcome to SydaRo AI").assertDoesNotExist()
        compose.signOutAndIn(email)
        compose.onNodeWithText("Something quick with eggs").assertExists()
        assertEquals(2, compose.viewModel().chatMessages.value.size)
    }

    @Test fun recipeReplyShowsItsCardAndReadAloudSpeaksTheReply() {
        compose.register("Fay")
        // Prose before a fenced JSON object, so readReply keeps only the prose as the message text
        // and the object as the card.
        GenerativeModel.queueReply("Here is a soup for you.\n```json\n$SOUP_JSON\n```")
        compose.send("A soup please")
        compose.onNodeWithText("Here is a soup for you.").assertExists()
        compose.onNodeWithText("Tomato Soup").assertExists()
        compose.onNodeWithText("4 tomatoes").assertExists()
        compose.onNodeWithText("vegan").assertExists()
        // The first Read aloud button belongs to the reply, and it speaks the message text rather
        // than the recipe.
        compose.onAllNodesWithContentDescription("Read aloud")[0].performClick()
        assertEquals("Here is a soup for you.", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test fun replyWithoutARecipeObjectStaysText() {
        compose.register("Gus")
        // The braces are present but hold no JSON, so the reply must stay plain text with no
        // recipe.
        GenerativeModel.queueReply("Use {fresh} basil.")
        compose.send("Any tip?")
        compose.onNodeWithText("Use {fresh} basil.").assertExists()
        assertNull(compose.viewModel().chatMessages.value.last().recipe)
    }
}

@RunWith(RobolectricTestRunner::class)
class DataRepositoryTest {
    /**
     * A random user id gives each test its own documents in the store.
     */
    private val userId = UUID.randomUUID().toString()
    private val repository = DataRepository(userId)

    @Test fun chatRoundTripKeepsMessagesAndDropsOnlyAMalformedRecipe() = runBlocking {
        val soup = Recipe(title = "Soup", ingredients = listOf("water"), cookingTime = 5, protein = 1.5f)
        // The second message carries a recipe, so the round trip covers nested recipe data as well
        // as the first message's timestamp.
        val messages = listOf(ChatMessage(content = "hi", isUser = true, timestamp = 7), ChatMessage(content = "soup", recipe = soup))
        repository.saveChatMessages(messages)
        assertEquals(messages, repository.loadChatMessages())
        val doc = Firebase.firestore.collection("users").document(userId).collection("chats").document("messages")
        // Overwrites the chat document with a recipe held as a string that is not valid JSON; the
        // load must keep the message and drop only that recipe.
        doc.set(mapOf("messages" to listOf(mapOf("id" to "m1", "content" to "broken", "recipe" to "{not json")))).await()
        val loaded = repository.loadChatMessages().single()
        assertEquals("broken", loaded.content)
        assertNull(loaded.recipe)
    }

    @Test fun loadsFallBackToEmptyListsAndFailuresAreSwallowed() = runBlocking {
        assertEquals(emptyList<ChatMessage>(), repository.loadChatMessages())
        val doc = Firebase.firestore.collection("users").document(userId).collection("pantry").document("items")
        doc.set(mapOf("items" to listOf("not a map"))).await()
        assertEquals(emptyList<PantryItem>(), repository.loadPantryItems())
        // With an empty user id the save is expected to fail quietly, the load to give an empty
        // list and the connection check to report false.
        val noUser = DataRepository("")
        noUser.saveRecipes(listOf(Recipe(title = "Lost")))
        assertEquals(emptyList<Recipe>(), noUser.loadRecipes())
        assertEquals(true, repository.testFirestoreConnection())
        assertEquals(false, noUser.testFirestoreConnection())
    }
}
