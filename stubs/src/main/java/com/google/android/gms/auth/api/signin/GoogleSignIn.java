/*
 * Stand-in for Google Sign-In (play-services-auth), whose service can't be had here. The sign-in screen is whoever
 * answers the sign-in intent: an account name in the result's "authAccount" extra becomes the signed-in account.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {}

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data != null ? data.getStringExtra("authAccount") : null;
        if (name == null) {
            return Tasks.forException(new IllegalStateException("sign-in cancelled"));
        }
        lastSignedIn = new GoogleSignInAccount(new Account(name, "com.google"));
        return Tasks.forResult(lastSignedIn);
    }
}
