package nl.brisabex.android.fragment.syi;

/**
 * Lets step fragments advance the flow and report which fragment is showing.
 */
public interface MpSyiFragmentController {
    void showNextFragment();

    void onFragmentDisplayed(String fragmentTag);
}
