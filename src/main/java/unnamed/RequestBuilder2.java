/*
 * Fluent holder for one request payload. setRequest stores it and returns the builder for
 * chaining, and build wraps the builder in a BuiltRequest. getRequest returns null if setRequest
 * was never called.
 */
package unnamed;

public final class RequestBuilder2 {
    private RequestPayload request;

    public RequestBuilder2() {
    }

    public final RequestBuilder2 setRequest(RequestPayload request) {
        this.request = request;
        return this;
    }

    static RequestPayload getRequest(RequestBuilder2 requestBuilder2) {
        return requestBuilder2.request;
    }

    public final BuiltRequest build() {
        return new BuiltRequest(this, null);
    }
}
