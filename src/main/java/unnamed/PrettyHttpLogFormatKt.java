/*
 * Helpers that turn OkHttp request and response bodies into readable text for logging. Each
 * bodyAsString picks the charset from the content type, falling back to UTF-8, returns a marker
 * string for form-data bodies, and passes JSON bodies through prettify. The response path also
 * decompresses gzip bodies. prettify re-indents JSON text with newLine, two spaces per nesting
 * level.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

@SourceMapInfo("SMAP\nPrettyHttpLoggingInterceptor.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PrettyHttpLoggingInterceptor.kt\ncom/horizon/android/core/networking/PrettyHttpLoggingInterceptorKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,195:1\n1#2:196\n*E\n")
public final class PrettyHttpLogFormatKt {
    private static final int TAB_SIZE = 2;

    /**
     * Returns null when there is no body or its declared length is zero; an unknown length,
     * reported as -1, is still read.
     */
    private static final String bodyAsString(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        long contentLength = body.contentLength();
        MediaType contentType = body.contentType();
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            // Uses the content type's charset parameter if it has one, so text/plain;
            // charset=ISO-8859-1 is decoded as Latin-1.
            charset = contentType.charset(StandardCharsets.UTF_8);
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                ms6.checkNotNullExpressionValue(charset, "UTF_8");
            }
        } else {
            ms6.checkNotNullExpressionValue(charset, "UTF_8");
        }

        if (contentLength == 0) {
            return null;
        }

        // Only a subtype of exactly form-data counts, as in multipart/form-data.
        if (isBinaryData(contentType)) {
            return "<BINARY DATA>";
        }

        f71 source = body.source();
        // Asks the source to buffer the whole body before the buffer is taken, so the text covers
        // all of it.
        source.request(Long.MAX_VALUE);
        s61 buffer = source.getBuffer();

        // The header is compared ignoring case, so "GZIP" also matches.
        if (StringsKt.equals("gzip", response.headers().get("Content-Encoding"), true)) {
            // The gzip reader takes a clone of the buffer, and the decompressed bytes are written
            // into a new buffer; the gzip reader is closed on both the normal and the failure
            // path.
            eu5 gzipSource = new eu5(buffer.clone());

            try {
                buffer = new s61();
                buffer.writeAll(gzipSource);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    Closeables.closeFinally(gzipSource, th);
                }
            }
            Closeables.closeFinally(gzipSource, null);
        }

        // The text is read from a clone, so the buffered body itself is not used up by logging.
        s61 clone = buffer.clone();
        String readString = clone.readString(charset);
        return isJsonData(contentType) ? prettify(readString) : readString;
    }

    /**
     * Unlike the response path, there is no length check here, so an empty body gives "" rather
     * than null.
     */
    private static final String bodyAsString(Request okHttpRequest) throws IOException {
        RequestBody body = okHttpRequest.body();
        if (body == null) {
            return null;
        }
        MediaType contentType = body.contentType();
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                ms6.checkNotNullExpressionValue(charset, "UTF_8");
            }
        } else {
            ms6.checkNotNullExpressionValue(charset, "UTF_8");
        }

        if (isBinaryData(contentType)) {
            return "<BINARY DATA>";
        }
        s61 buffer = new s61();
        // Writes the whole body into a fresh buffer and decodes it with the chosen charset.
        body.writeTo(buffer);
        String readString = buffer.readString(charset);
        return isJsonData(contentType) ? prettify(readString) : readString;
    }

    /**
     * Starts a new line and indents it by i spaces; for i zero or below no spaces are written.
     */
    private static final void newLine(StringBuilder sb, int i) {
        sb.append('\n');

        for (int i2 = 0; i2 < i; i2++) {
            sb.append(" ");
        }
    }

    @NotNull
    public static final String prettify(@NotNull String str) {
        ms6.checkNotNullParameter(str, "<this>");
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        ms6.checkNotNullExpressionValue(charArray, "toCharArray(...)");
        boolean z = false;
        boolean escaped = false;
        int i = 0;
        for (char c : charArray) {
            // The character after a backslash inside a string is copied as is, so an escaped quote
            // does not end the string.
            if (escaped) {
                escaped = false;
                sb.append(c);
            } else if (z && c == '\\') {
                escaped = true;
                sb.append(c);
            } else if (c == '{' || c == '[') {
                sb.append(c);
                if (!z) {
                    i += 2;
                    newLine(sb, i);
                }
            } else if (c == '\"') {
                // Each unescaped quote flips the in-string flag, and no line breaks are inserted
                // while it is set.
                z = !z;
                sb.append(c);
            } else if (c == ',') {
                sb.append(c);
                if (!z) {
                    newLine(sb, i);
                }
            } else if (c == '}' || c == ']') {
                // Indentation drops before the closing bracket is written, so it lines up with the
                // line that opened it; more closers than openers drive i below zero.
                if (!z) {
                    i -= 2;
                    newLine(sb, i);
                }
                sb.append(c);
            } else {
                sb.append(c);
            }
        }
        String sb2 = sb.toString();
        ms6.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }

    /**
     * True only for subtype form-data; a null media type gives false.
     */
    private static final boolean isBinaryData(MediaType mediaType) {
        return ms6.areEqual(mediaType != null ? mediaType.subtype() : null, "form-data");
    }

    private static final boolean isJsonData(MediaType mediaType) {
        // Matches the subtype json exactly, so application/json counts but
        // application/problem+json, whose subtype is problem+json, does not.
        return ms6.areEqual(mediaType != null ? mediaType.subtype() : null, "json");
    }
}
