/*
 * Robolectric tests that drive the launched main activity against ApiStub. Each test launches the
 * app from its manifest, taps drawer rows, list rows and menu items, then checks views,
 * preferences, files, toasts and started intents. Loads run on real pool threads, and their
 * results reach the views only when the main looper is idled, so every check of loaded content
 * first waits in idleUntil.
 */
package xyz.elnevia.pixels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webapi.ApiStub;
import xyz.elnevia.cars.R;
import xyz.elnevia.commons.utils.ThreadUtils;
import xyz.elnevia.pixels.activity.MainActivity;
import xyz.elnevia.pixels.activity.SettingsActivity;
import xyz.elnevia.pixels.system.Directory;
import xyz.elnevia.pixels.system.G;
import xyz.elnevia.pixels.system.MainActionBarHelper;
import xyz.elnevia.pixels.system.PreferencesManager;

/**
 * Runs on the JVM against Robolectric's Android framework.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ApiStub api;
    private MainActivity activity;

    /**
     * A new stub is started before each test and stopped after it, so tests never share one.
     */
    @Before
    public void startApi() throws Exception {
        api = ApiStub.start();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Runs the main looper until done holds, while the background loads go on. */
    public static void idleUntil(BooleanSupplier done) {
        // Polls for up to 10 seconds of wall time. Each round idles the main looper for 20 ms of
        // its clock, which runs any posted onPostExecute calls, then sleeps 10 ms of real time so
        // the pool threads can progress.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ThreadUtils.sleep(10)) {
            // Fails instead of returning, so a slow or missing load cannot pass silently.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private ViewGroup content() {
        return (ViewGroup) activity.findViewById(R.id.tab_content);
    }

    private RecyclerView listWithRows(int rows) {
        // New lists are told from the ones they replace by row count, for example 4 recent rows,
        // then 3 categories, then 2 wallpapers of a category. Two lists of the same size cannot be
        // told apart this way.
        idleUntil(() -> content().getChildAt(0) instanceof RecyclerView
                && ((RecyclerView) content().getChildAt(0)).getChildCount() == rows);
        return (RecyclerView) content().getChildAt(0);
    }

    /** Starts the app as Android does, from the launcher activity that the manifest names. */
    public static Activity launch() throws ReflectiveOperationException {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is found through the package manager's launch intent, so the test follows
        // the manifest; setup then runs create, start and resume and makes the activity visible.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private void start() throws ReflectiveOperationException {
        // The cast fails if the manifest's launcher is no longer MainActivity. Each call builds a
        // new activity over the same preferences and files, which is how a relaunch is imitated.
        activity = (MainActivity) launch();
    }

    private void drawerItem(int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.drawer);
        // Calls the drawer's OnItemClickListener with a null view; showSection uses only the
        // position.
        drawer.performItemClick(null, position, position);
    }

    private String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsRecentWallpapersNewestFirstUnderTheAppName() throws Exception {
        start();
        assertEquals(activity.getString(R.string.app_name), title());
        // With two columns, the cell width is half the screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, G.wallpapers.itemWidth);
        RecyclerView list = listWithRows(4);
        // Expectations per row, in the order the API returns the wallpapers.
        int[] colors = {0x4DF9A825, 0x4D1565C0, 0x4DB71C1C, 0x4D2E7D32};
        float[] ratios = {1, 1.5f, 0.75f, 0.5625f};
        for (int i = 0; i < 4; i++) {
            View cell = list.getChildAt(i).findViewById(R.id.container);
            assertEquals(colors[i], ((ColorDrawable) cell.getBackground()).getColor());
            // Row height is the cell width divided by the ratio, rounded: a 540-pixel cell gives
            // 360 for ratio 1.5 and 960 for 0.5625.
            assertEquals(Math.round(G.wallpapers.itemWidth / ratios[i]), cell.getLayoutParams().height);
            // No wallpaper is a favourite yet, so every mark is hidden.
            assertEquals(View.GONE, cell.findViewById(R.id.favorite_sign).getVisibility());
        }
        // A first launch leaves the rating counter at 1.
        assertEquals(1, PreferencesManager.getInstance().getRatingCounter(activity));
    }

    @Test
    public void categoryClickShowsItsWallpapersUnderItsName() throws Exception {
        start();
        // Waiting for the start list first makes sure the category list that follows comes from a
        // separate load.
        listWithRows(4);
        drawerItem(2);
        RecyclerView list = listWithRows(3);
        assertEquals("Categories", title());
        assertEquals("Sports", text(list.getChildAt(1), R.id.name));
        // The count is shown through getCountText.
        assertEquals("2", text(list.getChildAt(1), R.id.count));
        list.getChildAt(1).performClick();
        // The category's wallpapers replace the list, and the title becomes the category name.
        listWithRows(2);
        assertEquals("Sports", title());
    }

    @Test
    public void tagSearchFiltersHighlightsAndOpensTags() throws Exception {
        start();
        listWithRows(4);
        drawerItem(3);
        // The tags layout has the search field at index 0 and the list at index 1, so two children
        // mean showTags has run.
        idleUntil(() -> content().getChildAt(0) instanceof ViewGroup && ((ViewGroup) content().getChildAt(0)).getChildCount() == 2);
        ViewGroup tags = (ViewGroup) content().getChildAt(0);
        EditText search = (EditText) tags.getChildAt(0);
        ListView list = (ListView) tags.getChildAt(1);
        // With the field empty, all seven tags pass the filter.
        assertEquals(7, list.getAdapter().getCount());

        search.setText("v");
        // Filtering runs synchronously inside the TextWatcher, so no wait is needed.
        assertEquals(2, list.getAdapter().getCount());
        View vintage = list.getAdapter().getView(0, null, list);
        View convertible = list.getAdapter().getView(1, null, list);
        assertEquals("Vintage", text(vintage, android.R.id.text1));
        // Filtering ignores case but the highlight does not: "Vintage" is kept but unmarked, while
        // "Convertible" gets one span over its lowercase v, from index 3 to 4.
        assertFalse(((TextView) vintage.findViewById(android.R.id.text1)).getText() instanceof Spanned);
        Spanned highlighted = (Spanned) ((TextView) convertible.findViewById(android.R.id.text1)).getText();
        ForegroundColorSpan red = highlighted.getSpans(0, highlighted.length(), ForegroundColorSpan.class)[0];
        assertEquals(3, highlighted.getSpanStart(red));
        assertEquals(4, highlighted.getSpanEnd(red));

        search.setText("");
        // Position 6 of the unfiltered list is "red", and text2 shows its wallpaper count.
        View row = list.getAdapter().getView(6, null, list);
        assertEquals("red", text(row, android.R.id.text1));
        assertEquals("2", text(row, android.R.id.text2));
        // The long click copies the name into the field, which filters the list down to that one
        // tag.
        row.performLongClick();
        assertEquals("red", search.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        // A click opens the tag's wallpapers and sets the tag name as the title.
        row.performClick();
        listWithRows(2);
        assertEquals("red", title());
    }

    @Test
    public void promotionClickOpensItsLink() throws Exception {
        start();
        listWithRows(4);
        drawerItem(4);
        RecyclerView list = listWithRows(2);
        assertEquals("Trucks pack", text(list.getChildAt(0), R.id.title));
        assertEquals("Twenty trucks in the mud", text(list.getChildAt(0), R.id.description));
        list.getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them, so the intent can be
        // read back.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://trucks.app.example/", intent.getDataString());
    }

    @Test
    public void drawerItemsSwitchTheListAndBackClosesTheDrawerFirst() throws Exception {
        start();
        listWithRows(4);
        drawerItem(1);
        listWithRows(2);
        assertEquals("Featured", title());
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation.
        drawer.openDrawer(GravityCompat.START, false);
        idleUntil(() -> drawer.isDrawerOpen(GravityCompat.START));
        // The first Back only closes the drawer, so the activity must still be running.
        activity.onBackPressed();
        // computeScroll moves the closing drawer on, as drawing frames would on a device.
        idleUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertFalse(activity.isFinishing());
        // With no drawer and no preview showing, Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewOverlaysTheToolbarUntilTheArrowIsClicked() throws Exception {
        start();
        // Clicking the first row opens its preview over the list.
        listWithRows(4).getChildAt(0).performClick();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content().getLayoutParams();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // In preview, the content has no BELOW rule, so it sits under the overlaid toolbar, whose
        // background is fully transparent.
        assertEquals(0, params.getRule(RelativeLayout.BELOW));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(0, toolbar.getBackground().getAlpha());

        // Tapping the image, child 1, fades the toolbar; the wait ends once the fade has hidden
        // it.
        content().getChildAt(1).performClick();
        idleUntil(() -> toolbar.getVisibility() == View.INVISIBLE);
        // The helper's toolbar click leaves the preview. Only the list remains, and the layout
        // rule, the drawer lock and a fully visible toolbar all return.
        MainActionBarHelper.getInstance().onClick(toolbar);
        assertEquals(1, content().getChildCount());
        assertEquals(R.id.toolbar, params.getRule(RelativeLayout.BELOW));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(1, toolbar.getAlpha(), 0);
        assertEquals(255, toolbar.getBackground().getAlpha());
    }

    @Test
    public void favouriteMarkFollowsTheToggleAcrossLaunches() throws Exception {
        start();
        listWithRows(4).getChildAt(0).performClick();
        // Marks the first wallpaper as a favourite through the preview menu; Back then refreshes
        // the list beneath.
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        activity.onBackPressed();
        idleUntil(() -> content().findViewById(R.id.favorite_sign).getVisibility() == View.VISIBLE);
        // A second launch reads the same preferences, so only the first row is still marked.
        start();
        idleUntil(() -> listWithRows(4).getChildAt(0).findViewById(R.id.favorite_sign).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, listWithRows(4).getChildAt(1).findViewById(R.id.favorite_sign).getVisibility());
    }

    @Test
    public void saveDownloadsTheFullImageIntoTheDirectory() throws Exception {
        start();
        listWithRows(4).getChildAt(0).performClick();
        // The first recent wallpaper has id 4, so it is saved as 4.png; waiting for the toast
        // covers the background download.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        idleUntil(() -> "Wallpaper saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Directory.getDirectory(), "4.png").length() > 0);
    }

    @Test
    public void shareAppOffersTheStoreLink() throws Exception {
        start();
        drawerItem(5);
        // Sharing goes through a chooser that wraps a text intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Car wallpapers for your phone: https://play.google.com/store/apps/details?id=xyz.elnevia.cars",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private MaterialDialog ratingDialogAfterLaunch() throws Exception {
        // A stored 2 makes the next launch show the dialog, just as the third launch does below.
        PreferencesManager.getInstance().setRatingCounter(activity, 2);
        start();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingDialogShowsOnTheThirdLaunchAndItsAnswersSetTheCounter() throws Exception {
        // Two launches bring the counter to 2 with no dialog, and the third launch shows it.
        start();
        start();
        assertEquals(null, ShadowDialog.getLatestDialog());
        start();
        // Back, pressed and released, dismisses the dialog without an answer, and the counter
        // stays at 2.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, PreferencesManager.getInstance().getRatingCounter(activity));

        // Neutral resets the counter to 0 and negative stores -1. Positive also stores -1 and
        // opens the store page through a market URI.
        ratingDialogAfterLaunch().getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(0, PreferencesManager.getInstance().getRatingCounter(activity));
        ratingDialogAfterLaunch().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(-1, PreferencesManager.getInstance().getRatingCounter(activity));
        ratingDialogAfterLaunch().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(-1, PreferencesManager.getInstance().getRatingCounter(activity));
        assertEquals("market://details?id=xyz.elnevia.cars", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsShowTheCacheSizeAndClearTheCache() throws Exception {
        api.stop(); // no list loads, so only the file below is in the cache
        start();
        // Position 6 falls to showSection's default case, which starts the settings activity.
        drawerItem(6);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        File cache = activity.getCacheDir();
        // 3072 bytes in the image cache folder show as 3 KB, since 3072 / 1024 = 3.
        FileUtils.writeByteArrayToFile(new File(cache, "image_manager_disk_cache/1"), new byte[3072]);
        PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Preference checkCache = settings.getPreferenceScreen().getPreference(0);
        // Waited for, since the summary may be filled in after setup returns.
        idleUntil(() -> "3 KB in cache".equals(String.valueOf(checkCache.getSummary())));

        // Clicking row 1 clears the cache; afterwards the whole cache directory is expected to be
        // gone, not just emptied.
        settings.getPreferenceScreen().onItemClick(null, null, 1, 1);
        idleUntil(() -> "Cache cleared".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cache.exists());
    }
}
