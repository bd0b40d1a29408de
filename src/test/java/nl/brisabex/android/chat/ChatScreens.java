package nl.brisabex.android.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;
import java.util.function.BooleanSupplier;

import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.service.LoginController;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** What the chat and reporting tests share: logging in through the app's login, waiting, finding a text. */
public final class ChatScreens {

    private ChatScreens() {
    }

    /** The device has an internet connection (Robolectric starts without an active network's capabilities). */
    public static void goOnline(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * Logs in with the app's own login (the identity API of the backend stand-in), once the user a previous test of the
     * class logged in is logged out (the user settings keep him for the process).
     */
    public static boolean logIn(String email, String password) throws InterruptedException {
        MpSettings.discardUserSettings();
        LoginController.login(email, password, null, "email", null);
        return waitUntil(MpDataModel::isUserLoggedIn);
    }

    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The next screen the activity started, past the safety tips that open with a conversation, or null. */
    public static Intent nextStarted(Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null
            && next.getComponent().getClassName().equals("nl.brisabex.android.chat.tips.BehaviouralTipsActivity")) {
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Waits for the next screen the activity starts (past the safety tips), or null. */
    public static Intent waitForStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /** The visible text view that shows the text, or null. */
    public static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that listens for clicks. */
    public static void click(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target != null && target.hasOnClickListeners() ? target : view).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The Compose node (in the view's Compose content) whose text contains the text, or null. */
    public static SemanticsNode findNode(View view, String text) {
        return findNode(view, text, false);
    }

    private static SemanticsNode findNode(SemanticsNode node, String text, boolean clickable) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (texts != null && (!clickable || isClickable(node))) {
            for (AnnotatedString shown : texts) {
                if (shown.getText().contains(text)) return node;
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findNode(child, text, clickable);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean isClickable(SemanticsNode node) {
        for (SemanticsNode at = node; at != null; at = at.getParent()) {
            if (at.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) return true;
        }
        return false;
    }

    /** Clicks the first Compose node that shows the text and can be clicked, itself or through a parent. */
    public static void clickNode(View view, String text) {
        SemanticsNode node = findNode(view, text, true);
        if (node == null) throw new AssertionError("nothing to click shows " + text);
        while (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            node = node.getParent();
        }
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        ShadowLooper.idleMainLooper();
    }

    private static SemanticsNode findNode(View view, String text, boolean clickable) {
        if (view instanceof ViewRootForTest) {
            return findNode(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text, clickable);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SemanticsNode found = findNode(group.getChildAt(i), text, clickable);
                if (found != null) return found;
            }
        }
        return null;
    }
}
