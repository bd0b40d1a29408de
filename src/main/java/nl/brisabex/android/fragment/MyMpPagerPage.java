/*
 * Page contract: delete and refresh availability, plus a login callback.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;

public interface MyMpPagerPage {

    boolean isDeletePossible();

    boolean isRefreshPossible();

    void onSuccessfulLogin(Bundle extras);
}
