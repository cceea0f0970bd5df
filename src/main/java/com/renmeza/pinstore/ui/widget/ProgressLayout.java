/*
 * FrameLayout that switches between three states: a spinner while loading, a message on error, and
 * the caller's content otherwise. The constructor inflates progress_layout into itself, which must
 * put the progress bar at child 0 and the message text at child 1. Any view nested inside this
 * layout in XML is added after those two, so child 2 is treated as the content. Each show method
 * toggles these children through UIUtil.setVisibility, which uses GONE for hidden views.
 */
package com.renmeza.pinstore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.CachingManager;
import com.renmeza.pinstore.util.UIUtil;

public class ProgressLayout extends FrameLayout {
    private TextView textViewProcessingMessage;
    private ProgressBar progressBarProcessing;
    private View contentView;


    public ProgressLayout(Context context, 
                          AttributeSet attr) {
        super(context, attr);

        LayoutInflater linf = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated children are added straight into this frame. That
        // fixes their indexes ahead of any XML children.
        linf.inflate(R.layout.progress_layout, this, true);

        initializeView();

        // A clickable view consumes touch events, so taps on this layout are not passed to views
        // behind it.
        setClickable(true);
    }

    void initializeView() {
        progressBarProcessing = (ProgressBar) getChildAt(0);
        textViewProcessingMessage = (TextView) getChildAt(1);
        // Usually null here, because XML children are only added after the constructor returns.
        // setContentViewVisibility fetches the child again for that reason.
        contentView = getChildAt(2);



    }

    private void setContentViewVisibility(boolean show){
        // Skips layouts with no content child, where index 2 does not exist.
        if(getChildCount() > 2){
            contentView = getChildAt(2);
            UIUtil.setVisibility(contentView, show);
        }
    }

    // Visibility Control

    public void showProcessing() {
        UIUtil.setVisibility(progressBarProcessing, true);
        UIUtil.setVisibility(textViewProcessingMessage, false);


        setContentViewVisibility(false);
    }

    public void showContent() {
        UIUtil.setVisibility(progressBarProcessing, false);
        UIUtil.setVisibility(textViewProcessingMessage, false);


        setContentViewVisibility(true);
    }
    public void showErrorMessage() {
        UIUtil.setVisibility(progressBarProcessing, false);
        // Reads the generic text on each call through the application context kept by
        // CachingManager.
        textViewProcessingMessage.setText(CachingManager.getApplicationContext().getString(R.string.text_generic_error_message));
        UIUtil.setVisibility(textViewProcessingMessage, true);

        setContentViewVisibility(false);
    }

    public void showErrorMessage(String errorMessage) {
        UIUtil.setVisibility(progressBarProcessing, false);
        textViewProcessingMessage.setText(errorMessage);
        UIUtil.setVisibility(textViewProcessingMessage, true);

        setContentViewVisibility(false);
    }

}
