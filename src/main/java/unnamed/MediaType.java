/*
 * Models a media kind as a string carried by a subclass. The two nested singletons, Image2 and
 * Video, each pass a fixed type string, "image" or "video", through the marker constructor, and
 * getType returns it unchanged.
 */
package unnamed;

@StabilityInferred(
        parameters = 1
)
public abstract class MediaType {
    @NotNull
    private final String type;
    public static final int $stable = 0;

    /**
     * Private, so nested subclasses reach it only through the public marker constructor below.
     */
    private MediaType(String type) {
        this.type = type;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }

    // Synthetic constructor used by the nested media types.
    public MediaType(String type, DefaultConstructorMarker $constructor_marker) {
        this(type);
    }

    @StabilityInferred(
            parameters = 1
    )
    public static final class Image2 extends MediaType {
        @NotNull
        public static final Image2 INSTANCE = new Image2();
        public static final int $stable = 0;

        private Image2() {
            // The null marker is ignored; it only selects the public constructor overload.
            super("image", (DefaultConstructorMarker)null);
        }
    }

    @StabilityInferred(
            parameters = 1
    )
    public static final class Video extends MediaType {
        @NotNull
        public static final Video INSTANCE = new Video();
        public static final int $stable = 0;

        private Video() {
            super("video", (DefaultConstructorMarker)null);
        }
    }
}
