/*
 * Talks to the remote HTTP API behind MpApi. Each method builds a request through MpHttpRequest
 * with a URL from CapiUrls, writes any JSON body with the shared ObjectMapper, runs it on the
 * shared HttpClient and maps the reply into a response type. Most methods treat only 200 as
 * success and check it with failIfStatusNotOk. Any other code goes to
 * handleApiErrorAndThrowException, which always ends in an exception, and caught IOExceptions are
 * wrapped as CapiException. Requests sent through executeRequest also clear stored user settings
 * on a 401. Cacheable GETs send a stored ETag as If-None-Match, return null on 304 and stamp the
 * new ETag on their result.
 */
package nl.brisabex.android.capi;

import unnamed.ClusterSearchRequest;
import com.evtetec.android.core.datamodel.MpPicture;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

import com.evtetec.android.networking.capi.ApiError;
import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.capi.json.AdWrapper;
import nl.brisabex.android.capi.json.BuyFeaturesResponse;
import nl.brisabex.android.capi.json.CategoriesJsonWrapper;
import nl.brisabex.android.capi.json.CategoryBucket;
import nl.brisabex.android.capi.json.CategoryBucketsWrapper;
import nl.brisabex.android.capi.json.DeleteInfo;
import nl.brisabex.android.capi.json.FavoritesAndBidsWrapper;
import nl.brisabex.android.capi.json.FavoritesListJson;
import com.evtetec.android.feature.admoderation.api.models.FlagAdConfigurations;
import com.evtetec.android.feature.admoderation.api.models.FlagAdData;
import nl.brisabex.android.capi.json.ForgotPassword;
import nl.brisabex.android.capi.json.Histograms;
import nl.brisabex.android.capi.json.JsonAds;
import nl.brisabex.android.capi.json.JsonBid;
import nl.brisabex.android.capi.json.JsonBidWrapper;
import nl.brisabex.android.capi.json.JsonDeleteBidResponse;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.capi.json.JsonSyiAttributesWrapper;
import nl.brisabex.android.capi.json.MyAdsWrapper;
import nl.brisabex.android.capi.json.OrderStatus;
import nl.brisabex.android.capi.json.PaymentInitialization;
import nl.brisabex.android.capi.json.PaymentInitializationResponse;
import nl.brisabex.android.capi.json.PaymentResult;
import nl.brisabex.android.capi.json.RelevantItemsWrapper;
import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.android.capi.json.UserUpdateJson;
import nl.brisabex.android.datamodel.AdAddress;
import com.evtetec.android.core.datamodel.AdPrice;
import nl.brisabex.android.datamodel.AdProxy;
import nl.brisabex.android.datamodel.BuyFeatures;
import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.LicensePlateData;
import nl.brisabex.android.datamodel.MpAd;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.datamodel.PartialSyiAd;
import com.evtetec.android.core.datamodel.PriceType;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.datamodel.SendMessageData;
import nl.brisabex.android.datamodel.UserInfo;
import nl.brisabex.android.fragment.syi.FinalizedPayment;
import nl.brisabex.android.utils.OAuthHelper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.PropertyNamingStrategy;

/**
 * Keeps no state between calls beyond the client and the mapper, so every method depends only on
 * its arguments and the server's reply.
 */
public class CapiHelper implements MpApi {

  /**
   * Overwritten inside init(), which both constructors reach, so every request goes through the
   * client from MpHttpClient.getNewHttpClient() and not through the one passed in.
   */
  private HttpClient httpclient;
  /**
   * Request header that carries a cached ETag, which lets the server answer 304 Not Modified
   * instead of sending the full body again.
   */
  private static final String ETAG_GET_HEADER = "If-None-Match";
  /**
   * Response header read by getETagFromHeaders. Its value is stored on the parsed result and comes
   * back later as the If-None-Match value.
   */
  private static final String ETAG_RESPONSE_HEADER = "Etag";
  private MpHttpRequest mpHttpRequest;
  /**
   * Shared by every serialize and parse call in this class. Its settings are applied in init(), so
   * they are in place before any method can use it.
   */
  protected ObjectMapper mapper = new ObjectMapper();
  private CapiUrls capiUrls;


  /**
   * Stores the collaborators and then calls init(), so the mapper is configured before the
   * instance is handed out.
   */
  public CapiHelper(final HttpClient httpClient, final MpHttpRequest mpHttpRequest, final CapiUrls capiUrls) {
    this.httpclient = httpClient;
    this.mpHttpRequest = mpHttpRequest;
    this.capiUrls = capiUrls;
    this.init();
  }

  /**
   * Default wiring for callers that supply nothing. The DefaultHttpClient built here is replaced
   * by init().
   */
  public CapiHelper() {
    this(new DefaultHttpClient(), new MpHttpRequest(), new CapiUrls());
  }

  @Override
  public void init() {
    // A failure while creating the client is rethrown unchecked, so construction fails at once and
    // never leaves an instance without a client.
    try {
      this.httpclient = MpHttpClient.getNewHttpClient();
    } catch (Exception ex) {
      throw new RuntimeException("Unable to instantiate CapiHelper, exception = ", ex);
    }

    // Unknown JSON fields are skipped instead of failing the parse, so extra fields in a server
    // reply don't break the response classes.
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    // Java names map to snake_case for both reading and writing. For example, a field named
    // categoryId is written and read as category_id.
    mapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
  }

