/*
 * Holds one picked or captured image for passing between Android components: a uri string, an
 * optional Bitmap, a preview flag, a source code and an id. Parceling writes source, id, uri and
 * the preview flag, and the Parcel constructor reads them back in that same order. The bitmap is
 * never written, so an item rebuilt from a parcel has a null bitmap until setBitmap is called.
 * equals and hashCode key on source and id, uri only matters when both sides have one, and
 * finalize recycles any bitmap still held.
 */
package com.evtetec.android.core.utils.images;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.Nullable;

public class ImageItem implements Parcelable {

    /**
     * Source codes stored in source; isUsableImage accepts only 1, 2 and 3, so an item left at 0
     * counts as not usable.
     */
    public static final int SOURCE_NOT_INITIALIZED = 0;
    public static final int SOURCE_PHOTO_LIBRARY = 1;
    public static final int SOURCE_CAMERA = 2;
    public static final int SOURCE_EDITED_IMAGE = 3;
    public static final Creator CREATOR = new Creator() {
        @Override
        @NonNull
        public ImageItem createFromParcel(@NonNull Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
    @Nullable
    private String uri;
    private Bitmap bitmap;
    private boolean previewVersionOfBitmap;
    private int source = SOURCE_NOT_INITIALIZED;
    /**
     * -1 marks an item with no id; the id constructor treats any negative id as not coming from
     * the photo library.
     */
    private int id = -1;

    /**
     * A non-negative id sets source to SOURCE_PHOTO_LIBRARY: id 0 yields source 1, while id -1
     * leaves source at 0 and isUsableImage returns false.
     */
    ImageItem(int id, String uri, Bitmap bitmap, boolean isPreviewVersion) {
        this.id = id;
        if (id >= 0) {
            source = SOURCE_PHOTO_LIBRARY;
        }
        this.uri = uri;
        this.bitmap = bitmap;
        this.previewVersionOfBitmap = isPreviewVersion;
    }

    /**
     * Reads fields in the order writeToParcel writes them; the bitmap is left null because it is
     * not part of the parcel.
     */
    ImageItem(@NonNull Parcel in) {
        source = in.readInt();
        id = in.readInt();
        uri = in.readString();
        previewVersionOfBitmap = in.readInt() == 1;
    }

    public ImageItem() {
    }

    public ImageItem(String uri, Bitmap bitmap, boolean isPreviewVersion, int source) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.source = source;
        this.previewVersionOfBitmap = isPreviewVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImageItem imageItem = (ImageItem) o;

        if (source != imageItem.source) {
            return false;
        }
        if (id != imageItem.id) {
            return false;
        }
        // Uri only breaks equality when both items have one: two items with id 5 and source 1 are
        // equal with uris "a" and null, but not with "a" and "b".
        if (uri != null && imageItem.uri != null && !uri.equals(imageItem.uri)) {
            return false;
        }

        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // The isRecycled check keeps a bitmap that was already freed from being recycled a second
        // time.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getUriAsString() {
        return uri;
    }

    @Override
    public int hashCode() {
        // uri is left out because a null uri on either side does not make two items differ in equals.
        int result = id;
        result = 31 * result + source;
        return result;
    }

    public boolean isPreviewVersionOfBitmap() {
        return previewVersionOfBitmap;
    }

    public boolean isUsableImage() {
        return source == SOURCE_PHOTO_LIBRARY
                || source == SOURCE_CAMERA
                || source == SOURCE_EDITED_IMAGE;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPreviewVersionOfBitmap(boolean previewVersionOfBitmap) {
        this.previewVersionOfBitmap = previewVersionOfBitmap;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // This order must stay in step with the Parcel constructor, which reads source, id, uri,
        // then the flag as 1 or 0.
        parcel.writeInt(source);
        parcel.writeInt(id);
        parcel.writeString(uri);
        parcel.writeInt(previewVersionOfBitmap ? 1 : 0);
    }
}
