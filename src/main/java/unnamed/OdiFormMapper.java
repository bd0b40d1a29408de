package unnamed;

import com.evtetec.android.feature.sellerpayments.odiPreferencesForm.view.OdiFormFieldWidget;

/**
 * Maps the form input to the state of the house number field widget.
 */
public final class OdiFormMapper extends InputMapper<OdiFormFieldWidget.ViewState> {

    /**
     * Map from input.
     *
     * @param input the input
     * @return the field widget state
     */
    @NotNull
    @Override
    public OdiFormFieldWidget.ViewState map(@NotNull FormInput input) {
        KotlinIntrinsics.checkNotNullParameter(input, "input");
        // The flag is true only when the form has finished loading and email opt-in is set. While
        // the form is loading it stays false, whatever the opt-in value.
        return new OdiFormFieldWidget.ViewState(input.getFormLoadState() instanceof FormLoadState.FormLoadedState && input.getValues().getEmailOptIn(),
                input.getValues().getHouseNumber(), input.getFormErrors().getHouseNumberError());
    }
}
