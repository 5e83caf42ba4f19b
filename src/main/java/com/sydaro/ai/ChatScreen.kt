package com.sydaro.ai

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ChatScreen(viewModel: SydaRoViewModel, onSpeak: (String) -> Unit) {
    val messages by viewModel.chatMessages.collectAsState()
    val isGenerating by viewModel.isGenerating.collectAsState()
    var input by remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    // The newest message is scrolled into view.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) listState.scrollToItem(messages.lastIndex)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (messages.isEmpty()) item { WelcomeMessage() }
            items(messages, key = { it.id }) { ChatMessageBubble(it, viewModel, onSpeak) }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = input,
                onValueChange = { input = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text("Ask for a recipe...") },
                shape = RoundedCornerShape(24.dp)
            )
            if (isGenerating) {
                CircularProgressIndicator(modifier = Modifier.padding(8.dp))
            } else {
                IconButton(onClick = { viewModel.sendMessage(input.trim()); input = "" }, enabled = input.isNotBlank()) {
                    Icon(Icons.Default.Send, contentDescription = "Send")
                }
            }
        }
    }
}

@Composable
fun WelcomeMessage() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
        content = ComposableSingletonsMainActivity.welcomeCardContent
    )
}

/** User messages sit on the right in the primary colour, model messages on the left with a read-aloud button. */
@Composable
fun ChatMessageBubble(message: ChatMessage, viewModel: SydaRoViewModel, onSpeak: (String) -> Unit) {
    val savedRecipes by viewModel.savedRecipes.collectAsState()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (message.isUser) Arrangement.End else Arrangement.Start
    ) {
        Column(modifier = Modifier.widthIn(max = if (message.recipe != null) 480.dp else 300.dp)) {
            Card(
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (message.isUser) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                    contentColor = if (message.isUser) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
                )
            ) {
                Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(text = message.content, style = MaterialTheme.typography.bodyMedium)
                    message.recipe?.let { recipe ->
                        RecipeCard(
                            recipe = recipe,
                            isSaved = savedRecipes.any { it.id == recipe.id },
                            onSave = { viewModel.saveRecipe(recipe) },
                            onCook = { viewModel.startCooking(recipe) }
                        )
                    }
                    if (!message.isUser) {
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                            IconButton(onClick = { onSpeak(message.content) }, content = ComposableSingletonsMainActivity.readAloudIcon)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun RecipeCard(recipe: Recipe, isSaved: Boolean, onSave: () -> Unit, onCook: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            LazyRow(verticalAlignment = Alignment.CenterVertically) { recipeCardLazyRowContent(recipe) }
            if (recipe.description.isNotBlank()) {
                Text(text = recipe.description, style = MaterialTheme.typography.bodyMedium)
            }
            Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)) {
                recipeCardColumnContent(recipe)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = onSave, enabled = !isSaved) {
                    Icon(if (isSaved) Icons.Default.Bookmark else Icons.Default.BookmarkBorder, contentDescription = null)
                    Text(if (isSaved) "Recipe saved" else "Save")
                }
                Button(onClick = onCook, enabled = recipe.instructions.isNotEmpty()) {
                    Icon(Icons.Default.PlayArrow, contentDescription = null)
                    Text("Cook")
                }
            }
        }
    }
}

@Composable
fun SavedRecipesScreen(viewModel: SydaRoViewModel) {
    val savedRecipes by viewModel.savedRecipes.collectAsState()
    if (savedRecipes.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
            Text("No saved recipes yet. Save one from the chat.", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        return
    }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        items(savedRecipes, key = { it.id }) { recipe ->
            RecipeCard(recipe = recipe, isSaved = true, onSave = {}, onCook = { viewModel.startCooking(recipe) })
        }
    }
}

@Composable
fun CookModeScreen(recipe: Recipe, viewModel: SydaRoViewModel, onSpeak: (String) -> Unit) {
    val currentIndex = viewModel.currentInstructionIndex.collectAsState()
    val onExit = { viewModel.exitCookMode() }
    Column(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onExit) { Icon(Icons.Default.Close, contentDescription = "Leave cook mode") }
            Text(text = recipe.title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        Text(
            text = "Step ${currentIndex.value + 1} of ${recipe.instructions.size}",
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.primary
        )
        Text(text = recipe.instructions[currentIndex.value], style = MaterialTheme.typography.headlineSmall)
        Spacer(modifier = Modifier.weight(1f))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedButton(onClick = CookModePreviousAction(viewModel)) { Text("Previous") }
            IconButton(onClick = CookModeSpeakAction(onSpeak, recipe, currentIndex)) {
                Icon(Icons.Default.VolumeUp, contentDescription = "Read step aloud")
            }
            Button(onClick = CookModeNextOrExitAction(recipe, viewModel, onExit, currentIndex)) {
                CookModeButtonContent(recipe, currentIndex)
            }
        }
    }
}
