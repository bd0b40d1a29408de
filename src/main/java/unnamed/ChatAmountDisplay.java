/*
 * Picks which amount of a chat message to show: three role-specific getters supply the amounts,
 * and AmountDisplayDefaults gives static bodies for the two flag-driven getters that route to
 * them.
 */
package unnamed;

import nl.brisabex.android.datamodel.chat.Message;

import org.jetbrains.annotations.NotNull;

public interface ChatAmountDisplay {
  long getBuyerAmountToDisplay(@NotNull Message message);

  long getDisplayAmount(@NotNull Message message, boolean z);

  long getDisplayAmountForOtherParticipant(@NotNull Message message, boolean z);

  long getSellerAmountToDisplayToBuyer(@NotNull Message message);

  long getSellerAmountToDisplayToSeller(@NotNull Message message);

  public final class AmountDisplayDefaults {
    public static long getDisplayAmount(@NotNull ChatAmountDisplay chatAmountDisplay,
        @NotNull Message message, boolean z) {
      ms6.checkNotNullParameter(message, "message");
      // True selects the buyer amount, false the seller amount as shown to the seller.
      return z ? chatAmountDisplay.getBuyerAmountToDisplay(message)
          : chatAmountDisplay.getSellerAmountToDisplayToSeller(message);
    }

    public static long getDisplayAmountForOtherParticipant(@NotNull ChatAmountDisplay chatAmountDisplay,
        @NotNull Message message, boolean z) {
      ms6.checkNotNullParameter(message, "message");
      // Mirror of getDisplayAmount: true gives the seller amount as shown to the buyer, false the
      // buyer amount.
      return z ? chatAmountDisplay.getSellerAmountToDisplayToBuyer(message)
          : chatAmountDisplay.getBuyerAmountToDisplay(message);
    }
  }
}
