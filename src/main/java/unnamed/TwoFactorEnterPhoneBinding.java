/*
 * View binding for the two-factor "enter phone number" layout, giving typed references to its
 * child views. Callers use one of the inflate overloads or bind a view they already have. bind
 * looks up each child by id and builds the instance through the private constructor. ctaSection
 * and skip may be absent from the layout and are then null. Any other missing child makes bind
 * throw a NullPointerException naming that view's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.core.ui.view.ButteryProgressBar;

public final class TwoFactorEnterPhoneBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView bodyEnterYourPhoneNumber;
    /**
     * Nullable because bind looks it up without checking the result, so layout variants without
     * this section still bind.
     */
    @Nullable
    public final ConstraintLayout ctaSection;
    @NonNull
    public final TextView invalidPhoneNumber;
    @NonNull
    public final LinearLayout onBoardingHelp;
    @NonNull
    public final Spinner phoneDialCode;
    @NonNull
    public final EditText phoneNumberInput;
    @NonNull
    public final ButteryProgressBar progressBar;
    /**
     * Holds the stub itself, not the view it inflates; the stub is replaced in the hierarchy once
     * inflated.
     */
    @NonNull
    public final ViewStub protectYourAccountSectionStub;
    @NonNull
    public final MaterialButton sendCode;
    /**
     * Optional like ctaSection; callers must null-check before use.
     */
    @Nullable
    public final MaterialButton skip;
    @NonNull
    public final TextView titleEnterYourPhoneNumber;
    @NonNull
    public final ScrollView tutorialScrollView;
    @NonNull
    public final ImageView twoFAImage;

    /**
     * Inflates with no parent and without attaching; the caller must add the returned root to a
     * hierarchy.
     */
    @NonNull
    public static TwoFactorEnterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoFactorEnterPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; the parent, if given, only supplies layout
        // parameters. When attachToParent is true the parent is added to manually, so it must be
        // non-null.
        View view = inflater.inflate(R.layout.two_factor_verification_enter_phone, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding after inflation means a layout lacking a required id fails here, at inflate
        // time.
        return bind(view);
    }

    /**
     * Private, so instances only come from bind, which guarantees the non-null fields were found.
     */
    private TwoFactorEnterPhoneBinding(@NonNull View rootView, @NonNull TextView bodyEnterYourPhoneNumber, @Nullable ConstraintLayout ctaSection, @NonNull TextView invalidPhoneNumber, @NonNull LinearLayout onBoardingHelp, @NonNull Spinner phoneDialCode, @NonNull EditText phoneNumberInput, @NonNull ButteryProgressBar progressBar, @NonNull ViewStub protectYourAccountSectionStub, @NonNull MaterialButton sendCode, @Nullable MaterialButton skip, @NonNull TextView titleEnterYourPhoneNumber, @NonNull ScrollView tutorialScrollView, @NonNull ImageView twoFAImage) {
        this.rootView = rootView;
        this.bodyEnterYourPhoneNumber = bodyEnterYourPhoneNumber;
        this.ctaSection = ctaSection;
        this.invalidPhoneNumber = invalidPhoneNumber;
        this.onBoardingHelp = onBoardingHelp;
        this.phoneDialCode = phoneDialCode;
        this.phoneNumberInput = phoneNumberInput;
        this.progressBar = progressBar;
        this.protectYourAccountSectionStub = protectYourAccountSectionStub;
        this.sendCode = sendCode;
        this.skip = skip;
        this.titleEnterYourPhoneNumber = titleEnterYourPhoneNumber;
        this.tutorialScrollView = tutorialScrollView;
        this.twoFAImage = twoFAImage;
    }

    @NonNull
    public static TwoFactorEnterPhoneBinding bind(@NonNull View rootView) {
        // Id of the last required view looked up, reported if it is missing
        int id;
        TextView textView;
        ConstraintLayout constraintLayout;
        TextView textView2;
        LinearLayout linearLayout;
        Spinner spinner;
        EditText editText;
        ButteryProgressBar butteryProgressBar;
        ViewStub viewStub;
        MaterialButton materialButton;
        MaterialButton materialButton2;
        TextView textView3;
        ScrollView scrollView;
        ImageView imageView;
        // Each required lookup first stores its id, so a failure can report which view was
        // missing.
        id = R.id.bodyEnterYourPhoneNumber;
        textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if(textView != null) {
            // Optional lookups do not update id; a null here is passed through rather than
            // reported.
            constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ctaSection);
            id = R.id.invalidPhoneNumber;
            textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if(textView2 != null) {
                id = R.id.onBoardingHelp;
                linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if(linearLayout != null) {
                    id = R.id.phoneDialCode;
                    spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
                    if(spinner != null) {
                        id = R.id.phoneNumberInput;
                        editText = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if(editText != null) {
                            id = R.id.progressBar;
                            butteryProgressBar = (ButteryProgressBar) ViewBindings.findChildViewById(rootView, id);
                            if(butteryProgressBar != null) {
                                id = R.id.protectYourAccountSectionStub;
                                viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                if(viewStub != null) {
                                    id = R.id.sendCode;
                                    materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                    if(materialButton != null) {
                                        // Looked up after sendCode but with no null check,
                                        // matching the nullable skip field.
                                        materialButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.skip);
                                        id = R.id.titleEnterYourPhoneNumber;
                                        textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if(textView3 != null) {
                                            id = R.id.tutorialScrollView;
                                            scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                            if(scrollView != null) {
                                                id = R.id.twoFAImage;
                                                imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if(imageView != null) {
                                                    return new TwoFactorEnterPhoneBinding(rootView, textView, constraintLayout, textView2, linearLayout, spinner, editText, butteryProgressBar, viewStub, materialButton, materialButton2, textView3, scrollView, imageView);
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
        // Reached when the first missing required view stops the nested checks. For example, if
        // phoneDialCode is absent, id still holds R.id.phoneDialCode and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Returns the view passed to bind, which is the inflated layout root when created through
        // inflate.
        return this.rootView;
    }
}
