package com.example.techcar.data.api.device

import kotlinx.serialization.Serializable

/**
 * Информация об ошибке загрузки.
 */
@Serializable
data class FailedCaseInfo(
    val pu_id: Int,                 // Публичный ID дела
    val pu_internal: Long,          // Internal ID дела
    val is_insured: Boolean,        // true = страховое дело
    val retry_count: Int = 0,       // Количество попыток загрузки
    val photo_count: Int = 0,       // Всего фото
    val uploaded_count: Int = 0     // Успешно загружено
)
