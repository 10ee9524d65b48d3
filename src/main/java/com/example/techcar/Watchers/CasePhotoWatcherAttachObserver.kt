/*
 * Subscribes the watcher's status observer to its LiveData through observeForever, so updates
 * arrive without any lifecycle owner.
 */
package com.example.techcar.Watchers

import kotlinx.coroutines.CoroutineScope

internal class CasePhotoWatcherAttachObserver(private val watcher: CasePhotoWatcher) {
    suspend operator fun invoke(scope: CoroutineScope) {
            watcher.changeStatusWatcher.watcherLiveData.observeForever(watcher.changeStatusObserver)
        }
}
