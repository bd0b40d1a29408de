/*
 * Callbacks a video view can call while its video is being prepared, starts playing and stops.
 */
package nl.brisabex.android.nativead.view

interface VideoViewStateListener {
    fun onVideoPreparing()

    fun onVideoPlaying()

    fun onVideoStopped()
}
