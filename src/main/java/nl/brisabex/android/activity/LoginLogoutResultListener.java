package nl.brisabex.android.activity;

import android.os.Bundle;

/**
 * A screen that updates itself when the user has logged in or out.
 */
public interface LoginLogoutResultListener {

    void handleSuccessfulLogin(Bundle extras);

    void handleSuccessfulLogout();
}
