/*
 * Shows promotions as RecyclerView rows with a title, a description and two images loaded by
 * Glide, and passes a tap on a row to the subclass. bind stores the Promotion as the row's tag,
 * sets both texts and starts both image loads. The ViewHolder ties the row's click to
 * onClickPromotion, which casts the tag back and calls onPromotionClick. createViewHolder inflates
 * the layout it is given, which matches the view type.
 */
package xyz.elnevia.pixels.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.ButterKnife;

import xyz.elnevia.cars.R;
import xyz.elnevia.commons.annotation.CalledByReflection;
import xyz.elnevia.commons.utils.ListenerUtils;
import xyz.elnevia.pixels.data.Promotion;

/**
 * Promotion list adapter
 */
public abstract class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.ViewHolder> {


    // The item layout doubles as the view type.
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_promotion;
    }

    public PromotionsAdapter.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
        return new PromotionsAdapter.ViewHolder(inflater.inflate(layoutRes, parent, false), this);
    }

    public void bind(Context context, Promotion promotion, PromotionsAdapter.ViewHolder holder) {
        bindPromotionView(context, promotion, holder);
    }

    /**
     * Binds the promotion view.
     *
     * @param context   A Context of the application package implementing
     *                  this class.
     * @param promotion The promotion object
     * @param holder    The holder
     */
    private void bindPromotionView(Context context, Promotion promotion, PromotionsAdapter.ViewHolder holder) {
        // The tag carries the Promotion to onClickPromotion, and it is reset on every bind so a
        // recycled row never reports the promotion it showed before.
        holder.itemView.setTag(promotion);

        holder.title.setText(promotion.getTitle());
        holder.description.setText(promotion.getDescription());
        // Glide.with(context) ties each load to that context's lifecycle, and loading into the
        // holder's ImageView replaces any earlier request on a recycled row.
        Glide.with(context)
                .load(promotion.getThumbnail())
                .centerCrop()
                .animate(R.anim.short_fade_in)
                .into(holder.icon);

        Glide.with(context)
                .load(promotion.getCover())
                .centerCrop()
                .animate(R.anim.short_fade_in)
                .into(holder.cover);
    }


    @CalledByReflection
    public void onClickPromotion(View v) {
        onPromotionClick(v, (Promotion) v.getTag());
    }


    protected abstract void onPromotionClick(View v, Promotion promotion);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView description;
        ImageView icon;
        ImageView cover;

        public ViewHolder(View itemView, PromotionsAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // This method name string must match onClickPromotion exactly.
            ListenerUtils.setOnClickListener(itemView, adapter, "onClickPromotion");
        }
    }
}
