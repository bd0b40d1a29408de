/*
 * Image message row for photos from the other participant, unchanged.
 */
package nl.brisabex.android.chat.views

import android.view.View

class ImageMessageFromOtherViewHolder(view: View) : ImageMessageViewHolder(view)
