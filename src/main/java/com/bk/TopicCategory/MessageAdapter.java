/*
 * Feeds a RecyclerView from a caller-owned list that mixes CategoryMessage items with native ads.
 * getItemViewType maps each item to one of three view types (0 text, 1 picture, 2 ad slot), and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the row and attaches
 * fresh click listeners that call back into the helpers here for opening a category, saving,
 * sharing and showing pictures. The list is read in place, so whoever changes it must call the
 * notify methods afterwards. Binding the final position drives paging through
 * MessageAdapterListener.
 */
package com.bk.TopicCategory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mastiroll.crushstatus.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Rows of CategoryMessage items: type 1 is a picture (its url) with save and share, any other type a
 * text with copy, share and WhatsApp. Other items (native ads) get an empty slot. Binding the last
 * row hands the last message id to the listener, which offers "Load more".
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told of the last message id when the end of the list is shown; onLoadMore fetches the page
     * after that id.
     */
    public interface MessageAdapterListener {
        /**
         * Called from onBindViewHolder with the id of the last CategoryMessage, skipping any ads
         * at the end of the list.
         */
        void setLastId(long lastMessageId);
        void onLoadMore(long lastId);
    }

    /**
     * Starts activities and builds the dialog and toasts, and is also used to reach the package
     * manager, content resolver and resources.
     */
    Context context;
    /**
     * Counts copy and share actions; the full-page ad shows on even counts.
     */
    int actionCount = 0;
    /**
     * The caller's list, held by reference and not copied, so rows the owner adds or clears show
     * here once it calls notify.
     */
    private ArrayList<Object> items;
    /**
     * True where the rows come from many categories: each row then shows a tag that opens its
     * category.
     */
    private boolean showCategory;
    /**
     * Optional; while null, reaching the end of the list tells no one, so no next page is offered.
     */
    private MessageAdapterListener listener;

    public MessageAdapter(ArrayList<Object> items, Context context, RecyclerView recyclerView, boolean showCategory) {
        this.items = items;
        this.context = context;
        this.showCategory = showCategory;
    }

    public void setListener(MessageAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Static with the adapter passed in, so that row click listeners can call it. The category
     * number goes in the "category" extra, the same key that TrendsFragment uses for this
     * activity.
     */
    static void openCategory(MessageAdapter adapter, int category) {
        Intent intent = new Intent(adapter.context, CategoryMessageActivity.class);
        intent.putExtra("category", category);
        adapter.context.startActivity(intent);
    }

    /**
     * Answers by whether getPackageInfo finds the package; any name the package manager doesn't
     * know gives false.
     */
    static boolean isAppInstalled(MessageAdapter adapter, String packageName) {
        try {
            adapter.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes Pictures/HindiCollection/Image-N.jpg (N random below 10000, drawn again while an older
     * file has that name); the scan's listener then says "Photo saved".
     */
    static void saveBitmap(MessageAdapter adapter, Bitmap bitmap) {
        // The result of mkdirs is not checked because it is also false when the folder already
        // exists; a real failure surfaces as an exception when the file is opened below.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HindiCollection");
        dir.mkdirs();
        // Example: if Image-42.jpg already exists and the first draw is 42, new numbers are drawn
        // until a free name comes up.
        File file = new File(dir, "Image-" + new Random().nextInt(10000) + ".jpg");
        while (file.exists()) file = new File(dir, "Image-" + new Random().nextInt(10000) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 out of 100; the stream is closed before the scan so the file is
            // complete when it is indexed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Null MIME types let the scanner infer the type from the .jpg extension; the scan
            // makes the file visible to the media store.
            MediaScannerConnection.scanFile(adapter.context, new String[]{file.toString()}, null, new PhotoSavedScanListener(adapter));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, "Photo not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the picture large in a dialog.
     */
    void handleImageClick(Bitmap bitmap) {
        // The dialog's content is a bare ImageView made in code, so its size follows the bitmap
        // and the dialog's defaults rather than a layout.
        Dialog dialog = new Dialog(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        dialog.setContentView(imageView);
        dialog.show();
    }

    /**
     * Puts the picture in the media store and sends its content uri to the chooser.
     */
    void shareImage(Bitmap bitmap) {
        // insertImage stores a copy of the bitmap in the media store and returns its content uri
        // as a string, or null when the insert fails, which the next lines turn into a toast.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Image", null);
        if (uri == null) {
            Toast.makeText(context, "Photo not shared", Toast.LENGTH_LONG).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        // Lets the receiving app read the content uri it is sent.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Send Via"));
    }

    @Override
    public int getItemCount() {
        // Ads and messages both count, since each takes a row.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Anything that is not a CategoryMessage, such as a native ad, gets type 2, the ad slot.
        if (!(item instanceof CategoryMessage)) {
            return 2;
        }
        // Only message type 1 is a picture; every other number is shown as text. Example: a
        // message of type 2 still gets view type 0.
        return ((CategoryMessage) item).getType() == 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Must stay in step with getItemViewType: view type 2, or any number other than 0 and 1,
        // falls through to the ad slot.
        if (viewType == 0) {
            return new TextViewHolder(inflater.inflate(R.layout.topics_text_row, parent, false));
        } else if (viewType == 1) {
            return new ImageViewHolder(inflater.inflate(R.layout.topics_image_row, parent, false));
        }
        return new AdViewHolder(inflater.inflate(R.layout.topics_ad_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so each branch resets everything an earlier row may have changed:
        // the line limit, Read more, the listeners and the category tag.
        Object item = items.get(position);
        if (holder instanceof TextViewHolder) {
            CategoryMessage message = (CategoryMessage) item;
            TextViewHolder textHolder = (TextViewHolder) holder;
            textHolder.messageTextView.setText(message.getMessage());
            // Starts collapsed at 10 lines with Read more hidden; otherwise a holder expanded for
            // an earlier row would keep showing every line.
            textHolder.messageTextView.setMaxLines(10);
            textHolder.expandTextView.setVisibility(View.GONE);
            // Posted rather than run now, so it runs on the UI thread after onBindViewHolder has
            // returned.
            textHolder.messageTextView.post(new ExpandToggleRunnable(this, textHolder));
            // Each bind makes new listeners that carry this row's text, so a recycled holder never
            // acts on its previous message.
            textHolder.copyButton.setOnClickListener(new CopyMessageClickListener(this, message.getMessage()));
            textHolder.shareButton.setOnClickListener(new ShareChooserClickListener(this, message.getMessage()));
            textHolder.whatsAppButton.setOnClickListener(new WhatsAppShareClickListener(this, message.getMessage()));
            bindCategory(textHolder.categoryTextView, message, new MessageCategoryClickListener(this, message));
        } else if (holder instanceof ImageViewHolder) {
            CategoryMessage message = (CategoryMessage) item;
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // The placeholder is set before loadImage so it shows while the url loads, covering
            // any picture left from the holder's earlier row.
            imageHolder.imageView.setPlaceholder(context.getResources().getDrawable(R.drawable.topics_placeholder));
            // The second argument is the loader's spec key: pictures here use "ImageSpec", while
            // the category grid icons use "ImageSpec_Small".
            imageHolder.imageView.loadImage(message.getUrl(), "ImageSpec");
            imageHolder.imageView.setOnClickListener(new ImageClickListener(this, imageHolder));
            imageHolder.saveButton.setOnClickListener(new SaveImageClickListener(this, imageHolder));
            imageHolder.shareButton.setOnClickListener(new ShareImageClickListener(this, imageHolder));
            bindCategory(imageHolder.categoryTextView, message, new MessageCategoryTapListener(this, message));
        }
        // The end of the list: the listener learns the last message id and offers the next page.
        if (position == items.size() - 1 && listener != null) {
            // Walks back from the end past trailing ads to the last message. Example: items [m5,
            // m6, ad] give m6's id. If the list holds only ads, setLastId is never called.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i) instanceof CategoryMessage) {
                    listener.setLastId(((CategoryMessage) items.get(i)).getMessageId());
                    // Without the break, setLastId would also be called for every earlier message,
                    // ending on the first one's id.
                    break;
                }
            }
        }
    }

    /**
     * Shared by both row kinds. The tag text is the topics_category_tag string filled in with the
     * category number. When showCategory is false, the tag is hidden and keeps whatever listener
     * it had, which can't be tapped while the tag is gone.
     */
    private void bindCategory(TextView categoryTextView, CategoryMessage message, View.OnClickListener clickListener) {
        if (showCategory) {
            categoryTextView.setText(context.getString(R.string.topics_category_tag, message.getCategory()));
            categoryTextView.setVisibility(View.VISIBLE);
            categoryTextView.setOnClickListener(clickListener);
        } else {
            categoryTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A text row; a text longer than 10 lines shows "Read more", whose tap shows it whole.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView messageTextView;
        TextView expandTextView;
        TextView categoryTextView;
        View copyButton;
        View shareButton;
        View whatsAppButton;

        TextViewHolder(View itemView) {
            super(itemView);
            messageTextView = (TextView) itemView.findViewById(R.id.messageTextView);
            expandTextView = (TextView) itemView.findViewById(R.id.expandTextView);
            categoryTextView = (TextView) itemView.findViewById(R.id.categoryTextView);
            copyButton = itemView.findViewById(R.id.copyButton);
            shareButton = itemView.findViewById(R.id.shareButton);
            whatsAppButton = itemView.findViewById(R.id.whatsAppButton);
            // Set once per holder, since expanding only touches this holder's own views.
            expandTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Integer.MAX_VALUE lifts the limit; the next bind of this holder puts it back to 10.
            messageTextView.setMaxLines(Integer.MAX_VALUE);
            expandTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A picture row.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        TargetImageView imageView;
        TextView categoryTextView;
        View saveButton;
        View shareButton;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (TargetImageView) itemView.findViewById(R.id.imageView);
            categoryTextView = (TextView) itemView.findViewById(R.id.categoryTextView);
            saveButton = itemView.findViewById(R.id.saveButton);
            shareButton = itemView.findViewById(R.id.shareButton);
        }
    }

    /**
     * The slot of a native ad; the ad SDK fills it.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Nothing is bound into it: onBindViewHolder has no branch for this holder, so the slot is
         * just the inflated topics_ad_row layout.
         */
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
