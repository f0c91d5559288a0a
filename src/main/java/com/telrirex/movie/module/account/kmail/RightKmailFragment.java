/*
 * Lets the user submit a name entered in lines_name together with a reason of at most 100. Typing
 * a name fetches suggestions the same way as in LeftKmailFragment, with each new request
 * cancelling the previous one. onClick validates both fields and hands them to submitRecommend,
 * which posts them through postDialogue. submitRecommend sets submitting itself, so only one post
 * runs at a time. A successful post clears the form, broadcasts "action_refresh_recommend" and
 * logs a Umeng event labelled from the tab index passed to newInstance.
 */
package com.telrirex.movie.module.account.kmail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.recommend.RecommendEntity;
import com.telrirex.movie.entity.recommend.RecommendMovieEntity;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;

public class RightKmailFragment extends RxLazyFragment {

    /**
     * Guards submitRecommend. It is set before the request and reset in both the success and error
     * paths.
     */
    private boolean submitting = false;
    @BindView(R.id.lines_name) AutoCompleteTextView lines_name;
    @BindView(R.id.reason_rc) EditText reason_rc;
    @BindView(R.id.number_reason) TextView number_reason;
    private String[] suggestions;
    private ArrayAdapter<String> suggestAdapter;
    private Subscription suggestSubscription;
    /**
     * Read from the fragment arguments in initData and used to choose the analytics label: 1 gives
     * "moment", and any other value gives "line".
     */
    private int defaultTab;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads getArguments() directly, so the fragment must be created through newInstance. The
        // default 0 applies when the key is absent.
        defaultTab = getArguments().getInt("kmail_default_tab", 0);
        lines_name.setThreshold(1);
        lines_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns without a query, and that includes the reset done by
                // clearInput.
                if (lines_name.getText().toString().equals("")) {
                    return;
                } else {
                    loadSuggestions(lines_name.getText().toString());
                }
            }
        });

        // The byte-length watcher is given 100 here, the same limit used by the counter and by
        // onClick.
        reason_rc.addTextChangedListener(new ByteLengthTextWatcher(100, reason_rc));
        reason_rc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (reason_rc.getText().toString().length() != 0) {
                    number_reason.setTextColor(getResources().getColor(R.color.red));
                } else {
                    number_reason.setTextColor(getResources().getColor(R.color.gray));
                }
                // Above 100, only a toast is shown and the counter keeps its last value. Otherwise
                // the counter displays toDisplayLength of the measured length.
                if (TextLengthUtils.getTextLength(s.toString()) > 100) {
                    ToastUtils.showToast(getContext(), R.string.recommend_msg_over_size100);
                } else {
                    int countLength = TextLengthUtils.getTextLength(s.toString());
                    int totalLength = TextLengthUtils.toDisplayLength(countLength);
                    number_reason.setText(String.valueOf(totalLength));
                }
            }
        });


        // 设置下拉列表高信
        lines_name.setDropDownHeight(ImageUtils.dpToPx(165.0F));
        // Starts with an empty adapter so the dropdown has a source before the first response
        // arrives.
        suggestAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.simple_dropdown_item_1line, new String[0]);
        lines_name.setAdapter(suggestAdapter);
        suggestAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels any pending request and then replaces the suggestions. An empty result keeps the old
     * adapter.
     */
    public void loadSuggestions(String name) {
        if (suggestSubscription != null) {
            suggestSubscription.unsubscribe();
        }
        suggestSubscription = ApiManager.getRecommendService().getMovieNameList(name)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((RecommendMovieEntity entity) -> {
                    if (entity.getData().size() == 0) {
                        return;
                    } else {
                        suggestions = new String[entity.getData().size()];
                        for (int i = 0; i < entity.getData().size(); i++) {
                            suggestions[i] = (entity.getData().get(i)).getFilm_name();
                        }
                        // Each row gets 33dp, up to five rows. For example, 2 names give 66dp, and
                        // 5 or more names give 165dp.
                        if (suggestions.length < 5) {
                            lines_name.setDropDownHeight(
                                    ImageUtils.dpToPx(suggestions.length * 33));
                        } else {
                            // 设置下拉列表高信
                            lines_name.setDropDownHeight(
                                    ImageUtils.dpToPx(165.0F));
                        }
                        suggestAdapter = new ArrayAdapter<>(
                                getActivity(), R.layout.simple_dropdown_item_1line, suggestions);
                        lines_name.setAdapter(suggestAdapter);
                        suggestAdapter.notifyDataSetChanged();
                    }
                }, this::showError);
    }

    /**
     * Setting the name to "" also triggers the name watcher, which returns early without sending a
     * request.
     */
    public void clearInput() {
        lines_name.setText("");
        reason_rc.setText("");
        lines_name.requestFocus();
    }

    /**
     * Clicks that ClickThrottle flags as rapid are ignored first. The checks then run in order and
     * stop at the first failure: empty name (toast and focus), empty reason, and reason over 100.
     * Otherwise the text goes to submitRecommend, which drops the call if a post is already
     * pending.
     */
    @OnClick(R.id.btn_commit_rc) public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        if (view.getId() == R.id.bt_so) {
            if (lines_name.getText().toString().equals("")) {
                ToastUtils.showToast(getContext(), getString(R.string.recommend_msg_lack_line_name));
                lines_name.requestFocus();
            } else if (reason_rc.getText().toString().equals("")) {
                ToastUtils.showToast(getContext(), getString(R.string.recommend_msg_lack_reason));
            } else if (TextLengthUtils.getTextLength(reason_rc.getText().toString()) > 100) {
                ToastUtils.showToast(getContext(), getString(R.string.recommend_msg_over_size100));
            } else {
                submitRecommend(lines_name.getText().toString(), reason_rc.getText().toString());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commit_recommend_left_no_title;
    }

    /**
     * Stores index under "kmail_default_tab", the key that initData reads. KmailActivity passes
     * its starting tab here, so opening that screen on tab 1 makes successful posts log "moment".
     */
    public static RightKmailFragment newInstance(int index) {
        RightKmailFragment fragment = new RightKmailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kmail_default_tab", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Code 200 shows a success toast, clears the form, sends the refresh broadcast and logs the
     * event. Other codes are passed with their message to the base class's showToast.
     */
    public void submitRecommend(String lines_name, String reason_rc) {
        if (!submitting) {
            submitting = true;
            ApiManager.getRecommendService().postDialogue(lines_name, reason_rc)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        if (entity.getCode() == 200) {
                            ToastUtils.showToast(getContext(), R.string.recommend_msg_sub_success);
                            clearInput();
                            BroadcastSender.sendLocalBroadcast(getContext(),
                                    "action_refresh_recommend",
                                    "intent_status", "status_ok");

                            HashMap<String , String> hashMap = new HashMap<>();
                            hashMap.put("recommendType", defaultTab == 1 ? "moment" : "line");
                            MobclickAgent.onEvent(attachedActivity, "recommend", hashMap);
                        } else  {
                            showToast(entity.getCode(), entity.getMsg());
                        }
                        submitting = false;
                    }, (Throwable e) -> {
                        submitting = false;
                        showError(e);
                    });
        }
    }
}
