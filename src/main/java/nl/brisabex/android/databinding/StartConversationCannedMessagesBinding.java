/*
 * Wraps the inflated canned-messages layout, a FrameLayout root holding three TextViews, and gives
 * typed access to them. Both inflate overloads funnel into bind, which looks up each child by ID
 * and builds the instance through the private constructor, so every public field is non-null once
 * a binding exists. A single missing child makes the whole bind fail instead of producing a
 * partial binding.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.brisabex.android.R;

public final class StartConversationCannedMessagesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView cannedMessageViewOne;

    @NonNull
    public final TextView cannedMessageViewThree;

    @NonNull
    public final TextView cannedMessageViewTwo;

    @NonNull
    public static StartConversationCannedMessagesBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StartConversationCannedMessagesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching, so root only supplies layout parameters; attaching is done
        // just below when requested, and bind always receives the inflated view itself.
        View view = inflater.inflate(R.layout.start_conversation_canned_messages, root, false);

        if (attachToRoot) {
            root.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private StartConversationCannedMessagesBinding(@NonNull FrameLayout rootView,
            @NonNull TextView cannedMessageViewOne, @NonNull TextView cannedMessageViewThree,
            @NonNull TextView cannedMessageViewTwo) {
        this.rootView = rootView;
        this.cannedMessageViewOne = cannedMessageViewOne;
        this.cannedMessageViewThree = cannedMessageViewThree;
        this.cannedMessageViewTwo = cannedMessageViewTwo;
    }

    @NonNull
    public static StartConversationCannedMessagesBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so on leaving this block it holds the first ID not
        // found; e.g. if cannedMessageViewThree is absent, the chain stops there and the error
        // names that ID rather than cannedMessageViewTwo.
        missingId: {
            id = R.id.cannedMessageViewOne;
            TextView cannedMessageViewOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cannedMessageViewOne != null) {
                id = R.id.cannedMessageViewThree;
                TextView cannedMessageViewThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (cannedMessageViewThree != null) {
                    id = R.id.cannedMessageViewTwo;
                    TextView cannedMessageViewTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (cannedMessageViewTwo != null) {
                        // The cast assumes the root view is a FrameLayout; any other root type
                        // throws ClassCastException here.
                        return new StartConversationCannedMessagesBinding((FrameLayout) rootView, cannedMessageViewOne, cannedMessageViewThree, cannedMessageViewTwo);
                    }
                }
            }

            break missingId;
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
