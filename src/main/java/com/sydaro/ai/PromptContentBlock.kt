/*
 * Wraps a fixed prompt string as a Content.Builder block that adds it as text.
 */
package com.sydaro.ai

import com.google.ai.client.generativeai.type.Content

internal class PromptContentBlock(private val prompt: String) : Function1<Content.Builder, Unit> {

    override fun invoke(builder: Content.Builder) {
        builder.text(text = prompt)
    }
}
