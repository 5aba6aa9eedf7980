/*
 * Opens the detail screen for a tapped category row, through the fragment that owns the list, with
 * the main category that was fixed when the listener was built.
 */
package app.core.category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bk.Activity.DetailedActivity;

/**
 * A tap on a category row opens DetailedActivity with that row's CATEGORY_ID and the list's
 * MAIN_CATEGORY.
 */
class CategoryClickListener implements AdapterView.OnItemClickListener {
    final CategoryListFragment fragment;
    final int mainCategory;

    CategoryClickListener(final CategoryListFragment fragment, final int mainCategory) {
        this.fragment = fragment;
        this.mainCategory = mainCategory;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), DetailedActivity.class);
        // The row position itself is the id, so the list rows must keep DetailedActivity's order;
        // tapping the third row sends 2.
        intent.putExtra("CATEGORY_ID", position);
        intent.putExtra("MAIN_CATEGORY", mainCategory);
        fragment.startActivity(intent);
    }
}
