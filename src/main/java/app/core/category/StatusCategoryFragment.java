/*
 * Supplies main category 2 and ten status title ids to the shared category list.
 */
package app.core.category;

import com.mastiroll.crushstatus.R;

/**
 * The status categories (MAIN_CATEGORY 2); the last, "bevfa", is DetailedActivity's default.
 */
public class StatusCategoryFragment extends CategoryListFragment {

    @Override
    int getMainCategory() {
        return 2;
    }

    @Override
    int[] getTitleIds() {
        // Row i is sent as CATEGORY_ID i, so nav_item_status_mohabat is 0 and
        // nav_item_status_befava is 9.
        return new int[] {R.string.nav_item_status_mohabat, R.string.nav_item_status_dosti,
                R.string.nav_item_status_romantic, R.string.nav_item_status_attitude,
                R.string.nav_item_status_jivan, R.string.nav_item_status_dard, R.string.nav_item_status_judhai,
                R.string.nav_item_status_inspire, R.string.nav_item_status_yade, R.string.nav_item_status_befava};
    }
}
