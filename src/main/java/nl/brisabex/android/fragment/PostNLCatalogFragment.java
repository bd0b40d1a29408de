/*
 * Lets the user pick a PostNL shipping product inside a parent fragment. The user first answers
 * whether the item fits through a mailbox, and radio rows for the matching products in the shared
 * catalog are then drawn. The parent fragment must implement PostNLProductSelector: it supplies
 * the preselected product and receives selections and cancellation. If MpDataModel has no catalog
 * yet, loading is started and an empty catalog is shown until a PostNLCatalogReceivedEvent reaches
 * onEventMainThread, which renders again.
 */
package nl.brisabex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.PostNLCatalogReceivedEvent;
import nl.brisabex.android.mpapi.postnl.PostNLCatalog;
import nl.brisabex.android.mpapi.postnl.PostNLProduct;

public class PostNLCatalogFragment extends MpFragment {
    public static final String TAG = "postnl_catalog";

    private PostNLProductSelector listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The listener comes from the parent fragment, not from the hosting activity, so this
            // fragment must be added through the parent's child fragment manager.
            listener = (PostNLProductSelector) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PostNLProductSelector");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.postnl_catalog, container, false);

        // The view must be focusable and hold focus, or the key listener below would never receive
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press cancels once instead of also
                // firing on release.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    listener.onPostNLCancel();
                    // Popping the parent's child back stack removes this fragment, because it
                    // lives in that stack rather than the activity's.
                    getParentFragment().getChildFragmentManager().popBackStack();
                }
                // Returning true consumes every key event that reaches this view, not only back
                // presses.
                return true;
            }
        });

        return view;
    }

    public void onEventMainThread(PostNLCatalogReceivedEvent event) {
        if (event.hasError()) {
            // On error the current, possibly empty, product list stays as it is and only a short
            // snackbar is shown.
            Snackbar.make(getView(), event.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
        } else {
            // The event only signals that loading finished; the catalog itself is read again from
            // the data model.
            PostNLCatalog catalog = MpDataModel.getInstance().getPostNLCatalog();
            renderView(catalog);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setTitle(R.string.catalogHeader);
        PostNLCatalog catalog = MpDataModel.getInstance().getPostNLCatalog();
        if (catalog == null) {
            // start the loading of the catalog and show an empty one for now
            MpApplication.loadPostNLCatalog();
            // Rendering the empty catalog still installs the mailbox question listener, so the
            // form works before the data arrives.
            catalog = new PostNLCatalog();
            renderView(catalog);
        } else {
            renderView(catalog);
        }
    }

    private void renderView(final PostNLCatalog catalog) {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.postnlFitsThroughMailboxRadioGroup);
        // A value of -1 means no answer has been chosen yet. When the catalog arrives after the
        // user has already answered, the product list is redrawn at once with the new catalog.
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if (checkedId != -1) { // is set
            renderView(checkedId == R.id.postnlFitsThroughMailboxYes, catalog);
        }
        // The listener captures this catalog and is replaced on each call, so later answers always
        // use the most recently rendered catalog.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                boolean fitsThroughMailbox = id == R.id.postnlFitsThroughMailboxYes;
                renderView(fitsThroughMailbox, catalog);
            }
        });
    }

    private void renderView(boolean fitsThroughMailbox, PostNLCatalog catalog) {
        findViewById(R.id.postnlCatalogSelectionBlock).setVisibility(View.VISIBLE);
        RadioGroup selection = (RadioGroup) findViewById(R.id.postnlCatalogSelection);
        // Clearing the old rows first keeps a switch between envelope and package from adding the
        // rows twice.
        selection.removeAllViews();

        TextView productHeader = (TextView) findViewById(R.id.postnlCatalogProductHeader);
        TextView productSubheader = (TextView) findViewById(R.id.postnlCatalogProductSubheader);
        TextView discountSubtext = (TextView) findViewById(R.id.postnlCatalogDiscountSubtext);
        if (fitsThroughMailbox) {
            productHeader.setText(R.string.catalogChooseEnvelope);
            productSubheader.setVisibility(View.VISIBLE);
            discountSubtext.setText("");
        } else {
            productHeader.setText(R.string.catalogChoosePackage);
            productSubheader.setVisibility(View.GONE);
            discountSubtext.setText(R.string.catalogOnlineDiscountPackageSubtext);
        }
        // The parent's current choice is matched with equals, so that product's radio starts
        // checked when the list is redrawn.
        PostNLProduct preselectedProduct = listener.getSelectedPostNLProduct();
        for (PostNLProduct product : catalog.getProducts(fitsThroughMailbox)) {
            addButton(product, product.equals(preselectedProduct), selection);
        }
    }

    private void addButton(final PostNLProduct product, boolean isChecked, RadioGroup selection) {
        // One listener is shared by the row and its radio, so a tap on either reports the same
        // product to the parent.
        View.OnClickListener listenerSelect = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPostNLProductSelected(product);
            }
        };

        View radioButton = LayoutInflater.from(getContext()).inflate(R.layout.postnl_catalog_radio_button, selection, false);
        ((TextView) radioButton.findViewById(R.id.postnlProductTitle)).setText(product.getTitle());
        ((TextView) radioButton.findViewById(R.id.postnlProductPrice)).setText(product.getDisplayPrice());
        ((TextView) radioButton.findViewById(R.id.postnlProductSubtext)).setText(product.getSubText());
        radioButton.setOnClickListener(listenerSelect);

        RadioButton radio = (RadioButton) radioButton.findViewById(R.id.postnlProductRadioButton);
        radio.setChecked(isChecked);
        radio.setOnClickListener(listenerSelect);

        selection.addView(radioButton);
    }

    /**
     * Contract the parent fragment fulfils: it holds the chosen product and reacts to selection
     * and to cancellation by back press.
     */
    public interface PostNLProductSelector {
        PostNLProduct getSelectedPostNLProduct();

        void onPostNLProductSelected(PostNLProduct product);

        void onPostNLCancel();
    }
}
