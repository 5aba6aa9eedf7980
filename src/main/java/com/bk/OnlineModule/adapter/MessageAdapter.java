/*
 * Binds a mixed list of Message objects and NativeExpressAdView items to a RecyclerView, adding
 * one trailing load-more row whenever the list is not empty. Each message card gets a text box
 * height and scale from the text's line count, and a background pair from its position. When the
 * row eight places from the end is bound, the last message id goes to whichever listeners are set,
 * so the owner can fetch the next page, append it through addItem and refresh. The WhatsApp, copy
 * and share actions count their calls together and route each third call to the interstitial.
 */
package com.bk.OnlineModule.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bk.OnlineModule.fragments.HomeFragment;
import com.bk.OnlineModule.fragments.HomeFragment2;
import com.bk.OnlineModule.fragments.StatusFragment;
import com.bk.OnlineModule.models.Message;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mastiroll.crushstatus.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as passed in, not copied; addItem inserts into this same list, so a caller keeping a
     * reference sees every added item.
     */
    ArrayList<Object> items;
    Context context;

    /**
     * Picks the static click listener for message cards in onCreateViewHolder: 1 takes
     * HomeFragment's, 2 takes HomeFragment2's, and any other value takes StatusFragment's.
     */
    private int itemType;
    private RequestListener listener;
    private MessageAdapterListener adapterListener;
    /**
     * View type of the trailing row at position items.size(); getItemViewType returns 0 for a
     * message card and 1 for an ad row.
     */
    private final int loadingViewType = 2;
    /**
     * Read only when the load-more row is bound, so a change shows after the next
     * notifyDataSetChanged; true keeps the button gone whatever the list size.
     */
    public boolean moreHidden = false;
    /**
     * Switches the load-more button between its loading and idle captions; the owner sets it back
     * to false once a page arrives.
     */
    public boolean loading = false;
    private InterstitialAd interstitialAd;
    /**
     * Shared by shareToWhatsApp, copyMessage and shareMessage; starting at 1 makes the third
     * action overall, at count 3, the first to reach showAdIfReady, then the sixth, and so on.
     */
    private int clickCount = 1;

    /**
     * Shown as the hashtag text on every message card; each constructor overwrites this initial
     * value.
     */
    String label = "मेसेज";

    public MessageAdapter(ArrayList<Object> items, Context context, int itemType, String label) {
        this.items = items;
        this.context = context;
        this.itemType = itemType;
        this.label = label;
        // createAd assigns the field itself and returns it, so the field is set before loadAd
        // reads it; loadAd then starts fetching the first interstitial right away.
        interstitialAd = createAd();
        loadAd();
    }

    /**
     * The list of OnlineSmsActivity: its cards get the Status list's click listener and the default
     * label.
     */
    public MessageAdapter(ArrayList<Object> items, Context context) {
        this(items, context, 3, "मेसेज");
    }

    /**
     * Splits on CRLF, CR or LF with CRLF tried first, so a Windows line break counts once; split
     * drops trailing empty parts, so text ending in a newline gets no extra line, and empty text
     * counts as 1.
     */
    private static int countLines(String str) {
        String[] lines = str.split("\r\n|\r|\n");
        return lines.length;
    }

   /**
    * Requests a new interstitial only when none is loading or already loaded, so repeated calls do
    * not stack requests; any exception is swallowed and leaves the ad unloaded.
    */
   final void loadAd() {
         try
         {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
        catch (Exception e){}
    }
    /**
     * Builds the interstitial with the ad unit id from resources and an AdEventListener holding
     * this adapter, stores it in interstitialAd and returns that same object.
     */
    private InterstitialAd createAd()
    {
        interstitialAd = new InterstitialAd(context);

        interstitialAd.setAdUnitId(context.getString(R.string.onlineFullAdd));

        // Set the AdListener.
        interstitialAd.setAdListener(new AdEventListener(this));

        return interstitialAd;
    }

    /**
     * If the ad is null or isLoaded() is false, this falls back to loadAd instead of calling show().
     */
    private void showAdIfReady()
    {
        // The listener hears onAdRequired on every call, before the ad is checked and whatever its
        // state.
        if (adapterListener != null)
            adapterListener.onAdRequired();
        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
        else
        {
            loadAd();
        }
    }
    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the load-more row; otherwise one extra row follows
        // the items, so 20 items give 21 rows with position 20 as the load-more row.
        if (items.size() == 0)
            return 0;
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
      // Positions at or past items.size() are the load-more row (2), NativeExpressAdView items are
      // ad rows (1), and every other item is bound as a Message card (0).
      return position >= items.size() ? loadingViewType : items.get(position) instanceof NativeExpressAdView ? 1 : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 0: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cards_layout, viewGroup, false);
                // The static listener is read only when the holder is created and is not set again
                // on bind, so it must exist before the list first lays out; a card made while it
                // is null keeps no click listener.
                view.setOnClickListener(itemType == 1 ? HomeFragment.itemClickListener : (itemType == 2 ? HomeFragment2.itemClickListener : StatusFragment.itemClickListener));
                return new MessageViewHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_express_ad_container, viewGroup, false);

                return new MessageAdapter.AdViewHolder(view);
            }
            case 2:
            {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
                return new MessageAdapter.LoadMoreViewHolder(view);
            }
            // Only the three types from getItemViewType arrive here; a null holder would be
            // skipped by onBindViewHolder.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder == null)
            return;
        // The type is recomputed from the position instead of read from the holder, and the casts
        // below assume the two agree.
        final int viewType = getItemViewType(i);
        try {

            if (viewType == loadingViewType)
            {
                LoadMoreViewHolder holder = (LoadMoreViewHolder)viewHolder;
                // The listener is built with this adapter and the load-more row's position, which
                // equals items.size() at bind time.
                holder.loadMoreButton.setOnClickListener(new PreviousMessageListener(this, i));
                holder.loadMoreButton.setText(loading ? "लोड हो रहा है..." : "और मेसेज लोड करें");
                // The button shows only when loading more is not hidden and at least 10 items are
                // present; with 9 items, or with moreHidden true, the row stays but its button is
                // gone.
                if (moreHidden!= true && items.size() >= 10)
                    holder.loadMoreButton.setVisibility(View.VISIBLE);
                else
                    holder.loadMoreButton.setVisibility(View.GONE);
                return;
        }
            else if (i >= items.size()) // At last
            {
                // Not reached: the extra trailing position from getItemCount is the load-more row
                // above. Returning here also skips the load-next check.
                return;
            }
            else {
                if (items.get(i) instanceof NativeExpressAdView) {
                    AdViewHolder holder = (AdViewHolder) viewHolder;
                    final NativeExpressAdView nativeExpressAd = (NativeExpressAdView) items.get(i);

                    ViewGroup adCardView = (ViewGroup) holder.itemView;
                    // A recycled ad holder may still carry the previous ad view, so the container
                    // is emptied before the current ad view is added.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    nativeExpressAd.isLoading();
                    adCardView.addView(nativeExpressAd);
                } else if (viewType == 0) {
                    MessageViewHolder holder = (MessageViewHolder) viewHolder;


                    TextView userName = holder.userName;
                    TextView msgText = holder.message;
                    ImageView userImage = holder.userIcon;
                    ImageView backImage = holder.backImage;
                    TextView hashTag = holder.hashTag;
                    ImageView backImage2 = holder.backImage2;
                    Message message = (Message) items.get(i);
                    // The line count sets the text box height and image scale: up to 4 lines gets
                    // small with CENTER_CROP, 5 to 7 medium with FIT_XY, 8 or more large with
                    // FIT_XY; a 6-line message gets the medium height.
                    int maxLines = countLines(message.getText());
                    ViewGroup.LayoutParams layoutParams = holder.textContainer.getLayoutParams();
                    ImageView.ScaleType type = null;
                    if(maxLines <= 4) {
                        layoutParams.height =   context.getResources().getDimensionPixelSize(R.dimen.text_view_height_small);
                        type =  ImageView.ScaleType.CENTER_CROP;
                    }else if(maxLines > 4 && maxLines <= 7)
                    {
                        layoutParams.height =   context.getResources().getDimensionPixelSize(R.dimen.text_view_height_medium);
                        type =  ImageView.ScaleType.FIT_XY;
                    }else
                    {
                        layoutParams.height =   context.getResources().getDimensionPixelSize(R.dimen.text_view_height_large);
                        type =  ImageView.ScaleType.FIT_XY;
                    }
                    backImage2.setScaleType(type);
                    holder.textContainer.setLayoutParams(layoutParams);
                    userImage.setImageResource(R.drawable.newshayari_icon);
                    userName.setText(message.getText());

                    hashTag.setText(label);

                    // Backgrounds cycle through six pairs by adapter position, ad rows included,
                    // so position 7 uses case 1 (bg2 with s1) and a row keeps its pair when items
                    // are appended.
                    switch (i % 6) {
                        case 0: {
                            backImage.setImageResource(R.drawable.bg1);
                            backImage2.setImageResource(R.drawable.s4);
                            break;
                        }
                        case 1: {
                            backImage.setImageResource(R.drawable.bg2);
                            backImage2.setImageResource(R.drawable.s1);
                            break;
                        }
                        case 2: {
                            backImage.setImageResource(R.drawable.bg3);
                            backImage2.setImageResource(R.drawable.s6);
                            break;
                        }
                        case 3: {
                            backImage.setImageResource(R.drawable.bg4);
                            backImage2.setImageResource(R.drawable.s2);
                            break;
                        }
                        case 4: {
                            backImage.setImageResource(R.drawable.bg5);
                            backImage2.setImageResource(R.drawable.s5);
                            break;
                        }
                        case 5: {
                            backImage.setImageResource(R.drawable.bg6);
                            backImage2.setImageResource(R.drawable.s3);
                            break;
                        }
                    }

                    msgText.setText(message.getText());
                    // Each button listener is created anew on every bind with this adapter and the
                    // bound message, so a recycled card never acts on the message it showed
                    // before.
                    holder.likeButton.setOnClickListener(new SaveMessageListener(this, message));
                    holder.whatsButton.setOnClickListener(new WhatsAppMessageListener(this, message));
                    holder.shareButton.setOnClickListener(new ShareMessageListener(this, message));
                }
            }
            // Fires when the row eight before the end is bound, message or ad: with 100 items that
            // is position 92. A list shorter than 8 never matches, and each rebind of that
            // position fires again.
            if(i == items.size() - 8) // load next
            {
                int lastIndex = items.size() - 1;
                long lastId;
                // When the last item is not a message (an ad view), the item before it is used.
                // A failed cast lands in the catch below.
                if(!(items.get(lastIndex) instanceof Message))
                {
                    lastId = ((Message)items.get(lastIndex - 1)).getId();
                }else
                    lastId = ((Message)items.get(lastIndex)).getId();

                // refresh is always false from this trigger; the id goes to every listener that is
                // set.
                notifyListener(lastId, false);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void addItem(int offset, Object message)
    {
        // An offset of 1 appends at the end instead of inserting at index 1; any other offset
        // inserts at that index and shifts later items, so it has to lie in 0..size. Nothing is
        // notified here; callers refresh afterwards.
        if(offset == 1)
            items.add(message);
        else
            items.add(offset, message);
    }
    /**
     * Sends the id as a long to the RequestListener and narrowed to int to the
     * MessageAdapterListener; both calls share one try, so an exception from the first skips the
     * second and is only printed.
     */
    void notifyListener(long reqid, boolean refresh){

        try {
            Log.e("e", "new request id = "+reqid);
            if (listener != null)
                listener.onRequestResult(reqid, refresh);
            if (adapterListener != null)
                adapterListener.onPositionReached((int) reqid);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Each overload only stores its listener; a RequestListener and a MessageAdapterListener can
     * be set together and notifyListener calls both.
     */
    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void setListener(MessageAdapterListener listener) {
        this.adapterListener = listener;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Rebinds every row, the load-more row included.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * OnlineSmsActivity's listener: onPositionReached gets the id of the last message when the list
     * nears its end, onAdRequired comes with every third copy, WhatsApp or share.
     */
    public interface MessageAdapterListener
    {
        void onAdRequired();

        void onPositionReached(int index);
    }

    /**
     * Implemented by HomeFragment; maxId is the id of the last message in the list when the
     * near-end row is bound.
     */
    public interface  RequestListener
    {
        void onRequestResult(long maxId, boolean refresh);
    }
    /**
     * Sends the text plus a link line straight to the first resolved activity whose package name
     * starts with com.whatsapp, so no chooser appears; with no match a toast is shown instead, and
     * either way the call counts toward the ad counter.
     */
    public void shareToWhatsApp(Message message)
    {
        try {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");

            String text = message.getText() + "\n http://app-link.example/share";
            share.putExtra(Intent.EXTRA_TEXT, text);

            // only share to WhatsApp
            PackageManager pm = context.getApplicationContext().getPackageManager();

            // Lists each activity that can take this plain-text ACTION_SEND; the loop stops at the
            // first WhatsApp match.
            List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
            boolean isInstalled = false;
            for (int i = 0; i < activityList.size(); i++) {

                ResolveInfo app = activityList.get(i);
                if ((app.activityInfo.packageName).startsWith("com.whatsapp")) {

                    ComponentName name = new ComponentName(app.activityInfo.applicationInfo.packageName, app.activityInfo.name);
                    share.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context
                    // that is not an Activity, and the stored context may be any Context.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // Setting the component makes the intent explicit, aimed at the matched
                    // WhatsApp activity.
                    share.setComponent(name);
                    isInstalled = true;
                    break;
                }
            }

            if (isInstalled) {
                context.startActivity(share);
            } else {
                Toast.makeText(context, "Whats App not installed", Toast.LENGTH_SHORT).show();
            }
            // Checked before incrementing: at clickCount 3 the ad step runs and the count moves to
            // 4, while an exception earlier in the try skips both.
            if(clickCount % 3 == 0)
            {
                showAdIfReady();
            }
            ++clickCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the text with a link line appended under a fixed clip label, then toasts only the
     * plain text.
     */
    public void copyMessage(String msg) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("SMS-Status", msg + " \n http://app-link.example/share");
            clipboardManager.setPrimaryClip(data);
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            if(clickCount % 3 == 0)
            {
                showAdIfReady();
            }
            ++clickCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system chooser with a fixed subject and the text plus a link line; an exception is
     * printed and leaves the ad counter unchanged.
     */
    public void shareMessage(Message message) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String details = message.getText() + " \n http://app-link.example/share";
            intent.putExtra(Intent.EXTRA_SUBJECT, "SMS-Status");
            intent.putExtra(Intent.EXTRA_TEXT, details);
            context.startActivity(Intent.createChooser(intent, "Share via"));
            if(clickCount % 3 == 0)
            {
                showAdIfReady();
            }
            ++clickCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Finds the card's child views once per inflation, so each bind fills them without searching
     * the view tree again.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder
    {
        TextView userName;
        TextView message;
        ImageView userIcon;
        Button followButton;
        ImageView backImage;
        TextView hashTag;
        RelativeLayout likeButton;
        RelativeLayout whatsButton;
        RelativeLayout shareButton;
        ImageView likeButton2, backImage2;
        RelativeLayout textContainer;

        public MessageViewHolder(View view)
        {
            super(view);
            userName =  (TextView) view.findViewById(R.id.userNameTextView);
            message = (TextView) view.findViewById(R.id.messageTextView);
            userIcon = (ImageView) view.findViewById(R.id.userIconImageView);
            followButton = (Button) view.findViewById(R.id.followButton);
            backImage = (ImageView) view.findViewById(R.id.backImageView);
            hashTag = (TextView) view.findViewById(R.id.hashTagTextView);
            likeButton = (RelativeLayout) view.findViewById(R.id.likeMessageButton);
            whatsButton = (RelativeLayout) view.findViewById(R.id.whatsMessageButton);
            shareButton = (RelativeLayout) view.findViewById(R.id.shareMessageButton);
            backImage2 = (ImageView) view.findViewById(R.id.backImageView2);
            likeButton2 = (ImageView) view.findViewById(R.id.likeMessageButton2);
            textContainer = (RelativeLayout) view.findViewById(R.id.textViewBackGoundRelative);
        }
    }

    /**
     * Holds the button of the trailing load-more row inflated from layout_loading_item.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder
    {
        public Button loadMoreButton;
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreButton =  (Button) itemView.findViewById(R.id.loadMoreButton);
        }
    }

    /**
     * Has no views of its own: its itemView is the ad container that onBindViewHolder fills with
     * the list's NativeExpressAdView.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {


        AdViewHolder(View view) {
            super(view);
        }

    }
}
