/*
 * Holds the integer Android resource ids for the car inspection feature's strings, grouped in a
 * nested class named String in the same shape as a generated R class. Both classes have private
 * constructors, so they only serve as namespaces for the static fields.
 */
package com.evtetec.android.feature.carinspection;

/**
 * R class for car inspection feature's resources.
 */
public final class CarInspectionResources {

    private CarInspectionResources() {
    }

    public static final class String {
        private String() {
        }

        /**
         * These fields are public static but not final, so they are not compile-time constants:
         * readers pick up the value at run time, and any code can reassign it.
         */
        public static int carInspectionCompanyTitle = 2131952644;
        public static int carInspectionCtaButtonText = 2131952645;
        public static int carInspectionDialogTitle = 2131952646;
        public static int carInspectionGoogleReviews = 2131952647;
        public static int carInspectionItem1Description = 2131952648;
        public static int carInspectionItem1Title = 2131952649;
        public static int carInspectionItem2Description = 2131952650;
        public static int carInspectionItem2Example = 2131952651;
        public static int carInspectionItem2Title = 2131952652;
        public static int carInspectionItem3Description = 2131952653;
        public static int carInspectionItem3Title = 2131952654;
        public static int carInspectionItem4Description = 2131952655;
        public static int carInspectionItem4Title = 2131952656;
        public static int carInspectionReadReviews = 2131952665;
        public static int carInspectionSection2Item1 = 2131952667;
        public static int carInspectionSection2Item2 = 2131952668;
        public static int carInspectionSection2Item3 = 2131952669;
        public static int carInspectionSection2Item4 = 2131952670;
        public static int carInspectionSection2Title = 2131952671;
        public static int close = 2131953032;
    }
}
