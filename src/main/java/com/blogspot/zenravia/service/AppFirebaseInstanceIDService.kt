/*
 * Firebase messaging service whose new-token callback only calls the base class implementation.
 */
package com.blogspot.zenravia.service

import com.google.firebase.messaging.FirebaseMessagingService

class AppFirebaseInstanceIDService : FirebaseMessagingService() {

    override fun onNewToken(s: String) {
        super.onNewToken(s)
    }

}
