/*
 * Supplies one int, an index, to callers asking for the selected image.
 */
package unnamed;

public interface SelectedImageProvider {
    int getSelectedImageIndex();
}
