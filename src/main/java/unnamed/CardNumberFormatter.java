/*
 * Inserts a separator into a card number string at the boundaries given by a list of mask part
 * lengths. It first turns the lengths into running totals, then walks the string and puts the
 * separator before each character whose index equals one of those totals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

@SourceDebugInfo("SMAP\nCardNumberUtils.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CardNumberUtils.kt\ncom/adyen/checkout/card/internal/util/CardNumberUtils\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Strings.kt\nkotlin/text/StringsKt___StringsKt\n*L\n1#1,20:1\n1#2:21\n1128#3,4:22\n*S KotlinDebug\n*F\n+ 1 CardNumberUtils.kt\ncom/adyen/checkout/card/internal/util/CardNumberUtils\n*L\n15#1:22,4\n*E\n")
public final class CardNumberFormatter {

    @NotNullable
    public static final CardNumberFormatter INSTANCE = new CardNumberFormatter();

    private CardNumberFormatter() {
    }

    @NotNullable
    public final String formatCardNumber(@NotNullable String unformattedString, @NotNullable List<Integer> maskPartsLengths, @NotNullable String separator) {
        ms6.checkNotNullParameter(unformattedString, "unformattedString");
        ms6.checkNotNullParameter(maskPartsLengths, "maskPartsLengths");
        ms6.checkNotNullParameter(separator, "separator");
        int size = maskPartsLengths.size();
        // Cumulative lengths of the mask parts: positions where a separator goes
        ArrayList arrayList = new ArrayList<>(size);
        int count = 0;
        while (count < size) {
            Iterable<Integer> iterable = maskPartsLengths;
            count++;
            // count is incremented before take, so entry k is the sum of the first k+1 parts;
            // parts [4, 4, 4] give [4, 8, 12].
            arrayList.add(Integer.valueOf(kotlin.collections.i.sumOfInt((Iterable) kotlin.collections.i.take(iterable, count))));
        }
        String str2 = "";
        int i = 0;
        for (int i2 = 0; i2 < unformattedString.length(); i2++) {
            char cCharAt = unformattedString.charAt(i2);
            int i3 = i + 1;
            // i is the index of cCharAt, so with parts [4, 4, 4] the string "123456789" becomes
            // "1234 5678 9". No separator trails the last character. At index 12 a separator is
            // still inserted, but later characters follow with no further separators. An empty
            // input returns "".
            str2 = arrayList.contains(i) ? str2 + separator + cCharAt : str2 + cCharAt;
            i = i3;
        }
        return str2;
    }
}
