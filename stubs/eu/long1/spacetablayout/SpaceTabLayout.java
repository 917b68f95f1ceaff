// Replacement for a tab bar library that no registry here serves: one tab a fragment, with the
// fragment's name on it, marking the current page and selecting a page on a tap.
package eu.long1.spacetablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Builds one equal-width text tab per fragment, labelled with the fragment's class name minus
 * "Fragment", after first removing any fragments the FragmentManager restored under the pager's
 * switcher tags and then giving the pager an adapter over the list. Taps select a page, and page
 * changes mark the matching tab. initialize must run before saveState, whose stored page a later
 * initialize restores through a posted call.
 */
public class SpaceTabLayout extends LinearLayout {

    private static final String CURRENT_PAGE = "SpaceTabLayout.currentPage";

    private ViewPager viewPager;

    public SpaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(final ViewPager pager, FragmentManager fragmentManager,
                           final List<Fragment> fragments, Bundle savedState) {
        viewPager = pager;
        // Fragments restored into this pager from an earlier instance give way to the ones handed in.
        FragmentTransaction restored = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment old = fragmentManager.findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            if (old != null) {
                restored.remove(old);
            }
        }
        restored.commitNow();
        pager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < fragments.size(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(fragments.get(i).getClass().getSimpleName().replace("Fragment", ""));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setTextColor(Color.WHITE);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFF00796B));
            background.addState(new int[0], new ColorDrawable(0xFF455A64));
            tab.setBackground(background);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        markTab(pager.getCurrentItem());
        if (savedState != null) {
            final int saved = savedState.getInt(CURRENT_PAGE);
            // Posted, so that the pager's listeners, set after this call, hear of the page.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(saved);
                }
            });
        }
    }

    private void markTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void saveState(Bundle outState) {
        outState.putInt(CURRENT_PAGE, viewPager.getCurrentItem());
    }
}
