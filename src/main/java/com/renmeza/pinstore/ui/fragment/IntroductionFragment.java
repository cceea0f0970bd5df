/*
 * Shows one Introduction as a title, a description and an image in a fragment. The Introduction
 * holds resource names rather than ids, and AppUtil.getResourceId turns them into ids at runtime.
 * The factory keeps the Introduction both in a field and as a Parcelable argument. When the
 * framework rebuilds the fragment, only the argument survives, so onActivityCreated restores the
 * field from it. onCreateView must set fragmentView before initializeView searches it, and
 * initializeData needs the views initializeView found.
 */
package com.renmeza.pinstore.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.model.Introduction;
import com.renmeza.pinstore.util.AppConstant;
import com.renmeza.pinstore.util.AppUtil;

public class IntroductionFragment extends BaseFragment {

   private TextView textViewIntroductionTitle;
    private TextView textViewIntroductionDescription;
    private ImageView imageViewIntroduction;
    private Introduction introduction;
    private View fragmentView;


    public static IntroductionFragment getInstance(Introduction introduction) {
        IntroductionFragment introductionFragment = new IntroductionFragment();
        // This field is used on first display. After the framework recreates the fragment with its
        // no-argument constructor, it is null and must be read back from the arguments below.
        introductionFragment.introduction = introduction;

        Bundle bundle = new Bundle();
        bundle.putParcelable(AppConstant.BUNDLE_INTRODUCTION, introduction);
        introductionFragment.setArguments(bundle);

        return introductionFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_introduction, container, false);

        return fragmentView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // Falls back to the arguments only when the field is empty, as it is after recreation.
        if (introduction == null && bundle != null) {
            introduction = bundle.getParcelable(AppConstant.BUNDLE_INTRODUCTION);
        }

        // Runs after onCreateView, so fragmentView is already inflated. initializeData depends on
        // the three views this call finds.
        initializeView();
        initializeData();
    }

    void initializeView() {
        textViewIntroductionTitle = (TextView) fragmentView.findViewById(R.id.textViewIntroductionTitle);
        textViewIntroductionDescription = (TextView) fragmentView.findViewById(R.id.textViewIntroductionDescription);
        imageViewIntroduction = (ImageView) fragmentView.findViewById(R.id.imageViewIntroduction);

    }

    void initializeData() {

        // With no Introduction, the views keep whatever the layout defines.
        if (introduction != null) {


            // The names must match existing string resources. getIdentifier yields 0 for an
            // unknown name, and getString cannot resolve id 0.
            int titleId = AppUtil.getResourceId(introduction.getTitle(), AppConstant.RESOURCE_STRING);
            textViewIntroductionTitle.setText(getString(titleId ));

            int descriptionId = AppUtil.getResourceId(introduction.getDescription(), AppConstant.RESOURCE_STRING);
            textViewIntroductionDescription.setText(getString(descriptionId));

            int resourceId = AppUtil.getResourceId(introduction.getImage(), AppConstant.RESOURCE_DRAWABLE);
            imageViewIntroduction.setImageResource(resourceId);


        }
    }

}
