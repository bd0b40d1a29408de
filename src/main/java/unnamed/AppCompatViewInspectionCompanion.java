/*
 * Exposes the background and compound-drawable tint lists and tint modes of a view of type i to
 * the Android layout inspector. mapProperties must run first: it registers four named properties
 * against their attribute resources and keeps the ids the PropertyMapper returns. readProperties
 * then reports the view's current values under those same ids.
 */
package unnamed;

import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;
import android.view.inspector.PropertyReader;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.i;

/**
 * Property introspector for {@link i}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@MinApi(29)
public final class AppCompatViewInspectionCompanion implements InspectionCompanion<i> {
    /**
     * Raised only at the end of mapProperties, after every id field holds a value from the mapper.
     */
    private boolean mPropertiesMapped = false;
    private int mBackgroundTintId;
    private int mBackgroundTintModeId;
    private int mDrawableTintId;
    private int mDrawableTintModeId;

    @Override
    public void mapProperties(@NonNull PropertyMapper propertyMapper) {
        mBackgroundTintId =
                propertyMapper.mapObject("backgroundTint", AppCompatR.attr.backgroundTint);
        mBackgroundTintModeId =
                propertyMapper.mapObject("backgroundTintMode", AppCompatR.attr.backgroundTintMode);
        mDrawableTintId =
                propertyMapper.mapObject("drawableTint", AppCompatR.attr.drawableTint);
        mDrawableTintModeId =
                propertyMapper.mapObject("drawableTintMode", AppCompatR.attr.drawableTintMode);
        // Set last, so the flag is never true while any of the four ids is still unassigned.
        mPropertiesMapped = true;
    }

    @Override
    public void readProperties(@NonNull i appCompatView,
            @NonNull PropertyReader propertyReader) {
        // Enforces the call order: reading before mapping throws instead of reporting values under
        // ids that still hold their default of zero.
        if (!mPropertiesMapped) {
            throw InspectionErrors.uninitializedPropertyMap();
        }
        propertyReader.readObject(mBackgroundTintId, appCompatView.getBackgroundTintList());
        propertyReader.readObject(mBackgroundTintModeId, appCompatView.getBackgroundTintMode());
        propertyReader.readObject(mDrawableTintId, appCompatView.getCompoundDrawableTintList());
        propertyReader.readObject(mDrawableTintModeId, appCompatView.getCompoundDrawableTintMode());
    }
}
