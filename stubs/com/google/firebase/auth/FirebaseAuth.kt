// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: accounts live in
// memory. Creating an account fails on a taken email or a password under 6 characters; signing in
// fails on an unknown email or a wrong password. A Google credential carries an ID token, an unsigned
// JWT whose payload holds the claims sub, email and name; it signs in that account, creating it the
// first time. Tasks come back completed.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Base64
import java.util.UUID
import org.json.JSONObject

class FirebaseUser internal constructor(val uid: String, val email: String?, val displayName: String?) {
    val photoUrl: Uri? = null
}

class AuthResult internal constructor(val user: FirebaseUser?)

open class AuthCredential internal constructor()

private class GoogleAuthCredential(val idToken: String) : AuthCredential()

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken.orEmpty())
}

class FirebaseAuth private constructor() {
    private class Account(val user: FirebaseUser, val password: String?, val googleId: String?)

    private val accounts = ArrayList<Account>()

    var currentUser: FirebaseUser? = null
        private set

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(accounts) {
        when {
            accounts.any { it.user.email == email } -> failed("The email address is already in use by another account.")
            password.length < 6 -> failed("The password must be at least 6 characters long.")
            else -> signedIn(Account(FirebaseUser(newUid(), email, null), password, null).also { accounts.add(it) })
        }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(accounts) {
        val account = accounts.firstOrNull { it.user.email == email }
        when {
            account == null -> failed("There is no account for this email address.")
            account.password != password -> failed("The password is invalid.")
            else -> signedIn(account)
        }
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = synchronized(accounts) {
        val claims = try {
            JSONObject(String(Base64.getUrlDecoder().decode((credential as GoogleAuthCredential).idToken.split('.')[1])))
        } catch (e: Exception) {
            return failed("The supplied auth credential is malformed.")
        }
        val googleId = claims.optString("sub").ifEmpty { return failed("The ID token has no subject.") }
        val account = accounts.firstOrNull { it.googleId == googleId }
            ?: Account(FirebaseUser(newUid(), claims.optString("email"), claims.optString("name")), null, googleId).also { accounts.add(it) }
        signedIn(account)
    }

    fun signOut() {
        currentUser = null
    }

    private fun signedIn(account: Account): Task<AuthResult> {
        currentUser = account.user
        return Tasks.forResult(AuthResult(account.user))
    }

    private fun failed(message: String): Task<AuthResult> = Tasks.forException(Exception(message))

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
