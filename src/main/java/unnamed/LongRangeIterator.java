/*
 * Iterates a long arithmetic progression from first by step, ending on last exactly, which must
 * lie a whole number of steps from first.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
   private final long step;

   private final long finalElement;

   private boolean hasNext;

   private long next;

   public LongRangeIterator(long first, long last, long step) {
      this.step = step;
      this.finalElement = last;
      boolean hasFirst;
      // For example, first 1, last 7 and step 3 yield 1, 4 and 7, after which hasNext is false.
      if (step > 0L) {
         hasFirst = first <= last;
      } else {
         hasFirst = first >= last;
      }

      this.hasNext = hasFirst;
      // An empty range starts at finalElement, so the first nextLong takes the terminal branch and
      // throws.
      this.next = this.hasNext ? first : this.finalElement;
   }

   public final long getStep() {
      return this.step;
   }

   @Override
   public boolean hasNext() {
      return this.hasNext;
   }

   @Override
   public long nextLong() {
      long value = this.next;
      if (value == this.finalElement) {
         if (!this.hasNext) {
            throw new NoSuchElementException();
         }

         this.hasNext = false;
      } else {
         this.next += this.step;
      }

      return value;
   }
}
