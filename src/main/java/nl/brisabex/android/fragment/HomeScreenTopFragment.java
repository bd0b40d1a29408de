/*
 * Home-screen fragment that inflates the categories layout with a buttons layout inside it, wires
 * a browse button and four buttons, and keeps the message and alert badge counts current. An A/B
 * flag picks the place-ad button's label, icon and action; when the flag is on, a popup is offered
 * as the view attaches, and choosing it opens the IM screen. The header is built in onViewCreated
 * and built again when a LabsConfigReceivedEvent arrives on the main thread. Badge counts refresh
 * whenever the Badger live count changes, for as long as the view lives.
 */
package nl.brisabex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.CategoriesActivity;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.adapter.BadgeCountProvider;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.event.LabsConfigReceivedEvent;
import nl.brisabex.android.im.activity.ImActivity;
import nl.brisabex.android.im.widgets.ImHomepagePopup;
import nl.brisabex.android.uielements.BadgeTextView;
import nl.brisabex.android.utils.BadgeType;
import nl.brisabex.android.utils.Badger;
import nl.brisabex.android.utils.MultiScreenHelper;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * The Categories fragment for the homepage
 */
public class HomeScreenTopFragment extends MpFragment {

    /**
     * Null until the view attaches with the flag on; kept so that choosing IM can dismiss it.
     */
    @Nullable
    private ImHomepagePopup saleabilityPopup;

    /**
     * Used both by the place-ad button and as the popup's own callback; the popup, if any, is
     * dismissed before ImActivity starts.
     */
    private void saleabilitySelected() {
        if (saleabilityPopup != null) {
            saleabilityPopup.dismissForever();
        }
        startActivity(new Intent(getActivity(), ImActivity.class));
    }

    /**
     * Can run more than once; each run sets the texts and icons again and replaces every click
     * listener.
     */
    private void setupCategoriesHeader(View view) {
        view.findViewById(R.id.browseButton).setOnClickListener(v -> open());

        View buttons =  view.findViewById(R.id.homepageV5Buttons);

        // Chat button
        displayButton(buttons.findViewById(R.id.hpFabChat),
                R.string.springboardMessages,
                R.drawable.messages, BadgeType.MESSAGES.getBadgeProvider());

        // MyMp button
        displayButton(buttons.findViewById(R.id.hpFabMyMp),
                R.string.springboardPersonalPage,
                R.drawable.home_mymp, null);

        // Notifications button
        displayButton(buttons.findViewById(R.id.hpFabNotifications),
                R.string.alerts,
                R.drawable.notification, BadgeType.ALERTS.getBadgeProvider());

        MultiScreenHelper.changeVisibility(buttons.findViewById(R.id.hpFabNotifications), View.VISIBLE);

        // SYI button
        View placeAdButton = buttons.findViewById(R.id.hpFabSyi);
        // The flag chooses only the label and icon here; displayButton reads it again when the
        // button is clicked.
        if (MpApplication.getAbbaTestController().isSaleabilityXIVEnabled()) {
            displayButton(placeAdButton,
                    R.string.homepageSaleability, R.drawable.camera, null);
        } else {
            displayButton(placeAdButton,
                    R.string.navigationPlaceAd, R.drawable.pin, null);
        }
    }

