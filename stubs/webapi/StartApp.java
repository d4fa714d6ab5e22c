/*
 * The start command's launcher (see README): starts the web API's stand-in, starts the app under
 * Robolectric from its launcher activity, as Android would, and prints what the screen shows. It is
 * run by name only, never by the normal test run.
 */
package webapi;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.elnevia.cars.R;
import xyz.elnevia.pixels.MainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStub api = ApiStub.start();
        Activity activity = MainActivityTest.launch();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.tab_content);
        MainActivityTest.idleUntil(() -> content.getChildCount() > 0 && ((ViewGroup) content.getChildAt(0)).getChildCount() > 0);
        System.out.println(activity.getClass().getSimpleName() + ", toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ViewGroup list = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i).findViewById(R.id.container);
            System.out.printf("wallpaper %d: %dx%d px, colour #%08X%n", i + 1, cell.getWidth(), cell.getHeight(),
                    ((ColorDrawable) cell.getBackground()).getColor());
        }
        api.stop();
    }
}
