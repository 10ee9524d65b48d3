/*
 * Wraps a UserRepository built from LocalDatabase's user DAO. addUser and deleteUser start
 * fire-and-forget jobs on Dispatchers.IO in viewModelScope. getUser suspends the caller until the
 * repository returns the stored user or null.
 */
package com.example.techcar.services.database.ViewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.techcar.data.database.User
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: UserRepository =
        UserRepository(LocalDatabase.getDatabase(application).userDao())

    /**
     * Pridá používateľa do databázy
     */
    fun addUser(user: User) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.addUser(user)
        }
    }

    /**
     * Vymaže používateľa z databázy
     */
    fun deleteUser() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteUser()
        }
    }

    /**
     * Získa používateľa
     */
    suspend fun getUser(): User? {
        // Because of the switch to IO, a caller on the main thread can await the user without
        // blocking that thread.
        return withContext(Dispatchers.IO) {
            repository.getUserSuspend()
        }
    }
}
