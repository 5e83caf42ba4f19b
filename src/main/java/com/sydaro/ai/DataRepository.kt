/*
 * Stores and restores one user's chat history, recipes and pantry list in Firestore. Each list is
 * kept as a single document under the users collection, keyed by the userId given to the
 * constructor. Each save method turns domain objects into plain maps, overwrites the whole
 * document with the list plus an update time, and suspends until the write task finishes. Each
 * load method reads that document back and rebuilds objects field by field, with a fallback for
 * every missing or mistyped value. All six public methods catch Exception, so failures appear only
 * in the log and loads then return an empty list.
 */
package com.sydaro.ai

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.tasks.await

/**
 * Every path built here starts from the userId held by this instance, so one repository reads and
 * writes only that user's subtree; the only other shared state is the Firestore and Gson
 * instances.
 */
class DataRepository(private val userId: String) {
    
    private val firestore: FirebaseFirestore = Firebase.firestore
    /**
     * Gson is used only for the recipe attached to a chat message, which is turned into a JSON
     * string on save and parsed back on load; saveRecipes stores recipes as field maps instead.
     */
    private val gson = Gson()
    
    // Save chat messages to Firestore
    suspend fun saveChatMessages(messages: List<ChatMessage>) {
        try {
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.savingLog + messages.size + LiveLiterals.chatMessagesForUserLog + userId)
            
            // The attached recipe is stored as a JSON string, or null when there is none, which is
            // why loadChatMessages later reads it with an as? String check before parsing.
            val messagesData = messages.map { message ->
                mapOf(
                    LiveLiterals.idField to message.id,
                    LiveLiterals.contentField to message.content,
                    LiveLiterals.isUserField to message.isUser,
                    LiveLiterals.timestampField to message.timestamp,
                    LiveLiterals.recipeField to if (message.recipe != null) gson.toJson(message.recipe) else null
                )
            }
            
            // The whole history sits in one document, so it must fit within Firestore's
            // per-document size limit no matter how many messages there are.
            val docRef = firestore
                .collection(LiveLiterals.usersCollection)
                .document(userId)
                .collection(LiveLiterals.chatsCollection)
                .document(LiveLiterals.messagesDocument)
            
            // set without merge replaces the document, so callers must pass the full history:
            // passing two messages after ten were stored leaves only those two. An empty list
            // stores an empty array and does not delete the document.
            docRef.set(
                mapOf(
                    LiveLiterals.messagesField to messagesData,
                    LiveLiterals.updatedAtField to System.currentTimeMillis()
                )
            ).await()
            
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.chatSavedLog)
            
