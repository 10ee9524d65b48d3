/*
 * Declares an empty class with no members or behaviour.
 */
package com.example.techcar.utility.Dialogs

class DateTimeDialog
