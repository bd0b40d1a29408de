/*
 * View binding for the my_chats layout. It inflates a view tree or takes an existing one, looks up
 * nine required children by resource id, and keeps them in public final fields next to the
 * LinearLayout root. inflate always inflates without attaching, adds the root to the parent itself
 * when asked, and then passes the tree to bind. bind resolves the children in order and stops at
 * the first missing one, throwing with that id's resource name; the two banner children are
 * wrapped in their own nested bindings.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

public final class MyChatsBinding implements ViewBinding {

    /**
     * Root of the tree, cast to LinearLayout in bind and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeRefreshLayout chatsRefreshing;

    /**
     * Nested binding over the banner child view, built in bind as soon as that view is found.
     */
    @NonNull
    public final InfoBannerBinding infoBanner;

    @NonNull
    public final ListView list;

    @NonNull
    public final TextView loginOrEmptyText;

    @NonNull
    public final LinearLayout loginOrEmptyView;

    @NonNull
    public final MaterialButton loginOrRetryButton;

    /**
     * Holds the ViewStub itself; after the stub is inflated it leaves the hierarchy, so this
     * reference no longer points at the shown content.
     */
    @NonNull
    public final ViewStub noNetworkBubble;

    @NonNull
    public final PaymentOnboardingBannerBinding onboardingBanner;

    @NonNull
    public final ViewStub unknownConversationViewStub;

    private MyChatsBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeRefreshLayout chatsRefreshing, @NonNull InfoBannerBinding infoBanner,
            @NonNull ListView list, @NonNull TextView loginOrEmptyText,
            @NonNull LinearLayout loginOrEmptyView,
            @NonNull MaterialButton loginOrRetryButton, @NonNull ViewStub noNetworkBubble,
            @NonNull PaymentOnboardingBannerBinding onboardingBanner,
            @NonNull ViewStub unknownConversationViewStub) {
        this.rootView = rootView;
        this.chatsRefreshing = chatsRefreshing;
        this.infoBanner = infoBanner;
        this.list = list;
        this.loginOrEmptyText = loginOrEmptyText;
        this.loginOrEmptyView = loginOrEmptyView;
        this.loginOrRetryButton = loginOrRetryButton;
        this.noNetworkBubble = noNetworkBubble;
        this.onboardingBanner = onboardingBanner;
        this.unknownConversationViewStub = unknownConversationViewStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyChatsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyChatsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable2 ViewGroup parent, boolean attachToParent) {
        // False is always passed here, so parent only supplies layout params; attaching is done
        // separately below.
        View root = inflater.inflate(AppResourceIds2.Layout.my_chats, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyChatsBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup, so after a failed lookup it names the
        // missing view for the exception at the end.
        int id;
        id = AppResourceIds2.Id.chatsRefreshing;
        SwipeRefreshLayout chatsRefreshing = ViewBindings.findChildViewById(rootView, id);
        if (chatsRefreshing != null) {
            id = AppResourceIds2.Id.infoBanner;
            View infoBanner = ViewBindings.findChildViewById(rootView, id);
            if (infoBanner != null) {
                InfoBannerBinding binding_infoBanner = InfoBannerBinding.bind(infoBanner);
                // The list is found by the framework id android.R.id.list, not by an app id.
                id = android.R.id.list;
                ListView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    id = AppResourceIds2.Id.loginOrEmptyText;
                    TextView loginOrEmptyText = ViewBindings.findChildViewById(rootView, id);
                    if (loginOrEmptyText != null) {
                        id = AppResourceIds2.Id.loginOrEmptyView;
                        LinearLayout loginOrEmptyView = ViewBindings.findChildViewById(rootView, id);
                        if (loginOrEmptyView != null) {
                            id = AppResourceIds2.Id.loginOrRetryButton;
                            MaterialButton loginOrRetryButton = ViewBindings.findChildViewById(rootView, id);
                            if (loginOrRetryButton != null) {
                                id = AppResourceIds2.Id.noNetworkBubble;
                                ViewStub noNetworkBubble = ViewBindings.findChildViewById(rootView, id);
                                if (noNetworkBubble != null) {
                                    id = AppResourceIds2.Id.onboardingBanner;
                                    View onboardingBanner = ViewBindings.findChildViewById(rootView, id);
                                    if (onboardingBanner != null) {
                                        PaymentOnboardingBannerBinding binding_onboardingBanner = PaymentOnboardingBannerBinding.bind(onboardingBanner);
                                        id = AppResourceIds2.Id.unknownConversationViewStub;
                                        ViewStub unknownConversationViewStub = ViewBindings.findChildViewById(rootView, id);
                                        if (unknownConversationViewStub != null) {
                                            // Reached only when every lookup succeeded; a root
                                            // that is not a LinearLayout fails here with
                                            // ClassCastException.
                                            return new MyChatsBinding((LinearLayout) rootView, chatsRefreshing,
                                                    binding_infoBanner, list, loginOrEmptyText, loginOrEmptyView,
                                                    loginOrRetryButton, noNetworkBubble, binding_onboardingBanner,
                                                    unknownConversationViewStub);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if loginOrEmptyText is absent, id still equals
        // AppResourceIds2.Id.loginOrEmptyText, so the message names that resource and no later
        // lookup runs.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
