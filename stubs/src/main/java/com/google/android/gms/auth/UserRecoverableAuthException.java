/* Stand-in for play-services-auth's UserRecoverableAuthException (see GoogleAuthUtil): GoogleAccountCredential catches it. */
package com.google.android.gms.auth;

public class UserRecoverableAuthException extends GoogleAuthException {
    UserRecoverableAuthException(String message) {
        super(message);
    }
}
