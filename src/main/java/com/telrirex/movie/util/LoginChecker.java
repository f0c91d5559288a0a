package com.telrirex.movie.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.module.common.LoginActivity;

/**
 * Guards actions that need a signed-in account.
 */
public class LoginChecker {

    private LoginChecker() {
    }

    /**
     * Returns true when the user is not logged in (no user, or only a tourist) and then opens the
     * login screen. With toResult the login screen, once done, returns to the caller instead of
     * opening the main screen.
     */
    public static boolean needLogin(Context context, boolean toResult) {
        if (UserManager.getCurrentUser() != null && !UserManager.isTourist()) {
            return false;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (toResult) {
            intent.putExtra("require_account_login", "require_account_login");
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
