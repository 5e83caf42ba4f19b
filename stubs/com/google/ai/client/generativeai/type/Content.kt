// Stand-in for the Gemini client's content types (see stubs/com/google/ai/client/generativeai).
package com.google.ai.client.generativeai.type

/**
 * Parts are plain strings here, unlike the real Gemini client's Part objects.
 */
class Content internal constructor(val role: String?, val parts: List<String>) {
    class Builder {
        var role: String? = "user"
        private val parts = ArrayList<String>()

        fun text(text: String): Builder = apply { parts.add(text) }

        fun build(): Content = Content(role, parts.toList())
    }
}

fun content(role: String? = "user", init: Content.Builder.() -> Unit): Content =
    Content.Builder().apply { this.role = role }.apply(init).build()

class GenerateContentResponse internal constructor(val text: String?)
