/*
 * Shows wallpapers as RecyclerView tiles whose height follows each image's aspect ratio, with a
 * translucent background taken from the wallpaper's color and a mark on favorites. bind stores the
 * Wallpaper as the row's tag, sizes the tile, starts the Glide thumbnail load and checks
 * FavoritesManager. The ViewHolder ties the click to onClickWallpaper, which reads the tag and
 * calls onWallpaperClick.
 */
package xyz.elnevia.pixels.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import butterknife.ButterKnife;

import xyz.elnevia.cars.R;
import xyz.elnevia.commons.annotation.CalledByReflection;
import xyz.elnevia.commons.utils.ListenerUtils;
import xyz.elnevia.pixels.data.Wallpaper;
import xyz.elnevia.pixels.system.FavoritesManager;
import xyz.elnevia.pixels.system.G;

/**
 * Adapter for wallpaper list.
 */
public abstract class WallpapersAdapter extends RecyclerView.Adapter<WallpapersAdapter.ViewHolder> {

    // The item layout doubles as the view type.
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_wallpaper;
    }

    public WallpapersAdapter.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
        return new WallpapersAdapter.ViewHolder(inflater.inflate(layoutRes, parent, false), this);
    }

    public void bind(Context context, Wallpaper item, WallpapersAdapter.ViewHolder holder) {
        bindWallpaperView(context, item, holder);
    }

    /**
     * Binds wallpaper view.
     *
     * @param context   A Context of the application package implementing
     *                  this class.
     * @param wallpaper The wallpaper object
     * @param holder    The ViewHolder
     */
    private void bindWallpaperView(Context context, Wallpaper wallpaper, WallpapersAdapter.ViewHolder holder) {
        holder.itemView.setTag(wallpaper);

        // The mask keeps the RGB bits and ANDs the alpha with 0x4D, so an opaque 0xFF336699
        // becomes 0x4D336699, about 30% opacity.
        holder.container.setBackgroundColor(wallpaper.getColor() & 0x4DFFFFFF);

        float ratio = wallpaper.getImageRatio();
        // A zero ratio would divide by zero below, so it falls back to 1, which gives a square
        // tile.
        ratio = ratio == 0 ? 1 : ratio;


        // Height is the item width divided by the ratio, rounded: width 360 and ratio 1.5 give
        // 240.
        holder.container.getLayoutParams().height =
                Math.round(G.wallpapers.itemWidth / ratio);

        String thumbnailUrl = wallpaper.getThumbnailUrl();

        Glide.with(context).load(thumbnailUrl).centerCrop().into(holder.image);

        boolean isFavorite = FavoritesManager.getInstance().isFavorite(wallpaper);
        // Both states are set every time because a recycled holder may still show the mark from
        // another wallpaper.
        holder.favoriteSign.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
    }


    /**
     * Called when a wallpaper item is clicked.
     *
     * @param v The View.
     */
    @CalledByReflection
    public void onClickWallpaper(View v) {
        onWallpaperClick(v, (Wallpaper) v.getTag());
    }

    protected abstract void onWallpaperClick(View v, Wallpaper wallpaper);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View container;
        ImageView image;
        View favoriteSign;

        public ViewHolder(View itemView, WallpapersAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            ListenerUtils.setOnClickListener(itemView, adapter, "onClickWallpaper");
        }
    }
}
