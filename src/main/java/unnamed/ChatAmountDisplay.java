package unnamed;

import nl.brisabex.android.datamodel.chat.Message;

public interface ChatAmountDisplay {
  long getBuyerAmountToDisplay(@y3a Message message);

  long getDisplayAmount(@y3a Message message, boolean z);

  long getDisplayAmountForOtherParticipant(@y3a Message message, boolean z);

  long getSellerAmountToDisplayToBuyer(@y3a Message message);

  long getSellerAmountToDisplayToSeller(@y3a Message message);

  /**
   * Defaults that choose which amount to show from z. When z is true the viewer is treated as the
   * buyer, otherwise as the seller.
   */
  public final class AmountDisplayDefaults {
    public static long getDisplayAmount(@y3a ChatAmountDisplay chatAmountDisplay,
        @y3a Message message, boolean z) {
      ms6.checkNotNullParameter(message, "message");
      return z ? chatAmountDisplay.getBuyerAmountToDisplay(message)
          : chatAmountDisplay.getSellerAmountToDisplayToSeller(message);
    }

    public static long getDisplayAmountForOtherParticipant(@y3a ChatAmountDisplay chatAmountDisplay,
        @y3a Message message, boolean z) {
      ms6.checkNotNullParameter(message, "message");
      // Amount for the other party: when z is true, the seller's amount as shown to the buyer;
      // otherwise the buyer's amount.
      return z ? chatAmountDisplay.getSellerAmountToDisplayToBuyer(message)
          : chatAmountDisplay.getBuyerAmountToDisplay(message);
    }
  }
}
