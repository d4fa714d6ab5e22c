/*
 * Hosts the whole browsing screen. A drawer row picks a section, which fetches its items through
 * ApiLoader and, when they arrive, replaces whatever tab_content holds with a new view. A
 * wallpaper row opens a full-screen image stacked on top of its list. While that image is up,
 * previewed and preview are set, the drawer is locked and the options menu carries favourite and
 * save. Back leaves the preview and refreshes the list beneath, and the shared MainActionBarHelper
 * is attached in onCreate and released in onDestroy.
 */
package xyz.elnevia.pixels.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

import xyz.elnevia.cars.R;
import xyz.elnevia.commons.AsyncProcess;
import xyz.elnevia.commons.Log;
import xyz.elnevia.commons.utils.ToastUtils;
import xyz.elnevia.pixels.adapter.CategoriesAdapter;
import xyz.elnevia.pixels.adapter.PromotionsAdapter;
import xyz.elnevia.pixels.adapter.TagsSearchAdapter;
import xyz.elnevia.pixels.adapter.WallpapersAdapter;
import xyz.elnevia.pixels.data.Category;
import xyz.elnevia.pixels.data.Promotion;
import xyz.elnevia.pixels.data.Tag;
import xyz.elnevia.pixels.data.Wallpaper;
import xyz.elnevia.pixels.request.ApiLoader;
import xyz.elnevia.pixels.request.factory.UrlFactory;
import xyz.elnevia.pixels.system.Directory;
import xyz.elnevia.pixels.system.FavoritesManager;
import xyz.elnevia.pixels.system.G;
import xyz.elnevia.pixels.system.LaunchMode;
import xyz.elnevia.pixels.system.MainActionBarHelper;
import xyz.elnevia.pixels.system.RatingDialog;
import xyz.elnevia.pixels.system.ShareApp;

