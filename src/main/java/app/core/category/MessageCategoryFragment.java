/*
 * Supplies main category 1 and twelve message title ids to the shared category list.
 */
package app.core.category;

import com.mastiroll.crushstatus.R;

/**
 * The message (SMS) categories (MAIN_CATEGORY 1); the last, "other", is DetailedActivity's default.
 */
public class MessageCategoryFragment extends CategoryListFragment {

    @Override
    int getMainCategory() {
        return 1;
    }

    @Override
    int[] getTitleIds() {
        // Order matters: row i is sent as CATEGORY_ID i, so nav_item_msg_love is 0 and
        // nav_item_msg_other is 11.
        return new int[] {R.string.nav_item_msg_love, R.string.nav_item_msg_dosti, R.string.nav_item_msg_clg,
                R.string.nav_item_msg_joke, R.string.nav_item_msg_jivan, R.string.nav_item_msg_inspire,
                R.string.nav_item_msg_intajar, R.string.nav_item_msg_bevfa, R.string.nav_item_rajani,
                R.string.nav_item_santabeta, R.string.nav_item_papu, R.string.nav_item_msg_other};
    }
}
