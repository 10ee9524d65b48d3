/*
 * Unsubscribes the watcher's status observer from its LiveData, undoing the observeForever
 * registration made by CasePhotoWatcherAttachObserver.
 */
package com.example.techcar.Watchers

import kotlinx.coroutines.CoroutineScope

internal class CasePhotoWatcherDetachObserver(private val watcher: CasePhotoWatcher) {
    suspend operator fun invoke(scope: CoroutineScope) {
            watcher.changeStatusWatcher.watcherLiveData.removeObserver(watcher.changeStatusObserver)
        }
}
