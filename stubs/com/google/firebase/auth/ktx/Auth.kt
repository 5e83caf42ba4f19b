// Stand-in for the Firebase Auth ktx entry point: the in-memory accounts of stubs/com/google/firebase/auth.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
