/* Stand-in for play-services-auth's GooglePlayServicesAvailabilityException (see GoogleAuthUtil): GoogleAccountCredential catches it. */
package com.google.android.gms.auth;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    GooglePlayServicesAvailabilityException(String message) {
        super(message);
    }
}
