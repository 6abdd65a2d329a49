package jp.co.evbelio.android.launcher.theme.mypage;

import jp.co.evbelio.android.launcher.model.gson.MyPageRecommendGson;

import unnamed.GsonTypeToken;

/**
 * A concrete subclass fixes MyPageRecommendGson as the type argument in its superclass signature.
 */
class MyPageRecommendTypeToken extends GsonTypeToken<MyPageRecommendGson> {

    public MyPageRecommendTypeToken() {
        super();
    }
}
