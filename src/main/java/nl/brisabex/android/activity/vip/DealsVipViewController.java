/*
 * Fills the deal detail layout from a Deal: picture and prices, discount and buy button, a live
 * countdown, and four HTML sections rendered in WebViews. populateView runs every block in a fixed
 * order and hides the loading overlay only for a non-partial deal, so a partial deal leaves it
 * showing. setDeal swaps the deal and recomputes the price texts the blocks read, and must come
 * before the next populateView. The buy button opens the order url with app query parameters and
 * utm tracking appended, in a Custom Tab on API 16 and up, otherwise in the browser.
 */
package nl.brisabex.android.activity.vip;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.customtabs.CustomTabsIntent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.net.MalformedURLException;
import java.net.URL;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.Deal;
import nl.brisabex.android.capi.urls.DealsUrls;
import nl.brisabex.android.utils.BrowserUtils;
import nl.brisabex.android.utils.DealsUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class DealsVipViewController {
  private Deal deal;
  private View view;
  private GAEventCategory source;
  /**
   * Price texts derived from the deal, recomputed whenever the deal changes.
   */
  private DealsUtils.PriceDisplayTexts priceDisplayTexts;


  /**
   * The blocks dereference the deal directly, so it must be non-null by the time populateView
   * runs.
   */
  public DealsVipViewController(View view, Deal deal, GAEventCategory source) {
    this.view = view;
    this.deal = deal;
    this.source = source;
    priceDisplayTexts = DealsUtils.getPriceDisplayTexts(deal);
  }

  public void populateView() {
    populatePictureBlock();
    populateDiscountBlock();
    populateCountdownBlock();
    populateHighlightsBlock();
    populateFineprintBlock();
    populateDescriptionBlock();
    populateVendorBlock();
    // Setting the listener on each populate replaces the previous one; it reads the deal field at
    // click time, so it always uses the latest deal.
    connectClickListeners();

    if (deal!=null && !deal.isPartial) {
      hideLoadingView();
    }
  }

  public void setDeal(Deal deal) {
    this.deal = deal;
    priceDisplayTexts = DealsUtils.getPriceDisplayTexts(deal);
  }

  private void hideLoadingView() {
    View loadingView = view.findViewById(R.id.dealsVipLoading);
    loadingView.setVisibility(View.GONE);
  }

  private void connectClickListeners() {
    view.findViewById(R.id.buyDeal).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Open the order page in a Chrome Custom Tab where supported, otherwise in the browser
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
          customTabsBuilder.setToolbarColor(DealsVipViewController.this.view.getResources().getColor(R.color.terra));
          customTabsBuilder.setStartAnimations(DealsVipViewController.this.view.getContext(), R.anim.apptentive_slide_right_in, R.anim.apptentive_slide_left_out);
          customTabsBuilder.setExitAnimations(DealsVipViewController.this.view.getContext(), R.anim.apptentive_slide_left_in, R.anim.apptentive_slide_right_out);
          CustomTabsIntent customTabsIntent = customTabsBuilder.build();
          customTabsIntent.launchUrl(DealsVipViewController.this.view.getContext(), Uri.parse(getFullOrderUrl()));
        } else {
          BrowserUtils.openUrlInBrowser(getFullOrderUrl());
        }
        MpAnalyticsTracker.trackEvent(GAEventCategory.DEALS, "Order", deal.id+"");
      }
    });
  }

  /**
   * Appends the app's deal parameters with "&" if the order url already has a query and "?"
   * otherwise, then adds utm codes the same way. Example: "…/order?ref=1" becomes "…/order?ref=1&"
   * plus the parameters.
   */
  private String getFullOrderUrl() {
    String orderUrl = deal.orderUrl;
    orderUrl += orderUrl.contains("?") ? "&" : "?";
    orderUrl += DealsUrls.getEnrichedDealsUrlParams();
    String completeURL = addUtmTrackingToUrl(orderUrl, source);
    return completeURL;
  }

  /**
   * The utm content is the last non-empty path segment. Example: path "/deals/spa-weekend/" splits
   * into "", "deals", "spa-weekend", "", so the empty last part selects "spa-weekend". A url that
   * fails to parse is returned unchanged.
   */
  public static String addUtmTrackingToUrl(String orderUrl, GAEventCategory source) {
    try {
      URL completeUrl = new URL(orderUrl);

      String path = completeUrl.getPath();
      String[] splits = TextUtils.split(path, "/");
      String lastSplit = splits[splits.length - 1];
      String slug = TextUtils.isEmpty(lastSplit) ? splits[splits.length - 2] : lastSplit;

      String trackingCodes = "utm_source=MP&utm_medium=app&utm_campaign=DE_Buy_NB_Android_%s_%s&utm_content=%s";
      // The placeholders take, in order, a string resource, the source's string form, and the
      // slug; a null source is formatted as "null".
      trackingCodes = String.format(trackingCodes, MpApplication.getAppContext().getResources().getString(R.string.dealsUtmString), source, slug);

      String urlToOpen = orderUrl;
      // The url normally already has a query from getFullOrderUrl, so "&" is the usual separator.
      urlToOpen += orderUrl.contains("?") ? "&" : "?";
      urlToOpen += trackingCodes;

      Log.d("MpApp", "Opening deals website: " + urlToOpen);
      orderUrl = urlToOpen;
    } catch (MalformedURLException ex) {
      // do nothing, proceed with original URL
    }

    return orderUrl;
  }

  private void populatePictureBlock() {
    final ImageView imageView = (ImageView) view.findViewById(R.id.picture);

    final Deal.SizedDealImage dealsImage = deal.featuredImage;

    // With the OFFLINE policy Picasso serves only from its cache; on a miss onBitmapFailed hands
    // the download to the app's image manager with deals_loading as placeholder.
    if (dealsImage != null) {
      // Try the Picasso cache first, fall back to the image manager
      Picasso.with(view.getContext()).load(dealsImage.full.url)
        .networkPolicy(NetworkPolicy.OFFLINE)
        .into(new Target() {
          @Override
          public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            imageView.setImageBitmap(bitmap);
          }

          @Override
          public void onBitmapFailed(Drawable errorDrawable) {
            MpApplication.getInstance().getImageManager().loadBitmapInBackground(dealsImage.full.url, imageView, R.drawable.deals_loading);
          }

          @Override
          public void onPrepareLoad(Drawable placeHolderDrawable) {

          }
        });

    }

    TextView priceLine1 = (TextView) view.findViewById(R.id.priceLine1);
    DealsUtils.displayFromPrice(priceLine1, priceDisplayTexts.fromPrice);
    // Each price line is hidden when its text is empty, so a deal without a from-price shows only
    // the final price.
    priceLine1.setVisibility(TextUtils.isEmpty(priceDisplayTexts.fromPrice) ? View.GONE : View.VISIBLE);

    TextView priceLine2 = (TextView) view.findViewById(R.id.priceLine2);
    priceLine2.setText(priceDisplayTexts.toPrice);
    priceLine2.setVisibility(!TextUtils.isEmpty(priceDisplayTexts.toPrice) ? View.VISIBLE : View.GONE);

    TextView title = (TextView) view.findViewById(R.id.title);
    // The title may contain HTML markup, which is rendered rather than shown as text.
    title.setText( Html.fromHtml(deal.title));
  }

  private void populateDiscountBlock() {
    TextView discount = (TextView) view.findViewById(R.id.promotionDiscount);
    discount.setText(priceDisplayTexts.discount);

    // Disabled when the deal has no order url, since the click handler builds on that string.
    view.findViewById(R.id.buyDeal).setEnabled(!TextUtils.isEmpty(deal.orderUrl));

    // Without custom text the button keeps its layout text.
    if (!TextUtils.isEmpty(deal.orderButtonText)) {
      TextView buyDeal = (TextView) view.findViewById(R.id.buyDeal);
      buyDeal.setText(deal.orderButtonText);
    }
  }

  private void populateCountdownBlock() {
    Chronometer countdown = (Chronometer) view.findViewById(R.id.countdownValue);
    countdown.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
      @Override
      public void onChronometerTick(Chronometer chronometer) {
        DealsUtils.updateTimeLeft(chronometer);
      }
    });
    // The expiry time in ms is stored as the tag that DealsUtils.updateTimeLeft reads on every
    // tick; the direct call shows the time left before the first tick.
    countdown.start();
    countdown.setTag(deal.expires.getTime());
    DealsUtils.updateTimeLeft(countdown);
  }

  private void populateHighlightsBlock() {
    View highlightView = view.findViewById(R.id.highlights);
    setHeaderText(highlightView, R.string.dealsHighlightsTitle);
    if (deal.highlightsRaw!=null) {
      final WebView webView = (WebView) highlightView.findViewById(R.id.webContent);
      // Prefixes an XML declaration stating UTF-8; a null highlights string leaves this WebView
      // untouched.
      webView.loadDataWithBaseURL("", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + deal.highlightsRaw, "text/html", "UTF-8", "");
    }
  }

  private void populateFineprintBlock() {
    View fineprintView = view.findViewById(R.id.fineprint);
    setHeaderText(fineprintView, R.string.conditions);
    if (deal.finePrintRaw!=null) {
      final WebView webView = (WebView) fineprintView.findViewById(R.id.webContent);
      webView.loadDataWithBaseURL("", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + deal.finePrintRaw, "text/html", "UTF-8", "");
    }
  }

  /**
   * Shared by all section views, each of which holds its own headerText and webContent children.
   */
  private void setHeaderText(View highlightView, int text) {
    TextView heading = (TextView) highlightView.findViewById(R.id.headerText);
    heading.setText(text);
  }

  private void populateDescriptionBlock() {
    View descriptionView = view.findViewById(R.id.description);
    setHeaderText(descriptionView, R.string.moreInformation);

    if (!TextUtils.isEmpty(deal.descriptionRaw)) {
      WebView webView = (WebView) view.findViewById(R.id.description).findViewById(R.id.webContent);
      webView.setWebChromeClient(new WebChromeClient());
      // JavaScript and a Chrome client are enabled only for the description, where embedded
      // iframes may appear.
      webView.getSettings().setJavaScriptEnabled(true);

      // Wrap iframes in a responsive 16:9 container
      String rawHtml = deal.descriptionRaw;
      // Each iframe is wrapped in a videoWrapper div whose padding-bottom of 56.25% (9 / 16) ties
      // its height to the width, with the iframe stretched absolutely over it.
      if (!TextUtils.isEmpty(rawHtml) && rawHtml.contains("iframe")) {
        rawHtml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html>\n<head>\n<style type=\"text/css\">\n.videoWrapper {\n" +
                "\tposition: relative;\n" +
                "\tpadding-bottom: 56.25%; /* 16:9 */\n" +
                "\tpadding-top: 25px;\n" +
                "\theight: 0;\n" +
                "}\n" +
                ".videoWrapper iframe {\n" +
                "\tposition: absolute;\n" +
                "\ttop: 0;\n" +
                "\tleft: 0;\n" +
                "\twidth: 100%;\n" +
                "\theight: 100%;\n" +
                "}</style>\n" +
                "</head>\n<body>\n" +
                "<div>" + rawHtml.replace("<iframe", "<div class=\"videoWrapper\"><iframe").replace("iframe>", "iframe></div>") + "</div>\n</body>\n<html>\n";
      }

      // A base URL lets relative image and video links resolve
      webView.loadDataWithBaseURL("http://deals.example/api/v1/deals/live", rawHtml, "text/html", "UTF-8", "");
    }
  }

  private void populateVendorBlock() {
    View vendorInfoView = view.findViewById(R.id.vendorInfo);
    setHeaderText(vendorInfoView, R.string.presentedBy);
    // The vendor image is made visible and loaded only when vendor HTML is present and the image
    // has a full-size entry.
    if (deal.vendorInformationRaw!=null) {
      View vendorInfoView1 = view.findViewById(R.id.vendorInfo);
      final WebView webContent = (WebView) vendorInfoView1.findViewById(R.id.webContent);
      webContent.loadDataWithBaseURL("", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + deal.vendorInformationRaw, "text/html", "UTF-8", "");

      // Load in background.
      if (deal.vendorImage != null && deal.vendorImage.full != null) {
        View vendorInfoView2 = view.findViewById(R.id.vendorInfo);
        ImageView vendorImage = (ImageView) vendorInfoView2.findViewById(R.id.image);
        vendorImage.setVisibility(View.VISIBLE);
        MpApplication.getInstance().getImageManager().loadBitmapInBackground(deal.vendorImage.full.url, vendorImage, R.drawable.geenfoto_new);
      }
    }
  }
}