    /**
     * Nothing is tracked unless both position and button are non-empty.
     */
    private void trackAnalytics(String position, String button) {
        if (!TextUtils.isEmpty(position) && !TextUtils.isEmpty(button)) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.HP, position, button);
        }
    }

    /**
     * Skips silently when the view is gone or the button has no badge child; the count comes from
     * the type's own provider.
     */
    private void updateBadgeCountOnButton(int viewId, BadgeType type) {
        View v = findViewById(viewId);
        if(v!=null) {
            View badgeView = v.findViewById(R.id.badge);
            if (badgeView != null) {
                BadgeTextView badgeTextView = (BadgeTextView) badgeView;
                int badgeCount = type.getBadgeProvider().getBadgeCount();
                badgeTextView.setCount(badgeCount);
            }
        }
    }

    /**
     * update badge count in HP buttons
     */
    private void updateBadgesCountsOnButtons() {
        updateBadgeCountOnButton(R.id.hpFabNotifications, BadgeType.ALERTS);
        updateBadgeCountOnButton(R.id.hpFabChat, BadgeType.MESSAGES);
    }

    /**
     * The label is always set, but the icon and a refresh of both badges happen only if the button
     * has an icon view. Clicks dispatch on the view id, so one listener shape serves all buttons;
     * a null button is ignored.
     */
    public void displayButton(View button, int textRes, int iconRes, BadgeCountProvider badgeCountProvider) {
        if (button != null) {
            MultiScreenHelper.setText((TextView) button.findViewById(R.id.hpButtonText), button.getResources().getString(textRes));
            ImageView icon = (ImageView) button.findViewById(R.id.hpButtonIcon);
            if (icon != null) {
                icon.setImageResource(iconRes);

                updateBadgesCountsOnButtons();
            }

            button.setOnClickListener(v -> {
                switch (v.getId()) {
                    case R.id.hpFabSyi:
                        // Read at click time, so the action follows the flag's current value
                        // rather than the value used when the label was chosen.
                        if (MpApplication.getAbbaTestController().isSaleabilityXIVEnabled()) {
                            saleabilitySelected();
                        } else {
                            placeAdSelected();
                        }
                        break;
                    case R.id.hpFabMyMp:
                        myMpSelected();
                        break;
                    case R.id.hpFabNotifications:
                        notificationsSelected();
                        break;
                    case R.id.hpFabChat:
                        messagesSelected();
                        break;
                    default:
                        break;
                }
            });
        }
    }

    public void messagesSelected() {
        // Casting requires the host activity to be an MpFragmentActivity.
        NavigationDrawer.launchMessages((MpFragmentActivity) getActivity(), GAEventCategory.HP);
        MpAnalyticsTracker.trackEvent(GAEventCategory.HP, "Messages", "clicked");
    }

    public void myMpSelected() {
        startMyMp();
        MpAnalyticsTracker.trackEvent(GAEventCategory.HP, "Slot_3", "MYMP");
    }

    public void notificationsSelected() {
        NavigationDrawer.launchNotifications((MpFragmentActivity) getActivity(), GAEventCategory.HP);
        MpAnalyticsTracker.trackEvent(GAEventCategory.HP, "Notifications", "clicked");
    }

    private void open() {
        startActivity(new Intent(getActivity(), CategoriesActivity.class));
        trackAnalytics("Slot_2", "BrowseTitleClick");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,@Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.homepage_categories_layout, container, false);
        
        // The attach listener is added only if the flag is on when the view is created.
        if (MpApplication.getAbbaTestController().isSaleabilityXIVEnabled()) {
            view.addOnAttachStateChangeListener(showSaleabilityPopupListener);
        }

        FrameLayout buttonsLayout = (FrameLayout) view.findViewById(R.id.buttonsLayout);
        // Passing buttonsLayout as the root attaches the inflated buttons as its children.
        inflater.inflate(R.layout.homepage_buttons, buttonsLayout);

        ButterKnife.bind(this, view);

        return view;
    }

    public void onEventMainThread(LabsConfigReceivedEvent labsConfigReceivedEvent) {
        // Rebuilds the header when new config arrives, so the place-ad label and icon can follow a
        // changed flag.
        setupCategoriesHeader(getView());
    }

    private View.OnAttachStateChangeListener showSaleabilityPopupListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Runs on every attach to a window; each result replaces the earlier reference, and
            // detaching does nothing.
            saleabilityPopup = ImHomepagePopup.showOnce(getActivity(), popup -> saleabilitySelected());
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCategoriesHeader(view);

        // Observed with the view's lifecycle owner, so updates stop once the view is destroyed.
        Badger.getLiveBadgeCount().observe(getViewLifecycleOwner(), count -> updateBadgesCountsOnButtons());
    }

    public void placeAdSelected() {
        SyiWizardController.startSyi(getActivity());
        MpAnalyticsTracker.trackEvent(GAEventCategory.HP, "Slot_4", "SYI");
    }

    public void startMyMp() {
        Intent intent = new Intent(getActivity(), MyMpActivity.class);
        // With CLEAR_TOP, if MyMpActivity is already in the task, the activities above it are
        // finished instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


}
