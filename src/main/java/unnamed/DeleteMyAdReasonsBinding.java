/*
 * Binds a delete-ad reasons layout, whose root is a ScrollView, to typed references for its
 * message text, its radio group and its two radio buttons. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up each child by id and builds the binding only
 * when every one is found; otherwise it throws a NullPointerException that names the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.android.feature.mympvertical.Resources2;

public final class DeleteMyAdReasonsBinding implements LayoutBinding {
    @NonNullRef
    private final ScrollView rootView;

    @NonNullRef
    public final TextView deleteAdReasonMessage;

    @NonNullRef
    public final RadioGroup deleteReasonsGroup;

    /**
     * This is the same object as rootView, because bind takes it from the root itself rather than
     * from a child lookup.
     */
    @NonNullRef
    public final ScrollView mainScrollView;

    @NonNullRef
    public final RadioButton soldOtherwise;

    @NonNullRef
    public final RadioButton soldViaTheApp;

    @NonNullRef
    public static DeleteMyAdReasonsBinding inflate(@NonNullRef LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNullRef
    public static DeleteMyAdReasonsBinding inflate(@NonNullRef LayoutInflater inflater, @NullableRef ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false and added afterwards, so the parent can
        // still supply layout parameters while bind receives the inflated root rather than the
        // parent.
        View root = inflater.inflate(Resources2.layout.delete_my_ad_reasons_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNullRef
    public ScrollView getRoot() {
        return rootView;
    }

    private DeleteMyAdReasonsBinding(@NonNullRef ScrollView rootView, @NonNullRef TextView deleteAdReasonMessage,
            @NonNullRef RadioGroup deleteReasonsGroup, @NonNullRef ScrollView mainScrollView,
            @NonNullRef RadioButton soldOtherwise, @NonNullRef RadioButton soldViaTheApp) {
        this.rootView = rootView;
        this.deleteAdReasonMessage = deleteAdReasonMessage;
        this.deleteReasonsGroup = deleteReasonsGroup;
        this.mainScrollView = mainScrollView;
        this.soldOtherwise = soldOtherwise;
        this.soldViaTheApp = soldViaTheApp;
    }

    @NonNullRef
    public static DeleteMyAdReasonsBinding bind(@NonNullRef View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the id it was
        // searching for, so the code after the block reports exactly that view.
        missingId: {
            id = Resources2.id.deleteAdReasonMessage;
            TextView deleteAdReasonMessage = ChildViewFinder.findChildViewById(rootView, id);
            if (deleteAdReasonMessage == null) {
                break missingId;
            }
            id = Resources2.id.deleteReasonsGroup;
            RadioGroup deleteReasonsGroup = ChildViewFinder.findChildViewById(rootView, id);
            if (deleteReasonsGroup == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ScrollView.
            ScrollView mainScrollView = (ScrollView) rootView;

            id = Resources2.id.soldOtherwise;
            RadioButton soldOtherwise = ChildViewFinder.findChildViewById(rootView, id);
            if (soldOtherwise == null) {
                break missingId;
            }
            id = Resources2.id.soldViaTheApp;
            RadioButton soldViaTheApp = ChildViewFinder.findChildViewById(rootView, id);
            if (soldViaTheApp == null) {
                break missingId;
            }

            return new DeleteMyAdReasonsBinding((ScrollView) rootView, deleteAdReasonMessage,
                    deleteReasonsGroup, mainScrollView, soldOtherwise, soldViaTheApp);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message is
        // readable.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
