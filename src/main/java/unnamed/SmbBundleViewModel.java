/*
 * Holds the title and feature list of a bundle screen for the view. viewLoaded picks a translated
 * name for the bundle type and formats it into the page title. It then posts both the title and
 * the feature list. The getters return the same LiveData objects for the model's whole life, so
 * observers attached before viewLoaded receive these posts.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import nl.brisabex.android.features.smbbundles.view.model.SmbBundleFeatureUiModel;
import nl.brisabex.android.features.smbbundles.view.model.SmbBundleType;

import java.util.ArrayList;

import com.evtetec.android.base.StringProvider;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Private MutableLiveData fields are written here, while the view sees them only through their LiveData-typed
 * getters.
 */
public final class SmbBundleViewModel extends ViewModel {

    @NonNull
    private final StringProvider stringProvider;

    @NonNull
    private final MutableLiveData<ArrayList<SmbBundleFeatureUiModel>> _featuresList;

    @NonNull
    private final LiveData<ArrayList<SmbBundleFeatureUiModel>> featuresList;

    @NonNull
    private final MutableLiveData<String> _titleText;

    @NonNull
    private final LiveData<String> titleText;

    public SmbBundleViewModel(@NonNull StringProvider stringProvider) {
        Intrinsics.checkNotNullParameter(stringProvider, "stringProvider");
        this.stringProvider = stringProvider;
        this._featuresList = new MutableLiveData<>();
        // This is the same object as _featuresList, exposed under the read-only type, so no copy
        // is made.
        this.featuresList = _featuresList;

        this._titleText = new MutableLiveData<>();
        this.titleText = _titleText;
    }

    @NonNull
    public final LiveData<ArrayList<SmbBundleFeatureUiModel>> getFeaturesList() {
        return featuresList;
    }

    @NonNull
    public final LiveData<String> getTitleText() {
        return titleText;
    }

    public final void viewLoaded(@NonNull SmbBundleType bundleType, @NonNull ArrayList<SmbBundleFeatureUiModel> features) {
        String translatedString;
        Intrinsics.checkNotNullParameter(bundleType, "bundleType");
        Intrinsics.checkNotNullParameter(features, "features");

        // Each bundle type maps to its own translated name, which then fills the page-title
        // string.
        switch (bundleType) {
            case BASIC:
                translatedString = stringProvider.getTranslatedString(ResourceIds.StringIds.smbBundleTypeBasic);
                break;

            case PLUS:
                translatedString = stringProvider.getTranslatedString(ResourceIds.StringIds.smbBundleTypePlus);
                break;

            // Any bundle type other than BASIC or PLUS throws here instead of leaving the title
            // unset.
            default:
                throw new NoWhenBranchMatchedException();
        }

        // postValue hands each update to the main thread, so viewLoaded may be called from another
        // thread. Observers see the title and list only once those posts are delivered.
        _titleText.postValue(stringProvider.getTranslatedString(ResourceIds.StringIds.smbBundleFeaturesPageTitle, translatedString));
        _featuresList.postValue(features);
    }
}
