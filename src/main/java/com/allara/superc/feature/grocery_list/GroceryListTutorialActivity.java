/*
 * Full-screen tutorial that pages through four images picked by the device language and closes
 * when its button is tapped. The list fragment starts it for a result with request code 6, and the
 * button label changes to a finish label on the last page.
 */
package com.allara.superc.feature.grocery_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allara.superc.base.activity.BaseActivity;
import com.metro.superc.R;

import java.util.Locale;

public class GroceryListTutorialActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    protected ViewPager viewPager;

    @BindView(R.id.tutorialClose)
    protected TextView tutorialClose;

    public static void startTutorial(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), GroceryListTutorialActivity.class);
        // Request code 6 must match the value that GroceryListFragment.onActivityResult checks to
        // clear the first-run flag.
        fragment.startActivityForResult(intent, 6);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grocery_list_tutorial);
        String language = getResources().getConfiguration().locale.getLanguage();
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(tutorialImages(language));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With four images, selecting position 3 gives 3 + 1 == 4 and shows the finish
                // label; swiping back restores the close label.
                if (viewPager.getAdapter().getCount() == position + 1) {
                    tutorialClose.setText(getString(R.string.tutorial_finish));
                } else {
                    tutorialClose.setText(getString(R.string.tutorial_close));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.tutorialClose)
    protected void closeTutorial() {
        // No result is set, so the caller gets RESULT_CANCELED, which is enough because the
        // fragment ignores the result code for this request.
        finish();
    }

    private int[] tutorialImages(String language) {
        // The French language gets the French images; any other language gets the English set.
        return language.equals(Locale.FRENCH.getLanguage()) ?
            new int[]{R.drawable.tuto_fr_1, R.drawable.tuto_fr_2, R.drawable.tuto_fr_3, R.drawable.tuto_fr_4} :
            new int[]{R.drawable.tuto_en_1, R.drawable.tuto_en_2, R.drawable.tuto_en_3, R.drawable.tuto_en_4};
    }
}
