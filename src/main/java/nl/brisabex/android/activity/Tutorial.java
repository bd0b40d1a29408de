/*
 * Intro carousel built on the AppIntro library: init styles the skip, done and next controls and
 * the page indicator in the app's blue shades. Skip and done both finish the activity, while next
 * and slide changes do nothing extra.
 */
package nl.brisabex.android.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;

import nl.brisabex.android.R;

public class Tutorial extends AppIntro {

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Touches outside the window do not close the tutorial.
        setFinishOnTouchOutside(false);

        int blue = getResources().getColor(R.color.mpBlue);
        int lightBlue = getResources().getColor(R.color.mpBlueLight);

        setSkipText(getString(R.string.tutorialSkip));
        setColorSkipButton(blue);

        setDoneText(getString(R.string.tutorialDone));
        setColorDoneText(blue);

        setImageNextButton(getResources().getDrawable(R.drawable.icon_arrow_blue));
        setIndicatorColor(lightBlue, blue);
    }

    /**
     * Reuses a fragment already registered under fragmentId, e.g. after recreation. Otherwise it
     * builds a new slide on the palette blue background.
     */
    private Fragment getSlide(@StringRes int title, @StringRes int description, @DrawableRes int image, String fragmentId) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentId);
        return fragment
                == null ? TutorialFragment.newInstance(title, description, image, getResources().getColor(R.color.newPaletteBlue))
                : fragment;
    }

    @Override
    public void onSkipPressed() {
        finish();
    }

    @Override
    public void onNextPressed() {
        // do nothing
    }

    @Override
    public void onDonePressed() {
        finish();
    }

    @Override
    public void onSlideChanged() {
        // do nothing
    }
}
