package unnamed

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Shows a drawable resource in [view]. */
fun setImageFromResource(view: ImageView, @DrawableRes resId: Int) {
    view.setImageResource(resId)
}
