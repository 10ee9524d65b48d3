/*
 * Base activity that holds seven view models for app data and fills them through ViewModelProvider
 * in one of two ways. Built with a context, it takes the view models from that context's store, so
 * it shares the instances that owner already uses. Created by Android, it fetches them from its
 * own store in onCreate. Subclasses read the lateinit fields, and reading one before either path
 * has run throws UninitializedPropertyAccessException.
 */
package com.example.techcar.services

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.example.techcar.services.database.ViewModel.CallLogViewModel
import com.example.techcar.services.database.ViewModel.CaseDetailCacheViewModel
import com.example.techcar.services.database.ViewModel.InsuranceEventViewModel
import com.example.techcar.services.database.ViewModel.Photo.PhotoTextViewModel
import com.example.techcar.services.database.ViewModel.Photo.PhotoViewModel
import com.example.techcar.services.database.ViewModel.QuickNoteViewModel
import com.example.techcar.services.database.ViewModel.UserViewModel

open class DbHolder : AppCompatActivity {

    lateinit var mInsuranceEventViewModel: InsuranceEventViewModel
    lateinit var mUserViewModel: UserViewModel
    lateinit var mPhotoViewModel: PhotoViewModel
    lateinit var mPhotoTextViewModel: PhotoTextViewModel
    lateinit var mCallLogViewModel: CallLogViewModel
    lateinit var mCaseDetailCacheViewModel: CaseDetailCacheViewModel
    lateinit var mQuickNoteViewModel: QuickNoteViewModel

    /**
     * The context must implement ViewModelStoreOwner, such as a ComponentActivity, or each cast
     * throws ClassCastException. ViewModelProvider returns the instance already stored for each
     * class, so these are the same objects that owner holds.
     */
    constructor(context: Context) : super() {
        mInsuranceEventViewModel = ViewModelProvider(context as ViewModelStoreOwner)[InsuranceEventViewModel::class.java]
        mUserViewModel = ViewModelProvider(context as ViewModelStoreOwner)[UserViewModel::class.java]
        mPhotoViewModel = ViewModelProvider(context as ViewModelStoreOwner)[PhotoViewModel::class.java]
        mPhotoTextViewModel = ViewModelProvider(context as ViewModelStoreOwner)[PhotoTextViewModel::class.java]
        mCallLogViewModel = ViewModelProvider(context as ViewModelStoreOwner)[CallLogViewModel::class.java]
        mCaseDetailCacheViewModel = ViewModelProvider(context as ViewModelStoreOwner)[CaseDetailCacheViewModel::class.java]
        mQuickNoteViewModel = ViewModelProvider(context as ViewModelStoreOwner)[QuickNoteViewModel::class.java]
    }

    /**
     * Used when Android creates the activity; the fields stay unset until onCreate runs.
     */
    constructor() : super()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are set after super.onCreate, so a subclass's onCreate can use them once its
        // own super call returns.
        super.onCreate(savedInstanceState)
        mInsuranceEventViewModel = ViewModelProvider(this)[InsuranceEventViewModel::class.java]
        mUserViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        mPhotoViewModel = ViewModelProvider(this)[PhotoViewModel::class.java]
        mPhotoTextViewModel = ViewModelProvider(this)[PhotoTextViewModel::class.java]
        mCallLogViewModel = ViewModelProvider(this)[CallLogViewModel::class.java]
        mCaseDetailCacheViewModel = ViewModelProvider(this)[CaseDetailCacheViewModel::class.java]
        mQuickNoteViewModel = ViewModelProvider(this)[QuickNoteViewModel::class.java]
    }
}
