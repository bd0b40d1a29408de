/*
 * Holds int identifiers for the address screens' menus, miscellaneous items, views and layouts,
 * grouped into nested holder classes by kind. Each holder only contains public static fields that
 * other code reads by name, and nothing here computes or changes them. The same field name can
 * appear in two holders with different values, so the holder a caller names decides which
 * identifier it gets.
 */
package unnamed;

public final class AddressResourceIds {
    /**
     * The private constructor stops the outer class from being instantiated, so it serves only as
     * a namespace for the nested holders.
     */
    private AddressResourceIds() {
    }

    public static final class MenuIds {
        /**
         * This field is not declared final, so it is not a compile-time constant. Readers load the
         * current field value at run time instead of having the number copied into their own code.
         */
        public static int edit_menu = 2131689478;

        private MenuIds() {
        }
    }

    public static final class MiscIds {
        /**
         * This shares its stem with the empty-list entries in ViewIds and LayoutIds but is a
         * separate value. Use the holder that matches the kind of item being looked up.
         */
        public static int address_list_empty = 2131230851;

        private MiscIds() {
        }
    }

    public static final class ViewIds {
        public static int addAddress = 2131361925;
        public static int addAddressButton = 2131361926;
        public static int addAddressButtonLayout = 2131361927;
        public static int addAddressDesc = 2131361928;
        public static int addressExplanation = 2131361937;
        public static int addressExplanationButtonNoAddress = 2131361938;
        public static int addressExplanationImage = 2131361939;
        public static int addressItemDivider = 2131361943;
        public static int addressLine1 = 2131361944;
        public static int addressLine2 = 2131361945;
        public static int addressList = 2131361946;
        public static int addressLocationView = 2131361947;
        /**
         * ViewIds.address_list_empty_buyer and LayoutIds.address_list_empty_buyer share a name but
         * hold different numbers, so naming the wrong holder silently yields another identifier.
         * The same applies to the seller and share variants and to no_address.
         */
        public static int address_list_empty_buyer = 2131361950;
        public static int address_list_empty_seller = 2131361951;
        public static int address_list_empty_share = 2131361952;
        public static int buyerInfo = 2131362165;
        public static int companyNameView = 2131362333;
        public static int confirmAction = 2131362348;
        public static int content = 2131362360;
        public static int createAddressFormView = 2131362385;
        public static int edit = 2131362504;
        public static int emptyView = 2131362550;
        public static int firstNameView = 2131362737;
        public static int groundDrawable = 2131362806;
        public static int hideExplanationButton = 2131362834;
        public static int houseAdditionView = 2131362857;
        public static int houseNoView = 2131362858;
        public static int inputCompanyNameView = 2131362946;
        public static int inputCountryView = 2131362947;
        public static int inputFirstNameView = 2131362948;
        public static int inputHouseAdditionView = 2131362949;
        public static int inputHouseNoView = 2131362950;
        public static int inputLastNameView = 2131362951;
        public static int inputPlaceNameView = 2131362953;
        public static int inputPostCodeView = 2131362954;
        public static int inputStreetNameView = 2131362955;
        public static int lastNameView = 2131363018;
        public static int locationDrawable = 2131363070;
        public static int locationIcon = 2131363071;
        public static int message = 2131363155;
        public static int myAddressHelp = 2131363245;
        public static int myAddressHelpExplanation = 2131363246;
        public static int myAddressMapView = 2131363247;
        public static int myAddressesLabel = 2131363248;
        public static int noAddressFound = 2131363297;
        public static int no_address = 2131363313;
        public static int placeNameView = 2131363524;
        public static int postCodeView = 2131363575;
        public static int progress = 2131363648;
        public static int progressIndicator = 2131363652;
        public static int sellerExplanationButton = 2131363949;
        public static int sharingExplanation = 2131364103;
        public static int skyDrawable = 2131364170;
        public static int streetNameView = 2131364313;
        public static int sunDrawable = 2131364340;
        public static int userAddressInfo = 2131364607;
        public static int userName = 2131364614;

        private ViewIds() {
        }
    }

    public static final class LayoutIds {
        /**
         * Layout identifiers are kept apart from ViewIds so that names used in both holders do not
         * clash.
         */
        public static int address_list_activity = 2131558484;
        public static int address_list_empty_buyer = 2131558485;
        public static int address_list_empty_seller = 2131558486;
        public static int address_list_empty_share = 2131558487;
        public static int my_address_activity = 2131558875;
        public static int my_address_explanation = 2131558876;
        public static int my_address_explanation_content = 2131558877;
        public static int my_address_item = 2131558878;
        public static int no_address = 2131558908;
        public static int progress_indicator = 2131559017;
        public static int progress_indicator_content = 2131559018;

        private LayoutIds() {
        }
    }
}
