package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtetec.android.core.datamodel.PriceType;

import java.math.BigDecimal;

import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.UpdateAdData.PriceUpdate;

/**
 * The price block of the sell form: the asking price in euros (comma or point for the cents) and,
 * where the block has it, whether bids are allowed. It reads the input as the ad's price and tells
 * what is wrong with it.
 */
public class PriceChangeController {

    /**
     * What getInputErrorMessages gives for valid input; callers compare by reference.
     */
    public static final String NO_INPUT_ERRORS = "";

    private static final String KEY_PRICE = "priceChangeController.price";
    private static final String KEY_BIDS = "priceChangeController.bids";

    private final View block;
    private final EditText priceInput;
    @Nullable
    private final CompoundButton allowBids;
    @Nullable
    private final TextView errorText;

    private PriceChangeController(View block) {
        this.block = block;
        priceInput = block.findViewById(R.id.askingPriceInput);
        allowBids = block.findViewById(R.id.allowBidsToggleButton);
        errorText = block.findViewById(R.id.askingPriceErrorText);
    }

    public static PriceChangeController createForSyiView(View priceTypeBlock) {
        return new PriceChangeController(priceTypeBlock);
    }

    /**
     * Shows the ad's price: the amount in euros and whether bids are allowed.
     */
    public void updateView(@Nullable PriceUpdate price) {
        if (price == null) {
            return;
        }
        priceInput.setText(price.priceInCents == null ? "" : BigDecimal.valueOf(price.priceInCents, 2).stripTrailingZeros().toPlainString().replace('.', ','));
        if (allowBids != null) {
            allowBids.setChecked(Boolean.TRUE.equals(price.biddingEnabled));
        }
    }

    public void saveState(Bundle outState) {
        outState.putString(KEY_PRICE, priceInput.getText().toString());
        outState.putBoolean(KEY_BIDS, allowBids != null && allowBids.isChecked());
    }

    public void restoreState(Bundle savedState) {
        priceInput.setText(savedState.getString(KEY_PRICE, ""));
        if (allowBids != null) {
            allowBids.setChecked(savedState.getBoolean(KEY_BIDS, false));
        }
    }

    /**
     * NO_INPUT_ERRORS for a valid price; otherwise the message, which is also shown under the field.
     */
    public String getInputErrorMessages() {
        String message = NO_INPUT_ERRORS;
        String input = priceInput.getText().toString().trim();
        if (input.isEmpty()) {
            message = block.getResources().getString(R.string.askingPriceMissing);
        } else if (parseCents(input) == null) {
            message = block.getResources().getString(R.string.askingPriceInvalid);
        }
        if (errorText != null) {
            errorText.setText(message);
            errorText.setVisibility(message == NO_INPUT_ERRORS ? View.GONE : View.VISIBLE);
        }
        return message;
    }

    /**
     * The input as the ad's price: a fixed price in cents, bids allowed when switched on.
     */
    public PriceUpdate getPriceUpdateForCurrentInput() {
        return PriceUpdate.forFields(PriceType.FIXED, parseCents(priceInput.getText().toString().trim()),
                allowBids != null && allowBids.isChecked(), null);
    }

    @Nullable
    private static Long parseCents(String euros) {
        try {
            BigDecimal amount = new BigDecimal(euros.replace(',', '.'));
            return amount.signum() < 0 || amount.scale() > 2 ? null : amount.movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return null;
        }
    }
}
