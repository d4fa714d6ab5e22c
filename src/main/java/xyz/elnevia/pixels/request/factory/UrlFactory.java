/*
 * Builds the API endpoint URLs as fixed paths appended to a base URL. The base changes with
 * LaunchMode.isDebug(), so every endpoint switches between debug and release servers together.
 */
package xyz.elnevia.pixels.request.factory;

import xyz.elnevia.pixels.data.Category;
import xyz.elnevia.pixels.system.LaunchMode;

public final class UrlFactory {

    public static String getRecentUrl() {
        return getBaseUrl() + "/api/recent";
    }

    public static String getTagUrl(String tag) {
        return getBaseUrl() + "/api/tag/" + tag;
    }

    public static String getCategoryUrl(Category category) {
        // The category contributes only its id. For example, id 7 in release mode gives the base
        // plus "/api/category/7".
        return getBaseUrl() + "/api/category/" + category.getId();
    }

    public static String getFeaturedUrl() {
        return getBaseUrl() + "/api/featured";
    }

    public static String getCategoriesUrl() {
        return getBaseUrl() + "/api/categories";
    }

    public static String getTagsUrl() {
        return getBaseUrl() + "/api/tags";
    }

    public static String getPromotionsUrl() {
        return getBaseUrl() + "/api/promotions";
    }

    private static String getBaseUrl() {
        String baseUrl;
        // Debug builds add a "/d" segment to the base. A release call to getRecentUrl, for
        // example, yields ".../cars/api/recent".
        if (LaunchMode.isDebug()) {
            baseUrl = "http://wallpapers.app.example/cars/d";
        } else {
            baseUrl = "http://wallpapers.app.example/cars";
        }

        return baseUrl;
    }

}
