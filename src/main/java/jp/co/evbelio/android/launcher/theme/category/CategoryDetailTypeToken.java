package jp.co.evbelio.android.launcher.theme.category;

import jp.co.evbelio.android.launcher.model.gson.CategoryDetailGson;

import unnamed.GsonTypeToken;

/**
 * Carries the CategoryDetailGson type for ResponseCallback.
 */
class CategoryDetailTypeToken extends GsonTypeToken<CategoryDetailGson> {
    public CategoryDetailTypeToken() {}
}
