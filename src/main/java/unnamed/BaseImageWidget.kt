/*
 * Base view for one editable profile image. The subclass supplies the layout, and each show call
 * applies a view state plus the listener that taps go to. The widget's visibility, the progress
 * view and the remove button all follow from that state alone.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.evtetec.core.designsystem.utils.toVisibility
import com.squareup.picasso.Picasso

/**
 * An image of the seller profile (profile image, logo, background): a tap picks a new one, the
 * remove button clears it. The layout holds the ImageView `image`, the button `removeButton` and
 * the progress view `uploadProgress`.
 */
abstract class BaseImageWidget(
    @LayoutRes layoutRes: Int,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val image: ImageView
    private val removeButton: View
    private val uploadProgress: View

    private var listener: Listener? = null

    init {
        // The layout is inflated into this frame before the child lookups, which would otherwise
        // find nothing.
        View.inflate(context, layoutRes, this)
        image = findViewById(R.id.image)
        removeButton = findViewById(R.id.removeButton)
        uploadProgress = findViewById(R.id.uploadProgress)

        // The listener field is read at tap time, so a later show call replaces it and a null
        // listener makes taps do nothing.
        image.setOnClickListener { listener?.onClick() }
        removeButton.setOnClickListener { listener?.onRemoveClick() }
    }

    fun show(
        viewState: ViewState,
        listener: Listener?,
    ) {
        visibility = viewState.visible.toVisibility()
        this.listener = listener
        uploadProgress.visibility = viewState.uploading.toVisibility()
        // Removing is offered only for a shown image that is not being uploaded.
        removeButton.visibility = (viewState.imageUrl != null && !viewState.uploading).toVisibility()
        if (viewState.imageUrl != null) {
            Picasso.get().load(viewState.imageUrl).fit().centerCrop().into(image)
        } else {
            // Clearing the drawable keeps an earlier image from staying on screen once the URL
            // becomes null.
            image.setImageDrawable(null)
        }
    }

    interface Listener {
        fun onClick()
        fun onRemoveClick()
    }

    data class ViewState(
        val visible: Boolean,
        val imageUrl: String?,
        val uploading: Boolean,
    )
}
