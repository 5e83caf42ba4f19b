package com.sydaro.ai

import java.util.UUID

/**
 * Every parameter has a default, so Gson can build each class from JSON that lacks some fields.
 */
data class ChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val content: String = "",
    val isUser: Boolean = false,
    val timestamp: Long = System.currentTimeMillis(),
    val recipe: Recipe? = null
)

data class Recipe(
    val id: String = UUID.randomUUID().toString(),
    val title: String = "",
    val description: String = "",
    val ingredients: List<String> = emptyList(),
    val instructions: List<String> = emptyList(),
    val cookingTime: Int = 0,
    val difficulty: String = "",
    val calories: Int = 0,
    val protein: Float = 0f,
    val carbs: Float = 0f,
    val fat: Float = 0f,
    val imageUrl: String = "",
    val tags: List<String> = emptyList(),
    val isSaved: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
)

data class PantryItem(
    val id: String = UUID.randomUUID().toString(),
    val name: String = "",
    val category: String = "",
    val quantity: String = "",
    val expiryDate: String = ""
)
