package com.sydaro.ai

import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale

class MainActivity : ComponentActivity() {
    private val viewModel: SydaRoViewModel by viewModels()
    private lateinit var textToSpeech: TextToSpeech

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        textToSpeech = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) textToSpeech.language = Locale.US
        }
        setContent {
            MaterialTheme {
                val googleSignInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    viewModel.handleGoogleSignInResult(it.data)
                }
                val currentUser by viewModel.currentUser.collectAsState()
                if (currentUser == null) AuthenticationScreen(viewModel, googleSignInLauncher)
                else MainScreen(viewModel, ::speak)
            }
        }
    }

    private fun speak(text: String) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text.hashCode().toString())
    }

    override fun onDestroy() {
        textToSpeech.shutdown()
        super.onDestroy()
    }
}

@Composable
fun AuthenticationScreen(
    viewModel: SydaRoViewModel,
    googleSignInLauncher: ManagedActivityResultLauncher<android.content.Intent, ActivityResult>
) {
    val isLoginMode = remember { mutableStateOf(true) }
    val cardContent = AuthenticationCardContent(
        isLoginModeState = isLoginMode,
        nameState = remember { mutableStateOf("") },
        emailState = remember { mutableStateOf("") },
        passwordState = remember { mutableStateOf("") },
        confirmPasswordState = remember { mutableStateOf("") },
        isLoadingState = viewModel.isLoading.collectAsState(),
        showPasswordState = remember { mutableStateOf(false) },
        authErrorState = viewModel.authError.collectAsState(),
        viewModel = viewModel,
        context = LocalContext.current,
        googleSignInLauncher = googleSignInLauncher
    )
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                Text(
                    text = "SydaRo AI",
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(bottom = 24.dp)
                )
            }
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                ) {
                    with(cardContent) { invoke() }
                }
            }
            item {
                TextButton(onClick = { isLoginMode.value = !isLoginMode.value }, modifier = Modifier.padding(top = 8.dp)) {
                    Text(if (isLoginMode.value) "Don't have an account? Register" else "Already have an account? Sign in")
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(viewModel: SydaRoViewModel, onSpeak: (String) -> Unit) {
    val selectedTab = remember { mutableStateOf(chatTab()) }
    val cookingRecipe by viewModel.cookingRecipe.collectAsState()
    cookingRecipe?.let {
        CookModeScreen(it, viewModel, onSpeak)
        return
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("SydaRo AI") },
                actions = {
                    IconButton(onClick = { viewModel.signOut() }) {
                        Icon(Icons.Default.Logout, contentDescription = "Sign out")
                    }
                }
            )
        },
        bottomBar = { NavigationBar { SydaRoNavigationItems(selectedTab) } }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            when (selectedTab.value) {
                chatTab() -> ChatScreen(viewModel, onSpeak)
                savedTab() -> SavedRecipesScreen(viewModel)
                else -> PantryScreen(viewModel, onRecipeRequested = selectChatTab(selectedTab))
            }
        }
    }
}

internal fun chatTab() = 0
internal fun savedTab() = 1
internal fun pantryTab() = 2

internal fun selectChatTab(selectedTab: MutableState<Int>): () -> Unit = { selectedTab.value = chatTab() }
internal fun selectSavedTab(selectedTab: MutableState<Int>): () -> Unit = { selectedTab.value = savedTab() }
internal fun selectPantryTab(selectedTab: MutableState<Int>): () -> Unit = { selectedTab.value = pantryTab() }
