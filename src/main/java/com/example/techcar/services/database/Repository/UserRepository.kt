package com.example.techcar.services.database.Repository

import androidx.lifecycle.LiveData

import com.example.techcar.data.database.User
import com.example.techcar.services.database.DaoInterfaces.UserDao

/**
 * Repository for managing user data.
 */

class UserRepository(private val userDao: UserDao) {

    /**
     *  User Management Methods
     */

    // Get user as LiveData
    val getUser: LiveData<User?> = userDao.getUser()

    // Add/Update user data
    suspend fun addUser(user: User) {
        // One upsert call serves both first insert and later updates of the user.
        userDao.upsertUser(user)
    }

    // Get user data
    suspend fun getUserSuspend(): User? {
        return userDao.getUserSuspend()
    }

    // Delete user
    suspend fun deleteUser() {
        // Takes no argument, so the whole stored user is removed rather than one chosen record.
        userDao.deleteUser()
    }
}
