package com.example.techcar.ktor.utils

/**
 * LiveData payload that is handed out once: a second observer (after a configuration change) gets
 * null from getContentIfNotHandled, while peekContent always returns it.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        // The flag is never reset, so only the first caller gets the content.
        hasBeenHandled = true
        return content
    }

    // Property form of getContentIfNotHandled, as some observers read it
    @get:JvmName("contentIfNotHandled")
    val contentIfNotHandled: T? get() = getContentIfNotHandled()

    /**
     * Reads the content without setting the handled flag.
     */
    fun peekContent(): T = content
}
