/*
 * Builds a DeleteMyAdsDialogFragment from ad ids, ad URNs, a type name, an optional title and an
 * extra bundle. The five-argument createDialog resolves the type name against the AdType entries
 * and returns null when nothing matches. It then picks a display title and packs everything into
 * the fragment's arguments. The shorter overloads delegate to it, passing an empty draft-id list
 * and, in the shortest one, a null title. The application context is used only to load the
 * fallback title string.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.DialogFragment;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import nl.brisabex.android.fragment.dialog.AdType;
import nl.brisabex.android.fragment.dialog.DeleteMyAdsDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SourceDebugExtension({"SMAP\nMyMpDeleteMyAdsDialogFactoryImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MyMpDeleteMyAdsDialogFactoryImpl.kt\ncom/horizon/android/feature/mympvertical/deletedialog/MyMpDeleteMyAdsDialogFactoryImpl\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,53:1\n288#2,2:54\n1#3:56\n*S KotlinDebug\n*F\n+ 1 MyMpDeleteMyAdsDialogFactoryImpl.kt\ncom/horizon/android/feature/mympvertical/deletedialog/MyMpDeleteMyAdsDialogFactoryImpl\n*L\n25#1:54,2\n*E\n"})
@StabilityInferred(parameters = 0)
public final class MyMpDeleteMyAdsDialogFactoryImpl implements DeleteDialogFactory {
    public static final int $stable = 8;
    @NonNull
    private final Context applicationContext;

    // The AdType entries are built once here, so each lookup in createDialog iterates a shared
    // list.
    public static final class MyAdTypeEntries {

        /**
         * The entries are in declaration order, so lookup returns the first constant whose name
         * matches.
         */
        public static final EnumEntries<AdType> entries = kotlin.enums.EnumEntriesKt.enumEntries(AdType.values());
    }

    public MyMpDeleteMyAdsDialogFactoryImpl(@NonNull Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        this.applicationContext = applicationContext;
    }

    @Override // unnamed.DeleteDialogFactory
    @Nullable
    public DialogFragment createDialog(@NonNull List<Long> draftAdIds, @NonNull List<String> adUrns, @NonNull String adType, @Nullable String adTitle, @NonNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(draftAdIds, "draftAdIds");
        Intrinsics.checkNotNullParameter(adUrns, "adUrns");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The match is exact and case-sensitive on name(). For example, adType "draft" does not
        // match a constant named DRAFT.
        AdType myAdType = null;
        Iterator<AdType> it = MyAdTypeEntries.entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdType next = it.next();
            if (Intrinsics.areEqual(next.name(), adType)) {
                myAdType = next;
                break;
            }
        }
        // An unknown type name produces no dialog at all, rather than a dialog with a default
        // type.
        if (myAdType == null) {
            return null;
        }
        // Both null and empty titles become null. A non-empty title is wrapped in double quotes,
        // so Bike becomes "Bike" with the quotes included.
        String product_title = adTitle != null ? adTitle.length() <= 0 ? null : '\"' + adTitle + '\"' : null;
        if (product_title == null) {
            // When there is no usable title, the eraseProductTitle string resource is used, so the
            // adTitle argument is never null.
            product_title = this.applicationContext.getString(ResourceIds.StringIds.eraseProductTitle);
            Intrinsics.checkNotNullExpressionValue(product_title, "getString(...)");
        }
        Bundle arguments = new Bundle();
        // The list is converted to a primitive long[]. The four- and three-argument overloads pass
        // an empty list here, which gives an empty array.
        arguments.putLongArray("draftAdIds", kotlin.collections.CollectionsKt.toLongArray(draftAdIds));
        // The URNs are copied into a new ArrayList because putStringArrayList accepts only an
        // ArrayList.
        arguments.putStringArrayList("adUrns", new ArrayList<>(adUrns));
        // The type is stored as its int code (getTypeInt), as DeleteMyAdsDialogFragment.newInstance
        // stores it under the same key.
        arguments.putInt("adType", myAdType.getTypeInt());
        arguments.putString("adTitle", product_title);
        // The caller's bundle is nested unchanged under the "bundle" key, next to the other
        // argument keys.
        arguments.putBundle("bundle", bundle);
        DeleteMyAdsDialogFragment dialog = new DeleteMyAdsDialogFragment();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override // unnamed.DeleteDialogFactory
    @Nullable
    public DialogFragment createDialog(@NonNull List<String> adUrns, @NonNull String adType, @Nullable String adTitle, @NonNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(adUrns, "adUrns");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Delegates with an empty draft-id list, so only URNs identify the ads in this case.
        return createDialog(kotlin.collections.CollectionsKt.emptyList(), adUrns, adType, adTitle, bundle);
    }

    @Override // unnamed.DeleteDialogFactory
    @Nullable
    public DialogFragment createDialog(@NonNull List<String> adUrns, @NonNull String adType, @NonNull Bundle bundle) {
        Intrinsics.checkNotNullParameter(adUrns, "adUrns");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Passing a null title makes the main overload fall back to the eraseProductTitle string.
        return createDialog(adUrns, adType, null, bundle);
    }
}
