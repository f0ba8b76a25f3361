/*
 * Starts other screens and the phone dialer from the activity passed to getInstance. Each jump
 * builds an explicit or dial intent and starts it from that activity; nothing is shared between
 * instances.
 */
package com.enhance.kaomanfen.yasilisteningapp.control

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.norvolia.server.serverkt.activity.login.RegistStoreActivity
import com.norvolia.server.serverkt.activity.store.AddStoreActivity
import com.norvolia.server.serverkt.activity.store.BindStoreActivity

/**
 * Screen jumps started from the given activity.
 */
class EtsJumpControl private constructor(private val activity: Activity?) {

    companion object {
        /**
         * Not a cached singleton: every call returns a new instance. The activity may be null
         * here, but it must be set before any jump method runs, since each one dereferences it
         * with !!.
         */
        fun getInstance(activity: Activity?): EtsJumpControl {
            return EtsJumpControl(activity)
        }
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    fun callPhone(phoneNumber: String?) {
        activity!!.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    fun gotoBindStore() {
        activity!!.startActivity(Intent(activity, BindStoreActivity::class.java))
    }

    fun gotoRegistStore() {
        activity!!.startActivity(Intent(activity, RegistStoreActivity::class.java))
    }

    fun gotoAddStore() {
        activity!!.startActivity(Intent(activity, AddStoreActivity::class.java))
    }
}
