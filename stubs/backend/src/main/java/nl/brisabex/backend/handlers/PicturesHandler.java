// Stand-in for the marketplace's backend: the classic API's picture upload, which the legacy sell wizard calls, and
// the images the server serves.
package nl.brisabex.backend.handlers;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import nl.brisabex.backend.Store;

/**
 * POST /api/pictures.json: a signed-in user uploads a picture (multipart, part "file"); the server keeps the
 * upload and answers the picture's numeric id, which the placed ad then names. GET /images/{name}: an image the
 * store keeps (an uploaded photo, a placeholder), with its content type.
 */
public final class PicturesHandler extends ApiHandler {

    public PicturesHandler(Store store) {
        super(store, SNAKE_CASE);
        route("POST", "/api/pictures.json", r -> {
            if (r.userId() == null || store.user(r.userId()) == null) {
                throw new HttpError(401, "NOT_SIGNED_IN", "Log in om een foto te uploaden.");
            }
            byte[] picture = MessagingHandler.firstPart(r.bytes());
            if (picture == null || picture.length == 0 || !r.body().contains("name=\"file\"")) {
                throw new HttpError(400, "NO_PICTURE", "Geen foto ontvangen.");
            }
            return Map.of("id", store.addImage(picture));
        });
        route("GET", "/images/{name}", r -> {
            byte[] image = store.image(r.param("name"));
            if (image == null) return null;
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
            return new Binary(type == null ? "image/jpeg" : type, image);
        });
    }

    @Override
    public List<String> contexts() {
        return List.of("/api/pictures.json", "/images/");
    }
}
