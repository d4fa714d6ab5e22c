package xyz.elnevia.pixels.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import xyz.elnevia.commons.utils.ListenerUtils;

public class PromotionsAdapter$ViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    TextView description;
    ImageView icon;
    ImageView cover;

    public PromotionsAdapter$ViewHolder(View itemView, PromotionsAdapter adapter) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        ListenerUtils.setOnClickListener(itemView, adapter, "onClickPromotion");
    }
}
