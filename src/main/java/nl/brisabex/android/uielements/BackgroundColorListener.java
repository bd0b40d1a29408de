/*
 * Sets a background color and reads it back as a nullable Integer.
 */
package nl.brisabex.android.uielements;

public interface BackgroundColorListener {

    void setBackgroundColor(int color);

    Integer getBackgroundColor();

}
