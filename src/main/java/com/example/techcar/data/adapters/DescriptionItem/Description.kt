/*
 * Holds one note with author, text, status and creation time string.
 */
package com.example.techcar.data.adapters.DescriptionItem

data class Description(
    val id: Int = generateUniqueId(),
    val userName: String,
    val description: String = "",
    val status: Int,
    val noteCreated: String
) {
    companion object {
        private var counter = 0
        /**
         * Post-increment returns the current count, so defaulted ids run 0, 1, 2 within one
         * process.
         */
        private fun generateUniqueId(): Int = counter++
    }
}
