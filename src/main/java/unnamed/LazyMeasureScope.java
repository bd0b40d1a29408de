/*
 * Adds default conversions among pixels, dp and sp to a measuring scope. Each one is built only
 * from getDensity() and getFontScale(), which the implementer supplies. The single abstract
 * method, measure_0kLqBqw, measures the item at an index under packed constraints and returns a
 * list of results. The size conversions pass the Unspecified marker through unchanged, so it is
 * never divided or multiplied as if it were a real size.
 */
package unnamed;

import java.util.List;

@StaticMemberAnnotation
@SourceDebugInfo("SMAP\nLazyLayoutMeasureScope.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LazyLayoutMeasureScope.kt\nandroidx/compose/foundation/lazy/layout/LazyLayoutMeasureScope\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 Dp.kt\nandroidx/compose/ui/unit/DpKt\n+ 4 Size.kt\nandroidx/compose/ui/geometry/SizeKt\n*L\n1#1,154:1\n1#2:155\n174#3:156\n174#3:157\n473#3:158\n152#4:159\n*S KotlinDebug\n*F\n+ 1 LazyLayoutMeasureScope.kt\nandroidx/compose/foundation/lazy/layout/LazyLayoutMeasureScope\n*L\n74#1:156\n77#1:157\n89#1:158\n96#1:159\n*E\n")
@ExperimentalApiMarker
public interface LazyMeasureScope extends androidx.compose.ui.layout.j {

    @Override
    @StaticMemberAnnotation
    default float toDp_u2uoSUM(int $this$toDp) {
        // Pixels become dp by dividing by density. An int divided by a float is float division, so
        // 301 px at density 2.0 gives 150.5 dp, not 150.
        return Dp.constructor_impl($this$toDp / getDensity());
    }

    @Override
    @StaticMemberAnnotation
    default long toDpSize_k_rfVVM(long $this$toDpSize) {
        // Width and height are converted separately through the float overload. An unspecified
        // size maps straight to an unspecified DpSize.
        return $this$toDpSize != GeometrySize.Companion.getUnspecified_NH_jbRc() ? DpSizeFactory.DpSize_YgX7TsA(toDp_u2uoSUM_2(GeometrySize.getWidth_impl($this$toDpSize)), toDp_u2uoSUM_2(GeometrySize.getHeight_impl($this$toDpSize))) : DpSize.Companion.getUnspecified_MYxV2XQ();
    }

    @Override
    @StaticMemberAnnotation
    default float toDp_GaN1DYA(long $this$toDp) {
        // Only sp-typed values pass this check. Multiplying by the font scale gives dp, so 14 sp
        // at font scale 1.5 becomes 21 dp. Any other unit type throws IllegalStateException.
        if (TextUnitType.equals_impl0(TextUnit.getType_UIouoOA($this$toDp), TextUnitType.Companion.getSp_UIouoOA())) {
            return Dp.constructor_impl(TextUnit.getValue_impl($this$toDp) * getFontScale());
        }
        throw new IllegalStateException("Only Sp can convert to Px".toString());
    }

    @Override
    @StaticMemberAnnotation
    default float toDp_u2uoSUM_2(float $this$toDp_u2uoSUM) {
        return Dp.constructor_impl($this$toDp_u2uoSUM / getDensity());
    }

    @Override
    @StaticMemberAnnotation
    default long toSize_XkaWNTQ(long $this$toSize) {
        // This is the reverse direction: each dp side goes through toPx_0680j_4.
        return $this$toSize != DpSize.Companion.getUnspecified_MYxV2XQ() ? SizeFactory.Size(toPx_0680j_4(DpSize.getWidth_D9Ej5fM($this$toSize)), toPx_0680j_4(DpSize.getHeight_D9Ej5fM($this$toSize))) : GeometrySize.Companion.getUnspecified_NH_jbRc();
    }

    @Override
    @StaticMemberAnnotation
    default long toSp_0xMU5do(float $this$toSp) {
        // Divides by the font scale alone, reversing the sp-to-dp step: 21 at font scale 1.5 gives
        // 14 sp.
        return Sp.getSp($this$toSp / getFontScale());
    }

    @Override
    @StaticMemberAnnotation
    default long toSp_kPz2Gy4_2(float $this$toSp) {
        // Pixels become sp by dividing by fontScale times density. 42 px at density 2 and font
        // scale 1.5 gives 42 / 3 = 14 sp.
        return Sp.getSp($this$toSp / (getFontScale() * getDensity()));
    }

    @Override
    @StaticMemberAnnotation
    default long toSp_kPz2Gy4(int $this$toSp) {
        // The int is promoted to float, so the result is not cut to a whole number.
        return Sp.getSp($this$toSp / (getFontScale() * getDensity()));
    }

    @NotNull
    List<androidx.compose.ui.layout.r> measure_0kLqBqw(int index, long constraints);
}
