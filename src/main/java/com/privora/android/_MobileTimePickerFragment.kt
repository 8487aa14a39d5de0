/*
 * Shows a time picker dialog for the picker held in DateTimePicker, seeded from that picker's
 * selected date or, if none, the current clock time. When the user confirms, onTimeSet builds a
 * new datetime from the old date's year, month and day plus the chosen hour and minute. It then
 * stores the result back in the picker, refreshes its caption and button, and finally calls the
 * callback registered through hook_datechanged.
 */
package com.privora.android

class _MobileTimePickerFragment : androidx.fragment.app.DialogFragment(), android.app.TimePickerDialog.OnTimeSetListener {
    override fun onCreateDialog(savedInstanceState: android.os.Bundle?) : android.app.Dialog{
        // Use the selected time, or else the current time, as the default values for the picker
        var hour : Int = 0
        var minute : Int = 0

        // DateTimePicker must be assigned before the dialog is created, since it is dereferenced
        // with !! here and in onTimeSet.
        val date = DateTimePicker!!._selectedDate

        if(date != null) {
            hour = date.hour.toInt()
            minute = date.minute.toInt()
        }
        else {
            val c = java.util.Calendar.getInstance()
            hour = c.get(java.util.Calendar.HOUR_OF_DAY)
            minute = c.get(java.util.Calendar.MINUTE)
        }
        // Create a new instance of TimePickerDialog and return it
        return       android.app.TimePickerDialog(activity, this, hour, minute,
            android.text.format.DateFormat.is24HourFormat(activity))
    }

    override fun onTimeSet(view: android.widget.TimePicker, hourOfDay : Int, minute : Int) {
        val date = DateTimePicker!!._selectedDate ?: datetime.now()
        // Seconds are not passed on, so any seconds in the previous selection are dropped.
        val result = datetime( date.year, date.month, date.day,hourOfDay.invoke(),minute.invoke())
        val picker = DateTimePicker!!
        picker._selectedDate= result
        picker.timecaption = result.tostring(datetime.formatstyles.none, datetime.formatstyles.medium)
        picker._setButtonText()
        // dateTimePicker is only dereferenced when a callback was registered, because the
        // arguments of a safe call are skipped on null.
        dateChangedMethod?.invoke(dateTimePicker!!, result)
    }

    //Set by the hook_datechanged
    private var dateTimePicker: mobiledatetimepicker? = null
    private var dateChangedMethod : ((mobiledatetimepicker,datetime)->Unit)? = null
    fun hook_datechanged(dtp : mobiledatetimepicker, dateChanged : ((mobiledatetimepicker,datetime)->Unit)?){
        dateTimePicker = dtp
        dateChangedMethod = dateChanged
    }
    var DateTimePicker: mobiledatetimepicker? = null
}
