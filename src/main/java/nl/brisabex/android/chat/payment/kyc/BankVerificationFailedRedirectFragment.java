/*
 * Shows the failed bank verification screen and routes its three buttons. "Try again" retries,
 * while "try again later" and cancel only finish the host activity. A retry goes through a
 * RetryDelegate chosen from the host intent's fromSettings flag, so one screen serves both the
 * settings flow and payment onboarding.
 */
package nl.brisabex.android.chat.payment.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.R;
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingContextActivity;

public class BankVerificationFailedRedirectFragment extends Fragment {

    static final String TAG = "BankVerificationFailedRedirectFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.obp_bank_verification_failed_redirect, container, false);

        view.findViewById(R.id.tryAgain).setOnClickListener(view1 -> onTryAgainButtonClick());
        view.findViewById(R.id.tryAgainLaterText).setOnClickListener(view12 -> closeRedirect());
        view.findViewById(R.id.cancelAction).setOnClickListener(view13 -> closeRedirect());

        return view;
    }

    private RetryDelegate getRetryDelegate() {
        FragmentActivity fragmentActivity = requireActivity();
        // The flag defaults to false, so an intent without it takes the onboarding path. A new
        // delegate is built on each click, and requireActivity throws IllegalStateException if the
        // fragment is detached.
        if (fragmentActivity.getIntent().getBooleanExtra("fromSettings", false)) {
            return new RetryDelegateSettingsImpl(fragmentActivity);
        }
        return new RetryDelegateImpl(fragmentActivity);
    }

    private void closeRedirect() {
        finishSelf();
    }

    private void onTryAgainButtonClick() {
        getRetryDelegate().retry();
    }

    private void finishSelf() {
        // With this null check, a click that arrives after the fragment is detached does nothing.
        if (getActivity() != null)
            getActivity().finish();
    }

    private static class RetryDelegateSettingsImpl extends RetryDelegate {

        RetryDelegateSettingsImpl(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void retry() {
            // Opens the bank account update from settings, then finishes this redirect so back
            // does not return to the failure screen.
            activity.startActivity(BankVerificationActivity.updateBankAccountFromSettingsIntent(activity));
            this.activity.finish();
        }
    }

    private static class RetryDelegateImpl extends RetryDelegate {

        RetryDelegateImpl(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void retry() {
            // The host activity is not finished here; the next step is left to
            // PaymentOnboardingContextActivity.retry.
            PaymentOnboardingContextActivity.retry(activity);
        }
    }

    private static abstract class RetryDelegate {

        /**
         * The host activity that the delegate starts from and may finish.
         */
        protected FragmentActivity activity;

        RetryDelegate(FragmentActivity activity) {
            this.activity = activity;
        }

        abstract void retry();
    }
}
