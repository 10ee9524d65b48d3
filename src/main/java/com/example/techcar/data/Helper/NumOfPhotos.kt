/*
 * Immutable value pairing a name with a whole-number photo count.
 */
package com.example.techcar.data.Helper

data class NumOfPhotos(
    val name:String,
    val numOfPhotos:Int
)
