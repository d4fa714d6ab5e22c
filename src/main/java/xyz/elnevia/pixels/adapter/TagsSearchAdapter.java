/*
 * Backs an AdapterView list of tag search results. Each row shows an icon, the tag name with the
 * current query tinted red, and the tag's count. obtainView recycles or inflates the row, keeps a
 * ViewHolder in the row's plain tag, and then binds the Tag from getItem. Clicks and long clicks
 * come back through onClickTag and onLongClickTag to the subclass hooks, which also supply the
 * query and the icon.
 */
package xyz.elnevia.pixels.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import xyz.elnevia.cars.R;
import xyz.elnevia.commons.Log;
import xyz.elnevia.commons.annotation.CalledByReflection;
import xyz.elnevia.commons.utils.ListenerUtils;
import xyz.elnevia.pixels.data.Tag;

public abstract class TagsSearchAdapter extends BaseAdapter {

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View obtainView(Context context, LayoutInflater inflater, int position, View convertView, ViewGroup parent) {
        TagsSearchAdapter.ViewHolder pHolder;
        // Reusing the holder kept in a recycled row's tag saves looking up its views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_tag, parent, false);
            pHolder = new TagsSearchAdapter.ViewHolder(convertView);
            convertView.setTag(pHolder);
        } else {
            pHolder = (TagsSearchAdapter.ViewHolder) convertView.getTag();
        }
        Tag searchTag = (Tag) getItem(position);
        try {
            bindTagView(context, pHolder, searchTag);
        } catch (Exception e) {
            Log.e(e);
        }
        return convertView;
    }

    /**
     * Binds the tag view.
     *
     * @param context   A Context of the application package implementing
     *                  this class.
     * @param pHolder   The ViewHolder.
     * @param searchTag The search tag object
     */
    private void bindTagView(Context context, TagsSearchAdapter.ViewHolder pHolder, Tag searchTag) {
        // The Tag is stored under a keyed tag because the row's plain tag already holds the
        // ViewHolder; the click handlers read it back with the same key.
        pHolder.itemView.setTag(R.layout.item_search_tag, searchTag);
        ListenerUtils.setOnClickListener(pHolder.itemView, this, "onClickTag");
        ListenerUtils.setOnLongClickListener(pHolder.itemView, this, "onLongClickTag");
        setHighlightedText(pHolder.text1, searchTag.getName(), getQuery(), Color.RED);
        pHolder.icon.setImageResource(getIconRes());
        // Prefixing "" makes the count a String, so the CharSequence overload of setText is used.
        pHolder.text2.setText("" + searchTag.getCount());
    }

    private void setHighlightedText(TextView tv, String textToHighlight, String highlightedText, int color) {
        try {
            // indexOf is case-sensitive and finds only the first match: name "sunset" with query
            // "sun" gives start 0 and end 3, so the first three characters are tinted, while query
            // "Sun" gives -1 and plain text.
            int start = textToHighlight.indexOf(highlightedText);
            int end = highlightedText.length() + start;
            // An empty query also gives plain text, since indexOf of an empty string returns 0.
            if (start == -1 || TextUtils.isEmpty(highlightedText)) {
                tv.setText(textToHighlight);
            } else {
                SpannableStringBuilder spannable = new SpannableStringBuilder(textToHighlight);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannable);
            }
        } catch (Exception e) {
            // Any exception, such as one from a null name, is printed and no text is set.
            e.printStackTrace();
        }
    }

    @CalledByReflection
    public void onClickTag(View view) {
        Tag tag = (Tag) view.getTag(R.layout.item_search_tag);
        onTagClick(view, tag);
    }

    @CalledByReflection
    public boolean onLongClickTag(View view) {
        Tag tag = (Tag) view.getTag(R.layout.item_search_tag);
        return onTagLongClick(view, tag);
    }

    protected abstract int getIconRes();

    protected abstract String getQuery();

    protected abstract void onTagClick(View view, Tag tag);

    protected abstract boolean onTagLongClick(View view, Tag tag);

    public static class ViewHolder {

        final View itemView;
        ImageView icon;
        TextView text1;
        TextView text2;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.inject(this, itemView);
        }
    }
}
