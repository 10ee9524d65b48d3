/*
 * Reports network connectivity to collectors as a Flow of four status values.
 */
package com.example.techcar.utility.Network

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {
    fun observe(): Flow<Status>
    enum class Status{
        Available,
        Unavailable,
        Losing,
        Lost
    }
}
