/*
 * Holds a user's identity; photoUrl and provider fall back to LiveLiterals values when omitted.
 */
package com.sydaro.ai

data class User(
    val id: String,
    val name: String,
    val email: String,
    val photoUrl: String = LiveLiterals.emptyText,
    val provider: String = LiveLiterals.emailProvider
)
