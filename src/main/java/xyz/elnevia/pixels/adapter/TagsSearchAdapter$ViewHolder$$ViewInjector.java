/*
 * Binds and clears the icon and two text views of a TagsSearchAdapter.ViewHolder.
 */
package xyz.elnevia.pixels.adapter;

import butterknife.ButterKnife;

import xyz.elnevia.cars.R;

public class TagsSearchAdapter$ViewHolder$$ViewInjector<T extends TagsSearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required and fails with the quoted field name if the id is absent.
    target.icon = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    // text1 and text2 use platform ids, so the item layout must declare them as @android:id/text1
    // and @android:id/text2.
    target.text1 = finder.castView(finder.findRequiredView(source, android.R.id.text1, "field 'text1'"), android.R.id.text1, "field 'text1'");
    target.text2 = finder.castView(finder.findRequiredView(source, android.R.id.text2, "field 'text2'"), android.R.id.text2, "field 'text2'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.text1 = null;
    target.text2 = null;
  }
}
