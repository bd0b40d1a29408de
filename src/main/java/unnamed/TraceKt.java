/*
 * Runs the block between begin and end trace calls and returns its result.
 */
package unnamed;

/** Runs a block inside a named trace section. */
public final class TraceKt {
   public static final <T> T trace(@NotNull String sectionName, @NotNull Function0<? extends T> block) {
      Trace tracer = Trace.INSTANCE;
      Object token = tracer.beginSection(sectionName);

      Object result;
      try {
         result = block.invoke();
      } finally {
         Trace.INSTANCE.endSection(token);
      }

      return (T) result;
   }
}
