/*
 * Converts a range of decimal characters into a BigInteger. parseDigitsRecursive splits ranges
 * longer than digitThreshold at the index chosen by ParseMath.splitFloor16, parses both halves,
 * and returns the right half plus the left half times the map's entry for the right half's length.
 * Ranges at or under the threshold go to parseDigitsIterative, which reads a short leading group
 * and then eight-digit blocks.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Map;

class DigitsParser {
    private DigitsParser() {
    }

    static BigInteger parseDigitsIterative(CharSequence str, int start, int end) {
        int numDigits = end - start;
        BigIntAccumulator acc = new BigIntAccumulator(ParseMath.estimateNumBits(numDigits));
        // The leading (numDigits % 8) digits are parsed first, the rest in blocks of eight.
        int segmentEnd = start + (end - start & 7);

        // A negative segment marks bad input; the flag defers the throw until every block has been
        // read.
        boolean validDigits = true;
        int segment;
        segment = DigitParser2.tryToParseUpTo7Digits(str, start, segmentEnd);
        validDigits &= segment >= 0;
        acc.add(segment);

        for (int index = segmentEnd; index < end; index += 8) {
            int segment1 = DigitParser2.tryToParseEightDigits(str, index);
            validDigits &= segment1 >= 0;
            // For example, with the ten digits 1234567890, 10 & 7 = 2, so 12 is read first and the
            // block 34567890 then gives 12 × 100000000 + 34567890.
            acc.fma(100000000, segment1);
        }

        if (!validDigits) {
            throw new NumberFormatException("illegal syntax");
        } else {
            return acc.toBigInteger();
        }
    }

    static BigInteger parseDigitsRecursive(CharSequence str, int start, int end, final Map<Integer, BigInteger> numCharsToPow5, int digitThreshold) {
        if (end - start <= digitThreshold) {
            return parseDigitsIterative(str, start, end);
        } else {
            int mid = ParseMath.splitFloor16(start, end);
            BigInteger lo = parseDigitsRecursive(str, start, mid, numCharsToPow5, digitThreshold);
            BigInteger hi = parseDigitsRecursive(str, mid, end, numCharsToPow5, digitThreshold);
            BigInteger product = BigIntegerOps.multiply(lo, numCharsToPow5.get(end - mid));
            return hi.add(product);
        }
    }
}
