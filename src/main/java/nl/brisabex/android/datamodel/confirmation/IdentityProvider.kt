/*
 * Maps a login provider string to an IdentityProvider, falling back to EMAIL.
 */
package nl.brisabex.android.datamodel.confirmation

enum class IdentityProvider(val value: String) {
    EMAIL("Email"), FACEBOOK("Facebook"), GOOGLE("Google");

    companion object {
        @JvmStatic
        fun fromLoginProvider(loginProvider: String?): IdentityProvider {
            // Matches lowercase names exactly, so null, "Facebook" or any unknown value gives
            // EMAIL.
            return if (loginProvider == "facebook") {
                FACEBOOK
            } else if (loginProvider == "google") {
                GOOGLE
            } else EMAIL
        }
    }
}
