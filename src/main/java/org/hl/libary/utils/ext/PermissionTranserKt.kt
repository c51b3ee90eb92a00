/*
 * Turns Android permission names into localized permission-group labels, such as SMS, phone or
 * storage, for telling a user which groups a request involves.
 */
package org.hl.libary.utils.ext

import android.Manifest
import android.content.Context
import org.chiyou.hi.libary.R

/**
 * An empty list gives an empty result.
 */
fun transformText(context: Context, permissions: List<String>): List<String> {
    val list: MutableList<String> = ArrayList()
    for (permission in permissions) {
        val res: Int
        // Permissions not listed here hit continue and add no label.
        res = when (permission) {
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS -> R.string.per_name_sms
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> R.string.per_name_calendar
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS -> R.string.per_name_phone
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> R.string.per_name_location
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> R.string.per_name_storage
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS -> R.string.per_name_contacts
            Manifest.permission.BODY_SENSORS -> R.string.per_name_sensors
            Manifest.permission.CAMERA -> R.string.per_name_camera
            Manifest.permission.RECORD_AUDIO -> R.string.per_name_microphone
            else -> continue
        }
        val parseText = context.getString(res)
        // Several permissions share one label; for example READ_CONTACTS and GET_ACCOUNTS both map
        // to per_name_contacts. This check keeps only the first copy, so labels appear once, in
        // the order they are first met.
        if (!list.contains(parseText)) {
            list.add(parseText)
        }
    }
    return list
}
