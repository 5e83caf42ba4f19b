/*
 * Robolectric UI tests of the sign-in flows through MainActivity, plus one test of AuthRepository
 * on its own. MainActivityTest starts each test signed out and acts on the screen through the
 * AppRobot helpers. It then checks what is shown, the view model's currentUser and, where a
 * profile is written, the stored user. SignedInStartTest leaves a user signed in before the
 * activity launches, which covers the view model's init branch.
 */
package com.sydaro.ai

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Sign-out runs before the activity launches, so every test here starts on the sign-in card.
     */
    @get:Rule(order = 0) val signedOut = SignedOut()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test fun startsOnTheSignInCard() {
        compose.onNodeWithText("Sign In").assertExists()
        compose.onNodeWithText("Continue with Google").assertExists()
    }

    @Test fun registerCreatesTheProfileAndOpensTheMainScreen() {
        val email = compose.register("Ada Lovelace")
        compose.onNodeWithText("Pantry").assertExists()
        val user = compose.viewModel().currentUser.value!!
        // The stored profile must equal a user built from the registered name and email, under the
        // id the view model holds.
        assertEquals(User(user.id, "Ada Lovelace", email), runBlocking { AuthRepository().getUserFromFirestore(user.id) })
        // the store check ran once after sign-in and was logged
        assertEquals(1, ShadowLog.getLogsForTag("SydaRoViewModel").count { it.msg.endsWith("test passed: true") })
    }

    /**
     * Create Account stays disabled while the two passwords differ; sign-in mode needs no
     * confirmation, so Sign In is enabled.
     */
    @Test fun registerButtonWaitsForAMatchingConfirmation() {
        compose.onNodeWithText("Don't have an account? Register").performClick()
        compose.onNodeWithText("Full Name").performTextInput("Ada")
        compose.onNodeWithText("Email").performTextInput(uniqueEmail())
        compose.onNodeWithText("Password").performTextInput("secret1")
        compose.onNodeWithText("Confirm Password").performTextInput("secret2")
        compose.onNodeWithText("Create Account").assertIsNotEnabled()
        // Typing "x" appends to "secret2", giving "secret2x", which still differs from "secret1".
        compose.onNodeWithText("Confirm Password").performTextInput("x")
        compose.onNodeWithText("Create Account").assertIsNotEnabled()
        compose.onNodeWithText("Already have an account? Sign in").performClick()
        compose.onNodeWithText("Sign In").assertIsEnabled()
        // The account is made after the activity has started, so it exists in the store but is not
        // signed in here.
        val email = existingAccount()
        // The Email and Password fields still hold the text typed on the register form, so they
        // are cleared before signIn types into them.
        compose.onNodeWithText("Email").performTextClearance()
        compose.onNodeWithText("Password").performTextClearance()
        compose.signIn(email)
        compose.onNodeWithText("Pantry").assertExists()
    }

    @Test fun wrongPasswordShowsTheErrorThenTheRightOneSignsIn() {
        val email = existingAccount()
        compose.signIn(email, "wrong-password")
        // The failure message is shown as it comes; the second click goes through authenticate
        // again, which clears the message before retrying.
        compose.onNodeWithText("The password is invalid.").assertExists()
        compose.onNodeWithText("Password").performTextClearance()
        compose.onNodeWithText("Password").performTextInput("secret1")
        compose.onNodeWithText("Sign In").performClick()
        compose.onNodeWithText("Pantry").assertExists()
        // "Bo" is the name existingAccount registers with.
        assertEquals("Bo", compose.viewModel().currentUser.value?.name)
    }

    @Test fun googleSignInTakesTheResultToken() {
        val shadow = shadowOf(compose.activity)
        compose.onNodeWithText("Continue with Google").performClick()
        // The first attempt is cancelled with no data, which ends in the error text shown next.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        compose.onNodeWithText("Google sign-in was cancelled or failed").assertExists()
        compose.onNodeWithText("Continue with Google").performClick()
        val request = shadow.nextStartedActivityForResult.intent
        // The sign-in request must carry the web client id from resources.
        assertEquals(compose.activity.getString(R.string.default_web_client_id), request.getStringExtra("serverClientId"))
        shadow.receiveResult(request, Activity.RESULT_OK, Intent().putExtra("idToken", idToken("g-1", "grace@example.com", "Grace")))
        compose.onNodeWithText("Pantry").assertExists()
        // Name and email come from the token's claims, and provider is "google" on this path.
        assertEquals(User(compose.viewModel().currentUser.value!!.id, "Grace", "grace@example.com", provider = "google"), compose.viewModel().currentUser.value)
    }

    @Test fun signOutReturnsToTheSignInCard() {
        compose.register("Cy")
        compose.onNodeWithContentDescription("Sign out").performClick()
        compose.onNodeWithText("Continue with Google").assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class SignedInStartTest {
    /**
     * There is no SignedOut rule here: the sign-up below leaves its user signed in, so the
     * activity opens through the view model's init branch.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun opensOnTheMainScreenWithTheStoredProfile() {
        runBlocking { AuthRepository().signUpWithEmail("Dee", uniqueEmail(), "secret1") }
        // Launched only after the sign-up so that init finds a signed-in user; use closes the
        // scenario at the end.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("Pantry").assertExists()
            scenario.onActivity { assertEquals("Dee", ViewModelProvider(it)[SydaRoViewModel::class.java].currentUser.value?.name) }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    @Test fun takenEmailFailsAndSignInKeepsTheProfileName() = runBlocking {
        val auth = AuthRepository()
        val email = uniqueEmail()
        // getOrThrow fails the test at once if the first sign-up does not succeed.
        auth.signUpWithEmail("Jo", email, "secret1").getOrThrow()
        // A second sign-up with the same email gives a failed Result carrying this message instead
        // of throwing.
        assertEquals("The email address is already in use by another account.", auth.signUpWithEmail("Jo", email, "secret1").exceptionOrNull()?.message)
        // the auth profile has no display name, so sign-in keeps the name given at sign-up
        val user = auth.signInWithEmail(email, "secret1").getOrThrow()
        assertEquals("Jo", auth.getUserFromFirestore(user.id)?.name)
    }
}
