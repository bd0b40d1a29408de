/*
 * Jackson-bound deal record with nested image and enum types. The enums map to lower-case or fixed
 * JSON strings through their @JsonCreator and @JsonValue methods. Deals count as equal by a known
 * id, or else by url and title. They sort newest first by created and are shown only if not
 * excluded from the mobile channel.
 */
package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Deal implements Serializable, Comparable<Deal> {

    /**
     * Sentinel meaning the id was not set; equals skips the id match for it.
     */
    private static final int ID_UNKNOWN = -1;
    private static final String EMPTY_TEXT = "";

    /**
     * Starts at ID_UNKNOWN, so a deal whose JSON has no id falls back to url and title equality.
     */
    public int id = ID_UNKNOWN;
    public String slug;
    public String title;
    public DealType dealType;

    public String excerpt;
    public String descriptionRaw;
    public String highlightsRaw;
    public String finePrintRaw;
    public String url;
    public SizedDealImage featuredImage;

    /**
     * Defaults to STANDARD, the same value that DealPriceType.forValue falls back to for
     * unrecognised input.
     */
    public DealPriceType priceType = DealPriceType.STANDARD;
    public int worth;
    public int cost;
    public int discount;
    public int savings;

    public String vendorInformationRaw;
    public SizedDealImage vendorImage;

    public Date created;
    public Date expires;
    public boolean excludeFromDiscounts;

    // Used to take a deal out of certain channels such as mobile or RSS.
    public List<DealChannel> excludeFromChannels;

    public String orderUrl;
    public String orderButtonText;
    public boolean isSoldOut;

    public boolean isPartial;

    /**
     * Creates the image holder on first use and replaces only its thumbnail; width and height are
     * set to DealImage.UNKNOWN.
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        if (featuredImage == null) {
            featuredImage = new SizedDealImage();
        }
        featuredImage.thumbnail = new DealImage(thumbnailUrl);
    }

    /**
     * Leaves out orderUrl, orderButtonText and isPartial.
     */
    @Override
    public String toString() {
        return "Deal{" +
                "id=" + id +
                ", slug='" + slug + '\'' +
                ", title='" + title + '\'' +
                ", dealType=" + dealType +
                ", excerpt='" + excerpt + '\'' +
                ", descriptionRaw='" + descriptionRaw + '\'' +
                ", highlights='" + highlightsRaw + '\'' +
                ", finePrint='" + finePrintRaw + '\'' +
                ", url='" + url + '\'' +
                ", featuredImage=" + featuredImage +
                ", priceType=" + priceType +
                ", worth=" + worth +
                ", cost=" + cost +
                ", discount=" + discount +
                ", savings=" + savings +
                ", vendorInformationRaw='" + vendorInformationRaw + '\'' +
                ", vendorImage=" + vendorImage +
                ", created=" + created +
                ", expires=" + expires +
                ", excludeFromDiscounts=" + excludeFromDiscounts +
                ", excludeFromChannels=" + excludeFromChannels +
                ", isSoldOut=" + isSoldOut +
                '}';
    }


    // Types

    public static class SizedDealImage implements Serializable {

        public DealImage thumbnail;
        public DealImage medium;
        public DealImage large;
        public DealImage full;

        /**
         * Leaves all four sizes null.
         */
        public SizedDealImage() {
        }

        public SizedDealImage(DealImage thumbnail, DealImage medium, DealImage large, DealImage full) {
            this.thumbnail = thumbnail;
            this.medium = medium;
            this.large = large;
            this.full = full;
        }
    }

    public static class DealImage implements Serializable {

        /**
         * Marks a width or height that is not known, as set by the url-only constructor.
         */
        private final static int UNKNOWN = -1;

        public String url;
        public int width;
        public int height;

        public DealImage() {
            // No-arg default constructor required for Jackson deserialisation
        }

        public DealImage(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public DealImage(String url) {
            this(url, UNKNOWN, UNKNOWN);
        }
    }

    public enum DealType {

        FREE,
        PRODUCT,
        SERVICE;

        /**
         * Matches case-insensitively by upper-casing; an unknown name makes valueOf throw
         * IllegalArgumentException, and null throws NullPointerException.
         */
        @JsonCreator
        public static DealType forValue(final String value) {
            return valueOf(value.toUpperCase());
        }

        /**
         * Writes the constant name in lower case, so PRODUCT becomes "product".
         */
        @JsonValue
        public String toValue() {
            return name().toLowerCase();
        }
    }

    public enum DealChannel {

        SITE,
        DM,
        BANNER,
        RSS,
        MOBILE;


        /**
         * Same mapping as DealType: "mobile" reads as MOBILE, and an unknown name throws.
         */
        @JsonCreator
        public static DealChannel forValue(final String value) {
            return valueOf(value.toUpperCase());
        }

        @JsonValue
        public String toValue() {
            return name().toLowerCase();
        }
    }

    public enum DealPriceType {

        STANDARD("standard"),

        FIXED("fixed"),

        NO_DISCOUNT_PERCENTAGE("no-discount-percentage");

        private final String jsonValue;

        DealPriceType(String jsonValue) {
            this.jsonValue = jsonValue;
        }

        /**
         * Exact, case-sensitive match on the JSON string; null or unmatched input such as "FIXED"
         * yields STANDARD instead of throwing.
         */
        @JsonCreator
        public static DealPriceType forValue(final String value) {
            for (DealPriceType type : DealPriceType.values()) {
                if (type.jsonValue.equals(value)) return type;
            }
            return STANDARD;
        }

        @JsonValue
        public String toValue() {
            return jsonValue;
        }
    }

    // Methods

    @Override
    public int hashCode() {
        // Constant, because equals matches by known id or else by url and title, so no field
        // is shared by every pair of equal deals.
        return 1;
    }

    /**
     * A shared known id makes two deals equal at once, but differing ids do not make them unequal.
     * Ids 5 and 6 with the same url and title still compare equal, and so do two deals with id -1.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final Deal other = (Deal) obj;

        // In case both objects have an ID and those match, it's the same
        if (this.id != ID_UNKNOWN && this.id == other.id) {
            return true;
        }

        // Otherwise, use the URL and the title to determine equality
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }

    /**
     * Reversed on created so that later deals sort first: if this deal was created later,
     * deal.created.compareTo(this.created) is negative. A null deal sorts before this one, and a
     * null created date throws NullPointerException.
     */
    @Override
    public int compareTo(Deal deal) {
        return deal == null ? 1 : deal.created.compareTo(this.created);
    }

    /**
     * A null channel list means no exclusions, so the deal is shown.
     */
    public boolean canBeDisplayed() {
        return excludeFromChannels == null || !excludeFromChannels.contains(DealChannel.MOBILE);
    }

}
