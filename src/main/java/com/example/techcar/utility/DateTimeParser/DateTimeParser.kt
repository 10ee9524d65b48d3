/*
 * Converts date strings between the API form yyyy-MM-dd HH:mm:ss and the display form dd.MM.yyyy,
 * and stamps the current time in either form. Each method builds its own SimpleDateFormat objects
 * with the default locale, so no formatter state is shared between calls. Null, empty or all-zero
 * inputs give an empty string.
 */
package com.example.techcar.utility.DateTimeParser

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeParser {

    //FORMAT -> DD.MM.YYYY
    fun convertDateFormatFrom(inputDate: String?): String {
        if (inputDate.isNullOrEmpty() || inputDate == "0000-00-00 00:00:00") return ""

        val inputFormatWithTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val inputFormatWithoutTime = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        val outputFormatWithTime = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        // This pattern prints a literal 00:00:00, so date-only input is shown as midnight.
        val outputFormatWithoutTime = SimpleDateFormat("dd.MM.yyyy 00:00:00", Locale.getDefault())

        // Tried first so a full timestamp keeps its time; a date-only string fails this pattern
        // and leaves date null.
        val date: Date? = try {
            inputFormatWithTime.parse(inputDate)
        } catch (e: ParseException) {
            null
        }

        // Parsing needs only a matching prefix, so this also succeeds on full timestamps; the
        // with-time result wins in the return below.
        val dateWithoutTime: Date? = try {
            inputFormatWithoutTime.parse(inputDate)
        } catch (e: ParseException) {
            null
        }

        return try {
            if (date != null) {
                outputFormatWithTime.format(date)
            }
            else if(dateWithoutTime != null){
                outputFormatWithoutTime.format(dateWithoutTime)
            }
            else { "" }

        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }


    //FORMAT -> YYYY-MM-DD
    @Throws(ParseException::class)
    fun convertDateFormatTo(inputDate: String?): String {
        if (inputDate.isNullOrEmpty() || inputDate == "0000-00-00 00:00:00") return ""

        // Input must match dd.MM.yyyy HH:mm:ss; a string that does not match throws ParseException
        // to the caller, as the annotation declares.
        val inputFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date: Date? = inputFormat.parse(inputDate)

        return outputFormat.format(date ?: Date())
    }


    fun getCurrentDateTimeYYYY(): String {
        val currentDate = Date()

        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return dateFormat.format(currentDate)
    }

    fun getCurrentDateTimeDDMM(): String {
        val currentDate = Date()

        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        return dateFormat.format(currentDate)
    }



    /**
     * Turns a picker date in dd.MM.yyyy into the API form with the time fixed at 00:00:00;
     * unparseable input yields an empty string.
     */
    fun convertDatePickerToApi(inputDate: String?): String {
        if (inputDate.isNullOrEmpty()) return ""

        var result: String
        try {
            val inputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val outputFormat = SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault())
            val date: Date = inputFormat.parse(inputDate) ?: return ""
            result = outputFormat.format(date)
        } catch (_: ParseException) {
            result = ""
        }

        return result
    }

    /**
     * Accepts either a full API timestamp or a bare yyyy-MM-dd date and drops any time part.
     */
    fun convertApiToDatePicker(inputDate: String?): String {
        if (inputDate.isNullOrEmpty() || inputDate == "0000-00-00 00:00:00") return ""

        var result: String
        try {
            val inputFormatWithTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val inputFormatWithoutTime = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

            // The fallback parse runs inside the catch, so when both patterns fail its
            // ParseException reaches the outer catch and the result becomes empty.
            val date: Date? = try {
                inputFormatWithTime.parse(inputDate)
            } catch (e: ParseException) {
                inputFormatWithoutTime.parse(inputDate)
            }

            result = if (date != null) {
                outputFormat.format(date)
            } else {
                ""
            }
        } catch (e: ParseException) {
            result = ""
        }

        return result
    }

}
