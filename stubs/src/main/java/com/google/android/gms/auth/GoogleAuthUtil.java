/*
 * Stand-in for Google's account service (GoogleAuthUtil of play-services-auth), which can't be had here: part of the
 * sign-in stand-in (see api/signin/GoogleSignIn). An account's access token is the one its sign-in answer gave; an
 * account that did not sign in is refused. Only the members that the Drive client's GoogleAccountCredential calls.
 */
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {}

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        String token = GoogleSignIn.tokenOf(context, accountName);
        if (token == null) {
            throw new GoogleAuthException("not signed in: " + accountName);
        }
        return token;
    }

    /** The token is the sign-in's own, not a cached one: there is nothing to clear, the next call gives it again. */
    public static void clearToken(Context context, String token) {
    }
}
