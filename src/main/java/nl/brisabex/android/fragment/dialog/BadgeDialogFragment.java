/*
 * Abstract base for dialogs built on one badge layout: a title, two text lines, a slogan, an image
 * and an up-call button. onCreateDialog inflates the layout, binds the views and creates the
 * shared builder. Subclasses must call it first, because of CallSuper, and then use the setters
 * and the builder before creating their own dialog. The setters write to the bound views, so they
 * work only after onCreateDialog has run.
 */
package nl.brisabex.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.ImageViewCompat;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.view.MultiScreenHelper;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.MpDialogFragment;

public abstract class BadgeDialogFragment extends MpDialogFragment {

    /**
     * Shared with subclasses, which add buttons to it and call create again; it is null before
     * onCreateDialog.
     */
    protected AlertDialog.Builder builder;
    private TextView line1;
    private TextView line2;
    private TextView slogan;
    private TextView lineTitle;
    private ImageView image;
    private TextView upCallButton;

    public TextView getLine2() {
        return line2;
    }

    public TextView getUpCallButton() {
        return upCallButton;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @SuppressLint("InflateParams")
    @CallSuper
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null parent is passed because the AlertDialog attaches the view itself through
        // setView.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.badge_dialog_layout, null);
        line1 = contentView.findViewById(R.id.line1);
        line2 = contentView.findViewById(R.id.line2);
        lineTitle = contentView.findViewById(R.id.lineTitle);
        upCallButton = contentView.findViewById(R.id.upcall_button);
        slogan = contentView.findViewById(R.id.slogan);
        image = contentView.findViewById(R.id.image);

        builder = new MpAlertDialog.Builder(getActivity());
        // The title comes from the subclass's getTitleResource, called while the dialog is built.
        builder.setTitle(getTitleResource())
                .setView(contentView)
                .setCancelable(true)
                .setInverseBackgroundForced(true);
        // The cancel listener is a no-op; cancel handling goes through the fragment's onCancel.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Intentionally does nothing
            }
        });
        // Subclasses may discard this dialog and create another one from the same configured
        // builder.
        return builder.create();
    }

    protected void setErrorImage() {
        // Error state: the image becomes a white alert drawable tinted with the error colour.
        image.setImageDrawable(AppCompatResources.getDrawable(image.getContext(), com.evtetec.android.core.designsystemtokens.R.drawable.alert_white));
        ImageViewCompat.setImageTintList(image, AppCompatResources.getColorStateList(getContext(), com.evtetec.android.core.appresources.R.color.error));
    }

    protected void setImage(int imageRes) {
        image.setImageResource(imageRes);
    }

    @StringRes
    abstract protected int getTitleResource();

    protected void setLine1(String text) {
        MultiScreenHelper.setText(line1, text);
    }

    protected void setLine2(String text) {
        MultiScreenHelper.setText(line2, text);
    }

    protected void setLine2Visibility(boolean visible) {
        MultiScreenHelper.changeVisibility(line2, visible ? View.VISIBLE : View.GONE);
    }

    protected void setLineTitleVisibility(boolean visible) {
        MultiScreenHelper.changeVisibility(lineTitle, visible ? View.VISIBLE : View.GONE);
    }

    protected void setSlogan(String slogan) {
        MultiScreenHelper.setText(this.slogan, slogan);
    }

    protected void setSloganVisibility(boolean visible) {
        MultiScreenHelper.changeVisibility(slogan, visible ? View.VISIBLE : View.GONE);
    }
}
