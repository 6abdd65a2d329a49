package jp.co.evbelio.android.launcher.theme.category;

import jp.co.evbelio.android.launcher.model.gson.CategoryGson;

import unnamed.GsonTypeToken;

/**
 * Carries the CategoryGson type for ResponseCallback.
 */
class CategoryTypeToken extends GsonTypeToken<CategoryGson> {
    public CategoryTypeToken() {}
}
