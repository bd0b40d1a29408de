/*
 * Turns an ad into the view state for its main car attributes section. map finds the first
 * attribute group whose key matches the MAIN group key. It converts each attribute in that group
 * into a VipSectionAttribute carrying key, label, a "value unit" text, the mileage drawable chosen
 * by deriveIcon and an icon resolved by name from the app's drawables. The list then goes to
 * CarVipSectionUtils to build the state. An ad without a main group, or whose group has a null
 * attribute list, yields a state built from an empty list.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.android.core.datamodel.CarAttribute;
import com.evtetec.android.core.datamodel.CarAttributeGroup;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.SearchNonAttributeEnum;
import nl.brisabex.android.features.vip.MpAdVipExtKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

import nl.brisabex.android.datamodel.VipCarAttributeGroupEnums;

@StabilityInferred(parameters = 0)
@SourceDebugExtension("SMAP\nCarAttributesScreenUIMapper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CarAttributesScreenUIMapper.kt\nnl/brisabex/android/activity/vip/cars/mapper/CarVipSectionUIMapper\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,172:1\n1#2:173\n1549#3:174\n1620#3,3:175\n*S KotlinDebug\n*F\n+ 1 CarAttributesScreenUIMapper.kt\nnl/brisabex/android/activity/vip/cars/mapper/CarVipSectionUIMapper\n*L\n29#1:174\n29#1:175,3\n*E\n")
public final class CarVipSectionMapper {
    public static final int $stable = 8;

    @NotNull
    private final Context context;

    /**
     * Keeps the Context whose Resources and package name map uses to turn icon names into drawable
     * ids.
     */
    public CarVipSectionMapper(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Gives the checkmark_mileage drawable only for the mileage attribute of an ad whose mileage is
     * verified. In every other case it returns 0, which is never a valid resource id.
     */
    private final int deriveIcon(CarAttribute carAttribute, MpAd mpAd) {
        return Intrinsics.areEqual(SearchNonAttributeEnum.ATTRIBUTE_MILEAGE.getKey(), carAttribute.getKey()) && mpAd.hasMileageVerifiedByNap() ? ResourceIds.DrawableIds.checkmark_mileage : 0;
    }

    @NotNull
    public final CarVipSectionViewState map(@NotNull MpAd mpAd) {
        Object next;
        List<CarAttribute> attributes;
        ArrayList arrayList;
        int icon;
        Intrinsics.checkNotNullParameter(mpAd, "ad");
        List<CarAttributeGroup> carAttributes = MpAdVipExtKt.getCarAttributes(mpAd);
        Intrinsics.checkNotNullExpressionValue(carAttributes, "getCarAttributes(...)");
        // Linear search that stops at the first group whose key equals the MAIN key, so later
        // groups with the same key are ignored; when nothing matches, next ends as null.
        Iterator<CarAttributeGroup> it = carAttributes.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (Intrinsics.areEqual(((CarAttributeGroup) next).getKey(), VipCarAttributeGroupEnums.MAIN.getKey())) {
                break;
            }
        }
        CarAttributeGroup carAttributeGroup = (CarAttributeGroup) next;
        // Either a missing MAIN group or a null attribute list leaves arrayList null, which the
        // return swaps for an empty list.
        if (carAttributeGroup == null || (attributes = carAttributeGroup.getAttributes()) == null) {
            arrayList = null;
        } else {
            Iterable<CarAttribute> iterable = attributes;
            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (CarAttribute carAttribute : iterable) {
                String key = carAttribute.getKey();
                // Null key, label and unit are replaced by empty strings so VipSectionAttribute
                // always receives non-null text.
                if (key == null) {
                    key = "";
                }
                String label = carAttribute.getLabel();
                if (label == null) {
                    label = "";
                }
                // getIdentifier returns 0 when no drawable of that name exists in the app package,
                // so 0 means no icon both for a null name and for an unknown one.
                if (carAttribute.getIcon() != null) {
                    Resources resources = this.context.getResources();
                    String icon2 = carAttribute.getIcon();
                    Intrinsics.checkNotNull(icon2);
                    icon = resources.getIdentifier(icon2, "drawable", this.context.getPackageName());
                } else {
                    icon = 0;
                }
                // Value and unit always get one space between them: value 120000 with unit km
                // gives "120000 km", while a null unit leaves a trailing space, as in "120000 ".
                StringBuilder sbAppend = new StringBuilder().append(CarVipSectionUtils.getAttributeValue(carAttribute)).append(' ');
                String unit = carAttribute.getUnit();
                if (unit == null) {
                    unit = "";
                }
                // The fourth argument is the verification drawable from deriveIcon, the fifth the
                // attribute's own resolved icon; both use 0 for none.
                arrayList.add(new VipSectionAttribute(key, label, sbAppend.append(unit).toString(), deriveIcon(carAttribute, mpAd), icon));
            }
        }
        return CarVipSectionUtils.createCarVipSectionViewState(arrayList != null ? arrayList : CollectionsKt.emptyList());
    }
}
