/*
 * Selects which icon showToast puts beside the toast message.
 */
package com.example.techcar.utility.CustomToast

enum class ToastType {SUCCESS, FAILED}