/**
 * The launcher activity. The drawer's sections load their lists from the web API into
 * tab_content; a wallpaper click previews it over its list until Back.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Column count for wallpaper grids; it also divides the screen width into
     * G.wallpapers.itemWidth.
     */
    private static final int COLUMNS = 2;
    /**
     * Duration passed to animateToolbarAlpha on each tap of the preview image.
     */
    private static final int TOOLBAR_FADE_DURATION = 300;

    /**
     * Obtained from getInstance and shared, so it is bound to this activity in onCreate and
     * released in onDestroy; every toolbar and drawer change goes through it.
     */
    private final MainActionBarHelper actionBar = MainActionBarHelper.getInstance();
    private FrameLayout tabContent;
    /**
     * Set only when the tags section is built; Tags reads its current text as the filter query.
     */
    private EditText searchField;
    /**
     * The wallpaper being previewed, or null. A non-null value is what makes onCreateOptionsMenu
     * add the preview menu, and the menu actions act on it.
     */
    private Wallpaper previewed;
    /**
     * The image view stacked over the list, or null when no preview is shown; onBackPressed checks
     * it to choose between leaving the preview and finishing.
     */
    private View preview;
    /**
     * True while a tap has faded the toolbar out; each tap flips it, and leavePreview resets it to
     * false.
     */
    private boolean toolbarFaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LaunchMode.init(this);
        // Must run before any isFavorite call, and onCreateOptionsMenu calls isFavorite, so it
        // comes before the first list load and before any menu.
        FavoritesManager.getInstance().attach(this);
        // Set before the first list is built so that rows can size themselves; with 2 columns, a
        // 1080-pixel-wide screen gives 540-pixel cells.
        G.wallpapers.itemWidth = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        actionBar.attachActivity(this);
        tabContent = (FrameLayout) findViewById(R.id.tab_content);
        ListView drawer = (ListView) findViewById(R.id.drawer);
        // Drawer rows are the section names. A row's position selects the case in showSection, and
        // the same array supplies the title afterwards.
        drawer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_sections)));
        drawer.setOnItemClickListener((parent, view, position, id) -> showSection(position));
        // The recent list is the start screen; unlike showSection, this call sets no title.
        showWallpapers(UrlFactory.getRecentUrl());
        RatingDialog.showRatingIfNeeded(this);
    }

    /**
     * Closes the drawer and runs the chosen section. For sections whose content appears in
     * tab_content, it then sets the title from the drawer array at the same position.
     */
    private void showSection(int position) {
        actionBar.closeDrawerIfOpen();
        switch (position) {
            case 0:
                showWallpapers(UrlFactory.getRecentUrl());
                break;
            case 1:
                showWallpapers(UrlFactory.getFeaturedUrl());
                break;
            case 2:
                showCategories();
                break;
            case 3:
                // Tags need no show method of their own because showTags already takes the loaded
                // list, so it is passed directly as the callback.
                ApiLoader.load(this, UrlFactory.getTagsUrl(), new TypeToken<List<Tag>>() {}.getType(), this::showTags);
                break;
            case 4:
                showPromotions();
                break;
            // Sharing and settings open something outside tab_content, so they return before the
            // title is changed.
            case 5:
                new ShareApp().share(this);
                return;
            // Every position past 5 opens settings; the drawer array decides how many positions
            // exist.
            default:
                startActivity(new Intent(this, SettingsActivity.class));
                return;
        }
        // The title is set at click time, before the load finishes. If the load fails, tab_content
        // keeps its old content under the new title.
        actionBar.setTitle(getResources().getStringArray(R.array.drawer_sections)[position]);
    }

    /**
     * Builds a fresh RecyclerView for each load rather than swapping adapters, and makes it the
     * only child of tab_content, which also drops any preview or tags layout. When two loads
     * overlap, whichever callback runs last decides what is shown.
     */
    private void showList(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        tabContent.removeAllViews();
        tabContent.addView(list);
    }

    /**
     * Loads a wallpaper list from url and shows it as a two-column staggered grid; recent,
     * featured, category and tag URLs all go through here.
     */
    private void showWallpapers(String url) {
        // The anonymous TypeToken subclass keeps List<Wallpaper> past type erasure, so Gson builds
        // Wallpaper objects rather than generic maps.
        ApiLoader.load(this, url, new TypeToken<List<Wallpaper>>() {}.getType(), (List<Wallpaper> wallpapers) ->
                showList(new StaggeredGridLayoutManager(COLUMNS, StaggeredGridLayoutManager.VERTICAL), new WallpapersAdapter() {
                    @Override
                    public int getItemCount() {
                        return wallpapers.size();
                    }

                    @Override
                    public WallpapersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return createViewHolder(getLayoutInflater(), parent, viewType);
                    }

                    @Override
                    public void onBindViewHolder(WallpapersAdapter.ViewHolder holder, int position) {
                        bind(MainActivity.this, wallpapers.get(position), holder);
                    }

                    @Override
                    protected void onWallpaperClick(View v, Wallpaper wallpaper) {
                        // A row click stacks the preview on this grid instead of replacing it, so
                        // the same list is still there after Back.
                        showPreview(wallpaper);
                    }
                }));
    }

    /**
     * Loads categories into a single-column list; clicking one swaps in that category's
     * wallpapers.
     */
    private void showCategories() {
        ApiLoader.load(this, UrlFactory.getCategoriesUrl(), new TypeToken<List<Category>>() {}.getType(), (List<Category> categories) ->
                showList(new LinearLayoutManager(this), new CategoriesAdapter() {
                    @Override
                    public int getItemCount() {
                        return categories.size();
                    }

                    @Override
                    public CategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return createViewHolder(getLayoutInflater(), parent, viewType);
                    }

                    @Override
                    public void onBindViewHolder(CategoriesAdapter.ViewHolder holder, int position) {
                        bind(MainActivity.this, categories.get(position), holder);
                    }

                    @Override
                    protected void onCategoryClick(View v, Category category) {
                        // This path bypasses showSection, so the category name becomes the title
                        // here.
                        actionBar.setTitle(category.getName());
                        showWallpapers(UrlFactory.getCategoryUrl(category));
                    }
                }));
    }

    private void showPromotions() {
        ApiLoader.load(this, UrlFactory.getPromotionsUrl(), new TypeToken<List<Promotion>>() {}.getType(), (List<Promotion> promotions) ->
                showList(new LinearLayoutManager(this), new PromotionsAdapter() {
                    @Override
                    public int getItemCount() {
                        return promotions.size();
                    }

                    @Override
                    public PromotionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return createViewHolder(getLayoutInflater(), parent, viewType);
                    }

                    @Override
                    public void onBindViewHolder(PromotionsAdapter.ViewHolder holder, int position) {
                        bind(MainActivity.this, promotions.get(position), holder);
                    }

                    @Override
                    protected void onPromotionClick(View v, Promotion promotion) {
                        // Opens the link with whatever app handles ACTION_VIEW for that URI;
                        // startActivity throws ActivityNotFoundException if no app does.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promotion.getLink())));
                    }
                }));
    }

    /**
     * Puts a search field above a ListView in a vertical layout inside tab_content. Typing
     * re-filters the list, a click opens the tag's wallpapers, and a long click copies the tag's
     * name into the field.
     */
    private void showTags(List<Tag> tags) {
        searchField = new EditText(this);
        searchField.setHint(R.string.search_tags);
        // searchField must be assigned first, because the Tags constructor filters at once and
        // reads the field's text.
        final Tags adapter = new Tags(tags);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires for typing and for setText alike, so the long-click copy
                // also re-filters the list.
                adapter.filter();
            }
        });
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(searchField);
        layout.addView(list);
        tabContent.removeAllViews();
        tabContent.addView(layout);
    }

    /**
     * The tags whose names hold the search field's text, in any case.
     */
    private class Tags extends TagsSearchAdapter {

        /**
         * The full loaded list, which is never changed; every filter starts again from it.
         */
        private final List<Tag> tags;
        /**
         * The rows the ListView sees; cleared and refilled in place on each filter.
         */
        private final List<Tag> shown = new ArrayList<>();

        Tags(List<Tag> tags) {
            this.tags = tags;
            filter();
        }

        void filter() {
            shown.clear();
            // Both the query and each name are lowercased with Locale.ROOT, so matching does not
            // depend on the device language. An empty query is contained in every name, so all
            // tags show, and the query "v" keeps both "Vintage" and "Convertible".
            String query = getQuery().toLowerCase(Locale.ROOT);
            for (Tag tag : tags) {
                if (tag.getName().toLowerCase(Locale.ROOT).contains(query)) {
                    shown.add(tag);
                }
            }
            // Makes the ListView ask getCount and getView again for the new rows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are built by TagsSearchAdapter.obtainView from the position, with convertView
            // passed through.
            return obtainView(MainActivity.this, getLayoutInflater(), position, convertView, parent);
        }

        @Override
        protected int getIconRes() {
            return android.R.drawable.ic_menu_search;
        }

        @Override
        protected String getQuery() {
            // Read fresh from the field on every call, so the query is always the current text.
            return searchField.getText().toString();
        }

        @Override
        protected void onTagClick(View view, Tag tag) {
            actionBar.setTitle(tag.getName());
            // A tag's wallpaper list is addressed by the tag's name, not by an id.
            showWallpapers(UrlFactory.getTagUrl(tag.getName()));
        }

        @Override
        protected boolean onTagLongClick(View view, Tag tag) {
            // setText fires the TextWatcher, which narrows the list to matching tags. Returning
            // true consumes the long press, so no click follows it.
            searchField.setText(tag.getName());
            return true;
        }
    }

    /**
     * Stacks a full-image view over the current list and switches the screen into preview mode.
     */
    private void showPreview(Wallpaper wallpaper) {
        // Must be set before setPreviewMode, because its menu refresh reads this field to inflate
        // the preview menu.
        previewed = wallpaper;
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        // Glide loads the full image, not the thumbnail, into the view asynchronously.
        Glide.with(this).load(wallpaper.getImageUrl()).into(image);
        // Each tap flips toolbarFaded and animates the toolbar to alpha 0 or 1, so the first tap
        // fades it out and the second brings it back.
        image.setOnClickListener(v -> {
            toolbarFaded = !toolbarFaded;
            actionBar.animateToolbarAlpha(toolbarFaded ? 0 : 1, TOOLBAR_FADE_DURATION);
        });
        preview = image;
        // Added after the list, so it is child 1 of the FrameLayout and draws on top; leavePreview
        // later removes it by reference.
        tabContent.addView(image);
        setPreviewMode(true);
    }

    /**
     * Undoes showPreview step by step and restores a fully opaque toolbar, so the next preview
     * starts unfaded.
     */
    private void leavePreview() {
        tabContent.removeView(preview);
        preview = null;
        // Cleared before setPreviewMode(false), so the menu refresh drops the preview items.
        previewed = null;
        toolbarFaded = false;
        // Jumps to full alpha without animation, in case the preview is left while the toolbar is
        // faded.
        actionBar.setToolbarAlpha(1);
        setPreviewMode(false);
        // The list under the preview shows the favourite marks as they are now.
        ((RecyclerView) tabContent.getChildAt(0)).getAdapter().notifyDataSetChanged();
    }

    /**
     * In preview mode the toolbar overlays the content, the drawer indicator is hidden and the
     * drawer is locked. Passing false undoes all three.
     */
    private void setPreviewMode(boolean previewing) {
        actionBar.setToolbarOverlay(previewing);
        actionBar.setDrawerIndicatorEnabled(!previewing);
        actionBar.setDrawerLocked(previewing);
        // Makes the system call onCreateOptionsMenu again, so the menu follows whether previewed
        // is set.
        supportInvalidateOptionsMenu();
    }

    /**
     * Downloads the wallpaper's full image on a background thread behind the processing dialog,
     * then reports the result with a toast.
     */
    private void save(Wallpaper wallpaper) {
        new AsyncProcess<Wallpaper, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Wallpaper... wallpapers) {
                try {
                    // Files are named by id, so wallpaper 4 goes to 4.png. copyURLToFile creates
                    // missing parent directories and overwrites an earlier file of the same name.
                    File file = new File(Directory.getDirectory(), wallpapers[0].getId() + ".png");
                    FileUtils.copyURLToFile(new URL(wallpapers[0].getImageUrl()), file);
                    return true;
                } catch (IOException e) {
                    Log.e(e);
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                // The super call dismisses the progress dialog; without it, the dialog would stay
                // up after the toast.
                super.onPostExecute(saved);
                ToastUtils.makeText(MainActivity.this, Toast.LENGTH_SHORT, saved ? R.string.saved : R.string.save_failed).show();
            }
        }.executeWithProgress(this, R.string.processing, wallpaper);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Outside preview the menu stays empty. Inside preview, the favourite item starts checked
        // to match the stored mark.
        if (previewed != null) {
            getMenuInflater().inflate(R.menu.preview, menu);
            menu.findItem(R.id.action_favorite).setChecked(FavoritesManager.getInstance().isFavorite(previewed));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper sees every item first; only the items it declines reach the checks below.
        if (actionBar.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_favorite) {
            // previewed is non-null here because these items are inflated only during a preview.
            // The checked state is read back after the toggle rather than flipped locally.
            FavoritesManager.getInstance().toggle(previewed);
            item.setChecked(FavoritesManager.getInstance().isFavorite(previewed));
            return true;
        }
        if (item.getItemId() == R.id.action_save) {
            save(previewed);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes an open drawer first, then leaves a preview, and finishes the activity only when
     * neither is showing.
     */
    @Override
    public void onBackPressed() {
        if (actionBar.closeDrawerIfOpen()) {
            return;
        }
        if (preview != null) {
            leavePreview();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes attachActivity from onCreate, since the helper comes from getInstance and is
        // shared beyond this activity.
        actionBar.release();
        super.onDestroy();
    }
}
