/*
 * Test helpers that act on MainActivity through its Compose tree, finding fields and buttons by
 * their visible text or content description, and that create accounts and Google-style ID tokens.
 * The AppRule extensions repeat a user's steps (register, sign in, send a chat message, sign out
 * and back in) so that tests read as short scripts.
 */
package com.sydaro.ai

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import java.util.Base64
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * Any Compose rule that hosts MainActivity, whatever its scenario type.
 */
typealias AppRule = AndroidComposeTestRule<*, MainActivity>

/** Signs out before the activity starts (the stand-in's accounts live as long as the test JVM). */
class SignedOut : ExternalResource() {
    override fun before() = Firebase.auth.signOut()
}

/**
 * A random UUID keeps each test's account apart from accounts made earlier in the run.
 */
fun uniqueEmail() = "cook-${UUID.randomUUID()}@example.com"

/** An unsigned JWT with the claims that a Google ID token carries. */
fun idToken(sub: String, email: String, name: String): String {
    // Each JWT segment is URL-safe Base64 without '=' padding.
    fun part(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
    // The header names alg none and the signature segment is empty, so the token ends in a dot.
    return part("""{"alg":"none"}""") + "." + part("""{"sub":"$sub","email":"$email","name":"$name"}""") + "."
}

/** Makes an account and signs it out again, as one made on an earlier start; gives its email. */
fun existingAccount(): String =
    uniqueEmail().also { runBlocking { AuthRepository().apply { signUpWithEmail("Bo", it, "secret1") }.signOut() } }

/**
 * Uses the activity's own ViewModelProvider, so it returns the instance the screen uses.
 */
fun AppRule.viewModel() = ViewModelProvider(activity as ComponentActivity)[SydaRoViewModel::class.java]

/**
 * Starts from the sign-in card and switches to the register form; the email is returned so the
 * caller can sign in again, and the default password matches signIn and existingAccount.
 */
fun AppRule.register(name: String, email: String = uniqueEmail(), password: String = "secret1"): String {
    onNodeWithText("Don't have an account? Register").performClick()
    onNodeWithText("Full Name").performTextInput(name)
    onNodeWithText("Email").performTextInput(email)
    onNodeWithText("Password").performTextInput(password)
    onNodeWithText("Confirm Password").performTextInput(password)
    onNodeWithText("Create Account").performClick()
    return email
}

fun AppRule.signIn(email: String, password: String = "secret1") {
    onNodeWithText("Email").performTextInput(email)
    onNodeWithText("Password").performTextInput(password)
    onNodeWithText("Sign In").performClick()
}

/**
 * Signing out clears the view model's lists, so anything seen afterwards was reloaded from the
 * store.
 */
fun AppRule.signOutAndIn(email: String) {
    onNodeWithContentDescription("Sign out").performClick()
    signIn(email)
}

fun AppRule.send(text: String) {
    // onNode expects exactly one editable node, so this suits only a screen whose one text field
    // is the chat input.
    onNode(hasSetTextAction()).performTextInput(text)
    onNodeWithContentDescription("Send").performClick()
}
