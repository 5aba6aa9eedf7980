/*
 * Supplies main category 0 and eleven shayari title ids to the shared category list.
 */
package app.core.category;

import com.mastiroll.crushstatus.R;

/**
 * The shayari categories (MAIN_CATEGORY 0); the last, "other", is DetailedActivity's default.
 */
public class ShayariCategoryFragment extends CategoryListFragment {

    @Override
    int getMainCategory() {
        return 0;
    }

    @Override
    int[] getTitleIds() {
        // Row i is sent as CATEGORY_ID i, so nav_item_love is 0 and nav_item_other is 10.
        return new int[] {R.string.nav_item_love, R.string.nav_item_newshayari, R.string.nav_item_dosti,
                R.string.nav_item_ishq, R.string.nav_item_laugh, R.string.nav_item_happybirth,
                R.string.nav_item_dardshayari, R.string.nav_item_sharabi, R.string.nav_item_shubhkarma,
                R.string.nav_item_bevfa, R.string.nav_item_other};
    }
}
