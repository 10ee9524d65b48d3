/*
 * Integer codes for QuickNote.noteStatus: 0 none, 1 resolved, 2 unresolved.
 */
package com.example.techcar.data.database

object NoteStatusValues {
    const val NONE = 0
    const val RESOLVED = 1
    const val UNRESOLVED = 2
}
