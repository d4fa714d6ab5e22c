/*
 * Binds and clears the title, description, icon and cover views of a PromotionsAdapter.ViewHolder.
 */
package xyz.elnevia.pixels.adapter;

import butterknife.ButterKnife;

import xyz.elnevia.cars.R;

public class PromotionsAdapter$ViewHolder$$ViewInjector<T extends PromotionsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name if the layout lacks the id; castView then
    // casts to the field's declared type, TextView or ImageView.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.description = finder.castView(finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
    target.icon = finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.cover = finder.castView(finder.findRequiredView(source, R.id.cover, "field 'cover'"), R.id.cover, "field 'cover'");
  }

  /**
   * Nulling the fields drops the holder's references to the views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.description = null;
    target.icon = null;
    target.cover = null;
  }
}