  /**
   * Creates a JSON conversion of the <code>PartialSyiAd</code> and tries to place it on the brisabex api.
   * The response of the server is returned.
   * <p/>
   * WARNING: this method performs a network request and can not be run on the UI thread.
   *
   * @param partialAd Ad with the required fields
   * @return the placed ad as returned by the server
   * @throws CapiException placing ad caused an error.
   */
  @Override
  public AdWrapper placeAd(final PartialSyiAd partialAd) throws CapiException {
    // The URL is fixed, and all the ad data travels in the JSON body set below.
    final HttpPost httppost = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getPlaceAdUrl());
    try {
      // Runs before serialization, so whatever it changes on the ad is included in the JSON
      // written on the next line.
      partialAd.prepareForSending();

      final String jsonOutput = mapper.writeValueAsString(partialAd);
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "placing ad with json: " + jsonOutput);
      }
      httppost.setEntity(new StringEntity(jsonOutput, "UTF-8"));

      // Sent on the client directly rather than through executeRequest, so a 401 goes to the
      // status check below without clearing user settings.
      final HttpResponse response = httpclient.execute(httppost);
      // Creation counts as success on either 201 or 200. Any other code, for example 400, goes to
      // the error parser, which always throws.
      if (response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED && response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        handleApiErrorAndThrowException(response, "placeAd cat: " + partialAd.getCategoryId());
      }

      // Reached only on success, because the error path never returns normally.
      return mapper.readValue(response.getEntity().getContent(), AdWrapper.class);
    } catch (JsonProcessingException e) {
      throw new CapiException(new ApiError(), "placeAd " + e.getMessage());
    } catch (IOException e) {
      throw new CapiException(e);
    }
  }

  /**
   * Creates a JSON conversion of the SendMessageData and tries to send it to brisabex api.
   * <p/>
   * WARNING: this method performs a network request and can not be run on the UI thread.
   *
   * @param data the message to send
   * @throws CapiException sending messages caused an error.
   */
  @Override
  public void sendMessage(final SendMessageData data) throws CapiException {
    // This method has a single IOException catch. It covers JSON writing, the request itself and
    // reading the error body.
    final HttpPost message = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getSendMessageUrl());
    try {

      final String jsonOutput = mapper.writeValueAsString(data);

      message.setEntity(new StringEntity(jsonOutput, "UTF-8"));

      final HttpResponse response = httpclient.execute(message);

      failIfStatusNotOk(response, "sendMessage");
      // Success returns nothing, so the unused reply body is drained here through consume.
      consume(response);

    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "sendMessage " + e.getMessage());
    }
  }


  /**
   * Creates an JSON order and sends it to Capi
   */
  @Override
  public PaymentInitializationResponse startOrder(final PaymentInitialization paymentInit) throws CapiException {
    // Success means 200 only here, not 201 as in placeAd. Any other code throws before the body is
    // parsed.
    final HttpPost httppost = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getStartOrderUrl());
    try {

      final String jsonOutput = mapper.writeValueAsString(paymentInit);
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "init payment with json: " + jsonOutput);
      }
      httppost.setEntity(new StringEntity(jsonOutput, "UTF-8"));
      final HttpResponse response = httpclient.execute(httppost);
      failIfStatusNotOk(response, "startOrder");

      return mapper.readValue(response.getEntity().getContent(), PaymentInitializationResponse.class);
    } catch (JsonProcessingException e) {
      throw new CapiException(new ApiError(), "startOrder " + e.getMessage());
    } catch (IOException e) {
      throw new CapiException(e);
    }
  }

  /*
  @See MpApi
   */
  @Override
  public OrderStatus getOrderStatus(final String orderId) throws CapiException {
    // The order id is placed in the URL by CapiUrls. The request goes through executeRequest, so a
    // 401 clears stored user settings before the method throws.
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(capiUrls.getOrderStatusUrl(orderId));

    try {
      final HttpResponse response = executeRequest(httpget);

      failIfStatusNotOk(response, "getOrderStatus");

      return mapper.readValue(response.getEntity().getContent(), OrderStatus.class);

    } catch (JsonProcessingException e) {
      throw new CapiException(new ApiError(), "getOrderStatus " + e.getMessage());
    } catch (IOException e) {
      throw new CapiException(e, "getOrderStatus " + e.getMessage());
    }
  }

  /**
   * Finalize the order
   */
  @Override
  public PaymentResult finalizeOrder(final FinalizedPayment finalizedPayment) throws CapiException {
    // Follows the same order as startOrder: serialize, log at debug level, post, require 200, then
    // parse the PaymentResult.
    final HttpPost httppost = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getFinalizeOrderUrl());
    try {

      final String jsonOutput = mapper.writeValueAsString(finalizedPayment);
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "finalize payment with json: " + jsonOutput);
      }
      httppost.setEntity(new StringEntity(jsonOutput, "UTF-8"));
      final HttpResponse response = httpclient.execute(httppost);
      failIfStatusNotOk(response, "finalizeOrder");

      return mapper.readValue(response.getEntity().getContent(), PaymentResult.class);
    } catch (JsonProcessingException e) {
      throw new CapiException(new ApiError(), "finalizeOrder " + e.getMessage());
    } catch (IOException e) {
      throw new CapiException(e, "finalizeOrder " + e.getMessage());
    }
  }

  /**
   * Buy the wanted features for an Ad
   */
  @Override
  public BuyFeaturesResponse buyFeatures(final BuyFeatures buyFeatures) throws CapiException {
    // Serializes the whole BuyFeatures object as the body. Only a 200 reply is parsed; other codes
    // throw through the error parser.
    final HttpPost httppost = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getBuyFeaturesUrl());
    try {
      final String jsonOutput = mapper.writeValueAsString(buyFeatures);
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "buy features with json: " + jsonOutput);
      }
      httppost.setEntity(new StringEntity(jsonOutput, "UTF-8"));

      final HttpResponse response = httpclient.execute(httppost);
      failIfStatusNotOk(response, "buyFeatures");

      return mapper.readValue(response.getEntity().getContent(), BuyFeaturesResponse.class);

    } catch (JsonProcessingException e) {
      throw new CapiException(new ApiError(), "buyFeatures " + e.getMessage());
    } catch (IOException e) {
      throw new CapiException(e);
    }
  }

  @Override
  public JsonBidWrapper placeBid(final String adId, final Double bid, final String phone) throws CapiException {
    // The ad id appears twice: in the URL built by CapiUrls and as adUrn in the body.
    final HttpPost httppost = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getPlaceBidUrl(adId));
    try {

      final JsonBid jsonBid = new JsonBid();
      jsonBid.adUrn = adId;
      // The amount goes out as a whole number of hundredths, with Math.round rounding .5 upward.
      // For example, 7.99 becomes 799 and 12.5 becomes 1250. bid must not be null, because it is
      // unboxed here.
      jsonBid.value = Math.round(bid * 100);
      jsonBid.phone = phone;

      final String jsonOutput = mapper.writeValueAsString(jsonBid);
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "placing bid with request: " + jsonOutput);
      }
      httppost.setEntity(new StringEntity(jsonOutput, "UTF-8"));

      final HttpResponse response = httpclient.execute(httppost);

      failIfStatusNotOk(response, "placeBid");

      return mapper.readValue(response.getEntity().getContent(), JsonBidWrapper.class);

    } catch (IOException e) {
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "Exception while trying to place bid on Ad:" + adId + " amount: " + bid, e);
      }
      throw new CapiException(e, "placeBid " + e.getMessage());
    }
  }

  @Override
  public void sendForgotPassword(final String email) throws CapiException {
    // The address goes into the URL through CapiUrls and again into the body as the email field.
    final HttpPost httppost = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getForgotPasswordUrl(email));
    try {
      final ForgotPassword forgotPassword = new ForgotPassword();
      forgotPassword.email = email;

      final String jsonOutput = mapper.writeValueAsString(forgotPassword);
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "forgot password with request: " + jsonOutput);
      }
      httppost.setEntity(new StringEntity(jsonOutput, "UTF-8"));

      final HttpResponse response = httpclient.execute(httppost);

      failIfStatusNotOk(response, "forgotPassword");
      // Nothing is returned on success, so the body is only drained.
      consume(response);

    } catch (IOException e) {
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "Exception while sending forgot password", e);
      }
      throw new CapiException(e, "forgotPassword " + e.getMessage());
    }
  }

  @Override
  public UserInfo getCurrentUserInfo() throws CapiException {
    // Stays null unless a 200 reply parses successfully.
    UserInfo userWrapper = null;

    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(capiUrls.getUserInfoUrl());

    try {
      final HttpResponse response = executeRequest(httpget);

      failIfStatusNotOk(response, "getCurrentUserInfo");

      userWrapper = mapper.readValue(response.getEntity().getContent(), UserInfo.class);

    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }
    }

    return userWrapper;
  }

  /**
   * Turns an error reply into an exception and never returns normally. It either throws
   * CapiException or lets a read or JSON parse exception escape to the caller's catch.
   */
  private void handleApiErrorAndThrowException(final HttpResponse response, final String callerInfo) throws IOException, JsonParseException, JsonMappingException, CapiException {
    final ApiError errorObject;
    // Placeholder text, kept when the body has no content at all.
    String responseString = "NoSuchElementException";
    try {
      // The \A delimiter matches only at the start of input, so next() returns the whole body as
      // one token. An empty body yields no token and throws NoSuchElementException.
      responseString = new Scanner(response.getEntity().getContent(), "UTF-8").useDelimiter("\\A").next();
    } catch (NoSuchElementException e) {
      // empty response body, keep the placeholder text
    }

    // Parses the body, or the placeholder, as ApiError. Text that is not JSON makes readValue
    // throw, and that exception escapes before the branches below run.
    errorObject = mapper.readValue(responseString, ApiError.class);
    // A structured error needs a baseError. JSON without one, such as {} or null, falls through to
    // the raw-text branch.
    if (errorObject != null && errorObject.baseError != null) {
      throw new CapiException(errorObject, callerInfo);
    } else {
      // The exception then carries at most the first 128 characters of the body as its text.
      throw new CapiException(getUsefullStringFromUnparsebleResponse(responseString), callerInfo);
    }
  }

  private String getUsefullStringFromUnparsebleResponse(final String responseString) {
    // Caps the text at 128 characters. A 300-character body gives characters 0 to 127, and a
    // 40-character body is returned whole.
    return responseString.substring(0, Math.min(128, responseString.length()));
  }

  @Override
  public MyAdsWrapper getMyAds(final String etag) throws CapiException {

    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(capiUrls.getMyAdsUrl());
    // With a cached etag the server may answer 304, which this method reports as null.
    addETagToHeader(httpget, etag);

    MyAdsWrapper myAds = null;
    try {
      final HttpResponse response = executeRequest(httpget);
      // 304 means the caller's cached copy is still current. Null is returned and no body is read.
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
        myAds = null;
      } else {

        failIfStatusNotOk(response, "getMyAds");

        myAds = mapper.readValue(response.getEntity().getContent(), MyAdsWrapper.class);
        // The new ETag is stored on the result so the caller can pass it back on the next call.
        myAds.etag = getETagFromHeaders(response);
      }

    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "getMyAds " + e.getMessage());
    }

    return myAds;
  }

  @Override
  public FavoritesAndBidsWrapper getMyBidsAndFavorites(final String etag) throws CapiException {

    // Uses the same ETag pattern as getMyAds: null on 304, otherwise the parsed wrapper stamped
    // with the new ETag.
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(capiUrls.getFavoritesAndBidsUrl());
    addETagToHeader(httpget, etag);

    FavoritesAndBidsWrapper bidsAndFavorites = null;
    try {
      final HttpResponse response = executeRequest(httpget);
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
        bidsAndFavorites = null;
      } else {

        failIfStatusNotOk(response, "getMyBidsAndFavorites");

        bidsAndFavorites = mapper.readValue(response.getEntity().getContent(), FavoritesAndBidsWrapper.class);
        bidsAndFavorites.etag = getETagFromHeaders(response);
      }

    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "getMyBidsAndFavorites " + e.getMessage());
    }

    return bidsAndFavorites;
  }

  @Override
  public void addFavorites(final List<String> adUrns) throws CapiException {
    // All urns are sent in one JSON body as the adUrns field. An empty list still produces a
    // request.
    final HttpPost httppost = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getAddFavoritesUrl());
    try {

      final FavoritesListJson jsonList = new FavoritesListJson();
      jsonList.adUrns = adUrns;

      final String jsonOutput = mapper.writeValueAsString(jsonList);
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "adding favorites with: " + jsonOutput);
      }
      httppost.setEntity(new StringEntity(jsonOutput, "UTF-8"));

      final HttpResponse response = httpclient.execute(httppost);

      failIfStatusNotOk(response, "addFavorites");
      consume(response);

    } catch (IOException e) {
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "Exception while trying to add favorites", e);
      }
      throw new CapiException(e, "addFavorites " + e.getMessage());
    }
  }

  @Override
  public boolean deleteMyAds(final List<String> adUrns) throws CapiException {
    // The urns are encoded into the DELETE URL by CapiUrls, because this request type carries no
    // body.
    final HttpDelete httpdelete = mpHttpRequest.getHttpDeleteRequestForUrl(capiUrls.getDeleteMyAdsUrl(adUrns));

    try {
      executeHttpDelete(httpdelete, "deleteMyAds");
      // true is the only value this method ever returns. A failure throws instead, so the return
      // value carries no extra information.
      return true;
    } catch (IOException e) {

      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "deleteMyAds " + e.getMessage());
    }
  }

  @Override
  public boolean deleteMyAdsWithReason(final List<DeleteInfo> deleteInfos) throws CapiException {
    // Each DeleteInfo is turned into URL content by CapiUrls. Execution and error handling match
    // deleteMyAds.
    final HttpDelete httpdelete = mpHttpRequest.getHttpDeleteRequestForUrl(capiUrls.getDeleteMyAdsUrlFor(deleteInfos));

    try {
      executeHttpDelete(httpdelete, "deleteMyAdsWithReason");
      return true;
    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "deleteMyAdsWithReason " + e.getMessage());
    }
  }

  @Override
  public boolean deleteMyBidsAndFavorites(final List<String> adIds) throws CapiException {
    // Removes bids and favorites by ad id through the shared delete path, which needs a 200 and
    // drains the reply.
    final HttpDelete httpdelete = mpHttpRequest.getHttpDeleteRequestForUrl(capiUrls.getDeleteMyBidsAndFavoritesUrl(adIds));

    try {
      executeHttpDelete(httpdelete, "deleteMyBidsAndFavorites");
      return true;
    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "deleteMyBidsAndFavorites " + e.getMessage());
    }
  }

  @Override
  public boolean getOneClickStatus() throws CapiException {
    // Fetches the same user-info resource as getCurrentUserInfo. Unlike that method, it throws on
    // failure and returns only the opt-in flag.
    final HttpGet oneClickStatusGetRequest = mpHttpRequest.getHttpGetRequestForUrl(capiUrls.getUserInfoUrl());
    try {
      final HttpResponse response = executeRequest(oneClickStatusGetRequest);

      failIfStatusNotOk(response, "oneClickStatus");

      final UserInfo userWrapper = mapper.readValue(response.getEntity().getContent(), UserInfo.class);

      return userWrapper.oneClickOptedIn;
    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }
      throw new CapiException(e, "getOneClickStatus " + e.getMessage());
    }
  }

  @Override
  public void oneClickOptOut() throws CapiException {
    final HttpPost userUpdate = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getUpdateUserUrl());
    try {
      final UserUpdateJson userUpdateJson = new UserUpdateJson();
      // The update carries only one-click settings, turned off here. The reply body is discarded.
      userUpdateJson.setOneClickSettings(new UserUpdateJson.OneClickSettings(false));


      final String jsonOutput = mapper.writeValueAsString(userUpdateJson);
      // This log line runs at every level, not just when debug logging is enabled.
      Log.d("MpApp", String.format("Opt out for user: %s", jsonOutput));
      userUpdate.setEntity(new StringEntity(jsonOutput, "UTF-8"));

      final HttpResponse response = httpclient.execute(userUpdate);
      failIfStatusNotOk(response, "oneClickOptOut");
      consume(response);

    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "oneClickOptOut " + e.getMessage());
    }
  }

  @Override
  public void oneClickOptIn(final String orderId) throws CapiException {
    final HttpPost userUpdate = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getUpdateUserUrl());
    try {
      final UserUpdateJson userUpdateJson = new UserUpdateJson();
      userUpdateJson.setOneClickSettings(new UserUpdateJson.OneClickSettings(true));
      // The order id is set on the settings object after it is attached, so it is serialized
      // inside oneClickSettings.
      userUpdateJson.getOneClickSettings().orderId = orderId;

      final String jsonOutput = mapper.writeValueAsString(userUpdateJson);
      Log.d("MpApp", String.format("Opt in for user: %s", jsonOutput));
      userUpdate.setEntity(new StringEntity(jsonOutput, "UTF-8"));

      final HttpResponse response = httpclient.execute(userUpdate);
      failIfStatusNotOk(response, "oneClickOptIn");
      consume(response);

    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "oneClickOptIn " + e.getMessage());
    }
  }

  @Override
  public FlagAdConfigurations getFlagAdConfigurations(final String etag) throws CapiException {
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(capiUrls.getFlaggingConfigurationsUrl());
    // Uses the same ETag pattern as getMyAds: null on 304, otherwise the parsed configuration
    // stamped with the ETag from this reply.
    addETagToHeader(httpget, etag);

    FlagAdConfigurations flaggingConfigurations = null;
    try {
      final HttpResponse response = executeRequest(httpget);
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
        flaggingConfigurations = null;
      } else {

        failIfStatusNotOk(response, "getFlagAdConfigurations");

        flaggingConfigurations = mapper.readValue(response.getEntity().getContent(), FlagAdConfigurations.class);
        flaggingConfigurations.etag = getETagFromHeaders(response);
      }

    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "getFlagAdConfigurations " + e.getMessage());
    }

    return flaggingConfigurations;
  }

  @Override
  public LicensePlateData getLicensePlateInfo(final String licensePlate) throws CapiException {
    // The plate is placed in the URL by CapiUrls. The reply must be a 200 to be parsed.
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(capiUrls.getLicensePlateUrl(licensePlate));
    try {
      final HttpResponse response = executeRequest(httpget);
      failIfStatusNotOk(response, "getLicensePlateInfo");

      final LicensePlateData licensePlateData = mapper.readValue(response.getEntity().getContent(), LicensePlateData.class);
      // The queried plate is copied onto the result, so callers have it together with the returned
      // data.
      licensePlateData.licensePlate = licensePlate;

      return licensePlateData;
    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }
      throw new CapiException(e, "getLicensePlateInfo" + e.getMessage());
    }
  }

  @Override
  public void flagAd(final String adId, final FlagAdData flagData) throws CapiException {
    // The ad id goes in the URL and the reason data in the JSON body. Nothing is returned on
    // success.
    final HttpPost tipAd = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getFlagAdUrl(adId));
    try {
      final String jsonOutput = mapper.writeValueAsString(flagData);
      tipAd.setEntity(new StringEntity(jsonOutput, "UTF-8"));
      Log.d("MpApp", String.format("Flag ad %s with reason data: %s", adId, jsonOutput));

      final HttpResponse response = httpclient.execute(tipAd);
      failIfStatusNotOk(response, "flagAd");
      consume(response);

    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }
      throw new CapiException(e, "flagAd " + e.getMessage());
    }
  }

  @Override
  public MpAd updateAd(final String adId, final UpdateAdData adData) throws CapiException {
    final HttpPost adUpdate = mpHttpRequest.getHttpPostJsonRequestForUrl(capiUrls.getUpdateAdUrl(adId));
    try {
      final String jsonOutput = mapper.writeValueAsString(adData);
      Log.d("MpApp", String.format("Update ad %s with data: %s", adId, jsonOutput));

      adUpdate.setEntity(new StringEntity(jsonOutput, "UTF-8"));

      final HttpResponse response = httpclient.execute(adUpdate);
      failIfStatusNotOk(response, "updateAd");

      // The reply is parsed as the full CapiAd type and marked complete, the same as in
      // getSingleAd and unlike search results.
      MpAd ad = mapper.readValue(response.getEntity().getContent(), CapiAd.class);
      ad.setComplete(true);

      return ad;
    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }
      throw new CapiException(e, "updateAd " + e.getMessage());
    }
  }

  private void executeHttpDelete(final HttpDelete httpdelete, final String callerName) throws IOException, CapiException {
    // Goes through executeRequest, so a 401 clears user settings. It then requires a 200 and
    // drains any body, and skips the drain when there is no entity.
    final HttpResponse response = executeRequest(httpdelete);

    failIfStatusNotOk(response, callerName);

    final HttpEntity entity = response.getEntity();
    if (entity != null) {
      entity.consumeContent();
    }
  }

  /**
   * Reads off a body that is not used, which gives the connection back to the client's pool.
   */
  private static void consume(final HttpResponse response) throws IOException {
    final HttpEntity entity = response.getEntity();
    // A response may carry no entity, and then there is nothing to release.
    if (entity != null) {
      entity.consumeContent();
    }
  }

  private void failIfStatusNotOk(final HttpResponse response, final String caller) throws CapiException, IOException {
    // Only 200 passes. Every other code, including 201, 204 and 304, goes to the error parser, so
    // callers that accept other codes must test for them before calling this.
    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp.dataModel", "HTTP Status:" + response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase());
      }

      handleApiErrorAndThrowException(response, caller);
    }
  }

  @Override
  public List<CategoryBucket> getBucketsForCategory(final int categoryId, final String etag) throws CapiException {
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(capiUrls.getCategoryBucketsUrl(categoryId));
    // Sends If-None-Match when an etag is known. A 304 reply yields null.
    addETagToHeader(httpget, etag);

    List<CategoryBucket> buckets = null;
    try {
      final HttpResponse response = executeRequest(httpget);
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
        buckets = null;
      } else {

        failIfStatusNotOk(response, "getBuckets");

        final CategoryBucketsWrapper bucketsWrapper = mapper.readValue(response.getEntity().getContent(), CategoryBucketsWrapper.class);
        buckets = bucketsWrapper.buckets;

        // A reply without a buckets list gives zero iterations and a null result, the same value a
        // 304 produces.
        final int numberOfAttributes = buckets == null ? 0 : buckets.size();
        for (int i = 0; i < numberOfAttributes; i++) {
          // Each bucket receives the requested categoryId and the reply's ETag. The header is read
          // once per bucket and gives the same value every time.
          buckets.get(i).categoryId = categoryId;
          buckets.get(i).etag = getETagFromHeaders(response);
        }
      }
    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "getBuckets" + e.getMessage());
    }

    return buckets;
  }

  @Override
  public List<DisplayAttribute> getSyiAttributesForCategory(final int categoryId, final String etag) throws CapiException {
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(capiUrls.getSyiAttributesUrl(categoryId));
    addETagToHeader(httpget, etag);

    List<DisplayAttribute> attributes = null;
    try {
      // Calls the client directly rather than executeRequest, so a 401 reaches the status check
      // below without clearing user settings.
      final HttpResponse response = httpclient.execute(httpget);
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
        attributes = null;
      } else {
        // Any code other than 304 or 200 is logged and turned into an exception by the error
        // parser, which never returns.
        if (response.getStatusLine().getStatusCode() != 200) {
          if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
            Log.d("MpApp", MpApplication.class.getSimpleName() + ": getAttributes(): status not ok, returning null: " +
                response.getStatusLine().getStatusCode());
          }

          handleApiErrorAndThrowException(response, "getAttributesForCategory");
        }

        // parse the syi attributes
        final JsonSyiAttributesWrapper capiResponse = mapper.readValue(response.getEntity().getContent(), JsonSyiAttributesWrapper.class);
        attributes = capiResponse.syiAttributes;
        // Expects syiAttributes to be present in every 200 reply, because size() is called on it
        // directly.
        final int numberOfAttributes = attributes.size();
        for (int i = 0; i < numberOfAttributes; i++) {
          attributes.get(i).categoryId = categoryId; //set categoryId here because it is not in the capi response
          // sortOrder records the server's order: the first attribute gets 0 and the third gets 2.
          attributes.get(i).sortOrder = i;
          attributes.get(i).etag = getETagFromHeaders(response);
        }
      }

    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "getAttributes " + e.getMessage());
    }

    return attributes;
  }

  @Override
  public boolean loginUser(final String email, final String password) throws CapiException {
    // Delegates entirely to OAuthHelper. None of this class's client, mapper or error handling is
    // involved.
    return OAuthHelper.loginUser(email, password);
  }

  @Override
  public MpCategory getCategories(final String etag) {

    // Declares no exception. A 304, any non-200 code and any exception all give null, so the
    // result alone can't tell an unchanged tree from a failure.
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(capiUrls.getCategoriesUrl());
    addETagToHeader(httpget, etag);

    MpCategory categoryRoot = null;
    try {
      final HttpResponse response = executeRequest(httpget);
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
        categoryRoot = null;
      } else if (response.getStatusLine().getStatusCode() != 200) {
        categoryRoot = null;
      } else {
        final List<MpCategory> categories = mapper.readValue(response.getEntity().getContent(), CategoriesJsonWrapper.class).categories;
        // The ETag goes into MpSettings rather than onto the result, so the next call can send it
        // back as If-None-Match.
        MpSettings.setCategoryCacheEtag(getETagFromHeaders(response));

        categoryRoot = createCategoryTreeWithRoot(categories);
      }
    } catch (Exception e) {
      categoryRoot = null;
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp", CapiHelper.class.getSimpleName() + ": getCategories(): unable to get categories, returning 0 categories!. Exception = ", e);
      }
    }

    return categoryRoot;
  }

  /**
   * Creates the Category tree with a root having all categories as a child.
   *
   * @param categories top level categories
   * @return root category.
   */
  protected MpCategory createCategoryTreeWithRoot(final List<MpCategory> categories) {
    // The root, with name root and id 0, only holds the top-level list.
    final MpCategory rootCategory = new MpCategory("root", 0, null);
    //a root category has itself as its parent
    rootCategory.setParentCategory(rootCategory);
    // The given list itself becomes the root's children; the top-level categories are linked in,
    // not copied.
    rootCategory.children = categories;
    // Parents are set after the root is wired, so each top-level category points at this root.
    setParentsForCategories(categories, rootCategory);

    return rootCategory;
  }

  /**
   * Recursively sets the parents for the Categories (so every category knows it's parent, and so it's chain up till root)
   *
   * @param categories origin of category tree structure
   * @param parent     for this set of categories
   */
  private void setParentsForCategories(final List<MpCategory> categories, final MpCategory parent) {
    // Works depth first: each category gets its parent, then its own children are visited with it
    // as their parent. An empty children list ends the recursion, and a null list throws.
    for (final MpCategory mpCategory : categories) {
      mpCategory.setParentCategory(parent);
      setParentsForCategories(mpCategory.children, mpCategory);
    }
  }

  @Override
  public JsonAds searchAds(final SearchParams searchParams, final boolean withHistograms, final boolean ignoreGpsLocation) throws CapiException {
    // The search URL comes from a static CapiUrls builder. withHistograms and ignoreGpsLocation
    // are used only to build that URL.
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(CapiUrls.getSearchUrl(searchParams, withHistograms, ignoreGpsLocation));

    try {
      final HttpResponse response = executeRequest(httpget);
      if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
          Log.d("MpApp.dataModel", "HTTP Status:" + response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase());
        }

        handleApiErrorAndThrowException(response, "searchAds");
      }

      // parse the ads
      final JsonSearchResult capiResponse = mapper.readValue(response.getEntity().getContent(), JsonSearchResult.class);

      final JsonAds jsonAds = new JsonAds();
      final ArrayList<MpAd> list = new ArrayList<MpAd>();
      // A reply without listings gives an empty list on the result, not null.
      if (capiResponse.listings != null) {
        for (final CapiAd mpAdProxy : capiResponse.listings) {
          mpAdProxy.setComplete(false); // this proxy doesn't have all of the fields set
          // Wrapping each raw ad in an AdProxy lets the list be typed as MpAd.
          list.add(new AdProxy(mpAdProxy));
        }
      }
      // The remaining reply fields are passed through as parsed, so any of them may be null if the
      // server left it out.
      jsonAds.ad = list;
      jsonAds.histograms = capiResponse.searchHistograms;
      jsonAds.numFound = capiResponse.numFound;
      jsonAds.bigViewAllowed = capiResponse.bigViewAllowed;
      jsonAds.analyticsData = capiResponse.analytics;
      jsonAds.sortableFields = capiResponse.sortableFields;

      return jsonAds;

    } catch (IOException e) {
      if (MpApplication.LOGGING_ERROR_LEVEL_ENABLED) {
        Log.e("MpApp.dataModel", "error during parse", e);
      }

      throw new CapiException(e, "searchAds " + e.getMessage());
    }
  }

  @Override
  public ClusterSearchRequest getMapResults(final SearchParams searchParams) throws CapiException {
    // Follows the same error path as searchAds without the debug log. The reply is parsed directly
    // into ClusterSearchRequest.
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(CapiUrls.getMapSearchUrl(searchParams));

    try {
      final HttpResponse response = executeRequest(httpget);
      if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        handleApiErrorAndThrowException(response, "getMapResults");
      }
      return mapper.readValue(response.getEntity().getContent(), ClusterSearchRequest.class);
    } catch (IOException e) {
      throw new CapiException(e, "getMapResults " + e.getMessage());
    }
  }

  @Override
  public MpAd getSingleAd(final String adId, final String pageLocation) throws CapiException {
    // pageLocation is used only by the URL builder.
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(CapiUrls.getSingleAdUrl(adId, pageLocation));

    try {
      final HttpResponse response = executeRequest(httpget);

      if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
          Log.d("MpApp.dataModel", "HTTP Status:" + response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase());
        }

        handleApiErrorAndThrowException(response, "getSingleAd");
      }

      final MpAd ad = mapper.readValue(response.getEntity().getContent(), CapiAd.class);
      // Marks the ad complete, which sets it apart from the partial AdProxy ads made by searchAds.
      ad.setComplete(true);
      return ad;
    } catch (IOException e) {
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "error while getting response", e);
      }
      throw new CapiException(e, "getSingleAd " + e.getMessage());
    }
  }

  @Override
  public RelevantItemsWrapper getRelevantItemsForAd(final String adId, final String sellerId, final int categoryId) throws CapiException {
    // All three arguments go into the URL built by CapiUrls. A non-200 reply throws through the
    // error parser.
    final HttpGet httpget = mpHttpRequest.getHttpGetRequestForUrl(CapiUrls.getRelevantItemsForAd(adId, sellerId, categoryId));

    try {
      final HttpResponse response = executeRequest(httpget);

      if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
          Log.d("MpApp.dataModel", "HTTP Status:" + response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase());
        }

        handleApiErrorAndThrowException(response, "getRelevantItemsForAd");
      }

      return mapper.readValue(response.getEntity().getContent(), RelevantItemsWrapper.class);
    } catch (IOException e) {
      if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
        Log.d("MpApp", "error while getting response", e);
      }
      throw new CapiException(e, "getRelevantItemsForAd " + e.getMessage());
    }
  }

  @Override
  public MpPicture postPhoto(final String imageUri) throws CapiException {

    // Uses getHttpPostRequestForUrl, not the JSON variant, because the body is multipart rather
    // than JSON.
    final HttpPost httpPost = mpHttpRequest.getHttpPostRequestForUrl(capiUrls.getImagePostUrl());
    try {

      final MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
      // imageUri is resolved as a file name inside the app's private files directory through
      // Context.getFileStreamPath, so it must be a bare name, not a path containing separators.
      final File imageToPost = MpApplication.appContext.getFileStreamPath(imageUri);
      // The image is sent as a single part named file.
      entity.addPart("file", new FileBody(imageToPost));
      httpPost.setEntity(entity);

      final HttpResponse response = httpclient.execute(httpPost);

      // As in placeAd, both 201 and 200 count as success here.
      if (response.getStatusLine().getStatusCode() != HttpStatus.SC_CREATED && response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        if (MpApplication.LOGGING_DEBUG_LEVEL_ENABLED) {
          Log.d("MpApp.dataModel", "HTTP Status:" + response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase());
        }

        handleApiErrorAndThrowException(response, "postPhoto");
      }

      return mapper.readValue(response.getEntity().getContent(), MpPicture.class);
    } catch (IOException e) {
      throw new CapiException(e);
    }
  }

  @Override
  public AdWrapper extendAd(final String adUrn) throws CapiException {
    // Sends a POST with no body; the ad urn appears only in the URL.
    final HttpPost httpPost = mpHttpRequest.getHttpPostRequestForUrl(capiUrls.getExtendAdUrl(adUrn));
    try {
      final HttpResponse response = httpclient.execute(httpPost);

      failIfStatusNotOk(response, "extendAd");

      return mapper.readValue(response.getEntity().getContent(), AdWrapper.class);
    } catch (IOException e) {
      throw new CapiException(e);
    }
  }

  private static void addETagToHeader(final HttpGet httpget, final String etag) {
    // A null or empty etag adds no header, so the server sends a full reply instead of a possible
    // 304.
    if (!TextUtils.isEmpty(etag)) {
      httpget.addHeader(ETAG_GET_HEADER, etag);
    }
  }

  private static String getETagFromHeaders(final HttpResponse response) {
    final Header[] eTagHeaders = response.getHeaders(ETAG_RESPONSE_HEADER);
    // Returns the value of the first Etag header, or null when there is none. A stored null means
    // the next call sends no If-None-Match.
    return (eTagHeaders != null && eTagHeaders.length > 0) ? eTagHeaders[0].getValue() : null;
  }

  private HttpResponse executeRequest(final HttpUriRequest httpRequest) throws IOException, ClientProtocolException, CapiException {
    final HttpResponse response = httpclient.execute(httpRequest);
    // A 401 clears stored user settings first and then throws through the error parser. Every
    // other status, errors included, is returned for the caller to check.
    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
      // Discard the credentials to restart the login flow.
      MpSettings.discardUserSettings();

      // Handle the HTTP response as API error.
      handleApiErrorAndThrowException(response, "executeRequest");
    }

    return response;
  }

  @Override
  public JsonDeleteBidResponse deleteBid(final String bidId) throws CapiException {
    // Unlike the other deletes, this one reads a JSON reply and calls the client directly instead
    // of using executeHttpDelete.
    final HttpDelete httpdelete = mpHttpRequest.getHttpDeleteRequestForUrl(capiUrls.getDeleteBidUrl(bidId));
    try {
      final HttpResponse response = httpclient.execute(httpdelete);

      failIfStatusNotOk(response, "deleteBid");

      return mapper.readValue(response.getEntity().getContent(), JsonDeleteBidResponse.class);
    } catch (IOException e) {
      throw new CapiException(e, "deleteBid " + e.getMessage());
    }
  }

  @Override
  public void warmupParser() {
    // Round-trips a small sample search result through the shared mapper. Jackson then builds and
    // caches its serializers and deserializers for these types before the first real search.
    try {
      final JsonSearchResult jsonSearchResult = new JsonSearchResult();
      jsonSearchResult.listings = new ArrayList<CapiAd>();

      // Nested objects are filled in so that serialization and parsing walk each of their types.
      final CapiAd capiAd = new CapiAd();
      capiAd.adCore.description = "sdf";
      capiAd.adCore.title = "sdf";
      capiAd.adCore.urn = "m100";
      capiAd.adCore.url = "http://nu.nl";
      capiAd.setCategoryId(92);

      capiAd.sellerInformation = new SellerInformation();
      capiAd.sellerInformation.phone = "01234";

      capiAd.setAdAddress(new AdAddress());
      capiAd.metaData = new CapiAd.AdMetaData();
      capiAd.flags = new CapiAd.AdFlags();

      // An empty bids list and a set price make the round trip include those fields too.
      capiAd.bids = new ArrayList<>();
      final AdPrice price = new AdPrice();
      price.priceTypeLabel = "sdf";
      price.priceAmount = 10L;
      price.priceType = PriceType.FIXED;
      capiAd.setPrice(price);

      jsonSearchResult.listings.add(capiAd);
      jsonSearchResult.searchHistograms = new Histograms();

      final String writeValueAsString = mapper.writeValueAsString(jsonSearchResult);

      // The parsed result is discarded; only the work done by the mapper matters here.
      mapper.readValue(writeValueAsString, JsonSearchResult.class);
    } catch (Exception e) {
      // Any failure is only logged, so the caller never receives an exception from the warm-up.
      Log.e("Brisabex", "exception caught", e);
    }

  }

}
