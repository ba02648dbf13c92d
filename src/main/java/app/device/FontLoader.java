/*
 * Caches Typeface objects by asset file name in one static map guarded by the class lock, so
 * concurrent callers neither race on the map nor load a font twice. The alias methods and forStyle
 * all go through getTypeface, and forStyle maps the custom views' fontName enum onto one of the
 * three NotoSans files.
 */
package app.device;

import android.content.Context;
import android.graphics.Typeface;

import in.welrotro.androidapp.WelroTro;

import java.util.HashMap;

/**
 * Loads typefaces from the app's assets once and keeps them, so each font file is read a single
 * time. load, loadFont, fromAsset and loadTypeface are the names callers use for getTypeface.
 */
public final class FontLoader {

    public static final String REGULAR = "NotoSans-Regular.ttf";
    public static final String MEDIUM = "NotoSans-Medium.ttf";
    public static final String BOLD = "NotoSans-Bold.ttf";

    /**
     * Holds only successful loads and is never cleared, so each cached typeface lives as long as
     * the process.
     */
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    private FontLoader() {
    }

    /** The typeface in assets/fileName; Typeface.DEFAULT when the asset cannot be read. */
    public static synchronized Typeface getTypeface(String fileName) {
        Typeface typeface = cache.get(fileName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(WelroTro.appContext.getAssets(), fileName);
                cache.put(fileName, typeface);
            } catch (RuntimeException e) {
                return Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    public static Typeface load(String fileName) {
        return getTypeface(fileName);
    }

    public static Typeface loadFont(String fileName) {
        return getTypeface(fileName);
    }

    public static Typeface fromAsset(String fileName) {
        return getTypeface(fileName);
    }

    public static Typeface loadTypeface(String fileName) {
        return getTypeface(fileName);
    }

    /**
     * The font for the fontName attribute of the custom-font views: 0 regular, 1 medium, 2 bold.
     * The layout editor (edit mode) has no app assets, so it gets the default typeface.
     */
    public static Typeface forStyle(Context context, int fontNameIndex, boolean isInEditMode) {
        if (isInEditMode) {
            return Typeface.DEFAULT;
        }
        // Index 0, and any value other than 1 or 2, falls through to regular.
        switch (fontNameIndex) {
            case 1:
                return getTypeface(MEDIUM);
            case 2:
                return getTypeface(BOLD);
            default:
                return getTypeface(REGULAR);
        }
    }
}
