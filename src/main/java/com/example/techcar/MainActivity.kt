/*
 * Main activity: on creation it inflates the activity_main layout, and it also implements
 * SimpleLog.
 */
package com.example.techcar

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.techcar.services.SimpleLog
import com.example.techcar.services.database.ViewModel.UserViewModel

class MainActivity : AppCompatActivity() , SimpleLog {


    private lateinit var mUserViewModel: UserViewModel





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate so the activity is set up before its content view is
        // attached.
        setContentView(R.layout.activity_main)
    }




}
