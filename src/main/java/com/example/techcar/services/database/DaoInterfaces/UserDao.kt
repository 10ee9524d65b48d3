/*
 * Stores and reads a user row through Room. upsertUser replaces any row with a conflicting key,
 * and getUser and deleteUser act only on the CompId 1 row.
 */
package com.example.techcar.services.database.DaoInterfaces

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.techcar.data.database.User

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertUser(user: User)

    @Query("SELECT * FROM user WHERE CompId = 1")
    fun getUser(): LiveData<User?>

    /**
     * Unlike getUser, this takes whichever row comes first, without filtering on CompId.
     */
    @Query("SELECT * FROM user LIMIT 1")
    suspend fun getUserSuspend(): User?

    @Query("DELETE FROM user WHERE CompId = 1")
    suspend fun deleteUser()
}
