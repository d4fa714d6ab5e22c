/*
 * Binds and clears the container, image and favorite-sign views of a WallpapersAdapter.ViewHolder.
 */
package xyz.elnevia.pixels.adapter;

import butterknife.ButterKnife;

import xyz.elnevia.cars.R;

public class WallpapersAdapter$ViewHolder$$ViewInjector<T extends WallpapersAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required; container and favoriteSign are cast to plain View and image to
    // ImageView, following the holder's field types.
    target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    target.image = finder.castView(finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    target.favoriteSign = finder.castView(finder.findRequiredView(source, R.id.favorite_sign, "field 'favoriteSign'"), R.id.favorite_sign, "field 'favoriteSign'");
  }

  /**
   * Reset nulls all three fields so the holder no longer references the views.
   */
  @Override public void reset(T target) {
    target.container = null;
    target.image = null;
    target.favoriteSign = null;
  }
}
