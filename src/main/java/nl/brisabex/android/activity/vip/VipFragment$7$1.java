/*
 * Animation listener that hides the given preview view with GONE once its animation ends; outer is
 * stored but not read here.
 */
package nl.brisabex.android.activity.vip;

import android.view.View;
import android.view.animation.Animation;

import nl.brisabex.android.utils.BaseAnimationListener;
import nl.brisabex.android.utils.MultiScreenHelper;

class VipFragment$7$1 extends BaseAnimationListener {
    final VipFragment$7 outer;
    final View preview;

    VipFragment$7$1(VipFragment$7 ex, View vw) {
        super();
        outer = ex;
        preview = vw;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MultiScreenHelper.changeVisibility(preview, View.GONE);
    }
}
