/*
 * Shows one message full screen with buttons to pass it on. onCreate reads the message and tag
 * from the launching Intent, puts the same text in both the name and message views, picks a
 * background pair from the position extra, and gives the text and this activity to three click
 * listeners. copyToClipboard, shareText and shareToWhatsApp each append the same fixed link to the
 * text and catch any exception by printing its stack trace. Any toolbar menu item closes the
 * screen.
 */
package com.bk.OnlineModule;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mastiroll.crushstatus.R;

import java.util.List;

public class FullMessageActivity extends AppCompatActivity {

    TextView messageText;
    ImageView backImage,backImageSecond;
    RelativeLayout likeLayout,whatsLayout,shareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_message);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; pressing it reaches onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);

        toolbar.setTitleTextColor(Color.WHITE);

        // The "msg" extra serves as both the displayed sender name and the message body, and it is
        // the text handed to all three buttons.
        String sender = getIntent().getStringExtra("msg");
        String hashtag = getIntent().getStringExtra("tag");

        messageText = (TextView) findViewById(R.id.messageTextView);

        TextView userNameTextView = (TextView) findViewById(R.id.userNameTextView);

        ImageView userIconImageView = (ImageView) findViewById(R.id.userIconImageView);
        backImage=(ImageView)findViewById(R.id.backImageView);
        backImageSecond=(ImageView)findViewById(R.id.backImageView2);

        userNameTextView.setText(sender);

        messageText.setText(sender);

        userIconImageView.setBackgroundResource(R.drawable.newshayari_icon);

        TextView hashTextView =(TextView)findViewById(R.id.hashTagTextView);
        hashTextView.setText(hashtag);

        // Lets a long message scroll inside its TextView.
        messageText.setMovementMethod(new ScrollingMovementMethod());

        likeLayout=(RelativeLayout)findViewById(R.id.likeMessageButton);
        whatsLayout=(RelativeLayout)findViewById(R.id.whatsMessageButton);
        shareLayout=(RelativeLayout)findViewById(R.id.shareMessageButton);

        // Maps the position extra onto six background pairs. For example, position 8 gives 2,
        // which selects bg3 with s6, and a missing extra counts as 0. A negative position leaves a
        // negative remainder that matches no case, so both images stay unchanged.
        int position=getIntent().getIntExtra("position", 0)%6;
        switch(position){
            case 0:backImage.setImageResource(R.drawable.bg1);backImageSecond.setImageResource(R.drawable.s4); break;
            case 1:backImage.setImageResource(R.drawable.bg2);backImageSecond.setImageResource(R.drawable.s1); break;
            case 2:backImage.setImageResource(R.drawable.bg3);backImageSecond.setImageResource(R.drawable.s6); break;
            case 3:backImage.setImageResource(R.drawable.bg4);backImageSecond.setImageResource(R.drawable.s2); break;
            case 4:backImage.setImageResource(R.drawable.bg5);backImageSecond.setImageResource(R.drawable.s5); break;
            case 5:backImage.setImageResource(R.drawable.bg6);backImageSecond.setImageResource(R.drawable.s3); break;
        }


        // Logs the message view's height as measured at this point in the lifecycle.
        Log.e("H", "Height " + messageText.getHeight());

        // Each button's listener receives this activity and the message text.
        likeLayout.setOnClickListener(new LikeListener(this, sender));
        whatsLayout.setOnClickListener(new WhatsAppListener(this,sender));
        shareLayout.setOnClickListener(new ShareListener(this, sender));
    }

    /**
     * Puts the text, a newline and the fixed link on the clipboard under the label "SMS-Status",
     * then shows a toast of the text alone, without the link. Any failure is printed and otherwise
     * ignored.
     */
    public void copyToClipboard(String text){

        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("SMS-Status", text+" \n http://link.example/share");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(FullMessageActivity.this, text, Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the text and link as plain text through the system chooser, with "SMS-Status" as the
     * subject, so the user picks the target app. Exceptions are only printed.
     */
    public void shareText(String message) {

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBody = message+" \n http://link.example/share";
            String shareSub = "SMS-Status";
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(intent, "Share via"));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the text and link directly to the first activity, in PackageManager query order, whose
     * package name starts with "com.whatsapp". If none matches, it shows a toast instead of
     * opening a chooser.
     */
    public void shareToWhatsApp(String message){
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message+"\n http://link.example/share");

            PackageManager pm = getApplicationContext().getPackageManager();
            // Lists every activity that can accept a plain-text ACTION_SEND.
            List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
            boolean found = false;

            for (final ResolveInfo app : activityList) {
                if ((app.activityInfo.packageName).startsWith("com.whatsapp")) {
                    final ActivityInfo activity = app.activityInfo;
                    final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    // Turns the implicit send into an explicit one for the matched component,
                    // started in a new task with no history. The break keeps the first match.
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.setComponent(name);
                    found = true;
                    break;
                }
            }

            if (found) {
                startActivity(intent);
            } else {
                Toast.makeText(this, "Whats App not installed", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any menu item, including the up arrow, closes the screen and is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the message view's height again as the activity becomes visible.
        Log.e("H", "Height " + messageText.getHeight());
    }
}
