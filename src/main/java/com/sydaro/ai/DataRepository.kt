package com.sydaro.ai

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.tasks.await

/**
 * Each kind of data (chat, recipes, pantry) lives in one document under a per-user path built from
 * userId. A whole list is kept as one array field plus a save time. Saves overwrite the full list.
 * Loads never throw: a missing document, a missing field or any failure gives an empty list. Saves
 * never throw either: failures are only logged, so callers cannot tell a failed save from a
 * successful one.
 */
class DataRepository(private val userId: String) {
    
    /**
     * The instance comes from the default Firebase app. All three data kinds and the connection
     * test share it.
     */
    private val firestore: FirebaseFirestore = Firebase.firestore
    /**
     * A single Gson instance serves both the recipe-to-JSON conversion on save and the parse on
     * load, so both directions use the same settings.
     */
    private val gson = Gson()
    
    // Save chat messages to Firestore
    suspend fun saveChatMessages(messages: List<ChatMessage>) {
        try {
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$try$fun_saveChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d$try$fun_saveChatMessages$class_DataRepository`() + messages.size + `LiveLiterals$MainActivityKt`.`String$2$str$arg_1$call_d$try$fun_saveChatMessages$class_DataRepository`() + userId)
            
            // Each message is flattened to a map, but the recipe is stored as a single Gson JSON
            // string rather than a nested map. The load path reads it back with Gson into Recipe.
            // Renaming Recipe fields therefore changes the stored JSON, and older entries may no
            // longer parse. A message without a recipe stores null for that key.
            val messagesData = messages.map { message ->
                mapOf(
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$0$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_messagesData$try$fun_saveChatMessages$class_DataRepository`() to message.id,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$1$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_messagesData$try$fun_saveChatMessages$class_DataRepository`() to message.content,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$2$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_messagesData$try$fun_saveChatMessages$class_DataRepository`() to message.isUser,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$3$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_messagesData$try$fun_saveChatMessages$class_DataRepository`() to message.timestamp,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$4$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_messagesData$try$fun_saveChatMessages$class_DataRepository`() to if (message.recipe != null) gson.toJson(message.recipe) else null
                )
            }
            
