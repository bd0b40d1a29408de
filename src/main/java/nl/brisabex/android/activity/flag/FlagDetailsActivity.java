/*
 * The activity collects the details of a flag on an ad: a better category (a group plus a category
 * inside it), a subreason with optional free text, or both, as the main flag configuration from
 * the intent extras asks. onCreate reads the ad's category from the intent and calls finish when
 * it is missing or not cached. It then restores the suggestion and subreason from saved state,
 * binds listeners, loads the configuration and its subreasons, and builds only the sections that
 * configuration needs. Category picks arrive as CategorySelectedEvent in onEventMainThread, which
 * updates suggestedCategory and redraws the labels. On confirm, input is checked and the intent
 * extras, extended with reason id, category id and custom text, go to sendTip.
 */
package nl.brisabex.android.activity.flag;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import nl.brisabex.android.utils.BrowserUtils;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfiguration;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.event.app.CategorySelectedEvent;
import nl.brisabex.android.fragment.dialog.CategorySelectionDialogFragment;

/**
 * Activity to implement subreasons for flagging ads,
 * and optionally for choosing a better category.
 */
public class FlagDetailsActivity extends FlagAdActivity {

    /**
     * Extras key under which the caller passes the serialized main flag configuration;
     * constructFields reads it.
     */
    public static final String SELECTED_MAIN_FLAG_CONFIG = "selectedFlagConfig";
    /**
     * Key used both in the saved instance state and as an intent extra written when a subreason is
     * checked.
     */
    private static final String SELECTED_SUBREASON = "selectedSubreason";
    private static final String SUGGESTED_CATEGORY = "suggestedCategory";
    /**
     * Sentinel for every category id here, also used as the default for getIntExtra and
     * Bundle.getInt.
     */
    private static final int CATEGORY_NOT_FOUND = -1;

