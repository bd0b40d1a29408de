/*
 * Shows an item being listed next to similar ads, with a price range and a price field the user
 * can edit. Price, title, description and an ImDataModel come in as intent extras, which are read
 * lazily on first use in onCreate. onCreate fills the views, then feeds the ads, price range and
 * first image from the ImDataModel into the AdsWidget and image view. Both back and the toolbar Up
 * arrow run returnWithPrice, which passes the current price field text back to the caller under
 * PRICE_EXTRA with RESULT_OK. Clicking an ad opens a comparison screen for it, and clicking the
 * legal block opens a legal screen.
 */
package nl.brisabex.android.activity.newsyi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.im.ImDataModel
import nl.brisabex.android.im.widgets.AdsWidget
import nl.brisabex.android.uielements.ImageViewWithAspectRatio

class SimilarAdsForSyiActivity : MpFragmentActivity() {
  /**
   * PRICE_EXTRA is the key both for the incoming price and for the result, so the caller reads the
   * edited price back under the same key.
   */
  companion object {
      const val PRICE_EXTRA = "priceExtra"
      private const val IM_DATA_EXTRA = "instantMatchData"
      const val TITLE_EXTRA = "titleExtra"
      const val DESCRIPTION_EXTRA = "descriptionExtra"

      /**
       * Any argument may be null; a null string extra is read back as null and later sets empty
       * text on its view.
       */
      @JvmStatic
      fun createIntent(
              context: Context,
              price: String?,
              title: String?,
              description: String?,
              instantMatchData: ImDataModel?
      ): Intent {
          return Intent(context, SimilarAdsForSyiActivity::class.java).apply {
              putExtra(IM_DATA_EXTRA, instantMatchData)
              putExtra(PRICE_EXTRA, price)
              putExtra(TITLE_EXTRA, title)
              putExtra(DESCRIPTION_EXTRA, description)
          }
      }
  }

  /**
   * If the intent has no extras, this and the three string fields below are all null, and each
   * view that uses them is left empty or falls back.
   */
  private val imData by lazy {
      intent.extras?.getParcelable(IM_DATA_EXTRA) as ImDataModel?
  }

  private val priceString by lazy {
      intent.extras?.getString(PRICE_EXTRA)
  }

  private val titleString by lazy {
      intent.extras?.getString(TITLE_EXTRA)
  }

  private val descriptionString by lazy {
      intent.extras?.getString(DESCRIPTION_EXTRA)
  }

  override fun hasSearchInToolbar() = false
  override fun shouldShowNavigationDrawer() = false

  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      setContentView(R.layout.activity_similar_ads_for_syi)

      supportActionBar?.let {
          it.setTitle(R.string.saleabilityPriceSuggestionTitle)
          it.setDisplayHomeAsUpEnabled(true)
      }

      // The field is only prefilled when the value parses as an Int: "1500" and "-5" are shown,
      // but "12.50", "12,50", "" or "3000000000" (above Int range) leave the field empty.
      priceString?.takeIf { isNumeric(it) }?.let {
          findViewById<EditText>(R.id.price).setText(it)
      }

      findViewById<TextView>(R.id.titleTextView).text = titleString
      findViewById<TextView>(R.id.descriptionTextView).text = descriptionString

      showAds()
      setupClicks()
      showImage()
  }

  /**
   * Up is handled the same way as back, so it also returns the price and the base handler never
   * sees it.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
      return when (item.itemId) {
          android.R.id.home -> {
              onHomeOptionSelected()
          }
          else -> {
              super.onOptionsItemSelected(item)
          }
      }
  }

  private fun onHomeOptionSelected(): Boolean {
      onBackPressed()
      return true
  }

  /**
   * The result is set before the base class handles back, so the caller gets whatever is in the
   * price field at that moment, which may be empty or the unchanged prefilled value.
   */
  override fun onBackPressed() {
      returnWithPrice()
      super.onBackPressed()
  }

  private fun openLegalScreen() {
      startActivity(PriceTransparencyLegalActivity.createIntent(
              this, R.string.saleabilityLegal, false
      ))
  }

  /**
   * The text is returned as typed, without the numeric check used when prefilling.
   */
  private fun returnWithPrice() {
      val newPrice = findViewById<EditText>(R.id.price).text.toString()
      Bundle().also { bundle ->
          bundle.putString(PRICE_EXTRA, newPrice)
          finishWithResult(Activity.RESULT_OK, bundle)
      }
  }

  private fun setupClicks() {
      findViewById<AdsWidget>(R.id.adsWidget).setListener(object : AdsWidget.Listener {
          override fun onAdClick(ad: SimilarAdsResponse.Ad) {
              // Ads without a urn do nothing when clicked.
              ad.urn?.also { urn ->
                  startActivity(ComparisonVipActivity.createIntent(this@SimilarAdsForSyiActivity, urn))
              }
          }

          override fun onLegalBlockClick() {
              openLegalScreen()
          }
      })
  }

  /**
   * With no ImDataModel or no price range, the widget gets " - " as the range text; the ads list
   * itself may be null.
   */
  private fun showAds() {
      val priceRange = imData?.priceRange
      val formattedPriceRange = priceRange?.toRoundedFromCutOffString(500)
              ?: " - "
      val viewState = AdsWidget.ViewState(imData?.ads, formattedPriceRange)
      findViewById<AdsWidget>(R.id.adsWidget).show(viewState)
  }

  private fun showImage() {
      // Only the first image is used; its uri is a file name resolved with getFileStreamPath in
      // the app's private files directory and turned into a file URI string. With no image,
      // nothing is loaded.
      val localFile = imData?.images?.firstOrNull()?.uri
      if (localFile != null) {
          val mpApplication = MpApplication.getInstance()
          val uri = mpApplication.getFileStreamPath(localFile).toURI().toString()
          mpApplication.imageManager
                  .loadBitmapInBackgroundWithoutFitAndFade(uri, findViewById<ImageViewWithAspectRatio>(R.id.image),
                          R.drawable.loading_onwhite, null)
      }
  }

  /**
   * toInt throws NumberFormatException for anything that is not a whole number in Int range, so
   * "007" gives true and "1e3" gives false.
   */
  fun isNumeric(value: String): Boolean {
      return try {
          value.toInt()
          true
      } catch (e: Exception) {
          false
      }
  }
}
