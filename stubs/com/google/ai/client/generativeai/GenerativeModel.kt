// Stand-in for the Gemini client: no model can run here. generateContent answers with the next reply
// that a test queued with queueReply, else with one plain line that says it is a stand-in and quotes
// the start of the prompt (with no braces, so it is never read as a recipe).
package com.google.ai.client.generativeai

import com.google.ai.client.generativeai.type.Content
import com.google.ai.client.generativeai.type.GenerateContentResponse
import java.util.concurrent.ConcurrentLinkedQueue

class GenerativeModel(val modelName: String, val apiKey: String) {
    suspend fun generateContent(vararg prompt: Content): GenerateContentResponse {
        val text = prompt.flatMap { it.parts }.joinToString(" ")
        val quoted = text.filterNot { it == '{' || it == '}' }.replace(Regex("\\s+"), " ").take(60)
        return GenerateContentResponse(replies.poll() ?: "Stand-in model ($modelName), no live model here. You asked: \"$quoted\"")
    }

    companion object {
        private val replies = ConcurrentLinkedQueue<String>()

        /** Queues the text of the next answer (for tests). */
        fun queueReply(text: String) {
            replies.add(text)
        }
    }
}
