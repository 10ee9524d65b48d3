package com.example.techcar.services.config

//tu je konfigurovane aky velke naceuje obrazky, iba vyska a sirka
object ConfigImageCapture {

    /**
     * Target capture size in pixels; 6000 x 8333 is a 50-megapixel frame.
     */
    const val width = 6000

    const val height = 8333
}
