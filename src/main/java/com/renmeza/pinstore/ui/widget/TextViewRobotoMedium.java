/*
 * TextView that sets its typeface to the RobotoMedium face from TypefaceManager in each of its
 * three constructors. It gets the font whether it is created in code or inflated from XML layouts.
 */
package com.renmeza.pinstore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmeza.pinstore.manager.TypefaceManager;

public class TextViewRobotoMedium extends TextView {

    public TextViewRobotoMedium(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    public TextViewRobotoMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public TextViewRobotoMedium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomTypeface(context);
    }
    
    void setCustomTypeface(Context context) {
        // Not applied in the layout editor preview, where isInEditMode is true, so the preview
        // does not load the custom font.
        if(!isInEditMode()) {
            setTypeface(TypefaceManager.getTypeFace(context, "RobotoMedium"));

        }
    }
}
