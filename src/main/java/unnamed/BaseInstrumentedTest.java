/*
 * Base class for Android instrumented tests run with the AndroidJUnit4 runner. Before each test it
 * grants runtime permissions chosen by API level, exposes the current test name and clears sticky
 * events from the default EventBus. Subclasses read localized strings, plurals and styled text
 * through the application context that BaseApplication holds.
 */
package unnamed;

import android.os.Build;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.test.rule.GrantPermissionRule;

import com.evtetec.android.core.base.BaseApplication;

@RunWith(AndroidJUnit4.class)
public abstract class BaseInstrumentedTest {
    /**
     * On API 33 and above the storage permissions are swapped for READ_MEDIA_IMAGES, so a
     * different list is granted. The choice is made once per test instance, when this field is
     * initialized.
     */
    @Rule
    @NonNull
    public GrantPermissionRule grantPermissionRule = Build.VERSION.SDK_INT >= 33 ?
            GrantPermissionRule.grant(getPermissions33()) :
            GrantPermissionRule.grant(getPermissions());

    @NonNull
    private String[] getPermissions() {
        return new String[] {
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA"
        };
    }

    @NonNull
    private String[] getPermissions33() {
        return new String[] {
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.CAMERA"
        };
    }

    @Rule
    @NonNull
    public TestName testName = new TestName();

    @NonNull
    public String getQuantityString(@PluralsRes int id, int quantity, Object... formatArgs ) {
        return BaseApplication.Companion.getAppContext().getResources().getQuantityString(id, quantity, formatArgs);
    }

    @NonNull
    public String getResourceString(@StringRes int stringId, Object... formatArgs) {
        return BaseApplication.Companion.getAppContext().getResources().getString(stringId, formatArgs);
    }

    @NonNull
    public CharSequence getResourceText(@StringRes int resId) {
        return BaseApplication.Companion.getAppContext().getResources().getText(resId);
    }

    /**
     * Clearing sticky events stops events posted in one test from reaching subscribers in the next
     * test.
     */
    @Before
    public void setupTests() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
