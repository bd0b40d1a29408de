/*
 * Represents a recognized text block made of raw elements, each wrapped as a TextLine, and answers
 * its text, geometry, child lines and language from those elements. The constructor copies the
 * SparseArray's values into rawElements, which every getter reads. The bounding box, corner
 * points, TextLine list and majority language are computed on first request and cached in fields.
 * The corner points come from rotating each element's origin into the first element's frame,
 * taking the axis-aligned extent there, and rotating that rectangle back.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.vision.zzab;
import com.google.android.gms.internal.vision.zzah;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TextBlock implements RecognizedText {
    /**
     * Lazy caches, each null until its getter first fills it; rawElements is assigned only in the
     * constructor.
     */
    private Point[] cornerPoints;
    private List<TextLine> components;
    private String language;
    private Rect boundingBox;
    private zzah[] rawElements;

    /**
     * valueAt goes by position, which is ascending key order, so element i holds the value with
     * the i-th smallest key.
     */
    TextBlock(SparseArray<zzah> arrays) {
        this.rawElements = new zzah[arrays.size()];

        for (int i = 0; i < this.rawElements.length; ++i) {
            this.rawElements[i] = arrays.valueAt(i);
        }

    }

    @Override
    @RecentlyNonNull
    public String getValue() {
        // An empty block gives the empty string; otherwise the elements' zzc values are joined
        // with newlines, so "Hello" and "World" give "Hello\nWorld".
        if (this.rawElements.length == 0) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder(this.rawElements[0].zzc);

            for (int i = 1; i < this.rawElements.length; ++i) {
                stringBuilder.append("\n");
                stringBuilder.append(this.rawElements[i].zzc);
            }

            return stringBuilder.toString();
        }
    }

    @Override
    @RecentlyNonNull
    public Rect getBoundingBox() {
        // Computed once by GeometryUtils from this block, and the same Rect is returned on every
        // later call.
        if (this.boundingBox == null) {
            this.boundingBox = GeometryUtils.boundingBox(this);
        }

        return this.boundingBox;
    }

    @Override
    @RecentlyNonNull
    public Point[] getCornerPoints() {
        if (this.cornerPoints == null) {
            // With no elements an empty array is cached, so callers get zero points, never null.
            if (this.rawElements.length == 0) {
                this.cornerPoints = new Point[0];
            } else {
                // i and j track the minimum x and y, and k and l the maximum x and y, in the first
                // element's rotated frame.
                int i = Integer.MAX_VALUE;
                int j = Integer.MAX_VALUE;
                int k = Integer.MIN_VALUE;
                int l = Integer.MIN_VALUE;

                // Rotate each element's box into the first element's frame and track the extent.
                int i1;
                for (i1 = 0; i1 < this.rawElements.length; ++i1) {
                    zzab box = this.rawElements[i1].zzb;
                    zzab firstBox = this.rawElements[0].zzb;
                    // The shift makes the first element's origin (0,0), and the rotation is by
                    // minus its zze angle in degrees; zzc and zzd are then added along the rotated
                    // axes, and each element's own angle is not used.
                    int offsetX = -firstBox.zza;
                    int offsetY = -firstBox.zzb;
                    double d = Math.sin(Math.toRadians((double) firstBox.zze));
                    double d1 = Math.cos(Math.toRadians((double) firstBox.zze));
                    Point[] points = new Point[]{new Point(box.zza, box.zzb),
                            null, null, null};
                    points[0].offset(offsetX, offsetY);
                    // The (int) casts truncate toward zero, so coordinates can shift by one. For
                    // example, with the first origin at (10,20) and angle 0, an element at (30,20)
                    // sized 50 by 15 gives corners (20,0), (70,0), (70,15) and (20,15).
                    int x = (int) (points[0].x * d1 + points[0].y * d);
                    int y = (int) (-points[0].x * d + points[0].y * d1);
                    points[0].x = x;
                    points[0].y = y;
                    points[1] = new Point(x + box.zzc, y);
                    points[2] = new Point(x + box.zzc, y + box.zzd);
                    points[3] = new Point(x, y + box.zzd);

                    for (int i2 = 0; i2 < 4; ++i2) {
                        int i3 = points[i2].x;
                        i = Math.min(i, points[i2].x);
                        k = Math.max(k, i3);
                        i3 = points[i2].y;
                        j = Math.min(j, points[i2].y);
                        l = Math.max(l, i3);
                    }
                }

                // If the first element is (10,20) sized 40 by 15, together with the element above
                // the extent runs from (0,0) to (70,15).
                Point[] points1 = new Point[]{new Point(i, j), null,
                        null, null};
                i1 = this.rawElements[0].zzb.zza;
                int i4 = this.rawElements[0].zzb.zzb;
                double d2 = Math.sin(Math.toRadians((double) this.rawElements[0].zzb.zze));
                double d3 = Math.cos(Math.toRadians((double) this.rawElements[0].zzb.zze));
                points1[1] = new Point(k, j);
                points1[2] = new Point(k, l);
                points1[3] = new Point(i, l);

                // Rotate the extent back and move it to the first element's origin.
                for (int i5 = 0; i5 < 4; ++i5) {
                    // This applies the inverse of the earlier rotation, then the offset, so the
                    // example comes back as (10,20), (80,20), (80,35) and (10,35).
                    int i6 = (int) (d3 * points1[i5].x - d2 * points1[i5].y);
                    int i7 = (int) (d2 * points1[i5].x + d3 * points1[i5].y);
                    points1[i5].x = i6;
                    points1[i5].y = i7;
                    points1[i5].offset(i1, i4);
                }

                this.cornerPoints = points1;
            }
        }

        return this.cornerPoints;
    }

    @Override
    @RecentlyNonNull
    public List<? extends RecognizedText> getComponents() {
        // An empty block returns a new empty list on each call and caches nothing. Otherwise the
        // TextLine list is built once, in rawElements order, and the same list is shared by all
        // later callers.
        if (this.rawElements.length == 0) {
            return new ArrayList<>(0);
        } else {
            if (this.components == null) {
                this.components = new ArrayList<>(this.rawElements.length);
                zzah[] elements = this.rawElements;
                int count = elements.length;

                for (int index = 0; index < count; ++index) {
                    zzah rawElement = elements[index];
                    this.components.add(new TextLine(rawElement));
                }
            }

            return this.components;
        }
    }

    @Override
    @RecentlyNonNull
    public String getLanguage() {
        // Once computed, the language is returned without counting again.
        if (this.language != null) {
            return this.language;
        } else {
            // Counts elements for each zzd value, so en, en and de give en=2 and de=1. HashMap
            // accepts a null key, so elements with a null zzd are counted together.
            HashMap<String, Integer> hashMap = new HashMap<>();
            zzah[] elements = this.rawElements;
            for (zzah element : elements) {
                int currentcount = 0;
                if (hashMap.containsKey(element.zzd)) {
                    currentcount = hashMap.get(element.zzd);
                }
                hashMap.put(element.zzd, ++currentcount);
            }
            // Picks the entry that EntryValueComparator ranks highest; with no elements
            // Collections.max throws NoSuchElementException.
            this.language = (String) (Collections.max(hashMap.entrySet(), new EntryValueComparator(this)).getKey());
            // A null or empty winning key is replaced by und.
            if (this.language == null || this.language.isEmpty()) {
                this.language = "und";
            }

            return this.language;
        }
    }
}
