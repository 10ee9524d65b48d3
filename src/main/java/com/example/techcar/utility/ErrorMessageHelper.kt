/*
 * Turns HTTP status codes, plus the app's own negative codes -1 and -2, into Slovak messages for
 * the user. getMessage returns a full sentence and getShortMessage a brief label. Both functions
 * are stateless.
 */
package com.example.techcar.utility

/**
 * Helper trieda pre konvertovanie HTTP chybových kódov na používateľsky priateľné správy
 */
object ErrorMessageHelper {

    /**
     * Vráti lokalizovanú správu pre daný HTTP chybový kód
     */
    fun getMessage(code: Int): String {
        // Specific codes are matched first. Any other code falls through to range checks that
        // include the number in the text.
        return when (code) {
            // 4xx Client Errors
            400 -> "Neplatná požiadavka. Skontrolujte zadané údaje."
            401 -> "Platnosť prihlásenia vypršala. Prihláste sa znova."
            403 -> "Prístup zamietnutý. Nemáte oprávnenie na túto akciu."
            404 -> "Dáta neboli nájdené na serveri."
            408 -> "Požiadavka vypršala. Skúste to znova."
            409 -> "Konflikt údajov. Obnovte dáta a skúste znova."
            413 -> "Súbor je príliš veľký. Zmenšite veľkosť a skúste znova."
            422 -> "Nesprávne vyplnené údaje. Skontrolujte formulár."
            429 -> "Príliš veľa požiadaviek. Počkajte chvíľu a skúste znova."
            
            // 5xx Server Errors  
            500 -> "Chyba servera. Skúste to znova neskôr."
            502 -> "Server je dočasne nedostupný. Skúste to neskôr."
            503 -> "Server je preťažený. Skúste to o chvíľu."
            504 -> "Server neodpovedá. Skontrolujte pripojenie."
            
            // Network Errors (custom kódy)
            -1 -> "Žiadne internetové pripojenie. Skontrolujte pripojenie a skúste znova."
            -2 -> "Neočakávaná chyba. Skúste to znova neskôr."
            
            // Fallback pre neznáme kódy
            else -> {
                // Example: 418 gives the generic request-error text "(418)", 507 gives the
                // server-error text, and 302 or 600 give the general fallback.
                when {
                    code in 400..499 -> "Chyba požiadavky ($code). Skúste to znova."
                    code in 500..599 -> "Chyba servera ($code). Skúste to neskôr."
                    else -> "Nastala chyba ($code). Skúste to znova."
                }
            }
        }
    }

    /**
     * Vráti krátku verziu chybovej správy
     */
    fun getShortMessage(code: Int): String {
        // Only five cases get their own label, and the whole 500..599 range shares one. Any other
        // code, for example 400 or 403, becomes "Chyba (code)".
        return when {
            code == -1 -> "Žiadne pripojenie"
            code == 401 -> "Prihlásenie vypršalo"
            code == 404 -> "Dáta nenájdené"
            code == -2 -> "Neočakávaná chyba"
            code in 500..599 -> "Chyba servera"
            else -> "Chyba ($code)"
        }
    }
}
