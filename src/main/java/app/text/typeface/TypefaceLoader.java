/*
 * Loads a font from the resource referenced by a styled attribute, or returns null when the
 * attribute holds none.
 */
package app.text.typeface;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class TypefaceLoader {
    public static final Typeface loadTypeface(
            TypedArray attributes, Context context, int attributeIndex) {
        // -1 is the fallback marking no resource.
        int fontResourceId = attributes.getResourceId(attributeIndex, -1);
        if (fontResourceId == -1) {
            return null;
        }
        return ResourcesCompat.getFont(context, fontResourceId);
    }
}
