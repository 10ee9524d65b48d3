package com.example.techcar.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

// trieda User slúži na definovanie údajov ktoré sa ukladajú do databázy

@Entity(tableName = "users")
data class User (

    @PrimaryKey(autoGenerate = true)
    val id:Int = 0,
    val name : String,
    val email : String,
    val isLoged: Boolean,
    val token : String,
    val isAdmin: Boolean = false
)
