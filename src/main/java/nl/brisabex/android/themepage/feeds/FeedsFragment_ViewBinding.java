/*
 * Looks up the fragment's views by id in the inflated layout, casts each to its expected type and
 * stores it in the fragment's fields. It also routes clicks on the floating action button to the
 * fragment's onClickActionUpFab. unbind undoes all of this: it clears every field and the click
 * listener, and it may run only once per binding.
 */
package nl.brisabex.android.themepage.feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import nl.brisabex.android.R;

/**
 * View injector for [FeedsFragment].
 */
public class FeedsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs. A null value here means the bindings have already been
     * cleared.
     */
    private FeedsFragment target;

    /**
     * The button view is kept apart from the fragment field so that unbind can still detach its
     * click listener after the field has been nulled.
     */
    private View actionUpFabView;

    @UiThread
    public FeedsFragment_ViewBinding(final FeedsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The description string names the field in that error.
        target.recyclerview = Utils.findRequiredViewAsType(
                source, R.id.categoryFeedsRecyclerview, "field 'recyclerview'", RecyclerView.class);
        target.recyclerviewContainer = Utils.findRequiredView(
                source, R.id.categoryFeedsRecyclerviewContainer, "field 'recyclerviewContainer'");
        target.tabLayout = Utils.findRequiredViewAsType(
                source, R.id.categoryFeedsTablayout, "field 'tabLayout'", TabLayout.class);
        target.errorMessagesContainer = Utils.findRequiredView(
                source, R.id.categoryFeedsErrorMessagesNestedScrollView,
                "field 'errorMessagesContainer'");
        target.errorMessagesView = Utils.findRequiredView(
                source, R.id.categoryFeedsErrorMessagesContainer, "field 'errorMessagesView'");
        target.progressBar = Utils.findRequiredView(
                source, R.id.categoryFeedsProgressbar, "field 'progressBar'");

        // The button is looked up once and then serves both the field and the click listener. That
        // is why its description names both of them.
        View fabView = Utils.findRequiredView(
                source, R.id.categoryFeedsFab, "field 'actionUpfab' and method 'onClickActionUpFab'");
        target.actionUpfab = Utils.castView(
                fabView, R.id.categoryFeedsFab, "field 'actionUpfab'", FloatingActionButton.class);
        actionUpFabView = fabView;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls the fragment method only once.
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickActionUpFab();
            }
        });

        target.errorButton = Utils.findRequiredViewAsType(
                source, R.id.emptyStateButtonHomeScreen, "field 'errorButton'", TextView.class);
        target.errorTitleView = Utils.findRequiredViewAsType(
                source, R.id.emptyStateHeader, "field 'errorTitleView'", TextView.class);
        target.errorDescriptionView = Utils.findRequiredViewAsType(
                source, R.id.emptyStateText, "field 'errorDescriptionView'", TextView.class);
        target.errorIconView = Utils.findRequiredViewAsType(
                source, R.id.emptyStateIcon, "field 'errorIconView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local variable so that this.target can be nulled first. A
        // second call then fails fast with the exception instead of clearing the fields again.
        FeedsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerview = null;
        target.recyclerviewContainer = null;
        target.tabLayout = null;
        target.errorMessagesContainer = null;
        target.errorMessagesView = null;
        target.progressBar = null;
        target.actionUpfab = null;
        target.errorButton = null;
        target.errorTitleView = null;
        target.errorDescriptionView = null;
        target.errorIconView = null;

        // Removing the listener drops the button's reference to the anonymous class, and with it
        // the reference to the fragment.
        actionUpFabView.setOnClickListener(null);
        actionUpFabView = null;
    }
}
