package com.example.techcar.data.adapters.CaseItem

import java.util.UUID

/**
 * The default id is a hash of a random UUID, so it can be negative and two items may rarely share
 * an id.
 */
data class CaseItemSend(
    val id: Int = UUID.randomUUID().hashCode(),
    var puid: Int, // номер клиента
    var internalId: Long, // номер дела
    var isInsured: Int, // признак страхования: 1 или 0
    var caseCreated: String, // дата создания дела
    var progress: Int = 0, // прогресс
    val progressEnd: Int = 0,
    var mstatus: Int?, // статус 1 - отправлен 0 - нет
    var claimId: String = "",
    var puInternal: Long = 0
)
