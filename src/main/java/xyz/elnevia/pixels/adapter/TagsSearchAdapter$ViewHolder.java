package xyz.elnevia.pixels.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TagsSearchAdapter$ViewHolder {

    final View itemView;
    ImageView icon;
    TextView text1;
    TextView text2;

    public TagsSearchAdapter$ViewHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.inject(this, itemView);
    }
}
