/*
 * Shows a failed bank verification screen with three actions. The "try later" text and the cancel
 * action both finish the host activity. "Try again" picks a retry path from the activity's intent:
 * a settings path that opens the bank account update screen and then finishes, or a payment
 * onboarding retry that uses the "stay" animation.
 */
package com.evtetec.android.feature.chat.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.navigation.feature.payment.NavigationActionsPaymentOnboarding;
import com.evtetec.android.feature.chat.R;

public class BankVerificationFailedRedirectFragment extends Fragment {

    static final String TAG = "BankVerificationFailedRedirectFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
        @Nullable final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.obp_bank_verification_failed_redirect, container, false);

        view.findViewById(R.id.tryAgain).setOnClickListener(v -> onTryAgainButtonClick());
        // Both this and the cancel action go through closeRedirect, so they behave the same.
        view.findViewById(R.id.tryAgainLaterText).setOnClickListener(v -> closeRedirect());
        view.findViewById(R.id.cancelAction).setOnClickListener(v -> closeRedirect());

        return view;
    }

    private void closeRedirect() {
        finishSelf();
    }

    private void finishSelf() {
        // getActivity returns null once the fragment is detached, so a late click then does
        // nothing.
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onTryAgainButtonClick() {
        getRetryDelegate().retry();
    }

    /**
     * The delegate is built again on each click, and requireActivity throws if the fragment is
     * detached. A missing "fromSettings" extra reads as false, which selects the onboarding retry.
     */
    private RetryDelegate getRetryDelegate() {
        FragmentActivity activity = requireActivity();
        boolean isFromSettings = activity.getIntent().getBooleanExtra("fromSettings", false);
        return isFromSettings
            ? new RetryDelegateSettingsImpl(activity)
            : new RetryDelegateImpl(activity);
    }

    /**
     * Each subclass keeps the activity it was built with and acts on it in retry.
     */
    private static abstract class RetryDelegate {

        protected FragmentActivity activity;

        RetryDelegate(FragmentActivity activity) {
            this.activity = activity;
        }

        abstract void retry();

    }

    private static class RetryDelegateImpl extends RetryDelegate {

        RetryDelegateImpl(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void retry() {
            NavigationActionsPaymentOnboarding.retry(activity, com.evtetec.android.core.appresources.R.anim.stay);
        }

    }

    private static class RetryDelegateSettingsImpl extends RetryDelegate {

        RetryDelegateSettingsImpl(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void retry() {
            activity.startActivity(BankVerificationActivity.updateBankAccountFromSettingsIntent(activity));
            // Finishing after starting the update screen takes this failed screen off the back
            // stack.
            activity.finish();
        }

    }

}
