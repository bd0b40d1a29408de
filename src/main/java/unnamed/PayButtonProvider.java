package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Provides different data for the button
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PayButtonProvider extends ButtonTextProvider {
    /**
     * Exposes the single ButtonDefaults instance, so callers reach the default text id through the
     * interface.
     */
    @NotNull ButtonDefaults Companion = ButtonDefaults.$$INSTANCE;

    /**
     * Default implementation of {@link PayButtonProvider#getButtonViewProvider()}.
     */
    final class ButtonViewProviders {
        @NotNull
        public static ButtonViewProvider getButtonViewProvider(@NotNull PayButtonProvider payButtonProvider) {
            // The given provider is ignored; every call returns a new DefaultButtonViewProvider.
            return new DefaultButtonViewProvider();
        }
    }

    @NotNull
    ButtonViewProvider getButtonViewProvider();

    @StringRes
    int getButtonTextResId();

    /**
     * Provides Button related constants.
     */
    final class ButtonDefaults {
        /* package */ final static ButtonDefaults $$INSTANCE = new ButtonDefaults();
        /**
         * Private, so $$INSTANCE is the only instance.
         */
        private ButtonDefaults() {}

        /**
         * Returns id of default text to use in button
         *
         * @return ID of the String text resource
         */
        public final int getDEFAULT_BUTTON_TEXT_RES_ID() {
            return DEFAULT_BUTTON_TEXT_RES_ID;
        }

        /**
         * ID of String resource used as default button text
         */
        private static final int DEFAULT_BUTTON_TEXT_RES_ID = R.string.pay_button;
    }
}
