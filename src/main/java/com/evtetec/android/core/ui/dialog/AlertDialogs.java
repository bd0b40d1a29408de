/*
 * Builders that give AlertDialogs a custom title layout and adjust buttons and spacing once the
 * dialog is shown. BrandedAlertDialogBuilder swaps non-empty titles for an inflated title view. In
 * create it attaches a show listener that calls onShowSetup, which sets button fonts, collapses
 * invisible buttons, clears button bar padding, sets the message margin and then calls the
 * additionalOnShowSetup hook. PlainAlertDialogBuilder uses another style and keeps its button
 * fonts.
 */
package com.evtetec.android.core.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ButtonBarLayout;

import unnamed.ResourceIds;
import unnamed.ColorIds;
import androidx.annotation.NonNull;
import unnamed.CoreResources;
import androidx.core.content.res.ResourcesCompat;

public class AlertDialogs {

    public static class PlainAlertDialogBuilder extends BrandedAlertDialogBuilder {

        public PlainAlertDialogBuilder(@NonNull Activity activity) {
            super(activity, ResourceIds.style.ObpAlertDialogStyle);
        }

        /**
         * Left empty so buttons keep the fonts from the dialog style instead of the brand fonts.
         */
        @Override
        protected void setFontsForButton(AlertDialog dialog) {
        }
    }

    public static class BrandedAlertDialogBuilder extends AlertDialog.Builder {

        private Context context;

        public BrandedAlertDialogBuilder(@NonNull Context context) {
            super(context, ResourceIds.style.MpAlertDialogStyle);
            this.context = context;
        }

        public BrandedAlertDialogBuilder(@NonNull Context context, int resId) {
            super(context, resId);
            this.context = context;
        }

        @Override
        @SuppressLint("InflateParams")
        @NonNull
        public AlertDialog.Builder setTitle(CharSequence title) {
            // Uses the custom title layout
            if (!TextUtils.isEmpty(title)) {
                View customTitleView = LayoutInflater.from(context).inflate(CoreResources.layout.dialog_title, null);
                setCustomTitle(customTitleView);
                ((TextView) customTitleView.findViewById(CoreResources.id.alertTitle)).setText(title);
            }
            // Returning this without calling super means a null or empty title leaves the dialog
            // with no title at all.
            return this;
        }

        @Override
        @SuppressLint("InflateParams")
        @NonNull
        public AlertDialog.Builder setTitle(int title) {
            // Uses the custom title layout
            if (title != 0) {

                View customTitleView = LayoutInflater.from(context).inflate(CoreResources.layout.dialog_title, null);
                setCustomTitle(customTitleView);
                ((TextView) customTitleView.findViewById(CoreResources.id.alertTitle)).setText(title);
            }
            return this;
        }

        @Override
        @NonNull
        public AlertDialog create() {
            // Buttons are only reachable once the dialog has built its views on show, so the
            // layout changes are deferred to onShowSetup through the show listener.
            final AlertDialog alertDialog = super.create();
            // Hook in to get a callback when the dialog is shown.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    onShowSetup(alertDialog);
                }
            });
            // A dialog holds one show listener, so a caller that sets its own on the returned
            // dialog replaces this one and skips onShowSetup.
            return alertDialog;
        }

        /**
         * additional modification to the dialog view can be done in additionalOnShowSetup(dialog)
         */
        public void onShowSetup(@NonNull AlertDialog dialog) {
            setFontsForButton(dialog);

            // The positive button's parent is taken as the button row; invisible children there
            // become GONE so they stop taking space.
            ViewGroup buttonViewGroup = (ViewGroup) dialog.getButton(DialogInterface.BUTTON_POSITIVE).getParent();
            for (int i = 0; i < buttonViewGroup.getChildCount(); i++) {
                if (buttonViewGroup.getChildAt(i).getVisibility() == View.INVISIBLE) {
                    buttonViewGroup.getChildAt(i).setVisibility(View.GONE);
                }
            }
            ViewParent v = buttonViewGroup;

            // Walks up from the button row, testing the row itself first, to the first
            // ButtonBarLayout and zeroes its padding; it stops without change once it reaches a
            // view with no parent.
            do {
                if (v instanceof ButtonBarLayout) {

                    final ButtonBarLayout bbl = (ButtonBarLayout) v;
                    bbl.setPadding(0, 0, 0, 0);

                    break;
                } else {
                    v = v.getParent();
                }
            } while (v.getParent() != null);

            // look through Dialog views to find the TextView with the id of 'message', and set its bottom margin
            View messageText = buttonViewGroup.getRootView().findViewById(android.R.id.message);
            if (messageText != null) {

                // Assumes the message's layout params are MarginLayoutParams; the left, top and
                // right margins are reset to 0 and the bottom margin is set to the spacingS
                // dimension in pixels.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) messageText.getLayoutParams();
                lp.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(ColorIds.dimen.spacingS));
                messageText.setLayoutParams(lp);

            }

            // Called last, so subclasses see the buttons and margins after the changes above.
            additionalOnShowSetup(dialog);
        }

        protected void setFontsForButton(@NonNull AlertDialog dialog) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(ResourcesCompat.getFont(getContext().getApplicationContext(), ColorIds.font.brand));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(ResourcesCompat.getFont(getContext().getApplicationContext(), ColorIds.font.brand_light));
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTypeface(ResourcesCompat.getFont(getContext().getApplicationContext(), ColorIds.font.brand_light));
        }

        protected void additionalOnShowSetup(AlertDialog dialog) {
        }

    }

}
