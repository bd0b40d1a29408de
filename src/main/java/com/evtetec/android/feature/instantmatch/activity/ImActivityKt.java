/*
 * Helpers for the instant-match activity: state key constants, an image cap, copying picked images
 * into a partial sell-flow ad, and reading image URIs that are shared into the app.
 * getImagesToSell turns SEND or SEND_MULTIPLE intents into string lists through toList or
 * toListOfStrings. copyImages stores at most 24 images as pictures of a PartialSyiAd and then
 * links upload ids to them.
 */
package com.evtetec.android.feature.instantmatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.evtetec.android.core.datamodel.ImageData;
import com.evtetec.android.core.datamodel.syi.PartialSyiAdPicture;
import com.evtetec.android.feature.instantmatch.Image;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.SourceDebugExtension;

import nl.brisabex.android.datamodel.PartialSyiAd;

import org.jetbrains.annotations.NotNull;


@SourceDebugExtension("SMAP\nImActivity.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ImActivity.kt\ncom/horizon/android/feature/instantmatch/activity/ImActivityKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,729:1\n1549#2:730\n1620#2,3:731\n1855#2,2:734\n1549#2:736\n1620#2,3:737\n*S KotlinDebug\n*F\n+ 1 ImActivity.kt\ncom/horizon/android/feature/instantmatch/activity/ImActivityKt\n*L\n665#1:730\n665#1:731,3\n669#1:734,2\n688#1:736\n688#1:737,3\n*E\n")
public final class ImActivityKt {
    /**
     * copyImages applies the same limit through a literal 24 rather than by reading this constant.
     */
    public static final int MAX_IMAGES = 24;

    @NotNull
    public static final String PARTIAL_AD_ID_STATE = "paistate";

    @NotNull
    public static final String SHARED_USER_ID = "shared_user";

    @NotNull
    public static final String STATE = "state";

    /**
     * A null list leaves the ad unchanged. Otherwise the ad's local pictures are replaced by
     * ImageData built from the image URIs, and each matching picture then receives the image's id
     * as its uploadId.
     */
    static final void copyImages(PartialSyiAd partialSyiAd, List<Image> list) {
        if (list == null) {
            return;
        }
        // Only the first 24 images become pictures; for example, 30 picked images produce 24
        // ImageData entries.
        Iterable take = CollectionsKt.take((Iterable) list, 24);
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(take, 10));
        Iterator iterator = take.iterator();
        while (iterator.hasNext()) {
            arrayList.add(new ImageData(((Image) iterator.next()).getUri()));
        }
        partialSyiAd.setLocalePictures((List) arrayList);
        // This runs after setLocalePictures so that findPicture can match the new pictures by URI;
        // it walks the full list, and images without a matching picture are skipped.
        Iterator imageIterator = list.iterator();
        while (true) {
            if (!imageIterator.hasNext()) {
                return;
            }
            Image image = (Image) imageIterator.next();
            PartialSyiAdPicture findPicture = partialSyiAd.findPicture(image.getUri());
            if (findPicture != null) {
                findPicture.uploadId = image.getId();
            }
        }
    }

    /**
     * SEND yields a one-element list holding the stream extra's string form, and SEND_MULTIPLE
     * yields the string form of each stream parcelable. Any other action, a null action, or
     * missing extras give null.
     */
    static final List<String> getImagesToSell(Intent intent) {
        List<String> listOfStrings;
        String action = intent.getAction();
        if (action != null) {
            int hashCode = action.hashCode();
            // The hash code only narrows the choice; the equals call confirms the exact action
            // before any extras are read.
            if (hashCode != -1173264947) {
                if (hashCode == -58484670 && action.equals("android.intent.action.SEND_MULTIPLE")) {
                    Bundle extras = intent.getExtras();
                    listOfStrings = toListOfStrings(extras != null ? extras.getParcelableArrayList("android.intent.extra.STREAM") : null);
                    return listOfStrings;
                }
            } else if (action.equals("android.intent.action.SEND")) {
                Bundle extras = intent.getExtras();
                String stream = null;
                if (extras != null) {
                    Parcelable parcelable = extras.getParcelable("android.intent.extra.STREAM");
                    if (parcelable != null) {
                        stream = parcelable.toString();
                    }
                }
                // A null stream gives null rather than an empty list.
                return toList(stream);
            }
        }
        listOfStrings = null;
        return listOfStrings;
    }

    private static final List<String> toList(String str) {
        if (str == null) {
            return null;
        }
        return CollectionsKt.listOf(str);
    }

    /**
     * Maps each parcelable to its toString form, keeping order; a null list gives null.
     */
    private static final List<String> toListOfStrings(List<? extends Parcelable> list) {
        List<String> strings;
        if (list != null) {
            Iterable<? extends Parcelable> iterable = list;
            strings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Parcelable parcelable : iterable) {
                strings.add(parcelable.toString());
            }
        } else {
            strings = null;
        }
        return strings;
    }
}
