/*
 * Subclasses TypeToken so that CategoryDetailGson's full type is captured for parsing API
 * responses.
 */
package jp.co.evbelio.android.launcher.theme.category;

import jp.co.evbelio.android.launcher.model.gson.CategoryDetailGson;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the CategoryDetailGson type for CategoryResponseCallback.
 */
class CategoryDetailTypeToken extends TypeToken<CategoryDetailGson> {
    public CategoryDetailTypeToken() {}
}
