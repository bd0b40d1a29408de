/*
 * Shows the signed-in user's conversations in a list whose contents come from an activity-scoped
 * ConversationViewModel; one LiveData observer turns LOADING, SUCCESS and ERROR into loading dots,
 * list rows, the swipe spinner and the login/empty view. Reloads start from onResume,
 * swipe-to-refresh, a tap on the login/empty view and a login event, and all of them go through
 * updateConversationInBackground, which asks the model only when a user id is set. A long press
 * switches the list to multiple choice and starts an action mode. Its delete item gathers the
 * checked conversation ids into a confirmation dialog that carries a
 * DeleteConversationsRequestedEvent, and the event's handler asks the model to delete them unless
 * the user cancelled. The selected conversation id lives in the adapter and is restored from the
 * arguments or from saved state under one key.
 */
package nl.brisabex.android.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.datamodel.resource.ResourceStatus;
import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent;
import com.evtetec.android.core.navigation.feature.mymp.NavigationActionsMyMp;
import com.evtetec.android.core.navigation.feature.review.NavigationActionsReviews;
import com.evtetec.android.core.navigation.feature.settings.NavigationActionsSettings;
import com.evtetec.android.core.ui.activity.INavigationDrawer;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.MpFragment;
import nl.brisabex.android.uielements.LoadingDotsAnimator;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.chat.menu.ConversationsMenuActionsViewModel;
import nl.brisabex.android.chat.menu.ConversationsMenuFragment;
import nl.brisabex.android.chat.menu.ConversationsMenuProviderKt;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.chat.Conversation;
import nl.brisabex.android.event.app.DeleteConversationsRequestedEvent;
import nl.brisabex.android.event.app.HighlightConversationRequestedEvent;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import nl.brisabex.android.utils.NoNetworkHelper;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

import org.koin.java.KoinJavaComponent;

public class MyConversationsFragment extends MpFragment implements ActionMode.Callback, AdapterView.OnItemLongClickListener {

    public static final String TAG = "MyConversationsFragment";
    private ListView chatsList;
    private MyConversationsListAdapter chatsAdapter;
    private View loginOrEmptyView;
    private View loadingDotsLayout;
    private GAEventCategory gaSource;
    private SwipeRefreshLayout refreshingView;

    /**
     * Assigned in onPrepareActionMode and cleared in onDestroyActionMode; updateActionModeTitle
     * dereferences it, so it may only be called while the action mode is active.
     */
    private ActionMode actionMode;
    /**
     * Used both as the argument key and as the saved-state key; the value stored under it is a
     * conversation id string, not a list position.
     */
    static final String SELECTED_CONVERSATION = "selectedPosition";

    /**
     * Set only when LOADING arrives while a user is logged in and the adapter is empty; cleared on
     * SUCCESS and ERROR, and read by updateEmptyView to pick the wait text and hide the retry
     * button.
     */
    private boolean isLoadingInProgress;

    private ConversationViewModel conversationViewModel;
    private NoNetworkHelper noNetworkHelper;
    private ConversationsMenuActionsViewModel menuActionsViewModel;
    /**
     * Resolved from Koin when the fragment is constructed; its current user id decides whether a
     * user counts as logged in.
     */
    private HzUserSettings hzUserSettings = KoinJavaComponent.get(HzUserSettings.class);

    private void actionOpenMyPaymentsOverview() {
        startActivity(NavigationActionsMyMp.openMyMp("mypayments", false));
    }

    /**
     * Reached only after shouldShowReviewMenu returned true, so the user name passed here is not
     * empty.
     */
    private void actionOpenMyReviews() {
        startActivity(NavigationActionsReviews.openReviews(
                hzUserSettings.getCurrentUserId(),
                hzUserSettings.getCurrentUserName()
        ));
    }

