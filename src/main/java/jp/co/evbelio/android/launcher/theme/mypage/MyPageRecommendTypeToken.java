/*
 * Gives Gson a concrete TypeToken subclass whose type argument is MyPageRecommendGson.
 */
package jp.co.evbelio.android.launcher.theme.mypage;

import jp.co.evbelio.android.launcher.model.gson.MyPageRecommendGson;

import com.google.gson.reflect.TypeToken;

class MyPageRecommendTypeToken extends TypeToken<MyPageRecommendGson> {

    public MyPageRecommendTypeToken() {
        super();
    }
}
