/*
 * Builds and launches the intents and dialog for a declaration flow behind the NdfcNavigator
 * interface. Two methods create action intents that carry boolean extras under the key constants
 * declared here, so a receiving screen must read the same keys. One returns its intent for the
 * caller to start, and the other starts its intent itself for a result. The third shows
 * NdfcDeclarationDialog and hands it the caller's callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.evtetec.android.core.navigation.HzActionIntent;
import com.evtetec.android.feature.ndfc.ui.NdfcDeclarationDialog;
import androidx.compose.runtime.internal.StabilityInferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@SourceDebugExtension({"SMAP\nNdfcNavigatorImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NdfcNavigatorImpl.kt\ncom/horizon/android/feature/ndfc/NdfcNavigatorImpl\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,45:1\n1#2:46\n*E\n"})
@StabilityInferred(parameters = 1)
public final class NdfcNavigatorImpl implements NdfcNavigator {
    public static final int $stable = 0;

    @NotNull
    public static final String EXTRA_KEY_IS_PUBLIC_INFO_PROVIDED = "extra_is_dsa_public_info_provided";
    @NotNull
    public static final String EXTRA_KEY_IS_DSA_APPROVED = "extra_key_is_dsa_approved";
    @NotNull
    public static final String EXTRA_KEY_IS_UPDATE_FLOW = "extra_key_is_update_flow";
    @NotNull
    public static final NdfcNavigatorImpl.Companion Companion = new NdfcNavigatorImpl.Companion(null);

    @Override
    @NotNull
    public HzActionIntent openDSAFlowDuringSellerPageSetup(@NotNull Activity activity, boolean isDsaPublicInfoProvided, boolean isDsaApproved) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        HzActionIntent hzActionIntent = new HzActionIntent("horizon.action.dsaFlow.sellerpage.open");
        HzActionIntent intent = hzActionIntent;
        intent.putExtra("extra_is_dsa_public_info_provided", isDsaPublicInfoProvided);
        intent.putExtra("extra_key_is_dsa_approved", isDsaApproved);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return hzActionIntent;
    }

    @Override
    public void openDsaFlow(@NotNull Activity activity, boolean isUpdateFlow, int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        HzActionIntent intent = new HzActionIntent("horizon.action.dsaFlow.open");
        intent.putExtra(EXTRA_KEY_IS_UPDATE_FLOW, isUpdateFlow);
        activity.startActivityForResult(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), requestCode);
    }

    @Override
    public void openNdfcDeclarationScreen(@NotNull FragmentManager fm, @NotNull String trackingCategoryForAnalytics, @NotNull Function2<? super Boolean, ? super String, Unit> successCallback) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(trackingCategoryForAnalytics, "trackingCategoryForAnalytics");
        Intrinsics.checkNotNullParameter(successCallback, "successCallback");
        NdfcDeclarationDialog.Companion.show(fm, trackingCategoryForAnalytics, successCallback);
    }

    /* compiled from: NdfcNavigatorImpl.kt */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
