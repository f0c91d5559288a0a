/*
 * Builds styled text for community posts. Author and reply-target names become @ links to a user's
 * home page, numeric user ids embedded in content are swapped for @nick links, and chained
 * retweets are joined with // separators. It also makes quoted group links and highlights a
 * keyword, which can be made clickable and enlarged. Click spans fire only in a TextView that uses
 * a link-aware movement method.
 */
package com.telrirex.movie.widget.relation;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.account.setting.KstarGuideActivity;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Pattern;

public class SpannableHelper {

    /**
     * The prefix is the author link, then the reply word and the retweet target link, then a
     * full-width colon when either is present. Without an at-list, the content is appended
     * unchanged.
     */
    public static SpannableStringBuilder buildContentText(Context context, DynamicDataBean.DynamicAtBean atBean,
                                                          DynamicDataBean.DynamicAtBean retweetBean,
                                                          String content, List<DynamicDataBean.DynamicAtBean> atBeanList) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (atBean != null) {
            spannableStringBuilder.append(createAtLink(context, atBean.getNick_name(), atBean.getFans_id()));
        }
        if (retweetBean != null) {
            spannableStringBuilder.append(context.getString(R.string.text_reply));
            spannableStringBuilder.append(createAtLink(context, retweetBean.getNick_name(), retweetBean.getFans_id()));
        }
        if (atBean != null || retweetBean != null) {
            spannableStringBuilder.append("：");
        }

        if (atBeanList == null || atBeanList.size() == 0) {
            spannableStringBuilder.append(content);
            return spannableStringBuilder;
        }

        // Content is split on a control-character separator, and the separators are dropped. A
        // numeric piece equal to a listed user's fans_id becomes an @nick link plus a space; any
        // other piece is appended unchanged. E.g. pieces "hi ", "42", " there" with user 42 nicked
        // N give "hi @N  there".
        String[] parts = content.split("\\u001E");
        for (int i = 0; i < parts.length; i++) {
            // Stays true until a listed user matches, marking the numeric piece as plain text.
            boolean match = true;
            String part = parts[i];
            if (isNumeric(part)) {
                for (DynamicDataBean.DynamicAtBean atUser : atBeanList) {
                    if (part.equals(String.valueOf(atUser.getFans_id()))) {
                        spannableStringBuilder.append(createAtLink(context, "@" + atUser.getNick_name(), atUser.getFans_id()));
                        spannableStringBuilder.append(" ");
                        match = false;
                        break;
                    }
                }
                if (match) {
                    spannableStringBuilder.append(part);
                }
            } else {
                spannableStringBuilder.append(part);
            }
        }
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder buildTextWithAt(Context context, String content, List<DynamicDataBean.DynamicAtBean> atBeanList) {
        return buildContentText(context, null, null, content, atBeanList);
    }

    public static SpannableStringBuilder buildRetweetText(Context context, List<SelectionEntity.DataBean.SlashBean> slashList) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (slashList != null && slashList.size() > 0) {
            if (slashList.size() == 1) {
                return buildTextWithAt(context, slashList.get(0).getContent(), slashList.get(0).getAt());
            }

            for (int i = 0; i < slashList.size(); i++) {
                SelectionEntity.DataBean.SlashBean slash = slashList.get(i);
                if (i == 0) {
                    spannableStringBuilder.append(buildTextWithAt(context, slash.getContent(), slash.getAt()));
                } else {
                    spannableStringBuilder.append("//");
                    spannableStringBuilder.append(createAtLink(context, "@" + slash.getNick_name(), slash.getFans_id()));
                    spannableStringBuilder.append("：");
                    spannableStringBuilder.append(buildTextWithAt(context, slash.getContent(), slash.getAt()));
                }
            }
        }
        return spannableStringBuilder;
    }

    @NonNull
    public static SpannableString createAtLink(final Context context, String text, final int userId) {
        SpannableString spannableString = new SpannableString(text);
        LinkClickableSpan atSpan = new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                HomePageActivity.start((Activity) context, userId);
                MobclickAgent.onEvent(context, "personHomePage", "at");
            }
        };
        spannableString.setSpan(atSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static SpannableString createGroupLink(final Activity activity, String text, final int groupType, final int groupId, final int fansId) {
        // The text is wrapped in double quotes, and the quotes are linked and coloured along with
        // it.
        SpannableString spannableString = new SpannableString("\"" + text + "\"");
        LinkClickableSpan atSpan = new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                MovieGroupDetailActivity.start(activity, groupType, groupId, fansId, false);
            }
        };
        spannableString.setSpan(atSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_highlight)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Accepts an optional sign followed by digits. Because the digits use *, a lone "+" or "-"
     * also counts as numeric; null and empty strings return false.
     */
    public static boolean isNumeric(String str) {
        if (str == null || "".equals(str)) return false;
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static SpannableString highlightKeyword(final Context context, String sourceText, String keyword, boolean withLink, boolean largeText) {
        SpannableString spannableString = new SpannableString(sourceText);
        // Only the first occurrence is styled; when the keyword is absent, the text comes back
        // unstyled.
        int start = sourceText.indexOf(keyword);
        if (start == -1) {
            return spannableString;
        }
        int end = start + keyword.length();
        if (withLink) {
            // Clicking the keyword opens the guide screen with "vip"; the span draws in the
            // highlight colour without underline.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View v) {
                    KstarGuideActivity.start(context, "vip");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.text_highlight));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (largeText) {
            // Enlarges the keyword to 20 sp, converted to pixels because AbsoluteSizeSpan takes
            // pixels here.
            spannableString.setSpan(new AbsoluteSizeSpan(ImageUtils.spToPx(context, 20.0F)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Set whether or not withLink is true, so the keyword is coloured even when it is not
        // clickable.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_highlight)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
