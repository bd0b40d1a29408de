/*
 * Strategy that picks a target page from a fling offset, deceleration rate and left/right bounds;
 * the companion's atMost builds an AtMostPageTarget.
 */
package unnamed;

@StaticMemberAnnotation
@Metadata2
public interface PageLimitSpec {

    @NotNull
    public static final PageLimitCompanion Companion = PageLimitCompanion.$$INSTANCE;

    public int calculateTargetPage(int offset, int target, float decelerationRate, int left, int right);

    public static final class PageLimitCompanion {
        static final PageLimitCompanion $$INSTANCE = new PageLimitCompanion();

        private PageLimitCompanion() {
        }

        @NotNull
        public final PageLimitSpec atMost(int pages) {
            // Zero is accepted; a negative count such as -1 throws IllegalArgumentException naming
            // the value.
            if (pages >= 0) {
                return new AtMostPageTarget(pages);
            }
            throw new IllegalArgumentException(("pages should be greater than or equal to 0. You have used " + pages + ".").toString());
        }
    }
}
