/*
 * Turns a list of messages into ViewPager pages. getCount reports the list size, and
 * instantiateItem inflates a page for one position, puts that message's text in its text view and
 * adds it to the container. destroyItem removes the same view again, and isViewFromObject matches
 * pages by identity, because the page view itself is the key object.
 */
package app.core.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bk.OnlineModule.models.Message;
import com.mastiroll.crushstatus.R;

import java.util.List;

/**
 * One page per message, in the order of the list it was given; the page shows the message text.
 */
public class MessagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Message> messages;

    public MessagePagerAdapter(Context context, List<Message> messages) {
        this.context = context;
        // The list is assigned, not copied, so after changing it the caller has to call
        // notifyDataSetChanged; getCount reads its size on every call.
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because addView below attaches the page; attaching here as well
        // would give the view a parent before addView runs, and that call would then fail.
        View page = LayoutInflater.from(context).inflate(R.layout.item_message_page, container, false);
        ((TextView) page.findViewById(R.id.message_text)).setText(messages.get(position).getText());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