            // userId is used directly as a document id. An empty id, or one containing a slash,
            // does not name a valid document. The exception Firestore raises then is caught below
            // like any other failure.
            val docRef = firestore
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_collection$$this$call_document$val_docRef$try$fun_saveChatMessages$class_DataRepository`())
                .document(userId)
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$val_docRef$try$fun_saveChatMessages$class_DataRepository`())
                .document(`LiveLiterals$MainActivityKt`.`String$arg_0$call_document$val_docRef$try$fun_saveChatMessages$class_DataRepository`())
            
            // set() without merge replaces the whole document. Every save writes the complete
            // list, and anything not in the argument is removed from the store. An empty list
            // stores an empty list and clears earlier entries. The stamp is the device clock at
            // write time, not a server time.
            docRef.set(
                mapOf(
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$0$vararg$arg_0$call_mapOf$arg_0$call_set$$$this$call_await$try$fun_saveChatMessages$class_DataRepository`() to messagesData,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$1$vararg$arg_0$call_mapOf$arg_0$call_set$$$this$call_await$try$fun_saveChatMessages$class_DataRepository`() to System.currentTimeMillis()
                )
            ).await()
            
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d_1$try$fun_saveChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_d_1$try$fun_saveChatMessages$class_DataRepository`())
            
            // Verify the data was saved
            val verification = docRef.get().await()
            // This read-back only feeds the log. Its outcome never changes what the function does
            // or returns.
            if (verification.exists()) {
                // A safe cast is used so that a missing or differently typed field logs the
                // fallback count instead of throwing.
                val savedMessages = verification.get(`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_savedMessages$branch$if$try$fun_saveChatMessages$class_DataRepository`()) as? List<*>
                Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$branch$if$try$fun_saveChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d$branch$if$try$fun_saveChatMessages$class_DataRepository`() + (savedMessages?.size ?: `LiveLiterals$MainActivityKt`.`Int$branch$when$1$str$arg_1$call_d$branch$if$try$fun_saveChatMessages$class_DataRepository`()) + `LiveLiterals$MainActivityKt`.`String$2$str$arg_1$call_d$branch$if$try$fun_saveChatMessages$class_DataRepository`())
            } else {
                // A write that completed but whose document cannot be read back is only logged as
                // a warning. The method still returns normally.
                Log.w(`LiveLiterals$MainActivityKt`.`String$arg_0$call_w$else$if$try$fun_saveChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_w$else$if$try$fun_saveChatMessages$class_DataRepository`())
            }
        } catch (e: Exception) {
            // Any exception from building, writing or verifying ends here. It is logged and not
            // rethrown.
            Log.e(`LiveLiterals$MainActivityKt`.`String$arg_0$call_e$catch$fun_saveChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_e$catch$fun_saveChatMessages$class_DataRepository`() + e.message, e)
        }
    }
    
    // Load chat messages from Firestore
    suspend fun loadChatMessages(): List<ChatMessage> {
        // Both a missing document and any failure while reading or mapping produce an empty list.
        // Callers cannot tell "nothing saved" from "load failed".
        return try {
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$try$fun_loadChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d$try$fun_loadChatMessages$class_DataRepository`() + userId)
            val document = firestore
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_collection$$this$call_document$$this$call_get$$$this$call_await$val_document$try$fun_loadChatMessages$class_DataRepository`())
                .document(userId)
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_get$$$this$call_await$val_document$try$fun_loadChatMessages$class_DataRepository`())
                .document(`LiveLiterals$MainActivityKt`.`String$arg_0$call_document$$this$call_get$$$this$call_await$val_document$try$fun_loadChatMessages$class_DataRepository`())
                .get()
                .await()
            
                    if (document.exists()) {
                Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$branch$if$try$fun_loadChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_d$branch$if$try$fun_loadChatMessages$class_DataRepository`())
                // The unchecked cast only checks that the field is a List. An element that is not
                // a map fails inside the mapping below, and the outer catch then returns an empty
                // list for the whole load rather than skipping that entry. A missing field or one
                // of another type gives an empty list.
                val messagesData = document.get(`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp0_elvis_lhs$val_messagesData$branch$if$try$fun_loadChatMessages$class_DataRepository`()) as? List<Map<String, Any>> ?: emptyList()
                Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d_1$branch$if$try$fun_loadChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d_1$branch$if$try$fun_loadChatMessages$class_DataRepository`() + messagesData.size + `LiveLiterals$MainActivityKt`.`String$2$str$arg_1$call_d_1$branch$if$try$fun_loadChatMessages$class_DataRepository`())
                
                // The recipe is parsed before the message is built. A malformed JSON string is
                // logged and gives a null recipe, so the message itself is still returned.
                messagesData.map { messageMap ->
                    val recipe = (messageMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_recipeJson$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadChatMessages$class_DataRepository`()] as? String)?.let { recipeJson ->
                        try {
                            // Gson builds Recipe from the JSON string written by saveChatMessages.
                            // The field names in that JSON must match Recipe's properties.
                            gson.fromJson(recipeJson, Recipe::class.java)
                        } catch (e: Exception) {
                            Log.e(`LiveLiterals$MainActivityKt`.`String$arg_0$call_e$catch$branch$if$val_recipe$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_e$catch$branch$if$val_recipe$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadChatMessages$class_DataRepository`(), e)
                            null
                        }
                    }
                    
                    // Each field falls back on its own when it is missing or has another type, so
                    // one bad field never drops the message. A missing id gets a fresh random UUID
                    // on every load, so that message's id changes between loads until it is saved
                    // again. A missing timestamp becomes the current device time.
                    ChatMessage(
                        id = messageMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp0_elvis_lhs$arg_0$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadChatMessages$class_DataRepository`()] as? String ?: UUID.randomUUID().toString(),
                        content = messageMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp1_elvis_lhs$arg_1$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadChatMessages$class_DataRepository`()] as? String ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_1$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadChatMessages$class_DataRepository`(),
                        isUser = messageMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp2_elvis_lhs$arg_2$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadChatMessages$class_DataRepository`()] as? Boolean ?: `LiveLiterals$MainActivityKt`.`Boolean$branch$when$arg_2$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadChatMessages$class_DataRepository`(),
                        timestamp = (messageMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp3_safe_receiver$val_tmp4_elvis_lhs$arg_3$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadChatMessages$class_DataRepository`()] as? Number)?.toLong() ?: System.currentTimeMillis(),
                        recipe = recipe
                    )
                }
            } else {
                // A user with no saved chat gets an empty list without any error being logged.
                Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$else$if$try$fun_loadChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_d$else$if$try$fun_loadChatMessages$class_DataRepository`())
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(`LiveLiterals$MainActivityKt`.`String$arg_0$call_e$catch$fun_loadChatMessages$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_e$catch$fun_loadChatMessages$class_DataRepository`() + e.message, e)
            // An empty list is returned on failure so callers always get a usable list.
            emptyList()
        }
    }
    
    // Save recipes to Firestore
    suspend fun saveRecipes(recipes: List<Recipe>) {
        try {
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$try$fun_saveRecipes$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d$try$fun_saveRecipes$class_DataRepository`() + recipes.size + `LiveLiterals$MainActivityKt`.`String$2$str$arg_1$call_d$try$fun_saveRecipes$class_DataRepository`() + userId)
            
            // Lists such as ingredients, instructions and tags are stored as Firestore arrays
            // directly. Numeric fields are stored as numbers and come back as Long or Double,
            // which is why loadRecipes reads them through Number.
            val recipesData = recipes.map { recipe ->
                mapOf(
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$0$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.id,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$1$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.title,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$2$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.description,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$3$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.ingredients,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$4$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.instructions,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$5$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.cookingTime,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$6$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.difficulty,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$7$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.calories,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$8$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.protein,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$9$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.carbs,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$10$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.fat,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$11$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.imageUrl,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$12$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.tags,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$13$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.isSaved,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$14$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_recipesData$try$fun_saveRecipes$class_DataRepository`() to recipe.createdAt
                )
            }
            
            val docRef = firestore
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_collection$$this$call_document$val_docRef$try$fun_saveRecipes$class_DataRepository`())
                .document(userId)
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$val_docRef$try$fun_saveRecipes$class_DataRepository`())
                .document(`LiveLiterals$MainActivityKt`.`String$arg_0$call_document$val_docRef$try$fun_saveRecipes$class_DataRepository`())
            
            // This overwrites the whole recipes document in the same way as the chat save. The
            // list passed in becomes the complete stored set.
            docRef.set(
                mapOf(
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$0$vararg$arg_0$call_mapOf$arg_0$call_set$$$this$call_await$try$fun_saveRecipes$class_DataRepository`() to recipesData,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$1$vararg$arg_0$call_mapOf$arg_0$call_set$$$this$call_await$try$fun_saveRecipes$class_DataRepository`() to System.currentTimeMillis()
                )
            ).await()
            
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d_1$try$fun_saveRecipes$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_d_1$try$fun_saveRecipes$class_DataRepository`())
        } catch (e: Exception) {
            Log.e(`LiveLiterals$MainActivityKt`.`String$arg_0$call_e$catch$fun_saveRecipes$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_e$catch$fun_saveRecipes$class_DataRepository`() + e.message, e)
        }
    }
    
    // Load recipes from Firestore
    suspend fun loadRecipes(): List<Recipe> {
        return try {
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$try$fun_loadRecipes$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d$try$fun_loadRecipes$class_DataRepository`() + userId)
            val document = firestore
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_collection$$this$call_document$$this$call_get$$$this$call_await$val_document$try$fun_loadRecipes$class_DataRepository`())
                .document(userId)
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_get$$$this$call_await$val_document$try$fun_loadRecipes$class_DataRepository`())
                .document(`LiveLiterals$MainActivityKt`.`String$arg_0$call_document$$this$call_get$$$this$call_await$val_document$try$fun_loadRecipes$class_DataRepository`())
                .get()
                .await()
            
                    if (document.exists()) {
                Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$branch$if$try$fun_loadRecipes$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_d$branch$if$try$fun_loadRecipes$class_DataRepository`())
                // The same unchecked cast applies here: one non-map element makes the whole load
                // return an empty list via the outer catch.
                val recipesData = document.get(`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp0_elvis_lhs$val_recipesData$branch$if$try$fun_loadRecipes$class_DataRepository`()) as? List<Map<String, Any>> ?: emptyList()
                Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d_1$branch$if$try$fun_loadRecipes$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d_1$branch$if$try$fun_loadRecipes$class_DataRepository`() + recipesData.size + `LiveLiterals$MainActivityKt`.`String$2$str$arg_1$call_d_1$branch$if$try$fun_loadRecipes$class_DataRepository`())
                
                // Firestore returns whole numbers as Long and decimals as Double, so numeric
                // fields are read as Number and narrowed here. For example, a cooking time written
                // as 45 comes back as 45L and becomes 45. Protein written as 12.5 comes back as a
                // Double and becomes 12.5f. A stored decimal such as 12.9 read into an Int field
                // is truncated to 12. List fields are turned into strings element by element, so a
                // non-string element becomes its text form and a null element becomes "null". A
                // missing createdAt becomes the current time.
                recipesData.map { recipeMap ->
                    Recipe(
                        id = recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp0_elvis_lhs$arg_0$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? String ?: UUID.randomUUID().toString(),
                        title = recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp1_elvis_lhs$arg_1$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? String ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_1$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`(),
                        description = recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp2_elvis_lhs$arg_2$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? String ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_2$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`(),
                        ingredients = (recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp3_safe_receiver$val_tmp4_elvis_lhs$arg_3$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? List<*>)?.map { it.toString() } ?: emptyList(),
                        instructions = (recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp5_safe_receiver$val_tmp6_elvis_lhs$arg_4$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? List<*>)?.map { it.toString() } ?: emptyList(),
                        cookingTime = (recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp7_safe_receiver$val_tmp8_elvis_lhs$arg_5$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? Number)?.toInt() ?: `LiveLiterals$MainActivityKt`.`Int$branch$when$arg_5$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`(),
                        difficulty = recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp9_elvis_lhs$arg_6$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? String ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_6$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`(),
                        calories = (recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp10_safe_receiver$val_tmp11_elvis_lhs$arg_7$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? Number)?.toInt() ?: `LiveLiterals$MainActivityKt`.`Int$branch$when$arg_7$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`(),
                        protein = (recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp12_safe_receiver$val_tmp13_elvis_lhs$arg_8$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? Number)?.toFloat() ?: `LiveLiterals$MainActivityKt`.`Float$branch$when$arg_8$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`(),
                        carbs = (recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp14_safe_receiver$val_tmp15_elvis_lhs$arg_9$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? Number)?.toFloat() ?: `LiveLiterals$MainActivityKt`.`Float$branch$when$arg_9$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`(),
                        fat = (recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp16_safe_receiver$val_tmp17_elvis_lhs$arg_10$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? Number)?.toFloat() ?: `LiveLiterals$MainActivityKt`.`Float$branch$when$arg_10$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`(),
                        imageUrl = recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp18_elvis_lhs$arg_11$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? String ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_11$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`(),
                        tags = (recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp19_safe_receiver$val_tmp20_elvis_lhs$arg_12$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? List<*>)?.map { it.toString() } ?: emptyList(),
                        isSaved = recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp21_elvis_lhs$arg_13$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? Boolean ?: `LiveLiterals$MainActivityKt`.`Boolean$branch$when$arg_13$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`(),
                        createdAt = (recipeMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp22_safe_receiver$val_tmp23_elvis_lhs$arg_14$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadRecipes$class_DataRepository`()] as? Number)?.toLong() ?: System.currentTimeMillis()
                    )
                }
            } else {
                // A missing recipes document gives an empty list, the same as a failed load.
                Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$else$if$try$fun_loadRecipes$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_d$else$if$try$fun_loadRecipes$class_DataRepository`())
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(`LiveLiterals$MainActivityKt`.`String$arg_0$call_e$catch$fun_loadRecipes$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_e$catch$fun_loadRecipes$class_DataRepository`() + e.message, e)
            emptyList()
        }
    }
    
    // Save pantry items to Firestore
    suspend fun savePantryItems(items: List<PantryItem>) {
        try {
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$try$fun_savePantryItems$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d$try$fun_savePantryItems$class_DataRepository`() + items.size + `LiveLiterals$MainActivityKt`.`String$2$str$arg_1$call_d$try$fun_savePantryItems$class_DataRepository`() + userId)
            
            // Pantry fields are stored as given. loadPantryItems reads every field back as a
            // String, so a field stored with another type is replaced by its fallback on load.
            val itemsData = items.map { item ->
                mapOf(
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$0$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_itemsData$try$fun_savePantryItems$class_DataRepository`() to item.id,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$1$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_itemsData$try$fun_savePantryItems$class_DataRepository`() to item.name,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$2$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_itemsData$try$fun_savePantryItems$class_DataRepository`() to item.category,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$3$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_itemsData$try$fun_savePantryItems$class_DataRepository`() to item.quantity,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$4$vararg$arg_0$call_mapOf$fun_$anonymous$$arg_0$call_map$val_itemsData$try$fun_savePantryItems$class_DataRepository`() to item.expiryDate
                )
            }
            
            val docRef = firestore
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_collection$$this$call_document$val_docRef$try$fun_savePantryItems$class_DataRepository`())
                .document(userId)
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$val_docRef$try$fun_savePantryItems$class_DataRepository`())
                .document(`LiveLiterals$MainActivityKt`.`String$arg_0$call_document$val_docRef$try$fun_savePantryItems$class_DataRepository`())
            
            // This overwrites the whole pantry document. Items not in the argument are dropped
            // from the store.
            docRef.set(
                mapOf(
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$0$vararg$arg_0$call_mapOf$arg_0$call_set$$$this$call_await$try$fun_savePantryItems$class_DataRepository`() to itemsData,
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$1$vararg$arg_0$call_mapOf$arg_0$call_set$$$this$call_await$try$fun_savePantryItems$class_DataRepository`() to System.currentTimeMillis()
                )
            ).await()
            
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d_1$try$fun_savePantryItems$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_d_1$try$fun_savePantryItems$class_DataRepository`())
        } catch (e: Exception) {
            Log.e(`LiveLiterals$MainActivityKt`.`String$arg_0$call_e$catch$fun_savePantryItems$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_e$catch$fun_savePantryItems$class_DataRepository`() + e.message, e)
        }
    }
    
    // Load pantry items from Firestore
    suspend fun loadPantryItems(): List<PantryItem> {
        return try {
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$try$fun_loadPantryItems$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d$try$fun_loadPantryItems$class_DataRepository`() + userId)
            val document = firestore
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_collection$$this$call_document$$this$call_get$$$this$call_await$val_document$try$fun_loadPantryItems$class_DataRepository`())
                .document(userId)
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_get$$$this$call_await$val_document$try$fun_loadPantryItems$class_DataRepository`())
                .document(`LiveLiterals$MainActivityKt`.`String$arg_0$call_document$$this$call_get$$$this$call_await$val_document$try$fun_loadPantryItems$class_DataRepository`())
                .get()
                .await()
            
                    if (document.exists()) {
                Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$branch$if$try$fun_loadPantryItems$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_d$branch$if$try$fun_loadPantryItems$class_DataRepository`())
                // A missing or differently typed field gives an empty list. Non-map elements end
                // in the outer catch, as with the other loads.
                val itemsData = document.get(`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp0_elvis_lhs$val_itemsData$branch$if$try$fun_loadPantryItems$class_DataRepository`()) as? List<Map<String, Any>> ?: emptyList()
                Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d_1$branch$if$try$fun_loadPantryItems$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d_1$branch$if$try$fun_loadPantryItems$class_DataRepository`() + itemsData.size + `LiveLiterals$MainActivityKt`.`String$2$str$arg_1$call_d_1$branch$if$try$fun_loadPantryItems$class_DataRepository`())
                
                // Every field falls back on its own. A missing id gets a new random UUID on each
                // load.
                itemsData.map { itemMap ->
                    PantryItem(
                        id = itemMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp0_elvis_lhs$arg_0$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadPantryItems$class_DataRepository`()] as? String ?: UUID.randomUUID().toString(),
                        name = itemMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp1_elvis_lhs$arg_1$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadPantryItems$class_DataRepository`()] as? String ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_1$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadPantryItems$class_DataRepository`(),
                        category = itemMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp2_elvis_lhs$arg_2$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadPantryItems$class_DataRepository`()] as? String ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_2$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadPantryItems$class_DataRepository`(),
                        quantity = itemMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp3_elvis_lhs$arg_3$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadPantryItems$class_DataRepository`()] as? String ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_3$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadPantryItems$class_DataRepository`(),
                        expiryDate = itemMap[`LiveLiterals$MainActivityKt`.`String$arg_0$call_get$val_tmp4_elvis_lhs$arg_4$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadPantryItems$class_DataRepository`()] as? String ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_4$call_$init$$fun_$anonymous$$arg_0$call_map$branch$if$try$fun_loadPantryItems$class_DataRepository`()
                    )
                }
            } else {
                // A missing pantry document gives an empty list, the same as a failed load.
                Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$else$if$try$fun_loadPantryItems$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_d$else$if$try$fun_loadPantryItems$class_DataRepository`())
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(`LiveLiterals$MainActivityKt`.`String$arg_0$call_e$catch$fun_loadPantryItems$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_e$catch$fun_loadPantryItems$class_DataRepository`() + e.message, e)
            emptyList()
        }
    }
    
    // Test Firestore connection
    suspend fun testFirestoreConnection(): Boolean {
        // The check writes a document under the same per-user path as the data documents, reads it
        // back, and removes it. The result depends on both the write and the read succeeding.
        return try {
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d$try$fun_testFirestoreConnection$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_d$try$fun_testFirestoreConnection$class_DataRepository`())
            
            val testRef = firestore
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_collection$$this$call_document$val_testRef$try$fun_testFirestoreConnection$class_DataRepository`())
                .document(userId)
                .collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$val_testRef$try$fun_testFirestoreConnection$class_DataRepository`())
                .document(`LiveLiterals$MainActivityKt`.`String$arg_0$call_document$val_testRef$try$fun_testFirestoreConnection$class_DataRepository`())
            
            // The document holds the current time and a fixed marker value. Each run overwrites
            // the previous test document.
            testRef.set(
                mapOf(
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$0$vararg$arg_0$call_mapOf$arg_0$call_set$$$this$call_await$try$fun_testFirestoreConnection$class_DataRepository`() to System.currentTimeMillis(),
                    `LiveLiterals$MainActivityKt`.`String$$$this$call_to$1$vararg$arg_0$call_mapOf$arg_0$call_set$$$this$call_await$try$fun_testFirestoreConnection$class_DataRepository`() to `LiveLiterals$MainActivityKt`.`String$arg_0$call_to$1$vararg$arg_0$call_mapOf$arg_0$call_set$$$this$call_await$try$fun_testFirestoreConnection$class_DataRepository`()
                )
            ).await()
            
            // Success means only that the document exists when read back straight after the write.
            val testDoc = testRef.get().await()
            val success = testDoc.exists()
            
            // The test document is deleted only when it was found. If the delete itself throws,
            // the catch below returns the fallback flag even though the write and read succeeded.
            if (success) {
                testRef.delete().await()
            }
            
            Log.d(`LiveLiterals$MainActivityKt`.`String$arg_0$call_d_1$try$fun_testFirestoreConnection$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_d_1$try$fun_testFirestoreConnection$class_DataRepository`() + if (success) `LiveLiterals$MainActivityKt`.`String$branch$if$1$str$arg_1$call_d_1$try$fun_testFirestoreConnection$class_DataRepository`() else `LiveLiterals$MainActivityKt`.`String$else$if$1$str$arg_1$call_d_1$try$fun_testFirestoreConnection$class_DataRepository`())
            success
        } catch (e: Exception) {
            Log.e(`LiveLiterals$MainActivityKt`.`String$arg_0$call_e$catch$fun_testFirestoreConnection$class_DataRepository`(), `LiveLiterals$MainActivityKt`.`String$0$str$arg_1$call_e$catch$fun_testFirestoreConnection$class_DataRepository`() + e.message, e)
            // Every failure, including one during the delete, returns this fixed flag after
            // logging.
            `LiveLiterals$MainActivityKt`.`Boolean$catch$fun_testFirestoreConnection$class_DataRepository`()
        }
    }
}
