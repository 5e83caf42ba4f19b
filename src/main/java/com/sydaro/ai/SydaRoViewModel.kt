/*
 * Drives one app session through StateFlows that screens observe. Every sign-in path, whether
 * restored in init, by email or by Google, ends in onSignedIn, which builds a DataRepository for
 * the user id and loads the data before publishing the user. Chat text goes to the Gemini model
 * with a recipe instruction appended, and readReply turns a JSON object in the answer into a
 * Recipe card. Pantry edits and chat replies change state first and are saved afterwards; while
 * dataRepository is null those saves are skipped.
 */
package com.sydaro.ai

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.ai.client.generativeai.GenerativeModel
import com.google.ai.client.generativeai.type.content
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the signed-in user and that user's chat, saved recipes, pantry and cook-mode step. The
 * data of a user is read once after sign-in and written back through [dataRepository] on each
 * change.
 */
class SydaRoViewModel(application: Application) : AndroidViewModel(application) {
    private val authRepository = AuthRepository()
    /**
     * Null until onSignedIn builds it and null again after signOut; every save goes through ?., so
     * changes made while it is null stay in memory only.
     */
    internal var dataRepository: DataRepository? = null
    /**
     * Built once per view model, with the API key read from string resources; sendMessage is where
     * it is called.
     */
    private val generativeModel = GenerativeModel(
        modelName = "gemini-1.5-flash",
        apiKey = application.getString(R.string.gemini_api_key)
    )
    /**
     * Used by readReply to map the JSON object in a model reply onto Recipe.
     */
    private val gson = Gson()

    private val _currentUser = MutableStateFlow<User?>(null)
    val currentUser: StateFlow<User?> = _currentUser.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    private val _authError = MutableStateFlow<String?>(null)
    val authError: StateFlow<String?> = _authError.asStateFlow()

    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages.asStateFlow()
    private val _isGenerating = MutableStateFlow(false)
    val isGenerating: StateFlow<Boolean> = _isGenerating.asStateFlow()
    internal val _savedRecipes = MutableStateFlow<List<Recipe>>(emptyList())
    val savedRecipes: StateFlow<List<Recipe>> = _savedRecipes.asStateFlow()
    private val _pantryItems = MutableStateFlow<List<PantryItem>>(emptyList())
    val pantryItems: StateFlow<List<PantryItem>> = _pantryItems.asStateFlow()

    private val _cookingRecipe = MutableStateFlow<Recipe?>(null)
    val cookingRecipe: StateFlow<Recipe?> = _cookingRecipe.asStateFlow()
    /**
     * Index into the cooking recipe's instructions; startCooking resets it, while signOut and
     * exitCookMode leave it as it is.
     */
    private val _currentInstructionIndex = MutableStateFlow(0)
    val currentInstructionIndex: StateFlow<Int> = _currentInstructionIndex.asStateFlow()

    init {
        // A user still signed in from an earlier start gets the stored profile back.
        authRepository.currentUser?.let { firebaseUser ->
            viewModelScope.launch {
                // A stored profile is preferred; without one, a User is built from the auth
                // record, with an empty string for a missing name or email.
                onSignedIn(
                    authRepository.getUserFromFirestore(firebaseUser.uid)
                        ?: User(firebaseUser.uid, firebaseUser.displayName ?: "", firebaseUser.email ?: "")
                )
            }
        }
    }

    /** Signs in when [name] is blank, else registers a new account under that name. */
    fun signInWithEmailPassword(email: String, password: String, name: String) = authenticate {
        if (name.isBlank()) authRepository.signInWithEmail(email, password)
        else authRepository.signUpWithEmail(name, email, password)
    }

