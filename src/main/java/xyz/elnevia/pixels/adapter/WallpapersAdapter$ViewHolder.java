package xyz.elnevia.pixels.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import xyz.elnevia.commons.utils.ListenerUtils;

public class WallpapersAdapter$ViewHolder extends RecyclerView.ViewHolder {

    View container;
    ImageView image;
    View favoriteSign;

    public WallpapersAdapter$ViewHolder(View itemView, WallpapersAdapter adapter) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        ListenerUtils.setOnClickListener(itemView, adapter, "onClickWallpaper");
    }
}
