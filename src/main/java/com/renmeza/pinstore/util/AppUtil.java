/*
 * Static helpers for strings and collections that may be null, text formatting, pixel conversions,
 * device width, and looking up resource ids by name. getResourceId reads resources through the
 * application context kept by CachingManager, so that context must be available before it is
 * called.
 */
package com.renmeza.pinstore.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.renmeza.pinstore.manager.CachingManager;

import java.util.Collection;

public class AppUtil {


    public static boolean isStringEmpty(String value)
    {
        // Whitespace-only text counts as empty. For example, "  " returns true.
        return value==null || value.trim().isEmpty();
    }

    public static String setEmptyString(String string)
    {
        // Null becomes "", and any other value is returned trimmed.
        if(string==null)
            string = "";

        return string.trim();
    }
	
	
	public static boolean isCollectionEmpty(Collection value)
    {
        return value == null || value.isEmpty();
    }
	
    /**
     * @return BeforeText + " - " + AfterText
     */
    public static String prepareTitle(String BeforeText, String AfterText){
        StringBuilder stringBuilder = new StringBuilder();
        // StringBuilder appends null arguments as the text "null". For example, (null, "b") gives
        // "null - b".
        stringBuilder.append(BeforeText).append(" - ").append(AfterText);

        return  stringBuilder.toString();
    }
    public static int convertDpToPx(Context context, int identifier){
        // identifier is a dimension resource id, not a dp value. getDimensionPixelSize converts it
        // to whole pixels for the current density.
        return context.getResources().getDimensionPixelSize(identifier);
    }

    public static Integer setIntegerNotNull(Integer value){
        // Null is replaced by 0, so callers can unbox the result without a null check.
        return value == null ? 0 : value;
    }


    public static String getDisplayCardNumber(String cardnumber){
        // Inserts two spaces after every four digits. Each offset counts the spaces already added:
        // 4, then 4+2+4=10, then 10+2+4=16. For example, "1234567812345678" becomes "1234  5678
        // 1234  5678". Non-empty input needs at least 12 characters, or an offset passes the
        // builder's length and insert throws.
        if ( !AppUtil.isStringEmpty(cardnumber)) {
                StringBuilder sb = new StringBuilder(cardnumber);
                sb.insert(4, "  ");
                sb.insert(10, "  ");
                sb.insert(16, "  ");


                cardnumber = sb.toString();

        }
        return cardnumber;
    }


    public static int getDeviceWidth(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        int deviceWidth;
        // API 13 and later use Display.getSize. Earlier versions fall back to getWidth.
        if (Build.VERSION.SDK_INT > 12) {
            Point size = new Point();
            display.getSize(size);
            deviceWidth = size.x;
        } else {
            deviceWidth = display.getWidth();
        }


        return deviceWidth;
    }

    public static int getResourceId(String resourceName, String resourceType){
        Context context = CachingManager.getApplicationContext();
        Resources resources = context.getResources();
        // Looks the name up within this app's own package, and returns 0 when no resource of that
        // name and type exists.
        int resourceId = resources.getIdentifier(resourceName, resourceType, context.getPackageName());
        return resourceId;
    }

    public static float convertDptoPx(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is Android's baseline density, so 10 dp on a 480 dpi screen gives 10 * 3 = 30
        // px. Unlike convertDpToPx, this takes a raw dp value and keeps the fraction.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

}
