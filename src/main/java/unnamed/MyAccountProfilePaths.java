/*
 * Keeps one private string constant, a versioned my-account profile path.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MyAccountProfilePaths {

    @NotNull
    private static final String MY_ACCOUNT_PROFILE_BFF = "my-account/profile/v2";

}
