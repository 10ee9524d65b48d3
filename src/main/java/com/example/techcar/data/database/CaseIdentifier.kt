package com.example.techcar.data.database

// Вспомогательный класс для идентификации дел
data class CaseIdentifier(
    val puId: Int,
    val isInsured: Boolean
)
