/*
 * Holds one mutable Int counter, starting at zero, shared through a singleton object.
 */
package com.example.techcar.services.config

object Constants {
    var numberOfPicturesTaken = 0
}
