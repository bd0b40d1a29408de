package nl.brisabex.android.utils.livedata

import android.content.Context
import androidx.annotation.StringRes

/**
 * This one is used just to be able to pass not only StringResource but also simple String in the LiveData
 */
class UITextConfig(
    private val messageString: String? = null,
    @StringRes private val messageResource: Int? = null,
    vararg params: Any
) {

    constructor(@StringRes messageResource: Int) : this(null, messageResource)
    constructor(@StringRes messageResource: Int, vararg params: Any) : this(null, messageResource, *params)

    private val params = params

    /**
     * A non-blank messageString always wins over messageResource. With neither set, the result is
     * an empty string.
     */
    fun getCompleteString(context: Context): String = when {
        !messageString.isNullOrBlank() -> messageString
        messageResource != null ->
            if (params.isEmpty()) {
                context.getString(messageResource)
            } else {
                // params are spread as format arguments, for example a resource "%1$d items" with
                // params 3 gives "3 items".
                context.getString(messageResource, *params)
            }
        else -> ""
    }
}
