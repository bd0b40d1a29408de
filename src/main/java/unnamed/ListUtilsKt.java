/*
 * Index-based list helpers that read the size once and call get(i) for each index instead of using
 * an iterator. Each takes a callback that is invoked per element or per adjacent pair.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

@SourceDebugExtension("SMAP\nListUtils.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ListUtils.kt\nandroidx/compose/ui/text/android/ListUtilsKt\n*L\n1#1,86:1\n33#1,6:87\n*S KotlinDebug\n*F\n+ 1 ListUtils.kt\nandroidx/compose/ui/text/android/ListUtilsKt\n*L\n55#1:87,6\n*E\n")
public final class ListUtilsKt {

    /**
     * Invokes the callback on every element in index order. The size is captured before the loop,
     * so elements appended during iteration are not visited.
     */
    public static final <T> void fastForEach(@NotNull List<? extends T> list, @NotNull bj5<? super T, y3g> unaryFunction) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            unaryFunction.invoke(list.get(i));
        }
    }

    /**
     * Adds each mapped result to the caller-supplied collection and returns that same collection.
     * Existing contents are kept, and a Set target drops duplicate results.
     */
    @NotNull
    public static final <T, R, C extends Collection<? super R>> C fastMapTo(@NotNull List<? extends T> list, @NotNull C oContainer, @NotNull bj5<? super T, ? extends R> unaryFunction) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            oContainer.add(unaryFunction.invoke(list.get(i)));
        }
        return oContainer;
    }

    /**
     * Applies the two-argument function to each adjacent pair, so [a, b, c] yields [f(a,b),
     * f(b,c)], a list one shorter than the input.
     */
    @NotNull
    public static final <T, R> List<R> fastZipWithNext(@NotNull List<? extends T> list, @NotNull pj5<? super T, ? super T, ? extends R> function2) {
        // A list with zero or one element has no pair, so an empty list is returned without
        // calling the function.
        if (list.size() == 0 || list.size() == 1) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        Object obj = list.get(0);
        int i = 0;
        // The previous element is carried in obj so each element is fetched once. With size 3,
        // lastIndex is 2 and i takes 0 then 1.
        for (int lastIndex = CollectionsKt.getLastIndex(list); i < lastIndex; ) {
            int i2 = i + 1;
            T obj2 = list.get(i2);
            arrayList.add(function2.invoke((T) obj, obj2));
            obj = obj2;
            i = i2;
        }
        return arrayList;
    }
}
