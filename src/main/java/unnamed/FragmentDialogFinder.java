/*
 * Searches the fragments of a FragmentManager depth-first for the first DialogFragment that a
 * predicate accepts. findDialog walks the top-level fragments in the manager's order and hands
 * each one to processFragment. processFragment tests the fragment itself, then recurses into its
 * child fragment manager. Recursion continues until a match is found or every reachable fragment
 * has been visited. The result is null when nothing matches or the manager holds no fragments.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension({"SMAP\nFragmentUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FragmentUtil.kt\ncom/horizon/android/core/utils/FragmentUtil\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,29:1\n1#2:30\n*E\n"})
public final class FragmentDialogFinder {
    @NotNull
    public static final FragmentDialogFinder INSTANCE = new FragmentDialogFinder();

    private FragmentDialogFinder() {
    }

    @JvmStatic
    @Nullable
    public static final DialogFragment findDialog(@NotNull FragmentManager fragmentManager, @NotNull Function1<? super Fragment, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        for (Fragment it : fragmentManager.getFragments()) {
            Intrinsics.checkNotNull(it);
            DialogFragment processFragment = processFragment(predicate, it);
            if (processFragment != null) {
                return processFragment;
            }
        }
        return null;
    }

    private static final DialogFragment processFragment(Function1<? super Fragment, Boolean> predicate, Fragment fragment) {
        // The predicate runs on every visited fragment, dialog or not. A true result counts only
        // for a DialogFragment; otherwise the search goes on into that fragment's children.
        if (predicate.invoke(fragment).booleanValue() && (fragment instanceof DialogFragment)) {
            return (DialogFragment) fragment;
        }
        // A fragment without a host is not descended into, because androidx's
        // getChildFragmentManager throws for a fragment that is not attached.
        if (fragment.getHost() == null) {
            return null;
        }
        for (Fragment it : fragment.getChildFragmentManager().getFragments()) {
            Intrinsics.checkNotNull(it);
            DialogFragment processFragment = processFragment(predicate, it);
            if (processFragment != null) {
                return processFragment;
            }
        }
        return null;
    }
}
