/*
 * Binds and clears the name and count TextViews of a CategoriesAdapter.ViewHolder.
 */
package xyz.elnevia.pixels.adapter;

import butterknife.ButterKnife;

import xyz.elnevia.cars.R;

public class CategoriesAdapter$ViewHolder$$ViewInjector<T extends CategoriesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Both lookups are required, so a layout missing either id fails here instead of leaving a
    // null field.
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.count = finder.castView(finder.findRequiredView(source, R.id.count, "field 'count'"), R.id.count, "field 'count'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.count = null;
  }
}
