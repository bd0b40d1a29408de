/*
 * Groups integer resource ids into two static holder classes whose private constructors stop
 * instantiation, so callers read ids such as ResourceIds4.TokenIds.datadogToken directly.
 */
package unnamed;

public final class ResourceIds4 {
  
  private ResourceIds4() {}
  
  /**
   * Holds a single id, analytics.
   */
  public static final class AnalyticsIds {
    public static int analytics = 2132213760;
  
    private AnalyticsIds() {}
  }

  /**
   * Ids for tracked app events plus app and service identifiers; each field is a public static
   * non-final int, so any code can overwrite it at run time.
   */
  public static final class TokenIds {
    public static int appOpenedEventToken = 2131952213;
  
    public static int appOpenedFirstTimeEventToken = 2131952214;
  
    public static int transactionConfirmedEventToken = 2131956566;
  
    public static int postAdPaidSuccessEventToken = 2131955055;
  
    public static int postAdFreeSuccessEventToken = 2131955054;
  
    public static int viewListingEventToken = 2131956703;
  
    public static int viewProductEventToken = 2131956705;
  
    public static int R2SBidSuccessEventToken = 2131951937;
  
    public static int R2SChatBegin = 2131951938;
  
    public static int R2SPhoneBeginEventToken = 2131951941;
  
    public static int R2SExternalBeginEventToken = 2131951940;
  
    public static int R2SEmailSuccessEventToken = 2131951939;
  
    public static int AppDeeplinkEventToken = 2131951617;
  
    public static int adjustAppToken = 2131952165;
  
    public static int datadogApplicationId = 2131953129;
  
    public static int datadogToken = 2131953130;
  
    private TokenIds() {}
  }
}
