/*
 * Adapts a blocking InputStream to the okio Source interface, filling the sink Buffer's tail
 * segment directly from the stream. Each read checks the timeout first, then copies at most one
 * segment's free space, so callers loop until -1 to drain the stream. Closing this source closes
 * the wrapped stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

@SourceDebugExtension({"SMAP\nJvmOkio.kt\nKotlin\n*S Kotlin\n*F\n+ 1 JvmOkio.kt\nokio/InputStreamSource\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 Util.kt\nokio/-SegmentedByteString\n*L\n1#1,239:1\n1#2:240\n86#3:241\n*S KotlinDebug\n*F\n+ 1 JvmOkio.kt\nokio/InputStreamSource\n*L\n92#1:241\n*E\n"})
class InputStreamSource implements Source {
   @NotNull
   private final InputStream input;
   @NotNull
   private final Timeout timeout;

   public InputStreamSource(@NotNull InputStream input, @NotNull Timeout timeout) {
      Intrinsics.checkNotNullParameter(input, "input");
      Intrinsics.checkNotNullParameter(timeout, "timeout");
      this.input = input;
      this.timeout = timeout;
   }

   @Override
   public long read(@NotNull Buffer sink, long byteCount) throws IOException {
      Intrinsics.checkNotNullParameter(sink, "sink");
      if (byteCount == 0L) {
         return 0L;
      } else if (byteCount < 0L) {
         String message = "byteCount < 0: " + byteCount;
         throw new IllegalArgumentException(message.toString());
      } else {
         try {
            this.timeout.throwIfReached();
            Segment tail = sink.writableSegment$okio(1);
            // Reads never cross a segment boundary: with byteCount 10000 and tail.limit 100,
            // maxToCopy is 8192 - 100 = 8092.
            int maxToCopy = (int)Math.min(byteCount, (long)(8192 - tail.limit));
            int bytesRead = this.input.read(tail.data, tail.limit, maxToCopy);
            if (bytesRead == -1) {
               // writableSegment may have appended an empty segment; if nothing was written into
               // it, it is unlinked and returned to the pool so the buffer keeps no empty tail.
               if (tail.pos == tail.limit) {
                  sink.head = tail.pop();
                  SegmentPool.recycle(tail);
               }

               return -1L;
            } else {
               tail.limit += bytesRead;
               sink.setSize$okio(sink.size() + (long)bytesRead);
               return (long)bytesRead;
            }
         } catch (AssertionError e) {
            // Only the Android getsockname AssertionError is turned into an IOException; any other
            // AssertionError propagates unchanged.
            if (Okio.isAndroidGetsocknameError(e)) {
               throw new IOException(e);
            } else {
               throw e;
            }
         }
      }
   }

   @Override
   @NotNull
   public Timeout timeout() {
      return this.timeout;
   }

   @Override
   public void close() throws IOException {
      this.input.close();
   }

   @Override
   @NotNull
   public String toString() {
      return "source(" + this.input + ')';
   }
}
