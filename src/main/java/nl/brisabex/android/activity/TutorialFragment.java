/*
 * Single tutorial slide. newInstance packs title, description, image and background color into the
 * arguments, onCreate reads them back into fields, and onCreateView fills only the views whose
 * value was given.
 */
package nl.brisabex.android.activity;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.MpFragment;

public class TutorialFragment extends MpFragment {

    /**
     * Marks a missing argument. A value equal to -1 counts as absent, including a background color
     * of -1, which is opaque white (0xFFFFFFFF).
     */
    private static final int UNDEFINED = -1;

    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String DRAWABLE = "drawable";
    private static final String BACKGROUND_COLOR = "backgroundColor";

    /**
     * String resource id shown as the title; UNDEFINED leaves the layout text unchanged.
     */
    private int title;
    private int description;
    private int drawable;
    private int background;

    public static Fragment newInstance(@StringRes int title, @StringRes int description, @DrawableRes int drawable, @ColorInt int backgroundColor) {
        TutorialFragment fragment = new TutorialFragment();

        Bundle args = new Bundle();
        args.putInt(TITLE, title);
        args.putInt(DESCRIPTION, description);
        args.putInt(DRAWABLE, drawable);
        args.putInt(BACKGROUND_COLOR, backgroundColor);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        title = getArguments().getInt(TITLE, UNDEFINED);
        description = getArguments().getInt(DESCRIPTION, UNDEFINED);
        drawable = getArguments().getInt(DRAWABLE, UNDEFINED);
        background = getArguments().getInt(BACKGROUND_COLOR, UNDEFINED);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorial, container, false);

        if (title != UNDEFINED) {
            TextView titleTextView = (TextView) view.findViewById(R.id.title);
            // Title and description hold resource ids, so the setText overload for string
            // resources is used.
            titleTextView.setText(title);
        }

        if (description != UNDEFINED) {
            TextView descriptionTextView = (TextView) view.findViewById(R.id.description);
            descriptionTextView.setText(description);
        }

        if (drawable != UNDEFINED) {
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            // The drawable resource is resolved through the hosting activity.
            imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), drawable));
        }

        if (background != UNDEFINED) {
            View backgroundView = view.findViewById(R.id.background);
            // background holds a resolved color value, not a resource id, so it is applied
            // directly.
            backgroundView.setBackgroundColor(background);
        }

        return view;
    }

}
