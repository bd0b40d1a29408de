package unnamed

/**
 * The answer to deleting or hiding own ads; the server sends no fields the app reads.
 */
class MyAdsUpdateResponse
