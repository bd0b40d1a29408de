package unnamed;

public final class ChatHeadsPositioner {

    /**
     * DeviceUtil instance
     * */
    @uh6
    public DeviceUtils deviceUtils;

    /**
     * Locator for chatheads window
     * */
    @uh6
    public ChatHeadLocator chatHeadsLocator;

    /**
     * Calculate maximum height that we can utilize for chat heads window.
     * */
    public final int getMaxHeight(ChatHeadMargins margins) {
        // The screen margin comes from the locator's own DeviceUtils for the current activity,
        // while the bounds below come from this class's injected instance.
        ScreenMargin screenMargin = chatHeadsLocator.deviceUtils.getDeviceScreenMargin(chatHeadsLocator.getCurrentActivity());

        int totalHeight = deviceUtils.getScreenBounds().height() - screenMargin.top - screenMargin.bottom;

        // A null margin counts as 0 dp, and dp values are converted to pixels before use.
        int topMargin = DimensionUtils.dpToPx(margins.marginTop == null ? 0 : margins.marginTop.intValue());
        int bottomMargin = DimensionUtils.dpToPx(margins.marginBottom == null ? 0 : margins.marginBottom.intValue());

        return totalHeight - topMargin - bottomMargin;
    }
}
