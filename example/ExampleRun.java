/*
 * Drives the example end to end under Robolectric. It starts an AccountServer, gives the
 * com.ld.sdk package the meta-data the SDK expects, and launches ExampleActivity. It then builds
 * the LoginActivity that the game asked for, clicks the QQ button and waits for the user center
 * panel. Each screen's visible texts are printed and its drawing is saved as a PNG under target.
 * The main looper is advanced by hand throughout, with short sleeps between steps.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.UserCenterPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import accountserver.AccountServer;

/**
 * Runs the example under Robolectric, the host: starts the account-server stand-in on this machine, starts the game's
 * activity, prints and saves (target/example-*.png) the login screen, logs in with QQ as a user would, and shows the
 * user center the game then opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        // The server's url() is passed to the activity below as its hostUrl extra.
        AccountServer server = AccountServer.start(0, System.out);
        Bundle meta = new Bundle();
        meta.putString("LD_GAME_ID", "1");
        meta.putString("CHANNEL_ID", "1");
        meta.putString("SUN_CHANNEL_ID", "1");
        // All three ids are set to "1" before the activity starts, so they are in place when init
        // runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ld.sdk").applicationInfo.metaData = meta;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class).putExtra("hostUrl", server.url());
        // setup() takes the activity through onCreate, so init runs here; the login screen only
        // starts after init's callback reports 1000, hence the wait below.
        Activity game = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        // Idles the looper until ExampleActivity has started another activity; if init never
        // reports 1000, this loop never ends.
        while (shadowOf(game).peekNextStartedActivity() == null) {
            idle();
        }
        // Robolectric does not start the next activity by itself, so the recorded intent is taken
        // off the queue and a LoginActivity is built from it.
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        show("login", login.getWindow().getDecorView());
        // Looks the button up by its resource name qq_login in the com.ld.sdk package and clicks
        // it as a tap would.
        login.findViewById(login.getResources().getIdentifier("qq_login", "id", "com.ld.sdk")).performClick();
        // one task at a time: the panel's loading overlay follows it within the same idle
        while (!(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof UserCenterPopupWindow)) {
            // A task is run only when one is queued; otherwise the loop just sleeps 1 ms and
            // checks the latest popup again.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(1);
        }
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fifty passes of idle() with a 20 ms sleep each give the panel at least a second of
        // sleeps to settle before it is drawn.
        for (int i = 0; i < 50; i++) {
            idle();
        }
        show("user-center", panel.getContentView());
        server.stop();
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    static void show(String name, View root) throws Exception {
        System.out.println("== " + name + " screen ==");
        print(root);
        // Both sizes are clamped to at least 1, because createBitmap rejects a zero width or
        // height, as for a view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/example-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/example-" + name + ".png");
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE is skipped together with all its
     * children. A TextView with empty text prints its hint in brackets, or "[null]" when it has no
     * hint.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
