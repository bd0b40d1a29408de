/*
 * Contract for loading a seller's profile wrapped in an ApiResponse.
 */
package nl.brisabex.android.activity.seller

import com.evtetec.android.networking.ApiResponse

interface SellerProfileRepo {
    suspend fun fetchSellerProfile(sellerId: String): ApiResponse<SellerProfileModel>
}