            // Verify the data was saved
            val verification = docRef.get().await()
            // This read only feeds the log and does not change the result; the method returns
            // nothing, so callers cannot tell whether the write succeeded.
            if (verification.exists()) {
                // as? List<*> yields null when the field is missing or not a list, and the logged
                // count then falls back to LiveLiterals.zero.
                val savedMessages = verification.get(LiveLiterals.messagesField) as? List<*>
                Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.verifiedLog + (savedMessages?.size ?: LiveLiterals.zero) + LiveLiterals.savedMessagesLog)
            } else {
                Log.w(LiveLiterals.dataRepositoryTag, LiveLiterals.chatNotFoundLog)
            }
        } catch (e: Exception) {
            Log.e(LiveLiterals.dataRepositoryTag, LiveLiterals.saveChatErrorLog + e.message, e)
        }
    }
    
    // Load chat messages from Firestore
    suspend fun loadChatMessages(): List<ChatMessage> {
        // An empty result means either that no document exists or that something threw, and the
        // caller cannot tell these apart.
        return try {
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.loadingChatLog + userId)
            val document = firestore
                .collection(LiveLiterals.usersCollection)
                .document(userId)
                .collection(LiveLiterals.chatsCollection)
                .document(LiveLiterals.messagesDocument)
                .get()
                .await()
            
                    if (document.exists()) {
                Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.chatFoundLog)
                // Because of type erasure, this cast checks only that the value is a List. An
                // element that is not a map would throw inside the map call below, and the outer
                // catch would turn the whole load into an empty list.
                val messagesData = document.get(LiveLiterals.messagesField) as? List<Map<String, Any>> ?: emptyList()
                Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.loadedLog + messagesData.size + LiveLiterals.chatMessagesLog)
                
                // Each message is rebuilt on its own, with a fallback for every field. A message
                // stored without an id gets a fresh random UUID, so its id changes on every load.
                // Firestore returns whole numbers as Long, and the Number cast also accepts other
                // numeric types before toLong.
                messagesData.map { messageMap ->
                    val recipe = (messageMap[LiveLiterals.recipeField] as? String)?.let { recipeJson ->
                        try {
                            // If the JSON fails to parse, only the recipe is dropped and set to
                            // null; the message itself still loads.
                            gson.fromJson(recipeJson, Recipe::class.java)
                        } catch (e: Exception) {
                            Log.e(LiveLiterals.dataRepositoryTag, LiveLiterals.parseRecipeErrorLog, e)
                            null
                        }
                    }
                    
                    ChatMessage(
                        id = messageMap[LiveLiterals.idField] as? String ?: UUID.randomUUID().toString(),
                        content = messageMap[LiveLiterals.contentField] as? String ?: LiveLiterals.emptyText,
                        isUser = messageMap[LiveLiterals.isUserField] as? Boolean ?: LiveLiterals.notUser,
                        timestamp = (messageMap[LiveLiterals.timestampField] as? Number)?.toLong() ?: System.currentTimeMillis(),
                        recipe = recipe
                    )
                }
            } else {
                Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.noChatLog)
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(LiveLiterals.dataRepositoryTag, LiveLiterals.loadChatErrorLog + e.message, e)
            emptyList()
        }
    }
    
    // Save recipes to Firestore
    suspend fun saveRecipes(recipes: List<Recipe>) {
        try {
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.savingLog + recipes.size + LiveLiterals.recipesForUserLog + userId)
            
            // Recipes here are stored as plain field maps with no JSON step. The ingredient,
            // instruction and tag lists become Firestore arrays, and loadRecipes reads them back
            // element by element.
            val recipesData = recipes.map { recipe ->
                mapOf(
                    LiveLiterals.idField to recipe.id,
                    LiveLiterals.titleField to recipe.title,
                    LiveLiterals.descriptionField to recipe.description,
                    LiveLiterals.ingredientsField to recipe.ingredients,
                    LiveLiterals.instructionsField to recipe.instructions,
                    LiveLiterals.cookingTimeField to recipe.cookingTime,
                    LiveLiterals.difficultyField to recipe.difficulty,
                    LiveLiterals.caloriesField to recipe.calories,
                    LiveLiterals.proteinField to recipe.protein,
                    LiveLiterals.carbsField to recipe.carbs,
                    LiveLiterals.fatField to recipe.fat,
                    LiveLiterals.imageUrlField to recipe.imageUrl,
                    LiveLiterals.tagsField to recipe.tags,
                    LiveLiterals.isSavedField to recipe.isSaved,
                    LiveLiterals.createdAtField to recipe.createdAt
                )
            }
            
            val docRef = firestore
                .collection(LiveLiterals.usersCollection)
                .document(userId)
                .collection(LiveLiterals.recipesCollection)
                .document(LiveLiterals.savedDocument)
            
            // Like the chat save, this overwrites the whole saved-recipes document, so any recipe
            // left out of the list is removed.
            docRef.set(
                mapOf(
                    LiveLiterals.recipesField to recipesData,
                    LiveLiterals.updatedAtField to System.currentTimeMillis()
                )
            ).await()
            
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.recipesSavedLog)
        } catch (e: Exception) {
            Log.e(LiveLiterals.dataRepositoryTag, LiveLiterals.saveRecipesErrorLog + e.message, e)
        }
    }
    
    // Load recipes from Firestore
    suspend fun loadRecipes(): List<Recipe> {
        return try {
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.loadingRecipesLog + userId)
            val document = firestore
                .collection(LiveLiterals.usersCollection)
                .document(userId)
                .collection(LiveLiterals.recipesCollection)
                .document(LiveLiterals.savedDocument)
                .get()
                .await()
            
                    if (document.exists()) {
                Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.recipesFoundLog)
                // The same erasure caveat applies: only the outer List type is checked here.
                val recipesData = document.get(LiveLiterals.recipesField) as? List<Map<String, Any>> ?: emptyList()
                Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.loadedLog + recipesData.size + LiveLiterals.recipesLog)
                
                // Numbers go through Number because Firestore returns whole numbers as Long and
                // decimals as Double. For example, calories stored as 350 come back as Long 350
                // and become 350 with toInt. Protein stored as 12.5 comes back as Double 12.5 and
                // becomes 12.5f with toFloat. List elements are turned into strings with toString.
                recipesData.map { recipeMap ->
                    Recipe(
                        id = recipeMap[LiveLiterals.idField] as? String ?: UUID.randomUUID().toString(),
                        title = recipeMap[LiveLiterals.titleField] as? String ?: LiveLiterals.emptyText,
                        description = recipeMap[LiveLiterals.descriptionField] as? String ?: LiveLiterals.emptyText,
                        ingredients = (recipeMap[LiveLiterals.ingredientsField] as? List<*>)?.map { it.toString() } ?: emptyList(),
                        instructions = (recipeMap[LiveLiterals.instructionsField] as? List<*>)?.map { it.toString() } ?: emptyList(),
                        cookingTime = (recipeMap[LiveLiterals.cookingTimeField] as? Number)?.toInt() ?: LiveLiterals.zero,
                        difficulty = recipeMap[LiveLiterals.difficultyField] as? String ?: LiveLiterals.emptyText,
                        calories = (recipeMap[LiveLiterals.caloriesField] as? Number)?.toInt() ?: LiveLiterals.zero,
                        protein = (recipeMap[LiveLiterals.proteinField] as? Number)?.toFloat() ?: LiveLiterals.zeroGrams,
                        carbs = (recipeMap[LiveLiterals.carbsField] as? Number)?.toFloat() ?: LiveLiterals.zeroGrams,
                        fat = (recipeMap[LiveLiterals.fatField] as? Number)?.toFloat() ?: LiveLiterals.zeroGrams,
                        imageUrl = recipeMap[LiveLiterals.imageUrlField] as? String ?: LiveLiterals.emptyText,
                        tags = (recipeMap[LiveLiterals.tagsField] as? List<*>)?.map { it.toString() } ?: emptyList(),
                        isSaved = recipeMap[LiveLiterals.isSavedField] as? Boolean ?: LiveLiterals.notSaved,
                        createdAt = (recipeMap[LiveLiterals.createdAtField] as? Number)?.toLong() ?: System.currentTimeMillis()
                    )
                }
            } else {
                Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.noRecipesLog)
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(LiveLiterals.dataRepositoryTag, LiveLiterals.loadRecipesErrorLog + e.message, e)
            emptyList()
        }
    }
    
    // Save pantry items to Firestore
    suspend fun savePantryItems(items: List<PantryItem>) {
        try {
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.savingLog + items.size + LiveLiterals.pantryItemsForUserLog + userId)
            
            // Every pantry field is written as it stands, and the load path expects all of them to
            // be strings.
            val itemsData = items.map { item ->
                mapOf(
                    LiveLiterals.idField to item.id,
                    LiveLiterals.nameField to item.name,
                    LiveLiterals.categoryField to item.category,
                    LiveLiterals.quantityField to item.quantity,
                    LiveLiterals.expiryDateField to item.expiryDate
                )
            }
            
            val docRef = firestore
                .collection(LiveLiterals.usersCollection)
                .document(userId)
                .collection(LiveLiterals.pantryCollection)
                .document(LiveLiterals.itemsDocument)
            
            // This overwrites the pantry document in full, so removing an item from the list
            // deletes it from the stored copy.
            docRef.set(
                mapOf(
                    LiveLiterals.itemsField to itemsData,
                    LiveLiterals.updatedAtField to System.currentTimeMillis()
                )
            ).await()
            
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.pantrySavedLog)
        } catch (e: Exception) {
            Log.e(LiveLiterals.dataRepositoryTag, LiveLiterals.savePantryErrorLog + e.message, e)
        }
    }
    
    // Load pantry items from Firestore
    suspend fun loadPantryItems(): List<PantryItem> {
        return try {
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.loadingPantryLog + userId)
            val document = firestore
                .collection(LiveLiterals.usersCollection)
                .document(userId)
                .collection(LiveLiterals.pantryCollection)
                .document(LiveLiterals.itemsDocument)
                .get()
                .await()
            
                    if (document.exists()) {
                Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.pantryFoundLog)
                val itemsData = document.get(LiveLiterals.itemsField) as? List<Map<String, Any>> ?: emptyList()
                Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.loadedLog + itemsData.size + LiveLiterals.pantryItemsLog)
                
                // Any missing or non-string field becomes LiveLiterals.emptyText. A missing id
                // becomes a random UUID, which is not stable across loads.
                itemsData.map { itemMap ->
                    PantryItem(
                        id = itemMap[LiveLiterals.idField] as? String ?: UUID.randomUUID().toString(),
                        name = itemMap[LiveLiterals.nameField] as? String ?: LiveLiterals.emptyText,
                        category = itemMap[LiveLiterals.categoryField] as? String ?: LiveLiterals.emptyText,
                        quantity = itemMap[LiveLiterals.quantityField] as? String ?: LiveLiterals.emptyText,
                        expiryDate = itemMap[LiveLiterals.expiryDateField] as? String ?: LiveLiterals.emptyText
                    )
                }
            } else {
                Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.noPantryLog)
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(LiveLiterals.dataRepositoryTag, LiveLiterals.loadPantryErrorLog + e.message, e)
            emptyList()
        }
    }
    
    // Test Firestore connection
    suspend fun testFirestoreConnection(): Boolean {
        // Writes a probe document, reads it back and then removes it. True means the round trip
        // worked for this user's path, which also tests the write permission on that subtree.
        return try {
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.testingConnectionLog)
            
            val testRef = firestore
                .collection(LiveLiterals.usersCollection)
                .document(userId)
                .collection(LiveLiterals.testCollection)
                .document(LiveLiterals.connectionDocument)
            
            // Suspending on this write means the read below runs only after the set task has
            // completed.
            testRef.set(
                mapOf(
                    LiveLiterals.timestampField to System.currentTimeMillis(),
                    LiveLiterals.testField to LiveLiterals.connectionTestValue
                )
            ).await()
            
            val testDoc = testRef.get().await()
            // success depends only on whether the probe document exists; its stored fields are not
            // compared.
            val success = testDoc.exists()
            
            if (success) {
                // The delete runs only when the probe was found. If the delete throws, the catch
                // below reports the test as failed even though the write and read worked, and the
                // probe document stays behind.
                testRef.delete().await()
            }
            
            Log.d(LiveLiterals.dataRepositoryTag, LiveLiterals.connectionTestLog + if (success) LiveLiterals.connectionSuccessLog else LiveLiterals.connectionFailureLog)
            success
        } catch (e: Exception) {
            Log.e(LiveLiterals.dataRepositoryTag, LiveLiterals.connectionTestErrorLog + e.message, e)
            // Any exception, whether from set, get or delete, makes the result
            // LiveLiterals.connectionFailed, and the message is logged along with the stack trace.
            LiveLiterals.connectionFailed
        }
    }
}
