/*
 * Reacts to the fragment's entry transition. At the start it hides the image pager and tells
 * pendingActionRunner that the entry animation is running. At the end it fades the transition
 * preview image out over 300 ms, and a listener sets it to GONE. It also shows the pager again and
 * signals that the animation has finished.
 */
package nl.brisabex.android.activity.vip;

import android.transition.Transition;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;

import nl.brisabex.android.R;

class VipFragment$7 implements Transition.TransitionListener {
    final VipFragment fragment;
    final View view;

    VipFragment$7(VipFragment vf, View v) {
        fragment = vf;
        view = v;
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        if (fragment.getView() != null) {
            final View previewView = fragment.getView().findViewById(R.id.transition_preview_image);

            // post defers the fade and the pager reveal until after this callback returns, on the
            // view's UI thread.
            previewView.post(() -> {
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(300);
                animation.setAnimationListener(new VipFragment$7$1(this, previewView));
                previewView.startAnimation(animation);
                view.findViewById(R.id.imagePager).setVisibility(View.VISIBLE);
            });
        }
        // The finished signal is sent even when the fragment has no view, so pending actions are
        // released in every case.
        fragment.pendingActionRunner.signalEntryAnimationFinished();
    }

    @Override
    public void onTransitionResume(@NonNull Transition transition) {
    }

    @Override
    public void onTransitionPause(@NonNull Transition transition) {
    }

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {
    }

    @Override
    public void onTransitionStart(@NonNull Transition transition) {
        if (fragment.getView() != null) {
            fragment.getView().findViewById(R.id.imagePager).setVisibility(View.GONE);
        }
        fragment.pendingActionRunner.signalEntryAnimationInProgress();
    }
}
