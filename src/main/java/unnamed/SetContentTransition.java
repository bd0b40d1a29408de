/*
 * Activity delegate that swaps the activity's content and animates the resulting bounds change,
 * then calls a completion function when the transition ends. setContentWithTransition applies the
 * content spec queued in the action store, or clears the container when none is queued. It then
 * starts a 400 ms ChangeBounds transition with itself as the listener, and finally applies and
 * removes any queued bounds. Only the end event does anything; start, cancel, pause and resume are
 * empty.
 */
package unnamed;

import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;

import com.userzoom.sdk.cd;
import com.userzoom.sdk.gd;
import com.userzoom.sdk.presentation.UserzoomActivity;

public final class SetContentTransition extends ActivityDelegate implements Transition.TransitionListener {
    @Nullable
    public Function0<Unit> onFinish;

    @Override
    public final void onTransitionStart(@Nullable Transition transition) {
    }

    @Override
    public final void onTransitionEnd(@Nullable Transition transition) {
        // onFinish is not cleared after running. It stays set until the next
        // setContentWithTransition call replaces it.
        Function0<Unit> function0 = this.onFinish;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void onTransitionCancel(@Nullable Transition transition) {
    }

    @Override
    public final void onTransitionPause(@Nullable Transition transition) {
    }

    @Override
    public final void onTransitionResume(@Nullable Transition transition) {
    }

    @Override
    public final void setContentWithTransition(@NotNull Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "onFinish");
        // Apply the queued content, or clear the container when none is queued.
        ContentSpec content = (ContentSpec) getActionStore().c.get(cd.SET_CONTENT);
        // Only the bounds entry is removed further down. The SET_CONTENT entry stays in the store.
        if (content != null) {
            getActivity().a(content);
        } else {
            UserzoomActivity activity = getActivity();
            activity.b().removeAllViews();
            activity.j = null;
        }
        Transition duration = new ChangeBounds().setDuration(400);
        duration.addListener(this);
        // The completion function is stored before the transition begins, so it is already in
        // place when onTransitionEnd arrives.
        this.onFinish = function0;
        // The bounds applied after this call fall inside the delayed transition and are animated.
        TransitionManager.beginDelayedTransition(getActivity().a(), duration);
        ChatHeadMargins chatHeadMargins = (ChatHeadMargins) getActionStore().c.get(cd.SET_CONTENT_BOUNDS);
        if (chatHeadMargins != null) {
            getActivity().a(chatHeadMargins);
        }
        gd store = getActionStore();
        // The removal runs under the store's lock, so each queued bounds entry is applied once.
        synchronized (store) {
            store.c.remove(cd.SET_CONTENT_BOUNDS);
        }
    }
}
