/*
 * Builds the Intent that opens a seller's reviews. The singleton creates an HzActionIntent with
 * the seller reviews action and attaches the non-null sellerId under the "sellerId" extra, then
 * checks the result is non-null.
 */
package unnamed;

import android.content.Intent;

import com.evtetec.android.core.navigation.HzActionIntent;

public final class SellerReviewsNavigator {
	@NotNullable
	public static final SellerReviewsNavigator INSTANCE = new SellerReviewsNavigator();

	private SellerReviewsNavigator() {}

	@NotNullable
	public final Intent openSellerReviews(@NotNullable String sellerId) {
		ms6.checkNotNullParameter(sellerId, "sellerId");
		Intent intentPutExtra = new HzActionIntent("horizon.action.seller.reviews.open").putExtra("sellerId", sellerId);
		ms6.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
		return intentPutExtra;
	}
}
