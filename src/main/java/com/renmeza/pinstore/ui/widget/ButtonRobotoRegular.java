/*
 * Button that sets its typeface to the RobotoRegular face from TypefaceManager in each of its
 * three constructors. It gets the font whether it is built in code or inflated from XML.
 */
package com.renmeza.pinstore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.renmeza.pinstore.manager.TypefaceManager;

public class ButtonRobotoRegular extends Button {

    public ButtonRobotoRegular(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    public ButtonRobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public ButtonRobotoRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomTypeface(context);
    }
    
    void setCustomTypeface(Context context) {
        // Skipped in the layout editor preview, where isInEditMode is true, so the preview renders
        // without loading the custom font.
        if(!isInEditMode()) {
            setTypeface(TypefaceManager.getTypeFace(context, "RobotoRegular"));
        }
    }
}
