package com.ebay.fw.modules.imagepicker;

/**
 * The optional settings the image editor reads from its intent extras, each under its key with the value used when
 * the extra is absent.
 */
public enum ImagePickerProperty {
    ENABLE_CIRCULAR_CROPPING("ENABLE_CIRCULAR_CROPPING", false),
    FIX_CROPPING_ASPECT_X("FIX_CROPPING_ASPECT_X", 0f),
    FIX_CROPPING_ASPECT_Y("FIX_CROPPING_ASPECT_Y", 0f),
    MAX_EDITOR_BITMAP_SIZE("MAX_EDITOR_BITMAP_SIZE", 2048),
    RECYCLE_INPUT_BITMAP("RECYCLE_INPUT_BITMAP", false);

    public final String key;
    public final Object defaultValue;

    ImagePickerProperty(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
