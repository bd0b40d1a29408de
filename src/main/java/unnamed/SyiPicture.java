package unnamed;

/**
 * A picture of an ad being placed: the background colour shown behind it and its size.
 */
public interface SyiPicture {

    Integer getBackgroundColor();

    void setBackgroundColor(int backgroundColor);

    void setResolution(int height, int width);
}
