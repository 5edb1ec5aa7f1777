/*
 * Stand-in for Google Sign-In (play-services-auth), whose service can't be had here. The sign-in screen is whoever
 * answers the sign-in intent: an account name in the result's "authAccount" extra becomes the signed-in account, and
 * the "authtoken" extra beside it is that account's access token, which GoogleAuthUtil then gives out. The signed-in
 * account is kept in the preferences of the app that asked for the sign-in, as Google Sign-In keeps it in the app's data.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The app whose sign-in intent was asked for last: the answer is kept in its preferences. */
    private static Context signingIn;

    private GoogleSignIn() {}

    private static SharedPreferences kept(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = kept(context).getString("authAccount", null);
        return name == null ? null : new GoogleSignInAccount(new Account(name, "com.google"));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        signingIn = context.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data != null ? data.getStringExtra("authAccount") : null;
        if (name == null) {
            return Tasks.forException(new IllegalStateException("sign-in cancelled"));
        }
        kept(signingIn).edit().putString("authAccount", name).putString("authtoken", data.getStringExtra("authtoken")).commit();
        return Tasks.forResult(new GoogleSignInAccount(new Account(name, "com.google")));
    }

    /** The access token that the sign-in gave the account, or null when that account is not the signed-in one. */
    public static String tokenOf(Context context, String accountName) {
        SharedPreferences kept = kept(context);
        return accountName != null && accountName.equals(kept.getString("authAccount", null)) ? kept.getString("authtoken", null) : null;
    }
}
