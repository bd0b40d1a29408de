/*
 * Gives typed access to the views of one inflated layout. inflate builds the layout from a
 * LayoutInflater, optionally adds it to a parent, and hands the root to bind. bind looks up every
 * required child by id and builds the object only when all of them are found. The footer child is
 * wrapped in its own nested binding rather than kept as a plain view. A missing child ends bind
 * with a NullPointerException naming that child's resource, so an instance, once made, has no null
 * fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable;

/**
 * Immutable holder: every field is final and set once by the private constructor, which only bind
 * calls.
 */
public final class NdfcFragmentBinding implements ViewBinding {
    /**
     * Outermost view of the layout, returned by getRoot; bind casts the view it is given to
     * LinearLayout to fill this field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextViewWithSizedDrawable closeButton;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView disclaimerText;

    @NonNull
    public final FrameLayout expandViewContainer;

    @NonNull
    public final TextView expandViewContainerTitle;

    @NonNull
    public final ImageView expandViewIcon;

    @NonNull
    public final TextView firstDescriptionParagraph;

    /**
     * This is a binding, not a view: bind finds the footer child as a plain View and wraps it with
     * NdfcInfoModalButtonsBinding.bind before storing it here.
     */
    @NonNull
    public final NdfcInfoModalButtonsBinding footerButtons;

    @NonNull
    public final FrameLayout navigationBar;

    @NonNull
    public final TextView readMoreLinkTextView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView secondDescriptionParagraph;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final View topDivider;

    /**
     * Kept private so that every instance comes from bind, after each argument has been checked
     * against null.
     */
    private NdfcFragmentBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
            @NonNull TextViewWithSizedDrawable closeButton, @NonNull LinearLayout content,
            @NonNull TextView descriptionTextView, @NonNull TextView disclaimerText,
            @NonNull FrameLayout expandViewContainer, @NonNull TextView expandViewContainerTitle,
            @NonNull ImageView expandViewIcon, @NonNull TextView firstDescriptionParagraph,
            @NonNull NdfcInfoModalButtonsBinding footerButtons, @NonNull FrameLayout navigationBar,
            @NonNull TextView readMoreLinkTextView, @NonNull ScrollView scrollView,
            @NonNull TextView secondDescriptionParagraph, @NonNull TextView titleTextView,
            @NonNull View topDivider) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.closeButton = closeButton;
        this.content = content;
        this.descriptionTextView = descriptionTextView;
        this.disclaimerText = disclaimerText;
        this.expandViewContainer = expandViewContainer;
        this.expandViewContainerTitle = expandViewContainerTitle;
        this.expandViewIcon = expandViewIcon;
        this.firstDescriptionParagraph = firstDescriptionParagraph;
        this.footerButtons = footerButtons;
        this.navigationBar = navigationBar;
        this.readMoreLinkTextView = readMoreLinkTextView;
        this.scrollView = scrollView;
        this.secondDescriptionParagraph = secondDescriptionParagraph;
        this.titleTextView = titleTextView;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind was given.
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the new root gets no layout parameters
     * from a parent.
     */
    @NonNull
    public static NdfcFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false, because attaching calls addView on
     * it.
     */
    @NonNull
    public static NdfcFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false so that the call returns the layout's own root
        // rather than the parent; a non-null parent still supplies layout parameters, and
        // attaching is then done by hand.
        View root = inflater.inflate(com.evtetec.android.feature.ndfc.R.layout.dsa_flow_ndfc_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs on the new root whether or not it was attached.
        return bind(root);
    }

    /**
     * Lookups run in a fixed order, each nested inside the previous success. Before each lookup,
     * id is set to the child being sought, so when one comes back null, control drops out of the
     * nest with id still naming that child. For example, if description_text_view is absent, the
     * first three lookups succeed, id ends as R.id.description_text_view, and the exception below
     * names that resource. No later child is looked up once one is missing.
     */
    @NonNull
    public static NdfcFragmentBinding bind(@NonNull View rootView) {
        int id = com.evtetec.android.feature.ndfc.R.id.bottom_divider;
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider != null) {
            id = com.evtetec.android.feature.ndfc.R.id.closeButton;
            TextViewWithSizedDrawable closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = com.evtetec.android.feature.ndfc.R.id.content;
                LinearLayout content = ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = com.evtetec.android.feature.ndfc.R.id.description_text_view;
                    TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
                    if (descriptionTextView != null) {
                        id = com.evtetec.android.feature.ndfc.R.id.disclaimerText;
                        TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
                        if (disclaimerText != null) {
                            id = com.evtetec.android.feature.ndfc.R.id.expandViewContainer;
                            FrameLayout expandViewContainer = ViewBindings.findChildViewById(rootView, id);
                            if (expandViewContainer != null) {
                                id = com.evtetec.android.feature.ndfc.R.id.expandViewContainerTitle;
                                TextView expandViewContainerTitle = ViewBindings.findChildViewById(rootView, id);
                                if (expandViewContainerTitle != null) {
                                    id = com.evtetec.android.feature.ndfc.R.id.expandViewIcon;
                                    ImageView expandViewIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (expandViewIcon != null) {
                                        id = com.evtetec.android.feature.ndfc.R.id.firstDescriptionParagraph;
                                        TextView firstDescriptionParagraph = ViewBindings.findChildViewById(rootView, id);
                                        if (firstDescriptionParagraph != null) {
                                            id = com.evtetec.android.feature.ndfc.R.id.footerButtons;
                                            View footerButtons = ViewBindings.findChildViewById(rootView, id);
                                            if (footerButtons != null) {
                                                // Built as soon as the footer view is found, before
                                                // the remaining lookups, so it is discarded if a
                                                // later child is missing.
                                                NdfcInfoModalButtonsBinding binding = NdfcInfoModalButtonsBinding.bind(footerButtons);
                                                id = com.evtetec.android.feature.ndfc.R.id.navigationBar;
                                                FrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
                                                if (navigationBar != null) {
                                                    id = com.evtetec.android.feature.ndfc.R.id.readMoreLinkTextView;
                                                    TextView readMoreLinkTextView = ViewBindings.findChildViewById(rootView, id);
                                                    if (readMoreLinkTextView != null) {
                                                        id = com.evtetec.android.feature.ndfc.R.id.scrollView;
                                                        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                        if (scrollView != null) {
                                                            id = com.evtetec.android.feature.ndfc.R.id.secondDescriptionParagraph;
                                                            TextView secondDescriptionParagraph = ViewBindings.findChildViewById(rootView, id);
                                                            if (secondDescriptionParagraph != null) {
                                                                id = com.evtetec.android.feature.ndfc.R.id.title_text_view;
                                                                TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
                                                                if (titleTextView != null) {
                                                                    id = com.evtetec.android.feature.ndfc.R.id.top_divider;
                                                                    View topDivider = ViewBindings.findChildViewById(rootView, id);
                                                                    if (topDivider != null) {
                                                                        // Reached only after all sixteen lookups succeed;
                                                                        // the cast requires the given root to be a
                                                                        // LinearLayout, and any other type throws a
                                                                        // ClassCastException instead.
                                                                        return new NdfcFragmentBinding((LinearLayout) rootView, bottomDivider,
                                                                                closeButton, content, descriptionTextView, disclaimerText,
                                                                                expandViewContainer, expandViewContainerTitle, expandViewIcon,
                                                                                firstDescriptionParagraph, binding, navigationBar,
                                                                                readMoreLinkTextView, scrollView, secondDescriptionParagraph,
                                                                                titleTextView, topDivider);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds the missing child's id, which
        // getResourceName turns into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals the missing view to the caller, so no partly filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
