/*
 * Builds a VipFragment for an ad URN, with arguments that mark it as a comparison view rather than
 * a preview.
 */
package unnamed;

import android.os.Bundle;

import nl.brisabex.android.features.vip.VipFragment;

@StabilityInferred(parameters = 1)
public final class AdComparisonFragmentFactory implements VipFragmentFactory {
    public static final int $stable = 0;

    @Override
    @NotNull
    public VipFragment getFragment(@NotNull String urn) {
        Intrinsics.checkNotNullParameter(urn, "urn");
        VipFragment fragment = new VipFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPreview", false);
        args.putBoolean("isComparison", true);
        args.putString("adUrn", urn);
        // The arguments are set before the fragment is returned, so callers get an instance that
        // is already configured.
        fragment.setArguments(args);
        return fragment;
    }
}
