/*
 * Reports a resend tap on a sending-list row; it is ignored by default.
 */
package com.example.techcar.utility.Adapters.Interfaces

import com.example.techcar.data.adapters.CaseItem.CaseItemSend

interface CaseSendCallback {
    fun onButtonResend(cameraItem: CaseItemSend, position: Int) {}
}
