package unnamed;

/**
 * The physical size of the screen in millimetres.
 */
public interface ScreenSizeProvider {
    int getScreenWidthMm();

    int getScreenHeightMm();
}
