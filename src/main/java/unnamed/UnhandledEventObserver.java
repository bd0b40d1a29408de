/*
 * Adapts an Event observer to a callback that receives only the content returned by
 * getContentIfNotHandled.
 */
package unnamed;

import com.evtetec.android.core.utils.viewmodel.Event;

import org.jetbrains.annotations.NotNull;

public final class UnhandledEventObserver<T> implements LiveDataObserver<Event<? extends T>> {

    @NotNull
    private final UnaryFunction<T, y3g> onEventUnhandledContent;

    @Override
    public void onChanged(@NotNull Event<? extends T> event) {
        T contentIfNotHandled = event.getContentIfNotHandled();
        // Null content is skipped, so the callback is never invoked with null.
        if (contentIfNotHandled != null)
            onEventUnhandledContent.invoke(contentIfNotHandled);
    }

    public UnhandledEventObserver(@NotNull UnaryFunction<? super T, y3g> onEventUnhandledContent) {
        // The cast is sound because a function accepting any supertype of T also accepts T.
        this.onEventUnhandledContent = (UnaryFunction<T, y3g>) onEventUnhandledContent;
    }
}
