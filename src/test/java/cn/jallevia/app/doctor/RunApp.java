package cn.jallevia.app.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.norratix.earbuds.hearclarity.JobSupport;
import com.norratix.stubs.device.HearingAidStandIn;
import com.norratix.stubs.server.ServerStandIn;

/**
 * Starts the app under Robolectric: the Application (MyApplication) starts, then the manifest's launcher
 * activity is launched (and the screen it hands off to when it finishes at once), its main looper runs for -Drun.seconds (default 2), the view tree is printed and
 * target/run/screen.png written. The server and hearing-aid stand-ins run behind it. Not a test (its name matches no surefire pattern). Run it with
 *   mvn -q test -Dtest=RunApp                       (through surefire), or
 *   mvn -q test-compile exec:exec@run-app           (through this main()).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(RunApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The app talks to the server and the hearing aid through their stand-ins (stubs/server, stubs/device).
        ServerStandIn server = JobSupport.startServer();
        HearingAidStandIn.install();
        System.out.println("[run] application started: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        String name = found.get(0).activityInfo.name;
        System.out.println("[run] launcher activity: " + name);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        ActivityController<? extends Activity> c =
                Robolectric.buildActivity(cls, launcher.setClassName(RuntimeEnvironment.getApplication(), name)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("run.seconds", 2)));
        // A screen that finishes at once (the splash) hands off to the one it started.
        Intent next;
        while (c.get().isFinishing() && (next = shadowOf(c.get()).getNextStartedActivity()) != null) {
            System.out.println("[run] " + c.get().getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
            c = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("run.seconds", 2)));
        }
        View decor = c.get().getWindow().getDecorView();
        dump(decor, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogDecor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogDecor != null) dump(dialogDecor, "");
        File png = new File(System.getProperty("run.screenshot", "target/run/screen.png"));
        screenshot(decor, dialogDecor, png);
        System.out.println("[run] screenshot: " + png.getAbsolutePath());
        c.close();
        server.stop();
    }

    /** Draws the window's decor view, and a showing dialog centred over it, into a bitmap and writes it as PNG. */
    static Bitmap screenshot(View decor, View dialogDecor, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogDecor != null) {
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    static void dump(View v, String indent) {
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView t ? " \"" + t.getText() + "\"" : "";
        if (v.getVisibility() == View.VISIBLE && v.getWidth() > 0)
            System.out.println("[run] " + indent + v.getClass().getSimpleName() + id + text
                    + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }

    static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
