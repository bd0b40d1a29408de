/*
 * Picks one attribute key from an ad. Groups whose key equals the MAIN group key are dropped, and
 * the attributes of the remaining groups are filtered to those provided by the user. The key of
 * the first such attribute is returned, or an empty string when there is no such attribute or its
 * key is null.
 */
package unnamed;

import com.evtetec.android.core.datamodel.CarAttribute;
import com.evtetec.android.core.datamodel.CarAttributeGroup;
import com.evtetec.android.core.datamodel.MpAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import nl.brisabex.android.datamodel.VipCarAttributeGroupEnums;

@StabilityInferred(parameters = 1)
@SourceDebugExtension("SMAP\nCarAttributesScreenUIMapper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CarAttributesScreenUIMapper.kt\nnl/brisabex/android/activity/vip/cars/mapper/CarAttributesToolTipUIMapper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,172:1\n766#2:173\n857#2,2:174\n1360#2:176\n1446#2,2:177\n766#2:179\n857#2,2:180\n1448#2,3:182\n*S KotlinDebug\n*F\n+ 1 CarAttributesScreenUIMapper.kt\nnl/brisabex/android/activity/vip/cars/mapper/CarAttributesToolTipUIMapper\n*L\n87#1:173\n87#1:174,2\n89#1:176\n89#1:177,2\n89#1:179\n89#1:180,2\n89#1:182,3\n*E\n")
public final class CarAttributeTooltipMapper {
    public static final int $stable = 0;

    @NotNull
    public final String map(@NotNull MpAd ad) {
        String key;
        KotlinIntrinsics.checkNotNullParameter(ad, "ad");
        List<CarAttributeGroup> carAttributes = ad.getCarAttributes();
        KotlinIntrinsics.checkNotNullExpressionValue(carAttributes, "getCarAttributes(...)");
        Collection<CarAttributeGroup> otherGroups = new ArrayList<>();
        // Groups keep their original order, and that order decides which attribute ends up first.
        for (CarAttributeGroup group : carAttributes) {
            if (!KotlinIntrinsics.areEqual(group.getKey(), VipCarAttributeGroupEnums.MAIN.getKey())) {
                otherGroups.add(group);
            }
        }
        Collection<CarAttribute> userAttributes = new ArrayList<>();
        for (CarAttributeGroup group : otherGroups) {
            List<CarAttribute> attributes = group.getAttributes();
            List<CarAttribute> list = null;
            // A group with a null attribute list adds an empty list instead of failing.
            if (attributes != null) {
                list = new ArrayList<>();
                for (CarAttribute attribute : attributes) {
                    if (attribute.getProvidedByUser()) {
                        list.add(attribute);
                    }
                }
            }
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
            CollectionsKt.addAll(userAttributes, list);
        }
        // distinct() drops repeats by equals and keeps first-occurrence order, so it never changes
        // which element is first; for example, user attributes [A, B, A] become [A, B] and A is
        // chosen.
        CarAttribute carAttribute = (CarAttribute) CollectionsKt.firstOrNull(CollectionsKt.distinct(userAttributes));
        // The key is assigned inside the condition, so a missing attribute and an attribute with a
        // null key both end in the empty-string return.
        if (carAttribute == null || (key = carAttribute.getKey()) == null) {
            return "";
        }
        return key;
    }
}
