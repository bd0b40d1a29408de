/*
 * Wraps a decoded Drawable with its sampling flag and DataSource, and gives value-style copy,
 * equals and hashCode over those three fields.
 */
package unnamed

import android.graphics.drawable.Drawable
import coil.decode.DataSource

class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource,
) : aw4() {

    /**
     * Each argument left out keeps this instance's value, so copy() with no arguments returns an
     * equal instance.
     */
    fun copy(
        drawable: Drawable = this.drawable,
        isSampled: Boolean = this.isSampled,
        dataSource: DataSource = this.dataSource,
    ): DrawableResult = DrawableResult(drawable, isSampled, dataSource)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult &&
            drawable == other.drawable &&
            isSampled == other.isSampled &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        // Folds the fields in equals' order with multiplier 31, so equal results share a hash.
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
