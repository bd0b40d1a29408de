/*
 * Wraps another Source and passes read, timeout and close straight to it. A subclass overrides one
 * of these to step in and calls super to keep forwarding. The delegate is fixed at construction.
 * Two accessors return it, one under the JVM name "delegate" and one under a deprecated name that
 * is kept only for binary callers.
 */
package unnamed;

import java.io.IOException;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;
import kotlin.jvm.JvmName;

/** A [Source] which forwards calls to another. Useful for subclassing.  */
public abstract class ForwardingSource implements Source {
   /**
    * The constructor does no null check on this. A null delegate fails only at the first forwarded
    * call.
    */
   private final Source delegate;

   public ForwardingSource(Source delegate) {
      super();
      this.delegate = delegate;
   }

   /** [Source] to which this instance is delegating.  */
   @Deprecated(
           level = DeprecationLevel.ERROR,
           message = "moved to val",
           replaceWith = @ReplaceWith(
                   expression = "delegate",
                   imports = {}
           )
   )
   @JvmName(name = "-deprecated_delegate")
   public final Source _deprecated_delegate() {
      return this.delegate;
   }

   @Override
   public void close() throws IOException {
      this.delegate.close();
   }

   /** [Source] to which this instance is delegating.  */
   @JvmName(name = "delegate")
   public final Source delegate() {
      return this.delegate;
   }

   @Override
   public long read(Buffer sink, long byteCount) throws IOException {
      // Returns the delegate's count unchanged, including -1 once the delegate is exhausted.
      return this.delegate.read(sink, byteCount);
   }

   @Override
   public Timeout timeout() {
      return this.delegate.timeout();
   }

   @Override
   public String toString() {
      // Uses the runtime class's simple name, so a subclass named GzipSource prints as
      // GzipSource(<delegate>).
      return this.getClass().getSimpleName() + '(' + this.delegate + ')';
   }
}
