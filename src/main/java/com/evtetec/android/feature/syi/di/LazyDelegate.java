/*
 * Caches a value made by a factory function the first time it is read, and lets setValue overwrite
 * or clear it. getValue calls create only while the cached value is null, so setting null makes
 * the next read build a new value. The owner and property arguments are checked for null but are
 * otherwise ignored, so one instance holds a single value wherever it is used. Instances are
 * created through Factory.di.
 */
package com.evtetec.android.feature.syi.di;

import unnamed.DefaultConstructorMarker;
import unnamed.Function0;
import unnamed.KProperty;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Nullable;
import unnamed.NotNull;
import unnamed.ViewBindingProperty;

final class LazyDelegate<T> implements ViewBindingProperty<Object, T> {

    @NotNull
    public static final Factory Companion = new Factory(null);
    @Nullable
    private T value;

    @NotNull
    private final Function0<T> create;

    public LazyDelegate(@NotNull Function0<? extends T> create) {
        Intrinsics.checkNotNullParameter(create, "create");
        this.create = (Function0<T>) create;
    }

    @Override // unnamed.ViewBindingProperty
    @Nullable
    public T getValue(@NotNull Object thisRef, @NotNull KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // Example: on the first read the value is null, so create runs and its result is stored. A
        // second read returns that stored object without calling create. If create returns null,
        // the null is stored and checkNotNull then throws.
        T current = this.value;
        if (current == null) {
            current = (T) this.create.invoke();
        }
        this.value = current;
        Intrinsics.checkNotNull(current);
        return current;
    }

    @Override // unnamed.ViewBindingProperty
    public void setValue(@NotNull Object thisRef, @NotNull KProperty<?> property, @Nullable T value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // Overwrites the cache directly, without calling create. Passing null means the next
        // getValue builds a new value.
        this.value = value;
    }

    public static final class Factory {

        public /* synthetic */ Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        @NotNull
        public final <T> LazyDelegate<T> di(@NotNull Function0<? extends T> create) {
            Intrinsics.checkNotNullParameter(create, "create");
            return new LazyDelegate<>(create);
        }
    }
}
