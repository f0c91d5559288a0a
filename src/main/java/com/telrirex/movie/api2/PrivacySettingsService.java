/*
 * Reads and writes the user's privacy and notification settings. updatePrivacySettings posts all
 * sixteen flags in one form. A caller changing a single switch therefore still has to supply
 * values for the other fifteen, for example those returned by getPrivacySettings.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.MsgInfo;
import com.telrirex.movie.entity.privacy.PrivacySettingsInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PrivacySettingsService {

    @GET("get_settings")
    rx.Observable<PrivacySettingsInfo> getPrivacySettings();

    /**
     * Every field is an int, so all sixteen are always present in the form. The names mix the
     * prefixes isEnable, isDisable and isHide. When mapping UI switches to these values, check
     * each field's prefix rather than assuming one shared meaning for the same int.
     */
    @FormUrlEncoded
    @POST("post_settings")
    rx.Observable<MsgInfo> updatePrivacySettings(
            // 隐私
            @Field("isEnableOnlyMyFollowChatToMe") int isEnableOnlyMyFollowChatToMe,

            // 免打扰
            @Field("isDisableCalendarNotification") int isDisableCalendarNotification,
            @Field("isDisableMovieNotification") int isDisableMovieNotification,
            @Field("isDisableRecommendNotification") int isDisableRecommendNotification,
            @Field("isDisableMessageNotification") int isDisableMessageNotification,

            // 社区功能开关
            @Field("isEnableTopicNotification") int isEnableTopicNotification,
            @Field("isEnableDynamicNotification") int isEnableDynamicNotification,
            @Field("isEnableMovieGroupNotification") int isEnableMovieGroupNotification,
            @Field("isEnableAtNotification") int isEnableAtNotification,
            @Field("isEnableLikeNotification") int isEnableLikeNotification,
            @Field("isEnableFollowNotification") int isEnableFollowNotification,
            @Field("isEnableCommentNotification") int isEnableCommentNotification,

            // 列表隐藏
            @Field("isHideRecommendedMovie") int isHideRecommendedMovie,
            @Field("isHideCreatedMovieGroup") int isHideCreatedMovieGroup,
            @Field("isHideCollectedMovieGroup") int isHideCollectedMovieGroup,
            @Field("isHidePublishedDynamic") int isHidePublishedDynamic
    );

}
