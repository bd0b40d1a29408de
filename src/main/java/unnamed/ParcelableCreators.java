/*
 * Adapts a ParcelCallbacks object to Android's Parcelable.ClassLoaderCreator, so that reading from
 * a parcel and creating arrays are both delegated to the callbacks.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class ParcelableCreators {
    private ParcelableCreators() {
    }

    /**
     * Holds no state besides the callbacks, and forwards each call to them unchanged.
     */
    static class CallbackClassLoaderCreator<T> implements Parcelable.ClassLoaderCreator<T> {
        private final ParcelCallbacks<T> mCallbacks;

        CallbackClassLoaderCreator(ParcelCallbacks<T> callbacks) {
            this.mCallbacks = callbacks;
        }

        @Override // android.os.Parcelable.Creator
        public T createFromParcel(Parcel parcel) {
            return this.mCallbacks.createFromParcel(parcel, null);
        }

        @Override // android.os.Parcelable.Creator
        public T[] newArray(int i) {
            return this.mCallbacks.newArray(i);
        }

        @Override // android.os.Parcelable.ClassLoaderCreator
        public T createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return this.mCallbacks.createFromParcel(parcel, classLoader);
        }
    }

    @Deprecated
    public static <T> Parcelable.Creator<T> newCreator(ParcelCallbacks<T> callbacks) {
        return new CallbackClassLoaderCreator<>(callbacks);
    }
}
