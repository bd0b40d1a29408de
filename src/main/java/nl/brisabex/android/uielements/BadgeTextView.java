/*
 * Badge text view that shows a count and animates changes: setCount turns the number into a
 * display string and picks one of three scale animations built once in the constructor. Show pops
 * the badge in with an overshoot and makes it visible when it starts, update pulses a badge that
 * is already visible, and hide shrinks it, resets the text to "0" and makes it invisible when it
 * ends.
 */
package nl.brisabex.android.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatTextView;

public class BadgeTextView extends AppCompatTextView {

    private static final boolean DEFAULT_ANIMATION_ENABLED = true;
    private static final int DEFAULT_ANIMATION_DURATION = 500;
    private int mAnimationDuration = DEFAULT_ANIMATION_DURATION;

    private boolean animationEnabled = DEFAULT_ANIMATION_ENABLED;
    private Animation update;
    private Animation show;
    private Animation hide;

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUpdateAnimation();
    }

    private void initUpdateAnimation() {
        // Grows to 1.2 around the centre for half the duration (250 ms by default), then the
        // single REVERSE repeat shrinks it back, so a full pulse takes the whole 500 ms.
        update = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        update.setDuration(mAnimationDuration / 2);
        update.setRepeatMode(Animation.REVERSE);
        update.setRepeatCount(1);
        update.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
            }
        });

        show = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        show.setDuration(mAnimationDuration);
        show.setInterpolator(new OvershootInterpolator());
        show.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
            }
        });

        hide = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hide.setDuration(mAnimationDuration);
        hide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
                // Resetting to "0" means a later positive count never equals the stale text, so
                // setCount will animate the badge back in.
                setText("0");
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                setVisibility(View.INVISIBLE);
            }
        });
    }

    public void setCount(int count) {
        String currentCountValue = getText().toString();
        String count_string;

        // Examples: 150 gives "99+", -99 gives "?", 7 gives "7". The string is compared with the
        // current text, so an unchanged value starts no animation.
        if (count > 99) {
            count_string = "99+";
        } else if (count == -99) {
            count_string = "?";
        } else {
            count_string = Integer.toString(count);
        }

        // -99 stands for an unknown count and is shown as "?"
        if (count <= 0 && count != -99) {
            // Zero or negative counts start the hide only while the badge is visible, so repeated
            // zeros don't restart it.
            if (getVisibility() == View.VISIBLE) {
                this.startAnimation(hide);
            }
        } else if (!count_string.equals(currentCountValue)) {
            setText(count_string);
            if (getVisibility() != View.VISIBLE) {
                this.startAnimation(show);
            } else {
                this.startAnimation(update);
            }
        }
    }
}