    private void actionOpenNotificationsPreference() {
        startActivity(NavigationActionsSettings.openNotificationSettings());
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        // Only the delete item is handled here; it returns true even when nothing is checked, so
        // the action mode stays open, and any other item returns false.
        if (itemId == R.id.delete) {
            // The checked-positions array can be null, for example when the list is not in a
            // choice mode, so deleteItems is skipped in that case.
            SparseBooleanArray checkItems = chatsList.getCheckedItemPositions();
            if (checkItems != null) {
                deleteItems(checkItems);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        // The adapter is created here, after onCreateView has assigned chatsList; the observers
        // registered in onCreate check chatsAdapter for null because of this ordering.
        chatsAdapter = new MyConversationsListAdapter(getActivity(), hzUserSettings);
        chatsList.setAdapter(chatsAdapter);
        chatsList.setOnItemLongClickListener(this);
        chatsList.setOnItemClickListener((AdapterView<?> parent, View clickedView, int position, long id) -> {
            // In delete mode the list is in multiple choice mode and the tap has already toggled
            // the row's check; unchecking the last row ends the action mode through the activity,
            // otherwise the title count and the rows are refreshed.
            if (chatsAdapter.isInDeleteMode) {
                if (chatsList.getCheckedItemCount() == 0) {
                    ((MyConversationsActivity) getActivity()).finishActionMode();
                } else {
                    updateActionModeTitle();
                    chatsAdapter.notifyDataSetChanged();
                }
            } else if (position < chatsAdapter.getCount()) {
                chatsList.setChoiceMode(ListView.CHOICE_MODE_NONE);
                chatsList.setItemChecked(position, true);
                Conversation conversation = chatsAdapter.getItem(position);
                // The conversation is handed over only when the host activity implements
                // ConversationClickedListener; otherwise the tap has no further effect.
                if (getActivity() instanceof ConversationClickedListener) {
                    ((ConversationClickedListener) getActivity()).handleConversationClick(conversation,
                            clickedView);
                }
            }
        });
        // On a fresh start the initial selection comes from the fragment arguments, which must be
        // present here; after recreation the id written by onSaveInstanceState is used instead.
        if (state == null) {
            String conversationId = getArguments().getString(SELECTED_CONVERSATION);
            chatsAdapter.setSelectedConversationId(conversationId);
        } else {
            chatsAdapter.setSelectedConversationId(state.getString(SELECTED_CONVERSATION));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping the ViewModel to the activity means any component that asks for it from the same
        // activity gets this instance, and it outlives fragment recreation.
        ConversationViewModelFactory factory =
                new ConversationViewModelFactory();
        conversationViewModel =
                new ViewModelProvider(getActivity(), factory).get(ConversationViewModel.class);

        // Observers are registered with the fragment as lifecycle owner, so they receive updates
        // only while the fragment is started.
        initViewStateObservers();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        // Returning true after inflating chats_action_menu lets the action mode start; the menu
        // holds the delete item handled in onActionItemClicked.
        inflater.inflate(R.menu.chats_action_menu, menu);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The options button is added only on layouts where isTabletForMessaging is false, and its
        // icon is tinted white before it is set back on the item.
        if (!getResources().getBoolean(R.bool.isTabletForMessaging)) {
            inflater.inflate(R.menu.new_chat_menu, menu);
            Drawable drawable = menu.findItem(R.id.conversationMenuOptions).getIcon();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(requireContext(), R.color.white));
            menu.findItem(R.id.conversationMenuOptions).setIcon(drawable);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.my_chats, container, false);
        chatsList = view.findViewById(android.R.id.list);
        loginOrEmptyView = view.findViewById(R.id.loginOrEmptyView);
        // When logged out a tap opens the login options dialog; when logged in it acts as a retry
        // with isBackground true, which is the request kind whose errors are reported in a dialog
        // by the ERROR branch.
        loginOrEmptyView.setOnClickListener((View v) -> {
            if (!userLoggedIn()) {
                LoginOptionsDialogFragment.showWithMessage(getActivity().getSupportFragmentManager(),
                        getString(R.string.chatLoginToSeeChats));
            } else {
                updateConversationInBackground(true);
            }
        });
        loadingDotsLayout = view.findViewById(R.id.loadingDotsLayout);
        // The dots stay hidden until a LOADING state arrives for an empty list.
        MultiScreenHelper.changeVisibility(loadingDotsLayout, View.GONE);
        refreshingView = view.findViewById(R.id.chatsRefreshing);
        refreshingView.setColorSchemeResources(R.color.refreshIconForeground);
        refreshingView.setProgressBackgroundColorSchemeResource(R.color.signalActionDefault);
        refreshingView.setSize(SwipeRefreshLayout.LARGE);
        // Swipe-to-refresh starts enabled only for a logged-in user; onScroll, onDestroyActionMode
        // and updateEmptyView change it later.
        refreshingView.setEnabled(userLoggedIn());
        refreshingView.setOnRefreshListener(() -> {
            refresh();
        });
        chatsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Swipe-to-refresh is enabled only when row 0 is the first visible row and its top
                // edge sits exactly at 0, so a pull while scrolled down just scrolls; for example
                // a first row at top -20 or an empty list (total 0) leaves it disabled, and it
                // stays disabled in delete mode.
                boolean enable = false;
                if (totalItemCount > 0) {
                    // Check if we are at the top.
                    if (firstVisibleItem == 0 && chatsList != null &&
                            chatsList.getChildCount() > 0) {
                        if (chatsList.getChildAt(0).getTop() == 0) {
                            enable = true;
                        }
                    }
                }
                refreshingView.setEnabled(enable && !chatsAdapter.isInDeleteMode);
            }
        });

