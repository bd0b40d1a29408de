package unnamed;

import androidx.lifecycle.b0;
import androidx.lifecycle.p;

import com.evtetec.android.feature.smbbundles.view.model.SmbBundleFeatureUiModel;
import com.evtetec.android.feature.smbbundles.view.model.SmbBundleType;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

/**
 * Private gh9 fields are written here, while the view sees them only through their p-typed
 * getters.
 */
public final class SmbBundleViewModel extends b0 {

    @y3a
    private final StringProvider stringProvider;

    @y3a
    private final gh9<ArrayList<SmbBundleFeatureUiModel>> _featuresList;

    @y3a
    private final p<ArrayList<SmbBundleFeatureUiModel>> featuresList;

    @y3a
    private final gh9<String> _titleText;

    @y3a
    private final p<String> titleText;

    public SmbBundleViewModel(@y3a StringProvider stringProvider) {
        ms6.checkNotNullParameter(stringProvider, "stringProvider");
        this.stringProvider = stringProvider;
        this._featuresList = new gh9<>();
        // Both fields hold the same object, so values posted to _featuresList are what
        // getFeaturesList observers see.
        this.featuresList = _featuresList;

        this._titleText = new gh9<>();
        this.titleText = _titleText;
    }

    @y3a
    public final p<ArrayList<SmbBundleFeatureUiModel>> getFeaturesList() {
        return featuresList;
    }

    @y3a
    public final p<String> getTitleText() {
        return titleText;
    }

    /**
     * Only BASIC and PLUS produce a title. The features list is passed through unchanged.
     */
    public final void viewLoaded(@y3a SmbBundleType bundleType, @y3a ArrayList<SmbBundleFeatureUiModel> features) {
        String translatedString;
        ms6.checkNotNullParameter(bundleType, "bundleType");
        ms6.checkNotNullParameter(features, "features");

        switch (bundleType) {
            case BASIC:
                translatedString = stringProvider.getTranslatedString(ResourceIds.StringIds.smbBundleTypeBasic);
                break;

            case PLUS:
                translatedString = stringProvider.getTranslatedString(ResourceIds.StringIds.smbBundleTypePlus);
                break;

            // Reached only if a bundle type without a case above is added, which makes viewLoaded
            // throw.
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The translated bundle name is formatted into the page title string before posting.
        _titleText.postValue(stringProvider.getTranslatedString(ResourceIds.StringIds.smbBundleFeaturesPageTitle, translatedString));
        _featuresList.postValue(features);
    }
}
