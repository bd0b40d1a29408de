/*
 * OkHttp response body that returns the content type string, length and source it was given.
 */
package unnamed;

public final class RawResponseBody extends okhttp3.ResponseBody {

    @MaybeNull
    private final String contentTypeString;
    private final long contentLength;

    @NeverNull
    private final ResponseSource source;

    public RawResponseBody(@MaybeNull String contentTypeString, long contentLength, @NeverNull ResponseSource source) {
        KotlinIntrinsics.checkNotNullParameter(source, "source");
        this.contentTypeString = contentTypeString;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long contentLength() {
        return this.contentLength;
    }

    @Override
    @MaybeNull
    public okhttp3.MediaType contentType() {
        // A null content type string gives a null media type. Otherwise the string goes to
        // MediaType parse, which can also return null for a string it cannot parse.
        String str = this.contentTypeString;
        if (str == null) {
            return null;
        }
        return okhttp3.MediaType.Companion.parse(str);
    }

    @Override
    @NeverNull
    public ResponseSource source() {
        return this.source;
    }
}
