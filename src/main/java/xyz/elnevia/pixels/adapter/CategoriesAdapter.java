/*
 * Shows categories as RecyclerView rows of a name and a count, and passes a tap on a row to the
 * subclass. bind stores the Category as the row view's tag and fills both texts. Each ViewHolder
 * wires its row's click to onClickCategory, which reads that tag back and hands it to
 * onCategoryClick. createViewHolder inflates whatever layout it is given, so the value from
 * getItemViewType can be passed in directly.
 */
package xyz.elnevia.pixels.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import xyz.elnevia.cars.R;
import xyz.elnevia.commons.annotation.CalledByReflection;
import xyz.elnevia.commons.utils.ListenerUtils;
import xyz.elnevia.commons.utils.TextViewUtils;
import xyz.elnevia.pixels.data.Category;

public abstract class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {


    // The item layout doubles as the view type.
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_category;
    }

    public CategoriesAdapter.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
        return new CategoriesAdapter.ViewHolder(inflater.inflate(layoutRes, parent, false), this);
    }

    public void bind(Context context, Category category, CategoriesAdapter.ViewHolder holder) {
        bindCategoryView(context, category, holder);
    }

    private void bindCategoryView(Context context, Category category, CategoriesAdapter.ViewHolder holder) {
        // onClickCategory reads this tag back, so it is set on every bind; otherwise a reused row
        // would report its old category.
        holder.itemView.setTag(category);

        String name = category.getName();
        TextViewUtils.setText(holder.name, name);

        String count = category.getCountText();
        TextViewUtils.setText(holder.count, count);
    }

    @CalledByReflection
    public void onClickCategory(View v) {
        onCategoryClick(v, (Category) v.getTag());
    }

    protected abstract void onCategoryClick(View v, Category category);

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView count;

        public ViewHolder(View itemView, CategoriesAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The click handler is named here as a string, so renaming onClickCategory must change
            // this string too.
            ListenerUtils.setOnClickListener(itemView, adapter, "onClickCategory");
        }
    }
}
