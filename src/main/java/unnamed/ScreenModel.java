/*
 * Marker subtype of UiModel for screen-level models; it adds no members.
 */
package unnamed;

public interface ScreenModel extends UiModel {
}
