package unnamed

/** Posted (sticky) when an ad of the given list changed, so the my-ads page reloads that list. */
sealed class AdStatusEvent

class ActiveAdEvent : AdStatusEvent()

class DraftAdEvent : AdStatusEvent()
