/*
 * Binds a mixed list of PhotoItem and NativeExpressAdView objects to rows and handles the actions
 * on each photo: save to the pictures folder, share through any app, or share to WhatsApp.
 * Positions that are nonzero multiples of six use the ad row layout, and other positions use the
 * photo row. Binding the row three from the end passes the last photo's timestamp through
 * requestNext to the RequestListener. An interstitial is loaded at construction, reloaded after it
 * closes, and shown on every second share or save.
 */
package app.photos.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bk.Support.SupportUtils;
import com.bk.zoom.ZoomActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mastiroll.crushstatus.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Counts shares and saves from 1, and the interstitial is shown when the count is even. For
   * example, the first share sees 1 and skips the ad, and the second sees 2 and shows it.
   */
  int shareCount = 1;
  boolean shareInProgress = false;
  Context context;
  int fetchCount = 1;
  /**
   * The same list object that the fragment fills; the adapter reads it and appends to it.
   */
  private ArrayList<Object> items;
  private RequestListener requestListener;
  private InterstitialAd interstitialAd;

  public PhotoAdapter(Context context, ArrayList<Object> items) {
    this.context = context;
    this.items = items;
    interstitialAd = createInterstitial();
    loadAd();
  }

  /**
   * Writes a JPEG at quality 90 into a subfolder of the public pictures directory, then asks the
   * media scanner to index it. MediaScanListener then counts the save and may show the
   * interstitial. Without storage permission nothing is written.
   */
  void saveImage(Bitmap bitmap) {
    shareInProgress = false;
    if (SupportUtils.checkStoragePermission(context)) {
      String root = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES).toString();
      File myDir = new File(root + "/HindiCollection");
      myDir.mkdirs();
      Random generator = new Random();
      int n = 10000;
      // The name is random in 0..9999; a number that an earlier save holds, such as Image-42.jpg,
      // is drawn again, so no saved photo is replaced.
      n = generator.nextInt(n);
      String fname = "Image-" + n + ".jpg";
      File file = new File(myDir, fname);
      while (file.exists()) file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
      try {
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.flush();
        out.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      MediaScannerConnection.scanFile(context, new String[] { file.toString() }, null,
        new MediaScanListener(this));
    }
  }

  /**
   * Starts a load only when none is running and none is waiting to be shown, so repeated calls do
   * not stack requests. Any exception from the ad library is swallowed.
   */
  final void loadAd() {
    try {
      if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
      }
    } catch (Exception e) {
      //do nothing
    }
  }

  /**
   * Assigns the field as well as returning it. The FullAdListener set here reloads the ad after
   * each close.
   */
  private InterstitialAd createInterstitial() {
    interstitialAd = new InterstitialAd(context);
    interstitialAd.setAdUnitId(context.getString(R.string.onlineFullAdd));
	interstitialAd.setAdListener(new FullAdListener(this));
    return interstitialAd;
  }

  /**
   * When no ad is ready yet, this only starts a load, so that action passes without an ad.
   */
  final void showInterstitial() {
    if (interstitialAd != null) {
      if (interstitialAd.isLoaded()) {
        interstitialAd.show();
      } else {
        loadAd();
      }
    } else {
      loadAd();
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Position 1 means append to the end, not index 1; any other value inserts at that index.
   */
  public void addItem(int position, Object info) {
    if (position == 1) {
      items.add(info);
    } else {
      items.add(position, info);
    }
  }

  void requestNext(long timestamp) {
    try {
      Log.e("e", "new request id = " + timestamp);
      if (requestListener != null) {
        requestListener.onRequest(timestamp);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the bitmap at full JPEG quality to a fixed file in external storage, replacing it each
   * time. It then offers the file to any app handling ACTION_SEND, through a FileProvider URI with
   * read permission granted. The authority is the package name plus .fileprovider, which must
   * match the provider the app declares.
   */
  public void shareImage(final Bitmap bm) {
    shareInProgress = false;
    if (SupportUtils.checkStoragePermission(context)) {
      try {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
        try {
          f.createNewFile();
          FileOutputStream fo = new FileOutputStream(f);
          fo.write(bytes.toByteArray());
          fo.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
          context.startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
          Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
        }
        if (shareCount % 2 == 0) {
          showInterstitial();
        }
        shareCount++;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void setRequestListener(RequestListener listener) {
    this.requestListener = listener;
  }

  @Override
  public int getItemViewType(int position) {
    // Example: positions 6, 12 and 18 give 1 (ad), and 0, 5 and 7 give 0 (photo). Position 0 is
    // checked first because 0 % 6 is also 0.
    int type = 0;
    if (position == 0) {
      type = 0;
    } else if (position % 6 == 0) {
      type = 1;
    } else {
      type = 0;
    }
    return type;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // An unknown view type leaves the holder null, and onBindViewHolder returns early on a null
    // holder.
    RecyclerView.ViewHolder holder = null;
    View v = null;
    switch (viewType) {
      case 0:
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_row_layout, parent, false);
        holder = new PhotoViewHolder(v);
        break;
      case 1:
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_express_ad_container, parent, false);
        holder = new AdViewHolder(v);
        break;
      default:
        break;
    }
    return holder;
  }

  /**
   * Same steps as shareImage, but the intent is limited to the WhatsApp package. Without that app
   * installed, startActivity throws and a toast is shown.
   */
  public void shareToWhatsApp(final Bitmap bm) {
    shareInProgress = true;
    if (SupportUtils.checkStoragePermission(context)) {
      try {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
        try {
          f.createNewFile();
          FileOutputStream fo = new FileOutputStream(f);
          fo.write(bytes.toByteArray());
          fo.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f);
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "");
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
        whatsappIntent.setType("image/jpeg");
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
          context.startActivity(whatsappIntent);
        } catch (ActivityNotFoundException ex) {
          Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
        }
        if (shareCount % 2 == 0) {
          showInterstitial();
        }
        shareCount++;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder == null) {
      return;
    }
    final int viewType = getItemViewType(position);
    try {
      // The item's class, not the view type of its position, decides how it is bound. An ad bound
      // to a non-ad holder throws ClassCastException, which the catch below prints.
      if (items.get(position) instanceof NativeExpressAdView) {
        AdViewHolder adHolder = (AdViewHolder) holder;
        NativeExpressAdView adView = (NativeExpressAdView) items.get(position);
        ViewGroup adCardView = (ViewGroup) adHolder.itemView;
        // A recycled holder may still contain the ad view of another position.
        if (adCardView.getChildCount() > 0) {
          adCardView.removeAllViews();
        }
        adView.isLoading();
        adCardView.addView(adView);
      } else {
        switch (viewType) {
          case 0:
            PhotoItem photoItem = (PhotoItem) items.get(position);
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            // A photo without a URL hides the image view instead of showing a placeholder.
            if (photoItem.getUrl() != null) {
              photoViewHolder.picture.setVisibility(View.VISIBLE);
              photoViewHolder.picture.setPlaceholder(context.getResources().getDrawable(R.drawable.default_photo));
              photoViewHolder.picture.loadImage(photoItem.getUrl(), "ImageSpec");
            } else {
              photoViewHolder.picture.setVisibility(View.GONE);
            }
            // New listeners are set on each bind, so a recycled holder acts on the photo it now
            // shows.
            photoViewHolder.whatsAppButton.setOnClickListener(new WhatsAppShareListener(this, photoViewHolder));
            photoViewHolder.saveButton.setOnClickListener(new SaveClickListener(this, photoViewHolder));
            photoViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, photoViewHolder));
            break;
          case 1:
            break;
          default:
            break;
        }
      }
      // Near the end of the list, request the next page starting after the last photo.
      if (position == items.size() - 3) {
        // Example: with size 13, the last index is 12, and 12 % 6 == 0. That item is an ad slot,
        // so the timestamp comes from index 11.
        int lastIndex = items.size() - 1;
        // Scrolling back over that row asks again, and MessageFragment drops the request while a
        // fetch is still running.
        long timestamp;
        if (lastIndex % 6 == 0) {
          // A cast failure here lands in the catch below, and no page is requested for that bind.
          timestamp = ((PhotoItem) items.get(lastIndex - 1)).getTimestamp();
        } else {
          timestamp = ((PhotoItem) items.get(lastIndex)).getTimestamp();
        }
        requestNext(timestamp);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Row holder for a photo. Tapping the picture opens ZoomActivity with its URL, and the three
   * buttons get their listeners in onBindViewHolder.
   */
  public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TargetImageView picture;
    RelativeLayout whatsAppButton;
    RelativeLayout shareButton;
    RelativeLayout saveButton;

    public PhotoViewHolder(View itemView) {
      super(itemView);
      picture = (TargetImageView) itemView.findViewById(R.id.pictureImageView);
      picture.setOnClickListener(this);
      whatsAppButton = (RelativeLayout) itemView.findViewById(R.id.whatsMessageButton);
      shareButton = (RelativeLayout) itemView.findViewById(R.id.shareMessageButton);
      saveButton = (RelativeLayout) itemView.findViewById(R.id.saveMessageButton);
    }

    @Override
    public void onClick(View v) {
      // The cast throws if the picture's context is not an Activity.
      Activity activity = (Activity) picture.getContext();
      if (activity != null) {
        ZoomActivity.start(activity, picture.getUrl(), "ImageSpec", "ImageSpec");
      }
    }
  }

  /**
   * Row holder for an ad slot; the ad view itself is added to its item view at bind time.
   */
  public class AdViewHolder extends RecyclerView.ViewHolder {
    AdViewHolder(View view) {
      super(view);
    }
  }

  /**
   * timeStamp is the last photo's timestamp, used as the cursor for the next page.
   */
  public interface RequestListener {
    void onRequest(long timeStamp);
  }
}
