/*
 * Holds fixed integer codes, as plain constants and in one enum that wraps each code in a named
 * value. Nothing here checks that the values differ from one another, so a new code should be
 * compared against every value in both places.
 */
package nl.brisabex.android.datamodel;

public class MpRequestCode {
	public static final int DELETE_AD = 32;
	public static final int DEEPLINK = 33;
	public static final int RYI_REQUEST = 31;
	public static final int REQUEST_CHECK_SETTINGS = 16;
	public static final int REQUEST_CODE_USER_INFO_ACTIVITY = 4;
	public static final int REQUEST_CODE_PHOTO_ACTIVITY = 3;
	public static final int REQUEST_CODE_DELIVERY = 2;
    public static final int SUB_VIP_REQUEST_CODE = 15;
    public static final int ACCESS_FINE_LOCATION_PERMISSION = 79;
    public static final int EMAIL_HINT = 87;
    /**
     * This is the only code above 225; the others range from 2 to 225.
     */
    public static final int PLACE_BID = 7777;
    public static final int VIP_FROM_LRP = 82;
    public static final int CES_DIALOG_DISMISSED = 95;
    public static final int VIP_UPCALL = 17;
    public static final int SELECT_BANK = 222;
    public static final int RESULT_SELLER_PROFILE = 225;

    public static final int PLACE_AD_PREVIEW = 92;

    public static final int PRICE_TRANSPARENCY_OVERVIEW = 93;
    public static final int PRICE_TRANSPARENCY_LEGAL = 94;

    public static final int ACTION_REQUEST_ENABLE_GPS = 90;
    public static final int CALL_PHONE_PERMISSION = 80;
    public static final int OPEN_DISPUTE = 89;

    public static final int GOOGLE_SIGN_IN = 88;
    public static final int SMARTLOCK_SAVE = 86;
    public static final int RESOLVE_SMARTLOCK = 221;
    public static final int RESOLVE_SMARTLOCK_FROM_SPRINGBOARD = 223;

    public static final int EDIT_IMAGE = 83;
    public static final int SHOW_TUTORIAL = 84;
    public static final int REQUEST_CODE_EXTEND_AD = 78;

    /**
     * Shares 222 with SELECT_BANK, so code that compares against either constant also matches the
     * other.
     */
    public static final int PERMISSION_LOCATION_REQUEST_CODE = 222;

    public static final int SALEABILITY_CAR_INPUT_RESULT = 100;
    public static final int SELECT_PROFILE_PICTURE = 101;
    public static final int SELECT_PICTURES_FROM_GALLERY = 102;
    /**
     * The values 103, 104 and 105 here, and SHIPPING_SERVICE at 106, are the same numbers as four
     * ExternalStoragePermission constants, so a handler cannot tell these sources apart by number
     * alone.
     */
    public static final int NOTIFICATION_REQUEST_REPLY = 103;
    public static final int INCOMING_SMS_READ_REQUEST = 105;
    public static final int NOTIFICATION_NOTIFY_READ = 104;

    // Constant to handle IM price suggestion
    public static final int IM_PRICE_SUGGESTION = 107;

    public static final int SELECT_ADDRESS = 108;
    public static final int SHIPPING_SERVICE = 106;

    public static final int CATEGORIES = 96;
    public static final int TAKE_OR_PICK_PHOTO = 97;

    /**
     * Each constant exposes its number through getCode(): 85 for the plain permission and 103 to
     * 106 for the four variants. Enum.ordinal() does not match these numbers.
     */
    public enum ExternalStoragePermission {
        WRITE_EXTERNAL_STORAGE_PERMISSION(85),
        WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_CAMERA(103),
        WRITE_EXTERNAL_STORAGE_PERMISSION_IMAGE_SHARING_GALLERY(104),
        WRITE_EXTERNAL_STORAGE_PERMISSION_DOWNLOAD_IMAGE(105),
        WRITE_EXTERNAL_STORAGE_PERMISSION_SHOW_PICTURE_MENU(106);

        private int code;

        ExternalStoragePermission(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }
}
