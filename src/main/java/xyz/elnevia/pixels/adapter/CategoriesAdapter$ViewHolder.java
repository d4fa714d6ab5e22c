package xyz.elnevia.pixels.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import xyz.elnevia.commons.utils.ListenerUtils;

public class CategoriesAdapter$ViewHolder extends RecyclerView.ViewHolder {

    TextView name;
    TextView count;

    public CategoriesAdapter$ViewHolder(View itemView, CategoriesAdapter adapter) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        ListenerUtils.setOnClickListener(itemView, adapter, "onClickCategory");
    }
}
