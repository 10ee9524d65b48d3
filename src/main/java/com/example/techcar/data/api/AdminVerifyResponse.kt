package com.example.techcar.data.api

import kotlinx.serialization.Serializable

// Data класс, описывающий ответ сервера на проверку администратора
// Содержит статус выполнения запроса (успех или ошибку) и текстовое сообщение
@Serializable
data class AdminVerifyResponse(
    val success: Boolean,
    val message: String? = null
)
