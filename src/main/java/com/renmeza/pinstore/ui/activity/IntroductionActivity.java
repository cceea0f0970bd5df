/*
 * Shows a three-page swipeable introduction, then hands off to sign up. onCreate binds the pager,
 * the three page-indicator views and the sign-up link. It then builds one IntroductionFragment per
 * Introduction record into introductionList, which the inner FragmentStatePagerAdapter reads for
 * both its page count and its pages. A page-change listener repaints the indicators on each
 * selection, and tapping sign up opens that screen and closes this one.
 */
package com.renmeza.pinstore.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.IntentManager;
import com.renmeza.pinstore.model.Introduction;
import com.renmeza.pinstore.ui.fragment.IntroductionFragment;
import com.renmeza.pinstore.util.AppUtil;

import java.util.ArrayList;

/**
 * App introduction screen.
 * <p/>
 * Provides simple UI and swipe animation for functionality of the app.
 */
public class IntroductionActivity extends BaseActivity {

    /**
     * Set in initializeView; the pager listener repaints the three indicator TextViews, one per
     * page.
     */
    private ViewPager viewPagerIntroduction;
    private TextView textViewIndicatorPage01;
    private TextView textViewIndicatorPage02;
    private TextView textViewIndicatorPage03;

    /**
     * Pages in display order; the adapter reads it by index, so its size is the page count.
     */
    private ArrayList<IntroductionFragment> introductionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_introduction);

        // Must run before initializeData, which attaches an adapter and listener to
        // viewPagerIntroduction and uses the indicator fields; without it those fields are still
        // null.
        initializeView();
        initializeData();
    }

    /**
     * Initializes widget references & do processing.
     */
    private void initializeView() {
        viewPagerIntroduction = (ViewPager) findViewById(R.id.viewPagerIntroduction);
        textViewIndicatorPage01 = (TextView) findViewById(R.id.textViewIndicatorPage01);
        textViewIndicatorPage02 = (TextView) findViewById(R.id.textViewIndicatorPage02);
        textViewIndicatorPage03 = (TextView) findViewById(R.id.textViewIndicatorPage03);

        TextView textViewIntroductionSignUp = (TextView) findViewById(R.id.textViewIntroductionSignUp);
        textViewIntroductionSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToSignUp();
            }
        });
    }

    /**
     * Initializes required data for View prepare.
     */
    void initializeData() {
        // Data comes first because the adapter reads introductionList for its count once it is set
        // on the pager.
        prepareIntroductionData();
        prepareIntroductionViewPager();
    }

    /**
     * Prepares data for {@link IntroductionFragment}
     */
    void prepareIntroductionData() {
        introductionList = new ArrayList<>();

        // Each record holds three name strings and is wrapped in its own fragment; adding them in
        // this order fixes page positions 0, 1 and 2.
        Introduction introduction01 = new Introduction();
        introduction01.setTitle("text_title_01");
        introduction01.setDescription("text_description_01");
        introduction01.setImage("img_introduction_01");

        introductionList.add(IntroductionFragment.getInstance(introduction01));

        Introduction introduction02 = new Introduction();
        introduction02.setTitle("text_title_02");
        introduction02.setDescription("text_description_02");
        introduction02.setImage("img_introduction_02");

        introductionList.add(IntroductionFragment.getInstance(introduction02));

        Introduction introduction03 = new Introduction();
        introduction03.setTitle("text_title_03");
        introduction03.setDescription("text_description_03");
        introduction03.setImage("img_introduction_03");

        introductionList.add(IntroductionFragment.getInstance(introduction03));
    }

    /**
     * Prepares ViewPager for display Views as per {@link IntroductionFragment} list in {@link
     * #introductionList} & sets listener for ViewPager Swipe
     */
    void prepareIntroductionViewPager() {
        IntroductionViewPager introductionViewPager = new IntroductionViewPager(getSupportFragmentManager());
        viewPagerIntroduction.setAdapter(introductionViewPager);
        viewPagerIntroduction.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Resets all three indicators to the normal shape, then fills only the selected page's
            // one; for example, position 1 fills textViewIndicatorPage02. A position above 2
            // leaves all three normal.
            private void updatePageIndicator(int position) {
                textViewIndicatorPage01.setBackgroundResource(R.drawable.circle_normal_shape);
                textViewIndicatorPage02.setBackgroundResource(R.drawable.circle_normal_shape);
                textViewIndicatorPage03.setBackgroundResource(R.drawable.circle_normal_shape);

                if (position == 0) {
                    textViewIndicatorPage01.setBackgroundResource(R.drawable.circle_filled_shape);
                } else if (position == 1) {
                    textViewIndicatorPage02.setBackgroundResource(R.drawable.circle_filled_shape);
                } else if (position == 2) {
                    textViewIndicatorPage03.setBackgroundResource(R.drawable.circle_filled_shape);
                }
            }
        });
    }

    /**
     * Navigates user to the sign up screen.
     */
    void navigateToSignUp() {
        // finish takes the introduction off the back stack, so pressing back on sign up does not
        // return here.
        startActivity(IntentManager.navigateToSignUp(this));
        finish();
    }

    /**
     * Pager adapter backed by introductionList; as a FragmentStatePagerAdapter it may destroy
     * off-screen fragments while keeping their state, and calls getItem again when a page needs a
     * fragment.
     */
    private class IntroductionViewPager extends FragmentStatePagerAdapter {

        public IntroductionViewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment at position; with an empty list getCount gives 0, so
            // the pager has no pages to request.
            return AppUtil.isCollectionEmpty(introductionList) ? null : introductionList.get(position);
        }

        @Override
        public int getCount() {
            return AppUtil.isCollectionEmpty(introductionList) ? 0 : introductionList.size();
        }
    }
}
