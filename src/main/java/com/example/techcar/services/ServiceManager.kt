/*
 * Process-wide slot for an ImageUploadService reference; it is null until something assigns it.
 */
package com.example.techcar.services

import com.example.techcar.services.BackgroundService.ImageUploadService

object ServiceManager {
    var service: ImageUploadService? = null
}