        if (getArguments() != null) {
            // The analytics source is optional; without arguments, or without this key, gaSource
            // stays null and no custom dimension is set.
            gaSource = (GAEventCategory)getArguments().getSerializable("GAEventCategory");
        }
        // Analytics are sent only on first creation, so recreating the view from saved state does
        // not record a second page view.
        if (savedInstanceState == null) {
            if (gaSource != null) {
                MpAnalyticsTracker.setCustomDimension(CustomDimension.MESSAGING_SOURCE, gaSource.labelForTracking);
            }
            MpAnalyticsTracker.trackPageView("MessageCenter", AnalyticsPageType.MESSAGE_CENTER);
        }
        return view;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Undoes everything startActionMode and onPrepareActionMode changed: swipe is re-enabled,
        // delete mode is turned off, checks are cleared, the choice mode goes back to none, and
        // long press works again.
        refreshingView.setEnabled(true);
        chatsAdapter.isInDeleteMode = false;
        chatsList.clearChoices();
        chatsList.invalidateViews();
        chatsList.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        chatsAdapter.notifyDataSetChanged();
        chatsList.setLongClickable(true);
        actionMode = null;
    }

    private void deleteItems(SparseBooleanArray checkItems) {
        // An empty array returns early with no dialog and no tracking event.
        int size = checkItems.size();
        if (size == 0) {
            return;
        }
        ArrayList<String> conversationsToDelete = new ArrayList<>();
        for (int i = 0; i < checkItems.size(); i++) {
            // The array can hold false entries for rows that were unchecked, so only true entries
            // become ids; for example {0:true, 2:false, 3:true} gives two ids and the plural
            // message is chosen for quantity 2.
            if (checkItems.valueAt(i)) {
                Conversation conversation = chatsAdapter.getItem(checkItems.keyAt(i));
                conversationsToDelete.add(conversation.id);
            }
        }
        int quantity = conversationsToDelete.size();
        String chatDeleteConversationsMessage =
                getResources().getQuantityString(R.plurals.chatDeleteConversationsMessage, quantity);
        // Nothing is deleted here; the dialog carries the event with the ids, and the
        // DeleteConversationsRequestedEvent handler below either deletes or records the
        // cancellation.
        GenericDialogFragment.showWithMessage(0, chatDeleteConversationsMessage,
                R.string.chatDeleteConversationPositiveButtonText, R.string.cancelButtonText,
                getActivity(), null,
                DeleteConversationsRequestedEvent.createFor(conversationsToDelete));
        // "Clicked" is recorded whenever the dialog is shown; "Canceled" is recorded by the event
        // handler.
        MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION, GoogleAnalyticsEvents.DELETE_CONVERSATION.getValue(), "Clicked");
    }

    /**
     * A highlight request that arrives before the adapter exists is dropped.
     */
    private void highlightPosition(String conversationId){
        if (chatsAdapter != null) {
            chatsAdapter.setSelectedConversationId(conversationId);
        }
    }

    private void initViewStateObservers() {

        conversationViewModel.getConversations().observe(this, conversationResource -> {
            if (conversationResource != null) {
                switch (conversationResource.getStatus()) {
                    case LOADING:
                        // The dots show only for a first load into an empty list; when rows are
                        // already shown the load stays silent or relies on the swipe spinner.
                        if (userLoggedIn() && chatsAdapter != null && chatsAdapter.getCount() == 0) {
                            isLoadingInProgress = true;
                            MultiScreenHelper.changeVisibility(loadingDotsLayout, View.VISIBLE);
                            LoadingDotsAnimator.animateLoading(getContext(), loadingDotsLayout);
                        } else {
                            MultiScreenHelper.changeVisibility(loadingDotsLayout, View.GONE);
                        }
                        break;
                    case SUCCESS:
                        MultiScreenHelper.changeVisibility(loadingDotsLayout, View.GONE);
                        // A SUCCESS without data leaves the current rows as they are.
                        if (conversationResource.getData() != null) {
                            showConversations(conversationResource.getData());
                        }
                        isLoadingInProgress = false;
                        refreshingView.setRefreshing(false);
                        // The fragment assumes it is hosted by MyConversationsActivity; the same
                        // cast is made in the click handler and in startActionMode.
                        INavigationDrawer navigationDrawer =
                                ((MyConversationsActivity) getActivity()).getNavigationDrawer();
                        if (navigationDrawer != null) {
                            navigationDrawer.updateContents();
                        }
                        break;
                    case ERROR:
                        MultiScreenHelper.changeVisibility(loadingDotsLayout, View.GONE);
                        // The error dialog appears only when the model's
                        // isConversationRequestedFromBackground flag is set, so a failed swipe
                        // refresh (requested with false) only stops the spinner.
                        if (conversationViewModel.isConversationRequestedFromBackground()) {
                            InfoDialogFragment.showWithMessage(getResources().getString(
                                    R.string.errorTryAgainLater), getActivity());
                        }
                        isLoadingInProgress = false;
                        refreshingView.setRefreshing(false);
                        break;
                    default:
                        break;
                }
                // Runs after every non-null state, so the wait, no-chats and login texts follow
                // the current loading state.
                updateEmptyView();
            }
        });

        conversationViewModel.getMessageSent().observe(this, messageUnit -> {
            if (messageUnit != null && chatsAdapter != null &&
                    messageUnit.getStatus() == ResourceStatus.SUCCESS) {
                // A successfully sent message redraws the existing rows without reloading the
                // list.
                chatsAdapter.notifyDataSetChanged();
            }
        });

    }

    private void refresh() {
        refreshingView.setRefreshing(true);
        // Passing false makes this a foreground request, so an error does not open a dialog.
        updateConversationInBackground(false);
    }

    private void setupNewOptionsMenuObserver() {
        // The model is activity-scoped while the observer uses the view lifecycle, so menu choices
        // are delivered only while this fragment's view exists.
        menuActionsViewModel = new ViewModelProvider(getActivity(),
                new ViewModelProvider.NewInstanceFactory()).get(ConversationsMenuActionsViewModel.class);
        menuActionsViewModel.getConversationsListMenuEvent().observe(getViewLifecycleOwner(), resource -> {
            if (resource == R.id.notificationsSettings) {
                actionOpenNotificationsPreference();
            } else if (resource == R.id.paymentOverview) {
                actionOpenMyPaymentsOverview();
            } else if (resource == R.id.myReviews) {
                // My Reviews opens only for a logged-in user with a non-empty name; otherwise a
                // short snackbar asks the user to retry later.
                if (shouldShowReviewMenu()) {
                    actionOpenMyReviews();
                } else {
                    Snackbar.make(chatsList, getString(R.string.errorRetryLater), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Uses the data model's login state as well as a non-empty user name, and also decides whether
     * the My Reviews item is visible in onPrepareOptionsMenu.
     */
    private boolean shouldShowReviewMenu() {
        return (
                MpDataModel.getInstance().isUserLoggedIn()
                        && !TextUtils.isEmpty(hzUserSettings.getCurrentUserName())
        );
    }

    private void showConversations(@NonNull Conversation[] conversations) {
        int savedIndex = 0;
        int savedTop = 0;
        if (chatsList != null) {
            // The first visible position and its pixel offset below the list padding are saved so
            // that replacing the items does not jump the scroll position.
            savedIndex = chatsList.getFirstVisiblePosition();
            View firstChildView = chatsList.getChildAt(0);
            savedTop = (firstChildView == null) ? 0 : firstChildView.getTop() - chatsList.getPaddingTop();
        }
        chatsAdapter.setItems(conversations);
        try {
            if (chatsList != null) {
                // the new list might be shorter than the previous one
                chatsList.setSelectionFromTop(Math.min(savedIndex, chatsList.getCount() - 1), savedTop);
            }
        } catch (Exception ignore) { }
        refreshingView.setRefreshing(false);
    }

    /**
     * A null parent starts nothing; position -1 starts the mode with no row checked.
     */
    private void startActionMode(AdapterView<?> parent, int position) {
        if (parent != null) {
            chatsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            chatsList.clearChoices();
            if (position != -1) {
                chatsList.setItemChecked(position, true);
            }
            ((MyConversationsActivity) getActivity()).startSupportActionMode(this);
            // disable longclick that enters/leaves contextmode (that does not work
            // when in contextmode)
            parent.setLongClickable(false);
            refreshingView.setEnabled(false);
        }
    }

    private void updateActionModeTitle() {
        int count = chatsList.getCheckedItemCount();
        // The count is used both to choose the plural form and as the format argument, so 3
        // checked rows give the plural for 3 with the number 3 filled in.
        actionMode.setTitle(getResources().getQuantityString(R.plurals.actionModeItemCountFormat,
                count, count));
    }

    /**
     * Logged out: login text, a login button and a visible view. Logged in and loading: wait text,
     * the button hidden, the view shown only if empty. Logged in, empty and idle: no-chats text
     * and a try-again button. Logged in with rows: the whole view is hidden.
     */
    private void updateEmptyView() {
        boolean userLoggedIn = userLoggedIn();
        boolean isEmpty = chatsAdapter == null || chatsAdapter.isEmpty();
        TextView loginOrEmptyText = loginOrEmptyView.findViewById(R.id.loginOrEmptyText);
        TextView loginOrRetryButton = loginOrEmptyView.findViewById(R.id.loginOrRetryButton);
        if (!userLoggedIn) {
            MultiScreenHelper.setText(loginOrEmptyText, getString(R.string.chatLoginToSeeChats));
        } else if (isLoadingInProgress) {
            MultiScreenHelper.setText(loginOrEmptyText, getString(R.string.waitText));
        } else if (isEmpty) {
            MultiScreenHelper.setText(loginOrEmptyText, getString(R.string.chatNoChats));
        }
        int visibility = View.VISIBLE;
        if (userLoggedIn &&
                (!isEmpty || isLoadingInProgress)) {
            visibility = View.GONE;
        }
        MultiScreenHelper.changeVisibility(loginOrRetryButton, visibility);
        String buttonText;
        if (!userLoggedIn) {
            buttonText = getString(R.string.loginText);
        } else {
            // show button with retry text
            buttonText = getString(R.string.tryAgain);
        }
        MultiScreenHelper.setText(loginOrRetryButton, buttonText);
        visibility = View.VISIBLE;
        if (userLoggedIn &&
                !isEmpty) {
            visibility = View.GONE;
        }
        MultiScreenHelper.changeVisibility(loginOrEmptyView, visibility);
        // This enables swipe whenever a user is logged in, regardless of scroll position, until
        // the next onScroll recalculates it.
        refreshingView.setEnabled(userLoggedIn);
    }

    /**
     * Logged-in state here means only that a current user id is set, unlike shouldShowReviewMenu,
     * which also asks the data model.
     */
    private boolean userLoggedIn() {
        String userId = hzUserSettings.getCurrentUserId();
        return !TextUtils.isEmpty(userId);
    }

    /**
     * Created lazily on first use and reused afterwards, including by each onResume.
     */
    NoNetworkHelper getNoNetworkHelper() {
        if (noNetworkHelper == null) {
            noNetworkHelper = new NoNetworkHelper();
        }
        return noNetworkHelper;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // While the host activity was started with EXTRA_STREAM content, long press does not enter
        // delete mode and returns false, so the press is not consumed.
        if (!getActivity().getIntent().hasExtra(Intent.EXTRA_STREAM)) {
            startActionMode(parent, position);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.conversationMenuOptions) {
            // The menu sheet is shown only on non-tablet layouts, the same condition under which
            // onCreateOptionsMenu adds the button.
            if (!getResources().getBoolean(R.bool.isTabletForMessaging)) {
                ConversationsMenuFragment.Companion.show(
                        ConversationsMenuProviderKt.getMyConversationMenu(requireActivity()),
                        requireActivity().getSupportFragmentManager(),
                        ""
                );
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Delete mode and actionMode must be set before updateActionModeTitle, which reads
        // actionMode.
        chatsAdapter.isInDeleteMode = true;
        chatsAdapter.notifyDataSetChanged();
        actionMode = mode;
        updateActionModeTitle();
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The items are adjusted only when both are present in the menu and the fragment is
        // attached; super is called only in that case.
        if (menu != null && menu.findItem(R.id.paymentOverview) != null &&
                menu.findItem(R.id.myReviews) != null) {
            if (getContext() != null) {
                menu.findItem(R.id.paymentOverview).setVisible(FeatureMatrix.Companion.instance().getHasPaymentsInMessaging());
                menu.findItem(R.id.myReviews).setVisible(shouldShowReviewMenu());
                super.onPrepareOptionsMenu(menu);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // if we already have chats, fetch them silently (no progress spinner)
        updateConversationInBackground(chatsAdapter.getCount() != 0);
        // getView is non-null here because onResume runs after onCreateView has returned the
        // layout.
        getNoNetworkHelper().handleNoNetworkViewVisibility(getView(),
                (ViewStub) getView().findViewById(R.id.noNetworkBubble));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated when the fragment is recreated.
        outState.putString(SELECTED_CONVERSATION, chatsAdapter.getSelectedConversationId());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu observer is set up here because it needs the view lifecycle owner, which exists
        // only after the view is created.
        setupNewOptionsMenuObserver();
    }

    /**
     * When no user is logged in no request is made; only the login prompt is refreshed.
     */
    void updateConversationInBackground(boolean isBackground) {
        if (userLoggedIn()) {
            conversationViewModel.refreshConversations(isBackground);
        } else {
            updateEmptyView();
        }
    }

    public void onEventMainThread(UserLoginSuccessfulEvent unused) {
        updateEmptyView();
        refresh();
        // Invalidating the menu makes onPrepareOptionsMenu re-evaluate the payments and reviews
        // items for the new user.
        getActivity().invalidateOptionsMenu();
    }

    public void onEventMainThread(HighlightConversationRequestedEvent event) {
        highlightPosition(event.conversationId);
        // The sticky event is removed after it is handled so it is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(DeleteConversationsRequestedEvent event) {
        // Only bulk delete events are handled here; a cancelled event records "Canceled" and
        // otherwise the collected ids go to the model.
        if (event.isBulkDelete) {
            if (event.isCancelled()) {
                MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION, GoogleAnalyticsEvents.DELETE_CONVERSATION.getValue(), "Canceled");
            } else {
                conversationViewModel.deleteConversations(event.conversationIds);
            }
        }
    }

}
