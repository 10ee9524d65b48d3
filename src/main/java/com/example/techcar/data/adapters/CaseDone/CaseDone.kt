/*
 * Immutable data holder pairing an option string with its value under an integer id.
 */
package com.example.techcar.data.adapters.CaseDone

data class CaseDone(val id: Int,
                    val option: String,
                    val value: String)
