/*
 * Launches the app the way a home screen would. It resolves the launcher activity of the app's own
 * package, builds it with Robolectric, and lets the main looper run for three seconds of real time
 * so views that load data can fill in. It then prints the application, activity, toolbar title and
 * visible text, and renders the decor view into a PNG. StubServer must start first so requests
 * made during those three seconds get answers. print walks the view tree depth first, skips hidden
 * subtrees and turns each TabLayout into one line of tab titles.
 */
package com.bk.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app as a device would (not one of the tests): Robolectric creates the manifest's application and
 * launcher activity; prints what the screen shows and writes target/screen.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Started before the activity is built, because onCreate may already send requests.
        StubServer.start();
        // ACTION_MAIN plus CATEGORY_LAUNCHER is what a home screen asks for, and setPackage keeps
        // other installed packages from matching.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setup runs create, start, resume and makes the window visible. The launch intent is
        // passed so getIntent returns it.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // A fixed window rather than a condition, since there is no single sign that the screen is
        // done. Each round runs the queued main-looper tasks, then sleeps 20 ms so background
        // threads can finish and post their results.
        long deadline = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("activity: " + type.getName());
        // Assumes an AppCompatActivity with a support action bar.
        System.out.println("toolbar title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        print(decor);
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw put
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!view.isShown()) return;
        // The selected tab is bracketed: three tabs A, B, C with B selected print "tabs: A [B] C".
        // The early return keeps the tab views' own TextViews from printing again.
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            StringBuilder titles = new StringBuilder("tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
                        .append(i == tabs.getSelectedTabPosition() ? "]" : "");
            }
            System.out.println(titles);
            return;
        }
        // Buttons are TextViews too, so their labels print. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
