/*
 * Base class for the three category lists. Subclasses supply a main category number and an array
 * of title string ids. onCreateView turns the ids into strings, shows them in a simple one-line
 * list and attaches a CategoryClickListener that carries the main category.
 */
package app.core.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mastiroll.crushstatus.R;

/**
 * Lists the offline categories of one main category by title; position i is CATEGORY_ID i, as
 * DetailedActivity numbers them, and a tap opens that category.
 */
public abstract class CategoryListFragment extends Fragment {

    /** The MAIN_CATEGORY that DetailedActivity reads: 0 shayari, 1 messages, 2 statuses. */
    abstract int getMainCategory();

    /** Title strings in DetailedActivity's order of CATEGORY_ID. */
    abstract int[] getTitleIds();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        int[] titleIds = getTitleIds();
        // Titles are resolved in array order, so list row i shows getTitleIds()[i], and a tap on
        // it sends i.
        String[] titles = new String[titleIds.length];
        for (int i = 0; i < titleIds.length; i++) {
            titles[i] = getString(titleIds[i]);
        }
        ListView list = (ListView) view.findViewById(R.id.category_list);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        // getMainCategory is read once here; the listener keeps that value for every tap.
        list.setOnItemClickListener(new CategoryClickListener(this, getMainCategory()));
        return view;
    }
}
