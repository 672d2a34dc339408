// Stand-in for the Android device that hosts the app: Robolectric starts MainActivity from the
// launcher intent, then each activity that it starts, as the system would, against the server
// stand-ins, and prints what each screen and dialog shows. Run: mvn -B -q test -Dtest=AppHost
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavo.inn_powermrs_n.MainAppEnv;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        Path root = Files.createTempDirectory("stub-root");
        Servers servers = Servers.startAll(root.resolve("sftp"), root.resolve("web"), "1.0");
        MainAppEnv.m_strHTTPLogServerIP = "127.0.0.1:" + servers.web.getPort();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_NUMBERS", "android.permission.READ_PHONE_STATE");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = new ArrayList<>();
        Dialog shown = null;
        // the app runs on its threads; the host shows each new screen and dialog for 5 seconds
        for (long idleSince = System.currentTimeMillis(); System.currentTimeMillis() - idleSince < 5000; Thread.sleep(100)) {
            if (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Each started screen is created, started and resumed here while the screens
                // before it stay resumed, unlike Android, which pauses the activity that a new one
                // covers.
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                System.out.println("== " + cls.getSimpleName());
                Print(activity.getWindow().getDecorView());
                screens.add(activity);
                idleSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() != shown && (shown = ShadowDialog.getLatestDialog()) != null) {
                System.out.println("== " + shown.getClass().getSimpleName());
                Print(shown.getWindow().getDecorView());
                idleSince = System.currentTimeMillis();
            }
            intent = null;
            for (Activity activity : screens)
                if (intent == null)
                    intent = shadowOf(activity).getNextStartedActivity();
        }
        // Unlike a device, which keeps the app running, the host ends once 5 seconds pass with no
        // new screen or dialog, and then stops the servers.
        servers.stop();
    }

    static void Print(View v) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            System.out.printf("   %s: %s%s%n", v.getClass().getSimpleName(), t.getText(), t.getHint() == null ? "" : " [" + t.getHint() + "]");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                Print(((ViewGroup) v).getChildAt(i));
        }
    }
}
