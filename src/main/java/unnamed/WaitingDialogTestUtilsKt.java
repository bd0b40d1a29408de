/*
 * Test helper: hideWaitingDialog returns a mock answer that, when the stubbed call runs, schedules
 * the waiting dialog of the rule's activity to be hidden on the main thread after WAIT_SHORTLY
 * milliseconds and returns Unit at once.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.rule.ActivityTestRule;

import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;

import org.mockito.invocation.InvocationOnMock;

public final class WaitingDialogTestUtilsKt {
    private static final long WAIT_SHORTLY = 10L;

    @NotNull
    public static final MockAnswer<Unit> hideWaitingDialog(@NotNull ActivityTestRule<? extends FragmentActivity> rule) {
        KotlinIntrinsics.checkNotNullParameter(rule, "rule");
        return (InvocationOnMock mock) -> {
            KotlinIntrinsics.checkNotNullParameter(rule, "$rule");

            // hide the waiting dialog after a short wait
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                KotlinIntrinsics.checkNotNullParameter(rule, "$rule");
                // The activity is read when the posted task runs, not when the answer is made.
                WaitingDialogFragment.Companion.hideWaitingDialog(rule.getActivity());
            }, WAIT_SHORTLY);

            return Unit.INSTANCE;
        };
    }
}
