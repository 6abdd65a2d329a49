package jp.co.evbelio.android.launcher.theme.category;

import jp.co.evbelio.android.launcher.model.gson.CategoryGson;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the CategoryGson type for CategoryResponseCallback.
 */
class CategoryTypeToken extends TypeToken<CategoryGson> {
    public CategoryTypeToken() {}
}
