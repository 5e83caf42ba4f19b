/*
 * Saves a recipe in the view model's coroutine scope, marking it with LiveLiterals.saved and
 * appending it to the saved list.
 */
package com.sydaro.ai

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SydaRoViewModel.saveRecipe(recipe: Recipe) {
    viewModelScope.launch {
        val updatedRecipe = recipe.copy(isSaved = LiveLiterals.saved)
        val currentRecipes = _savedRecipes.value.toMutableList()
        // Only recipes not saved yet are added and persisted
        if (currentRecipes.none { it.id == recipe.id }) {
            currentRecipes.add(updatedRecipe)
            _savedRecipes.value = currentRecipes
            // Persists the whole updated list; skipped when dataRepository is null, leaving only
            // the in-memory list changed.
            dataRepository?.saveRecipes(currentRecipes)
        }
    }
}
