/*
 * Server-side binder stub for a native content ad. dispatchTransaction maps each transaction code
 * to one abstract getter or action and then writes the reply. Codes 2 through 17 are handled and
 * any other code returns false. The getters return text, lists, wrappers, controllers, metadata or
 * extras. Codes 12 to 14 first read a Bundle argument from the incoming parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class NativeContentAdStub extends BinderStub implements NativeContentAd {

    public NativeContentAdStub() {
        // Descriptor of the remote interface this stub answers for.
        super("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // These locals are shared across cases: text holds the results of codes 3, 7, 8 and 17,
        // and wrapper holds those of 2 and 16.
        String text;
        MediaMetadata metadata;
        ObjectWrapper wrapper;
        List items;
        String secondText;
        Bundle extras;
        AdVideoController videoController;
        AdImageController imageController;
        switch (code) {
            case 2:
                wrapper = getPrimaryObjectWrapper();
                // Every handled case writes the no-exception header before any payload. The caller
                // reads that header first and then the value, in the same order.
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, wrapper);
                break;
            case 3:
                text = getFirstText();
                reply.writeNoException();
                reply.writeString(text);
                break;
            case 4:
                items = getItems();
                reply.writeNoException();
                reply.writeList(items);
                break;
            case 5:
                secondText = getSecondText();
                reply.writeNoException();
                reply.writeString(secondText);
                break;
            case 6:
                metadata = getMediaMetadata();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, metadata);
                break;
            case 7:
                text = getThirdText();
                reply.writeNoException();
                reply.writeString(text);
                break;
            case 8:
                text = getFourthText();
                reply.writeNoException();
                reply.writeString(text);
                break;
            case 9:
                extras = getExtras();
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, extras);
                break;
            case 10:
                // Release replies with the header only and no payload.
                release();
                reply.writeNoException();
                break;
            case 11:
                videoController = getVideoController();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, videoController);
                break;
            case 12:
                // The Bundle argument is read from data before the call, and the reply carries
                // only the header.
                processBundle(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                break;
            case 13:
                // The result is written as a boolean after the header.
                boolean handled = evaluateBundle(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                ParcelHelper.writeBoolean(reply, handled);
                break;
            case 14:
                applyBundle(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                reply.writeNoException();
                break;
            case 15:
                imageController = getImageController();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, imageController);
                break;
            case 16:
                wrapper = getSecondaryObjectWrapper();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, wrapper);
                break;
            case 17:
                text = getFifthText();
                reply.writeNoException();
                reply.writeString(text);
                break;
            default:
                // Unknown codes, including 1, are reported as not handled.
                return false;
        }

        // Reached only after a case has written its full reply.
        return true;
    }
}
