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
     * Reads the auth state on every access; it is null while signed out.
     */
    val currentUser: FirebaseUser?
        get() = auth.currentUser

    suspend fun signInWithEmail(email: String, password: String): Result<User> {
        return try {
            val result = auth.signInWithEmailAndPassword(email, password).await()
            // A completed task with no user is turned into a failed Result instead of throwing.
            val user = result.user ?: return Result.failure(Exception(`LiveLiterals$MainActivityKt`.`String$arg_0$call_$init$$arg_0$call_failure$else$if$try$fun_signInWithEmail$class_AuthRepository`()))
            // The save below rewrites the stored profile, so the name given at sign-up is read back
            // when the auth profile has no display name; the email's local part is the last resort.
            val appUser = User(
                id = user.uid,
                name = user.displayName ?: getUserFromFirestore(user.uid)?.name ?: email.substringBefore(`LiveLiterals$MainActivityKt`.`String$arg_0$call_substringBefore$branch$when$arg_1$call_$init$$val_user$branch$if$try$fun_signInWithEmail$class_AuthRepository`()),
                email = user.email ?: email,
                photoUrl = user.photoUrl?.toString() ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_3$call_$init$$val_user$branch$if$try$fun_signInWithEmail$class_AuthRepository`()
            )
            saveUserToFirestore(appUser)
            Result.success(appUser)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun signUpWithEmail(name: String, email: String, password: String): Result<User> {
        return try {
            val result = auth.createUserWithEmailAndPassword(email, password).await()
            val user = result.user ?: return Result.failure(Exception(`LiveLiterals$MainActivityKt`.`String$arg_0$call_$init$$arg_0$call_failure$else$if$try$fun_signUpWithEmail$class_AuthRepository`()))
            // photoUrl and provider are left to User's defaults here.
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
            // The access token is null, so the credential rests on the ID token alone.
            val credential = GoogleAuthProvider.getCredential(idToken, null)
            val result = auth.signInWithCredential(credential).await()
            val firebaseUser = result.user ?: return Result.failure(Exception(`LiveLiterals$MainActivityKt`.`String$arg_0$call_$init$$arg_0$call_failure$else$if$try$fun_signInWithGoogle$class_AuthRepository`()))
            
            val user = User(
                id = firebaseUser.uid,
                name = firebaseUser.displayName ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_1$call_$init$$val_user$branch$if$try$fun_signInWithGoogle$class_AuthRepository`(),
                email = firebaseUser.email ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_2$call_$init$$val_user$branch$if$try$fun_signInWithGoogle$class_AuthRepository`(),
                photoUrl = firebaseUser.photoUrl?.toString() ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_3$call_$init$$val_user$branch$if$try$fun_signInWithGoogle$class_AuthRepository`(),
                provider = `LiveLiterals$MainActivityKt`.`String$arg_4$call_$init$$val_user$branch$if$try$fun_signInWithGoogle$class_AuthRepository`()
            )
            
            saveUserToFirestore(user)
            Result.success(user)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun signOut() {
        auth.signOut()
    }

    /**
     * Returns null both when the document does not exist and when the read fails, so callers
     * cannot tell the two apart.
     */
    suspend fun getUserFromFirestore(userId: String): User? {
        return try {
            val doc = firestore.collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_get$$$this$call_await$val_document$try$fun_getUserFromFirestore$class_AuthRepository`())
                .document(userId)
                .get()
                .await()
            if (doc.exists()) {
                // Each field missing from the document falls back to a fixed default instead of
                // failing the read.
                User(
                    id = doc.id,
                    name = doc.getString(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getString$val_tmp0_elvis_lhs$arg_1$call_$init$$branch$if$try$fun_getUserFromFirestore$class_AuthRepository`()) ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_1$call_$init$$branch$if$try$fun_getUserFromFirestore$class_AuthRepository`(),
                    email = doc.getString(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getString$val_tmp1_elvis_lhs$arg_2$call_$init$$branch$if$try$fun_getUserFromFirestore$class_AuthRepository`()) ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_2$call_$init$$branch$if$try$fun_getUserFromFirestore$class_AuthRepository`(),
                    photoUrl = doc.getString(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getString$val_tmp2_elvis_lhs$arg_3$call_$init$$branch$if$try$fun_getUserFromFirestore$class_AuthRepository`()) ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_3$call_$init$$branch$if$try$fun_getUserFromFirestore$class_AuthRepository`(),
                    provider = doc.getString(`LiveLiterals$MainActivityKt`.`String$arg_0$call_getString$val_tmp3_elvis_lhs$arg_4$call_$init$$branch$if$try$fun_getUserFromFirestore$class_AuthRepository`()) ?: `LiveLiterals$MainActivityKt`.`String$branch$when$arg_4$call_$init$$branch$if$try$fun_getUserFromFirestore$class_AuthRepository`()
                )
            } else null
        } catch (e: Exception) {
            Log.e(`LiveLiterals$MainActivityKt`.`String$arg_0$call_e$catch$fun_getUserFromFirestore$class_AuthRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_e$catch$fun_getUserFromFirestore$class_AuthRepository`(), e)
            null
        }
    }

    /**
     * Errors are logged and swallowed, so a sign-in or sign-up still returns success when this
     * write fails. The profile document may then be missing or stale.
     */
    private suspend fun saveUserToFirestore(user: User) {
        try {
            val userMap = mapOf(
                `LiveLiterals$MainActivityKt`.`String$$$this$call_to$0$vararg$arg_0$call_mapOf$val_userMap$try$fun_saveUserToFirestore$class_AuthRepository`() to user.name,
                `LiveLiterals$MainActivityKt`.`String$$$this$call_to$1$vararg$arg_0$call_mapOf$val_userMap$try$fun_saveUserToFirestore$class_AuthRepository`() to user.email,
                `LiveLiterals$MainActivityKt`.`String$$$this$call_to$2$vararg$arg_0$call_mapOf$val_userMap$try$fun_saveUserToFirestore$class_AuthRepository`() to user.photoUrl,
                `LiveLiterals$MainActivityKt`.`String$$$this$call_to$3$vararg$arg_0$call_mapOf$val_userMap$try$fun_saveUserToFirestore$class_AuthRepository`() to user.provider,
                `LiveLiterals$MainActivityKt`.`String$$$this$call_to$4$vararg$arg_0$call_mapOf$val_userMap$try$fun_saveUserToFirestore$class_AuthRepository`() to System.currentTimeMillis()
            )
            // set() without merge options replaces the whole document, so every sign-in rewrites
            // all five fields.
            firestore.collection(`LiveLiterals$MainActivityKt`.`String$arg_0$call_collection$$this$call_document$$this$call_set$$$this$call_await$try$fun_saveUserToFirestore$class_AuthRepository`())
                .document(user.id)
                .set(userMap)
                .await()
        } catch (e: Exception) {
            Log.e(`LiveLiterals$MainActivityKt`.`String$arg_0$call_e$catch$fun_saveUserToFirestore$class_AuthRepository`(), `LiveLiterals$MainActivityKt`.`String$arg_1$call_e$catch$fun_saveUserToFirestore$class_AuthRepository`(), e)
        }
    }
}
