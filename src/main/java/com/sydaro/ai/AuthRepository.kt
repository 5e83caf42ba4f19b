/*
 * Wraps Firebase Authentication and Firestore for the app's users. Each sign-in or sign-up call
 * authenticates first, builds a User from the auth account, writes that User to the users
 * collection under its uid, and returns it inside a Result. Authentication exceptions become
 * Result.failure. Firestore read and write errors are only logged, so a profile that fails to save
 * still gives a success. The class holds no state beyond the two Firebase handles.
 */
package com.sydaro.ai

import android.util.Log
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.tasks.await

class AuthRepository {
    private val auth = Firebase.auth
    private val firestore = Firebase.firestore

    /**
     * Read from auth on every access, so it is null whenever no one is signed in.
     */
    val currentUser: FirebaseUser?
        get() = auth.currentUser

    suspend fun signInWithEmail(email: String, password: String): Result<User> {
        return try {
            val result = auth.signInWithEmailAndPassword(email, password).await()
            // A null user returns a failure before any Firestore write happens.
            val user = result.user ?: return Result.failure(Exception(LiveLiterals.signInFailedMessage))
            // The save below rewrites the stored profile, so the name given at sign-up is read back
            // when the auth profile has no display name; the email's local part is the last resort.
            val appUser = User(
                id = user.uid,
                name = user.displayName ?: getUserFromFirestore(user.uid)?.name ?: email.substringBefore(LiveLiterals.atSign),
                email = user.email ?: email,
                photoUrl = user.photoUrl?.toString() ?: LiveLiterals.emptyText
            )
            // Errors from this save are logged inside it and never reach the catch below, so a
            // sign-in still succeeds when the profile write fails.
            saveUserToFirestore(appUser)
            Result.success(appUser)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun signUpWithEmail(name: String, email: String, password: String): Result<User> {
        return try {
            val result = auth.createUserWithEmailAndPassword(email, password).await()
            val user = result.user ?: return Result.failure(Exception(LiveLiterals.signUpFailedMessage))
            // Fields left out here take the User constructor's defaults.
            val appUser = User(
                id = user.uid,
                name = name,
                email = email
            )
            saveUserToFirestore(appUser)
            Result.success(appUser)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun signInWithGoogle(idToken: String): Result<User> {
        return try {
            // Only the Google ID token is passed; the access-token argument is null.
            val credential = GoogleAuthProvider.getCredential(idToken, null)
            val result = auth.signInWithCredential(credential).await()
            val firebaseUser = result.user ?: return Result.failure(Exception(LiveLiterals.googleSignInFailedMessage))
            
            val user = User(
                id = firebaseUser.uid,
                name = firebaseUser.displayName ?: LiveLiterals.emptyText,
                email = firebaseUser.email ?: LiveLiterals.emptyText,
                photoUrl = firebaseUser.photoUrl?.toString() ?: LiveLiterals.emptyText,
                provider = LiveLiterals.googleProvider
            )
            
            saveUserToFirestore(user)
            Result.success(user)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Only the auth session ends; the stored Firestore profile is left as it is.
     */
    suspend fun signOut() {
        auth.signOut()
    }

    /**
     * Returns null both when the document is missing and when the read throws, so callers cannot
     * tell these apart. Missing fields become emptyText.
     */
    suspend fun getUserFromFirestore(userId: String): User? {
        return try {
            val doc = firestore.collection(LiveLiterals.usersCollection)
                .document(userId)
                .get()
                .await()
            if (doc.exists()) {
                User(
                    id = doc.id,
                    name = doc.getString(LiveLiterals.nameField) ?: LiveLiterals.emptyText,
                    email = doc.getString(LiveLiterals.emailField) ?: LiveLiterals.emptyText,
                    photoUrl = doc.getString(LiveLiterals.photoUrlField) ?: LiveLiterals.emptyText,
                    provider = doc.getString(LiveLiterals.providerField) ?: LiveLiterals.emptyText
                )
            } else null
        } catch (e: Exception) {
            Log.e(LiveLiterals.authRepositoryTag, LiveLiterals.readUserErrorMessage, e)
            null
        }
    }

    private suspend fun saveUserToFirestore(user: User) {
        try {
            // set without merge replaces the whole document, so createdAt takes the current time
            // on every sign-in, and any field not listed here is dropped.
            val userMap = mapOf(
                LiveLiterals.nameField to user.name,
                LiveLiterals.emailField to user.email,
                LiveLiterals.photoUrlField to user.photoUrl,
                LiveLiterals.providerField to user.provider,
                LiveLiterals.createdAtField to System.currentTimeMillis()
            )
            firestore.collection(LiveLiterals.usersCollection)
                .document(user.id)
                .set(userMap)
                .await()
        } catch (e: Exception) {
            Log.e(LiveLiterals.authRepositoryTag, LiveLiterals.saveUserErrorMessage, e)
        }
    }
}
