/*
 * Uploads an ad in two stages and reports each on the progress channel: the pictures are posted,
 * then the injected upload function gets their new URLs. A picture count mismatch or an upload
 * exception produces a Finished Failure, and the channel is closed afterwards.
 */
package com.evtetec.android.features.syi

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel

internal class UploadAdAction(
    private val data: Syi2Data,
    private val repo: Syi2Repo,
    private val progress: Channel<Syi2Repo.UploadProgress>,
    private val upload: suspend (List<String>) -> Syi2Repo.UploadProgress.Result,
) {

    suspend operator fun invoke() {
        val pictures = data.values.pictures
        val totalPictureCount = pictures.size
        val newUrls = repo.postPicturesSync(pictures, totalPictureCount, progress)

        // Fewer returned URLs than input pictures means the picture upload failed
        if (pictures.size != newUrls.size) {
            progress.send(
                Syi2Repo.UploadProgress.Finished(
                    totalPictureCount,
                    totalPictureCount,
                    Syi2Repo.UploadProgress.Result.Failure(null),
                )
            )
            progress.close()
            return
        }

        // Signals that the pictures are done and the ad itself is now being sent.
        progress.send(Syi2Repo.UploadProgress.UploadingAd())

        val result: Syi2Repo.UploadProgress.Result = try {
            upload(newUrls)
        } catch (e: CancellationException) {
            progress.close()
            throw e
        } catch (e: Exception) {
            Syi2Repo.UploadProgress.Result.Failure(null)
        }
        progress.send(Syi2Repo.UploadProgress.Finished(totalPictureCount, totalPictureCount, result))
        progress.close()
    }
}
