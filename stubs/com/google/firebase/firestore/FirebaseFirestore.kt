// Stand-in for Cloud Firestore, which is a server that can't be had here: a small working document
// store kept in memory for the life of the process. Paths alternate collection/document; whole
// numbers come back as Long, decimals as Double, lists and maps as copies. Tasks come back completed.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {
    private val documents = HashMap<String, Map<String, Any?>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, checkPath(collectionPath, 1))

    internal fun read(path: String): Map<String, Any?>? = synchronized(documents) { documents[path] }

    internal fun write(path: String, data: Map<String, Any?>?) {
        synchronized(documents) { if (data == null) documents.remove(path) else documents[path] = data }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        /** A collection path has an odd number of segments, a document path an even one; none may be empty. */
        internal fun checkPath(path: String, parity: Int): String {
            val segments = path.split('/')
            require(segments.none { it.isEmpty() }) { "Invalid path ($path). Paths must not be empty or contain empty segments" }
            require(segments.size % 2 == parity) {
                "Invalid ${if (parity == 1) "collection" else "document"} reference. Path $path has ${segments.size} segments"
            }
            return path
        }
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, FirebaseFirestore.checkPath("$path/$documentPath", 0))
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, FirebaseFirestore.checkPath("$path/$collectionPath", 1))

    fun set(data: Map<String, Any?>): Task<Void?> = try {
        firestore.write(path, data.mapValues { stored(it.value) })
        Tasks.forResult(null)
    } catch (e: IllegalArgumentException) {
        Tasks.forException(e)
    }

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(path.substringAfterLast('/'), firestore.read(path)))

    fun delete(): Task<Void?> {
        firestore.write(path, null)
        return Tasks.forResult(null)
    }

    private fun stored(value: Any?): Any? = when (value) {
        null, is String, is Boolean -> value
        is Float, is Double -> value.toDouble()
        is Number -> value.toLong()
        is List<*> -> value.map { stored(it) }
        is Map<*, *> -> value.entries.associate { (key, item) -> key.toString() to stored(item) }
        else -> throw IllegalArgumentException("Unsupported value type: ${value.javaClass.name}")
    }
}

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?) {
    fun exists(): Boolean = data != null

    fun get(field: String): Any? = data?.get(field)

    fun getString(field: String): String? = get(field) as String?
}
