package com.example.techcar.services.config

//toto je enum co znasa svoje statusy isntue ku ktorym sa vie priradit
enum class InsuranceStatus {
    /**
     * Values are matched by name or ordinal elsewhere, so renaming or reordering them changes that
     * mapping.
     */
    NEW,
    PENDING,
    ACTIVE,
    PROCESSED,
    DEFAULT
}
