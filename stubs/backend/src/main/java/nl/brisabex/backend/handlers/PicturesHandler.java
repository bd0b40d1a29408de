// Stand-in for the marketplace's backend: the classic API's picture upload, which the legacy sell wizard calls.
package nl.brisabex.backend.handlers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import nl.brisabex.backend.Store;

/**
 * POST /api/pictures.json: a signed-in user uploads a picture (multipart, part "file"); the server keeps the
 * upload and answers the picture's numeric id, which the placed ad then names.
 */
public final class PicturesHandler extends ApiHandler {

    private final AtomicLong ids = new AtomicLong(5000);
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    public PicturesHandler(Store store) {
        super(store, SNAKE_CASE);
        route("POST", "/api/pictures.json", r -> {
            if (r.userId() == null || store.user(r.userId()) == null) {
                throw new HttpError(401, "NOT_SIGNED_IN", "Log in om een foto te uploaden.");
            }
            if (r.bytes() == null || r.bytes().length == 0 || !r.body().contains("name=\"file\"")) {
                throw new HttpError(400, "NO_PICTURE", "Geen foto ontvangen.");
            }
            String id = String.valueOf(ids.incrementAndGet());
            pictures.put(id, r.bytes());
            return Map.of("id", id);
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/api/pictures.json");
    }
}
