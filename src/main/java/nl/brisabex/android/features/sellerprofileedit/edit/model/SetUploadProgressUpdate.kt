/*
 * Stores the repository's upload progress in the values next to the form fields. The passed
 * instance is changed in place and returned, so it does not produce a new object.
 */
package nl.brisabex.android.features.sellerprofileedit.edit.model

import nl.brisabex.android.features.sellerprofileedit.edit.repo.SellerProfileEditRepo

/**
 * Update the progress of the upload
 */
private class SetUploadProgressUpdate(private val progress: SellerProfileEditRepo.UploadProgress) :
	Function1<SellerProfileEditValues, SellerProfileEditValues> {
		override fun invoke(values: SellerProfileEditValues) = values.apply {
			uploadProgress = progress
		}
	}
