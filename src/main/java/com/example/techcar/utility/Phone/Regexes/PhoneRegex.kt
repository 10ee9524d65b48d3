/*
 * Reduces a phone number to digits after replacing each +421 with 0.
 */
package com.example.techcar.utility.Phone.Regexes

object PhoneRegex {
    fun cleanPhoneNumber(phoneNumber: String): String {
        return phoneNumber
            .replace("+421", "0")
            .replace("[^0-9]".toRegex(), "")
    }
}
