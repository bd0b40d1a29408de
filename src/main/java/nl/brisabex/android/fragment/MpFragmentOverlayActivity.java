/*
 * Base for full-screen overlay screens that close themselves: a back press, the toolbar close icon
 * and a FinishOverlayEvent all end in closeSelf, which finishes the activity and can play a
 * slide-down exit transition. The toolbar is bound each time a content view is set, so subclasses
 * get the close icon without extra wiring. Tapping that icon posts a sticky FinishOverlayEvent
 * instead of finishing directly, so overlays that receive the event close as well.
 */
package nl.brisabex.android.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.evtetec.android.core.eventbus.FinishOverlayEvent;

import de.greenrobot.event.EventBus;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

public abstract class MpFragmentOverlayActivity extends MpFragmentActivity {

    /**
     * Intent extra key read by hasExitAnimationEnabled; callers set it to true to get the
     * slide-down exit.
     */
    public static final String EXIT_WITH_ANIMATION = "exit_with_animation";
    protected Toolbar toolbar;

    public void closeSelf() {
        finish();
        // overridePendingTransition has to follow finish() to apply to this exit; without the
        // extra, the default transition plays.
        if (hasExitAnimationEnabled()) {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_out);
        }
    }

    /**
     * Places a sticky event on the bus, that all the overlay activities will trigger to finish themselves
     */
    protected void finishOverlayActivities() {
        // Sticky, so subscribers that register after the post still receive it; the event carries
        // the class name of the last resumed activity.
        EventBus.getDefault().postSticky(new FinishOverlayEvent(MpApplication.getInstance().lastResumedActivity.getClass().getName()));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected boolean hasExitAnimationEnabled() {
        // False when there is no intent, no extras or no such key, because getBoolean defaults to
        // false.
        return (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean(EXIT_WITH_ANIMATION));
    }

    @Override protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    /**
     * custom on back pressed action for overlay activities,
     * lets the user close with an animation
     */
    @Override public void onBackPressed() {
        closeSelf();
    }

    @Override public void onEventMainThread(FinishOverlayEvent finishOverlayEvent) {
        // Any FinishOverlayEvent closes this overlay, whatever class name it carries.
        closeSelf();
    }

    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to run after the layout is set, because it looks up R.id.toolbar in the new
        // content.
        setToolBar();
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        setToolBar();
    }

    protected void setToolBar() {
        // Only when a support action bar is already present; otherwise the toolbar field is not
        // set here.
        if (getSupportActionBar() != null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                toolbar.setNavigationIcon(R.drawable.close_white);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon closes every overlay that gets the event, while a back
                        // press closes only this activity.
                        finishOverlayActivities();
                    }
                });
            }
        }
    }

    @Override public boolean hasSearchInToolbar() {
        return false;
    }
}