    /** Takes the result Intent of the Google sign-in activity. */
    fun handleGoogleSignInResult(data: Intent?) {
        // getResult throws ApiException when the user cancels or sign-in fails; that case and a
        // missing token both end in the error message below.
        val idToken = try {
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java).idToken
        } catch (e: ApiException) {
            null
        }
        if (idToken == null) _authError.value = "Google sign-in was cancelled or failed"
        else authenticate { authRepository.signInWithGoogle(idToken) }
    }

    /**
     * Shared by both sign-in paths. Result.onSuccess is inline, which lets it call the suspending
     * onSignedIn, so isLoading drops only after the user's data is loaded or the failure message
     * is set.
     */
    private fun authenticate(call: suspend () -> Result<User>) {
        _authError.value = null
        _isLoading.value = true
        viewModelScope.launch {
            call().onSuccess { onSignedIn(it) }.onFailure { _authError.value = it.message ?: "Authentication failed" }
            _isLoading.value = false
        }
    }

    /**
     * Order matters: dataRepository is set first so later saves reach this user's store, and
     * currentUser is published last so screens that switch on it find chat, recipes and pantry
     * already loaded.
     */
    private suspend fun onSignedIn(user: User) {
        val repository = DataRepository(user.id)
        dataRepository = repository
        // The store check is only logged; a false result does not stop the sign-in.
        Log.d("SydaRoViewModel", "Firestore connection test passed: " + repository.testFirestoreConnection())
        _chatMessages.value = repository.loadChatMessages()
        _savedRecipes.value = repository.loadRecipes()
        _pantryItems.value = repository.loadPantryItems()
        _currentUser.value = user
    }

    fun signOut() {
        // State is cleared only after the auth sign-out returns, and currentUser goes last so the
        // sign-in screen appears after the lists are already empty.
        viewModelScope.launch {
            authRepository.signOut()
            dataRepository = null
            _chatMessages.value = emptyList()
            _savedRecipes.value = emptyList()
            _pantryItems.value = emptyList()
            _cookingRecipe.value = null
            _currentUser.value = null
        }
    }

    /**
     * The user's message shows at once and isGenerating covers the model call; the whole list is
     * saved once, after the reply is added.
     */
    fun sendMessage(text: String) {
        _chatMessages.value = _chatMessages.value + ChatMessage(content = text, isUser = true)
        _isGenerating.value = true
        viewModelScope.launch {
            val reply = try {
                readReply(generativeModel.generateContent(content(init = PromptContentBlock(recipePrompt(text)))).text.orEmpty())
            } catch (e: Exception) {
                ChatMessage(content = "Sorry, the model could not answer: ${e.message}")
            }
            // Appends to the list as it stands when the reply arrives, so messages added during
            // the call are kept.
            _chatMessages.value = _chatMessages.value + reply
            _isGenerating.value = false
            dataRepository?.saveChatMessages(_chatMessages.value)
        }
    }

    /**
     * The instruction follows the user's text; readReply relies on the keys named here matching
     * Recipe's fields.
     */
    private fun recipePrompt(text: String) = text + "\n\nYou are SydaRo AI, a cooking assistant. If this asks for a recipe, " +
        "answer with one JSON object with the fields title, description, ingredients (list of strings), " +
        "instructions (list of strings), cookingTime (minutes), difficulty, calories, protein, carbs, fat (grams) " +
        "and tags (list of strings). Otherwise answer in plain text."

    /** A reply that holds a recipe as a JSON object gives that recipe, under a fresh id, and the text before it. */
    private fun readReply(text: String): ChatMessage {
        // start is the first '{' and end the last '}', so prose or a Markdown fence around the
        // object is cut away. For "Use {fresh} basil." start is 4 and end is 10, but "{fresh}"
        // does not parse and the reply stays text.
        val start = text.indexOf('{')
        val end = text.lastIndexOf('}')
        // start in 0 until end needs both braces present, with the '{' before the '}'.
        val recipe = if (start in 0 until end) {
            try {
                gson.fromJson(text.substring(start, end + 1), Recipe::class.java)
            } catch (e: JsonParseException) {
                null
            }
        } else null
        // Missing braces, a parse failure or a blank title all keep the whole reply as plain text.
        if (recipe == null || recipe.title.isBlank()) return ChatMessage(content = text)
        // For "Here is a soup for you.\n```json\n{…}\n```" the content is the text before the
        // opening fence, trimmed to "Here is a soup for you."; a reply that is the bare object
        // falls back to the recipe title. The random UUID replaces any id the model gave.
        return ChatMessage(
            content = text.substring(0, start).substringBefore("```").trim().ifEmpty { recipe.title },
            recipe = recipe.copy(id = UUID.randomUUID().toString())
        )
    }

    fun startCooking(recipe: Recipe) {
        // The index is reset before the recipe is published, so a new session does not open on an
        // old step.
        _currentInstructionIndex.value = 0
        _cookingRecipe.value = recipe
    }

    fun nextInstruction() {
        _currentInstructionIndex.value += 1
    }

    fun previousInstruction() {
        // Stops at 0, so Previous on the first step stays on step 1.
        if (_currentInstructionIndex.value > 0) _currentInstructionIndex.value -= 1
    }

    fun exitCookMode() {
        _cookingRecipe.value = null
    }

    fun addPantryItem(name: String, category: String, quantity: String, expiryDate: String) =
        updatePantry(_pantryItems.value + PantryItem(name = name, category = category, quantity = quantity, expiryDate = expiryDate))

    /**
     * Matches by id; an unknown id leaves the list unchanged, and it is still saved.
     */
    fun updatePantryItem(item: PantryItem) = updatePantry(_pantryItems.value.map { if (it.id == item.id) item else it })

    /**
     * Removes every item that shares the id.
     */
    fun removePantryItem(item: PantryItem) = updatePantry(_pantryItems.value.filterNot { it.id == item.id })

    /**
     * State changes at once; the save runs in the background and is skipped when no user is signed
     * in.
     */
    private fun updatePantry(items: List<PantryItem>) {
        _pantryItems.value = items
        viewModelScope.launch { dataRepository?.savePantryItems(items) }
    }

    /**
     * Item names are joined with ", ", so Milk, Cheese and Rice give "…my pantry: Milk, Cheese,
     * Rice"; an empty pantry sends the sentence with nothing after the colon.
     */
    fun generateRecipeFromPantry() = sendMessage(
        "Suggest a recipe I can make with what is in my pantry: " +
            _pantryItems.value.joinToString(", ", transform = PantryItemNameFunction)
    )
}
