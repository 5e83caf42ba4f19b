package com.sydaro.ai

/**
 * The literals of the app: its screens, the keys and paths of its stored documents, and its log. A key
 * written in one function and read in another is the same constant.
 */
internal object LiveLiterals {
    // Cook mode and the pantry
    /** The last step's index is the step count less this. */
    const val lastIndexOffset = 1
    const val hasNextLabel = "Next"
    const val lastStepLabel = "Finish"
    const val buttonSpacing = 8
    const val badgeHorizontalPadding = 8
    const val badgeVerticalPadding = 2
    const val topSpacing = 8
    const val itemSpacing = 8

    // The users/{uid} profile document and the messages of AuthRepository
    const val signInFailedMessage = "Sign in failed"
    const val atSign = "@"
    const val emptyText = ""
    const val signUpFailedMessage = "Sign up failed"
    const val googleSignInFailedMessage = "Google sign in failed"
    const val googleProvider = "google"
    const val usersCollection = "users"
    const val nameField = "name"
    const val emailField = "email"
    const val photoUrlField = "photoUrl"
    const val providerField = "provider"
    const val authRepositoryTag = "AuthRepository"
    const val readUserErrorMessage = "Error reading user profile"
    const val createdAtField = "createdAt"
    const val saveUserErrorMessage = "Error saving user profile"
    const val emailProvider = "email"

    // The sign-in card
    const val authCardPadding = 24
    const val authCardSpacing = 20
    const val loginTitle = "Welcome Back"
    const val registerTitle = "Join SydaRo AI"
    const val loginSubtitle = "Sign in to continue cooking"
    const val registerSubtitle = "Create an account to save your recipes"
    const val authFieldSpacing = 16
    const val singleLine = true
    const val authCornerRadius = 12
    const val authActionSpacing = 12
    const val authButtonHeight = 56
    const val dividerWeight = 1.0f
    const val orLabel = "or"
    const val orLabelPadding = 16
    const val googleButtonBorderWidth = 1
    const val googleButtonBorderAlpha = 0.5f

    // The welcome card
    const val welcomePadding = 24
    const val welcomeIconSize = 48
    const val welcomeIconSpacing = 16
    const val welcomeTitle = "Welcome to SydaRo AI"
    const val welcomeTitleSpacing = 8
    const val welcomeText = "Ask me for a recipe, a cooking tip or an idea for tonight."
    const val welcomeTextSpacing = 16
    const val pastaSuggestion = "Quick pasta for two"
    const val vegetarianSuggestion = "A healthy vegetarian dinner"
    const val bakingSuggestion = "What can I bake with apples?"
    const val breakfastSuggestion = "A high-protein breakfast"
    const val suggestionCardAlpha = 0.7f
    const val suggestionCornerRadius = 12
    const val suggestionSpacing = 4

    // The read-aloud button of a model bubble
    const val readAloudLabel = "Read aloud"
    const val readAloudIconSize = 20

    // The per-user documents of DataRepository (users/{uid}/chats/messages, recipes/saved,
    // pantry/items, test/connection), their fields and its log
    const val dataRepositoryTag = "DataRepository"
    const val savingLog = "Saving "
    const val chatMessagesForUserLog = " chat messages for user "
    const val idField = "id"
    const val contentField = "content"
    const val isUserField = "isUser"
    const val timestampField = "timestamp"
    const val recipeField = "recipe"
    const val chatsCollection = "chats"
    const val messagesDocument = "messages"
    const val messagesField = "messages"
    const val updatedAtField = "updatedAt"
    const val chatSavedLog = "Chat messages saved"
    const val verifiedLog = "Verified "
    const val zero = 0
    const val savedMessagesLog = " saved messages"
    const val chatNotFoundLog = "Saved chat document not found"
    const val saveChatErrorLog = "Error saving chat messages: "
    const val loadingChatLog = "Loading chat messages for user "
    const val chatFoundLog = "Chat document found"
    const val loadedLog = "Loaded "
    const val chatMessagesLog = " chat messages"
    const val parseRecipeErrorLog = "Error parsing recipe"
    const val notUser = false
    const val noChatLog = "No saved chat messages"
    const val loadChatErrorLog = "Error loading chat messages: "
    const val recipesForUserLog = " recipes for user "
    const val titleField = "title"
    const val descriptionField = "description"
    const val ingredientsField = "ingredients"
    const val instructionsField = "instructions"
    const val cookingTimeField = "cookingTime"
    const val difficultyField = "difficulty"
    const val caloriesField = "calories"
    const val proteinField = "protein"
    const val carbsField = "carbs"
    const val fatField = "fat"
    const val imageUrlField = "imageUrl"
    const val tagsField = "tags"
    const val isSavedField = "isSaved"
    const val recipesCollection = "recipes"
    const val savedDocument = "saved"
    const val recipesField = "recipes"
    const val recipesSavedLog = "Recipes saved"
    const val saveRecipesErrorLog = "Error saving recipes: "
    const val loadingRecipesLog = "Loading recipes for user "
    const val recipesFoundLog = "Recipes document found"
    const val recipesLog = " recipes"
    const val zeroGrams = 0.0f
    const val notSaved = false
    const val noRecipesLog = "No saved recipes"
    const val loadRecipesErrorLog = "Error loading recipes: "
    const val pantryItemsForUserLog = " pantry items for user "
    const val categoryField = "category"
    const val quantityField = "quantity"
    const val expiryDateField = "expiryDate"
    const val pantryCollection = "pantry"
    const val itemsDocument = "items"
    const val itemsField = "items"
    const val pantrySavedLog = "Pantry items saved"
    const val savePantryErrorLog = "Error saving pantry items: "
    const val loadingPantryLog = "Loading pantry items for user "
    const val pantryFoundLog = "Pantry document found"
    const val pantryItemsLog = " pantry items"
    const val noPantryLog = "No saved pantry items"
    const val loadPantryErrorLog = "Error loading pantry items: "
    const val testingConnectionLog = "Testing Firestore connection"
    const val testCollection = "test"
    const val connectionDocument = "connection"
    const val testField = "test"
    const val connectionTestValue = "connection_test"
    const val connectionTestLog = "Firestore connection test: "
    const val connectionSuccessLog = "SUCCESS"
    const val connectionFailureLog = "FAILED"
    const val connectionTestErrorLog = "Firestore connection test failed: "
    const val connectionFailed = false

    // The recipe card
    const val ingredientListPadding = 12
    const val ingredientSpacing = 2
    const val ingredientBulletSize = 6
    const val ingredientBulletSpacing = 8
    const val tagFontSize = 12
    const val tagChipHeight = 32

    // A saved recipe
    const val saved = true
}
