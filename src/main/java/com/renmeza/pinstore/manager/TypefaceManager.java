package com.renmeza.pinstore.manager;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from the app's assets (fonts/NAME.ttf) once and hands the same Typeface back.
 */
public class TypefaceManager {

    private static final HashMap<String, Typeface> TYPEFACES = new HashMap<>();

    public static Typeface getTypeFace(Context context, String name) {
        Typeface typeface = TYPEFACES.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            TYPEFACES.put(name, typeface);
        }
        return typeface;
    }
}
