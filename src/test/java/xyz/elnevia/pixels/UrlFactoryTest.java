/*
 * Checks that UrlFactory's URLs change base with the app's debuggable flag. With FLAG_DEBUGGABLE
 * clear, LaunchMode.init leads to a recent URL under /cars/. After the flag is set and init runs
 * again, a tag URL falls under /cars/d/.
 */
package xyz.elnevia.pixels;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.elnevia.pixels.request.factory.UrlFactory;
import xyz.elnevia.pixels.system.LaunchMode;

@RunWith(RobolectricTestRunner.class)
public class UrlFactoryTest {

    @Test
    public void baseIsTheReleaseOneUnlessTheAppIsDebuggable() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchMode.init(app);
        assertEquals("http://wallpapers.app.example/cars/api/recent", UrlFactory.getRecentUrl());

        // The flag is OR-ed into the application's own ApplicationInfo, and LaunchMode.init runs
        // again before the next URL is built.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LaunchMode.init(app);
        assertEquals("http://wallpapers.app.example/cars/d/api/tag/red", UrlFactory.getTagUrl("red"));
    }
}