    @Nullable
    private FlagAdConfiguration selectedMainFlagConfiguration;
    /**
     * Holds either a group (L1) or a category (L2) id; getSuggestedL1Id and getSuggestedL2Id
     * derive the pair from this single value.
     */
    private int suggestedCategory = CATEGORY_NOT_FOUND;
    private View categorySelectionView;
    private View subreasonView;
    private ViewGroup subreasonItemsContainer;
    private EditText subreasonCustom;
    /**
     * Equal to null, so "no subreason" and null are the same state for selectedSubreason.
     */
    @Nullable
    private static final FlagAdConfiguration NO_SELECTED_SUBREASON = null;
    @Nullable
    private FlagAdConfiguration selectedSubreason = NO_SELECTED_SUBREASON;
    /**
     * Looked up by the main configuration's id; may be null, which createSubreasonItems tolerates.
     */
    private List<FlagAdConfiguration> subreasonConfigurations;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flag_details);
        final int adCategoryId = getAdCategoryId();

        // If we have no provided category, we cannot do anything.
        finishActivityIfCategoryIllegal(adCategoryId);

        // Runs before the views are built, so createCategorySelection shows a restored pick rather
        // than the ad's own category.
        restoreSuggestedDataIfNeeded (savedInstanceState, adCategoryId);

        // Listeners only read fields when clicked, so binding them before constructFields is fine.
        // constructFields must run before initView, which dereferences
        // selectedMainFlagConfiguration.
        bindListeners();
        constructFields();
        initView();
    }

    /**
     * Restore values from the saved instance, falling back to the ad's category for the suggestion.
     * @param savedInstanceState    Potential previous state.
     * @param categoryId            Category of the ad.
     */
    private void restoreSuggestedDataIfNeeded (@Nullable final Bundle savedInstanceState, final int categoryId) {
        // Example: on first start the bundle is null, so suggestedCategory stays -1 and becomes
        // the ad's category below. After rotation with category 12 chosen, 12 is kept.
        if (savedInstanceState != null) {
            suggestedCategory = savedInstanceState.getInt(SUGGESTED_CATEGORY, CATEGORY_NOT_FOUND);
            selectedSubreason = (FlagAdConfiguration) savedInstanceState.getSerializable(SELECTED_SUBREASON);
        }
        // Previously no category was chosen, but we do get a category Id from the ad, use that one.
        if (suggestedCategory == CATEGORY_NOT_FOUND) {
            suggestedCategory = categoryId;
        }
    }

    /**
     * Finishes the activity when the ad's category is missing or unknown.
     * @param adCategoryId      Category of the ad that it supposedly is in.
     */
    private void finishActivityIfCategoryIllegal(final int adCategoryId) {
        // Covers both an absent "categoryId" extra (-1) and an id the category cache does not
        // know.
        if (adCategoryId == CATEGORY_NOT_FOUND || MpApplication.categoryCache.getCachedCategory(adCategoryId) == null) {
            finish();
        }
    }

    /**
     * Bind generic listeners for the buttons and pickers.
     */
    private void bindListeners() {
        // Opens the group picker rooted at the top category, preselecting the group of the current
        // suggestion (-1 if none).
        findViewById(R.id.selectedL1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CategorySelectionDialogFragment.showWithMessage(
                                                            R.string.chooseAGroup,
                                                            MpApplication.getRootCategory().categoryId,
                                                            getSuggestedL1Id(),
                                                            FlagDetailsActivity.this);
            }
        });
        findViewById(R.id.selectedL2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showL2Selection();
            }
        });

        findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (checkInputAndWarnIfNeeded()) {
                    // Reuses the extras the activity was started with, so everything the caller
                    // passed is forwarded along with the three values below.
                    final Bundle extras = getIntent().getExtras();
                    // The "categoryId" key overwrites the ad's category id from the original
                    // extras with the suggested one.
                    extras.putInt("tipReason", selectedConfigurationId());
                    extras.putInt("categoryId", suggestedCategory);
                    extras.putString("customText", subreasonCustom.getText().toString());
                    sendTip(extras);
                }
            }

            // A subreason id when the main configuration has subreasons, otherwise the main id.
            // checkInputAndWarnIfNeeded has already ensured selectedSubreason is set in the first
            // case.
            private int selectedConfigurationId() {
                return selectedMainFlagConfiguration.hasSubreasons() ? selectedSubreason.id : selectedMainFlagConfiguration.id;
            }
        });
    }

    /**
     * Shows the warning for the first failed check and returns false, or returns true when every
     * applicable check passes. Category checks run before subreason checks.
     */
    private boolean checkInputAndWarnIfNeeded() {
        if (selectedMainFlagConfiguration.selectedCategoryRequired) {
            if (getSuggestedL1Id() == CATEGORY_NOT_FOUND || getSuggestedL2Id() == CATEGORY_NOT_FOUND) {
                showAlertDialogWithMessage(R.string.flagAdSuggestCategoryWarning);
                return false;
            }
            // The suggestion starts as the ad's own category, so the user must pick a different
            // L2. Example: an ad in 20 with the suggestion still 20 gives the "not changed"
            // warning.
            if (getSuggestedL2Id() == getAdCategoryId()) {
                showAlertDialogWithMessage(R.string.flagAdSuggestCategoryNotChangedWarning);
                return false;
            }
        }
        if (selectedMainFlagConfiguration.hasSubreasons()) {
            if (selectedSubreason == null || selectedSubreason.equals(NO_SELECTED_SUBREASON)) {
                showAlertDialogWithMessage(R.string.flagAdNoSubreasonSelectedWarning);
                return false;
            }
            // Free text is required only when the chosen subreason demands it; otherwise empty
            // text is accepted and sent as an empty string.
            if (selectedSubreason.customTextRequired && TextUtils.isEmpty(subreasonCustom.getText().toString())) {
                showAlertDialogWithMessage(R.string.flagAdNoCustomTextFilledInWarning);
                return false;
            }
        }
        return true;
    }

    /**
     * Fill out all fields.
     */
    private void constructFields() {
        categorySelectionView = findViewById(R.id.flagCategorySelection);
        subreasonView = findViewById(R.id.flagSubreasonSelection);
        subreasonItemsContainer = (ViewGroup) subreasonView.findViewById(R.id.subreasonContainer);
        subreasonCustom = (EditText) subreasonView.findViewById(R.id.subreasonCustom);

        selectedMainFlagConfiguration = (FlagAdConfiguration) getIntent().getExtras().getSerializable(SELECTED_MAIN_FLAG_CONFIG);
        // Subreasons are looked up by the main configuration's id.
        subreasonConfigurations = MpApplication.flaggingConfigurationsCache.getSubreasonConfigurationsFor(selectedMainFlagConfiguration.id);
    }

    /**
     * Show the names of the suggested group and category, or the prompts to choose them.
     */
    private void createCategorySelection() {
        final TextView selectedL1 = (TextView) categorySelectionView.findViewById(R.id.selectedL1);
        final TextView selectedL2 = (TextView) categorySelectionView.findViewById(R.id.selectedL2);


        // An L1 suggestion shows the group name and a prompt for the category. An L2 suggestion
        // shows its own name and its parent's name. An uncached id shows both prompts.
        final MpCategory category = MpApplication.categoryCache.getCachedCategory(suggestedCategory);
        if (category != null) {
            if (category.isL1()) {
                selectedL1.setText(category.name);
                selectedL2.setText(R.string.chooseACategory);
            }
            else {
                selectedL2.setText(category.name);
                // The parent category may be missing
                final MpCategory parentCategory = category.getParentCategory();
                if (parentCategory != null) {
                    selectedL1.setText(parentCategory.name);
                } else {
                    selectedL1.setText(R.string.chooseAGroup);
                }
            }
        }
        else {
            selectedL1.setText(R.string.chooseAGroup);
            selectedL2.setText(R.string.chooseACategory);
        }
    }

    /**
     * All buttons share one RadioGroup, so checking one unchecks the others. The group is added
     * even when there are no subreasons, leaving it empty.
     */
    private void createSubreasonItems() {
        setSubtext(R.id.flagSubtextSubreason);
        final RadioGroup subreasonRadioGroup = new RadioGroup(this);
        if (subreasonConfigurations != null) {
            for (FlagAdConfiguration subreason : subreasonConfigurations) {
               addSubreasonItemToContainer(subreason, subreasonRadioGroup);
            }
        }
        subreasonItemsContainer.addView(subreasonRadioGroup);
    }

    private void addSubreasonItemToContainer(@NonNull final FlagAdConfiguration subreason, @NonNull final RadioGroup subreasonRadioGroup) {
        final RadioButton subreasonItemButton = new RadioButton(this);
        subreasonItemButton.setText(subreason.name);
        // The subreason id doubles as the view id that RadioGroup uses to track the checked
        // button.
        subreasonItemButton.setId(subreason.id);
        subreasonItemButton.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        // getDimension already returns pixels, hence the PX unit instead of SP.
        subreasonItemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeTableRow));
        subreasonItemButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Unchecking the previous button also fires this listener with false; only the
                // newly checked button updates state.
                if (isChecked) {
                    selectedSubreason = subreason;
                    // Also written into the intent's extras, which the confirm handler later
                    // copies.
                    getIntent().putExtra(SELECTED_SUBREASON, subreason);

                    if (subreason.customTextRequired) {
                        subreasonCustom.setVisibility(View.VISIBLE);
                        // Makes the field focusable before requesting focus, so the cursor lands
                        // there as soon as the subreason is picked.
                        subreasonCustom.setFocusableInTouchMode(true);
                        subreasonCustom.setFocusable(true);
                        subreasonCustom.requestFocus();
                    }
                    else {
                        subreasonCustom.setVisibility(View.GONE);
                    }

                    // The more-info link is shown only for a non-empty URL. Its click listener is
                    // replaced on each selection, so it opens the current subreason's URL.
                    if (!TextUtils.isEmpty(subreason.moreInfoUrl)) {
                        final TextView subreasonMoreInfo = (TextView) findViewById(R.id.flagSubReasonMoreInfoUrl);
                        subreasonMoreInfo.setVisibility(View.VISIBLE);
                        subreasonMoreInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                BrowserUtils.openUrlInBrowser(subreason.moreInfoUrl);
                            }
                        });
                    }
                    else {
                        findViewById(R.id.flagSubReasonMoreInfoUrl).setVisibility(View.GONE);
                    }

                }
            }
        });

        subreasonRadioGroup.addView(subreasonItemButton);
    }

    /**
     * Initialize all the views here, based on the data present.
     */
    private void initView() {
        // Each section is built and made visible only when the main configuration asks for it.
        // Both can appear together.
        if (selectedMainFlagConfiguration.selectedCategoryRequired) {
            createCategorySelection();
            categorySelectionView.setVisibility(View.VISIBLE);
        }
        if (selectedMainFlagConfiguration.hasSubreasons()) {
            createSubreasonItems();
            subreasonView.setVisibility(View.VISIBLE);
        }
    }

    private void showL2Selection() {
        // Opens the category picker under the current group with the current L2 preselected;
        // either id may be -1.
        CategorySelectionDialogFragment.showWithMessage(R.string.chooseACategory,
                                                        getSuggestedL1Id(),
                                                        getSuggestedL2Id(),
                                                        FlagDetailsActivity.this);
    }

    /**
     * For an L2 suggestion this is its parent's id; -1 when the suggestion or its parent is not in the cache.
     */
    private int getSuggestedL1Id() {
        final MpCategory category = MpApplication.categoryCache.getCachedCategory(suggestedCategory);
        if (category != null) {
            // An L1 suggestion is its own group, so its own id is returned.
            if (category.isL1()) {
                return category.categoryId;
            }
            else {
                final MpCategory parentCategory = category.getParentCategory();
                return parentCategory != null ? parentCategory.categoryId : CATEGORY_NOT_FOUND;
            }
        }
        else {
            return CATEGORY_NOT_FOUND;
        }
    }

    private int getSuggestedL2Id() {
        final MpCategory category = MpApplication.categoryCache.getCachedCategory(suggestedCategory);
        // Only a cached non-L1 suggestion counts as a chosen category; a group alone yields -1.
        if (category != null && !category.isL1()) {
            return category.categoryId;
        }
        return CATEGORY_NOT_FOUND;
    }

    private void setSubtext(final int textViewId) {
        // The subtext view is changed only when the main configuration has a non-empty subtext.
        if (!TextUtils.isEmpty(selectedMainFlagConfiguration.subtext)) {
            final TextView subTextView = (TextView) findViewById(textViewId);
            subTextView.setText(selectedMainFlagConfiguration.subtext);
            subTextView.setVisibility(View.VISIBLE);
        }
    }

    private int getAdCategoryId() {
        // The caller's extra for the ad's category; -1 when absent.
        return getIntent().getIntExtra("categoryId", CATEGORY_NOT_FOUND);
    }

    /**
     * Receives the category picked in either dialog. Example: picking a group leaves
     * getSuggestedL2Id at -1, so the category picker opens next. Picking a category only refreshes
     * the labels.
     */
    public void onEventMainThread(@NonNull final CategorySelectedEvent event) {
        suggestedCategory = event.getChosenCategory().getCategoryId();
        createCategorySelection();
        if (getSuggestedL2Id() == CATEGORY_NOT_FOUND) {
            showL2Selection();
        }
    }

    private void showAlertDialogWithMessage(final int messageId) {
        final AlertDialog.Builder builder = new MpAlertDialog.Builder(this);
        // The OK button has no listener, so it only dismisses the dialog.
        builder.setMessage(messageId)
               .setPositiveButton(R.string.ok, null)
               .setInverseBackgroundForced(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves both values for restoreSuggestedDataIfNeeded; the subreason may be null when none
        // was picked.
        outState.putInt(SUGGESTED_CATEGORY, suggestedCategory);
        outState.putSerializable(SELECTED_SUBREASON, selectedSubreason);
    }
}
