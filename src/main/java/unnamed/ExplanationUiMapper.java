/*
 * Turns an explanation into one UI model per page, keeping page order. For each page, both text
 * lines go through the link processor and the button label goes through the string provider. The
 * page's image or animation is then carried across according to its concrete subtype. The mapper
 * holds no state besides its two dependencies, so repeated calls with the same input build fresh
 * lists.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
@SourceDebugExtension("SMAP\nExplanationUiMapper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ExplanationUiMapper.kt\ncom/horizon/android/feature/shipping/explanation/ExplanationUiMapper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,54:1\n1549#2:55\n1620#2,3:56\n*S KotlinDebug\n*F\n+ 1 ExplanationUiMapper.kt\ncom/horizon/android/feature/shipping/explanation/ExplanationUiMapper\n*L\n11#1:55\n11#1:56,3\n*E\n")
public final class ExplanationUiMapper {
    public static final int $stable = 8;

    @NotNull
    private final StringProvider stringProvider;

    @NotNull
    private final LinkProcessor processLinks;

    public ExplanationUiMapper(
        @NotNull StringProvider stringProvider,
        @NotNull LinkProcessor processLinks
    ) {
        ms6.checkNotNullParameter(stringProvider, "stringProvider");
        ms6.checkNotNullParameter(processLinks, "processLinks");
        this.stringProvider = stringProvider;
        this.processLinks = processLinks;
    }

    @NotNull
    public final List<ExplanationPageUiModel> invoke(@NotNull Explanation explanation) {
        ms6.checkNotNullParameter(explanation, "explanation");
        Iterable<ExplanationPage> pages = explanation.getPages();
        // Presizes to the page count when pages is a Collection, otherwise to 10. An explanation
        // with no pages yields an empty list.
        ArrayList<ExplanationPageUiModel> uiPages =
                new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pages, 10));

        for (ExplanationPage page : pages) {
            // Link processing turns each text line into a CharSequence, while the translated
            // button label stays a plain String.
            CharSequence line1 = this.processLinks.invoke(page.getLine1());
            CharSequence line2 = this.processLinks.invoke(page.getLine2());
            String buttonLabel = this.stringProvider.getTranslatedString(page.getButtonLabel());
            ExplanationPageUiModel uiPage;
            // Only Image and Animation pages are mapped. Any other page type throws
            // NoWhenBranchMatchedException, so the call returns no partial list.
            if (page instanceof ExplanationPage.Image) {
                uiPage = new ExplanationPageUiModel.Image(line1, line2, buttonLabel,
                        ((ExplanationPage.Image) page).getImage());
            } else {
                if (!(page instanceof ExplanationPage.Animation)) {
                    throw new NoWhenBranchMatchedException();
                }

                uiPage = new ExplanationPageUiModel.Animation(line1, line2, buttonLabel,
                        ((ExplanationPage.Animation) page).getAnimation());
            }
            // Pages are appended one at a time in iteration order, so output index i matches input
            // page i.
            uiPages.add(uiPage);
        }

        return uiPages;
    }
}
