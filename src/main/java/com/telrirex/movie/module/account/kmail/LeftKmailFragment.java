/*
 * Lets the user recommend a movie by name with a reason of limited length. Typing in autoText
 * fetches name suggestions, and picking one runs a server pre-check that may offer a link to a
 * detail page. The submit button validates both fields before posting them. The flags searching
 * and submitting allow only one pre-check and one post at a time and are reset in both the success
 * and error callbacks. A successful post broadcasts "action_refresh_recommend" locally and logs a
 * Umeng "recommend" event.
 */
package com.telrirex.movie.module.account.kmail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;

public class LeftKmailFragment extends RxLazyFragment {

    /**
     * True from the moment onClick starts a post until the success or error callback of
     * submitRecommend runs. Valid clicks during that time do nothing.
     */
    private boolean submitting = false;
    /**
     * Guards searchMovie the same way, so a second pick made while a pre-check is pending is
     * dropped, not queued.
     */
    private boolean searching = false;
    @BindView(R.id.autoText) AutoCompleteTextView autoText;
    @BindView(R.id.btn_commit_rc) Button btn_commit_rc;
    @BindView(R.id.reason_text) EditText reason_text;
    @BindView(R.id.number_reason) TextView number_reason;

    /**
     * Film names from the latest non-empty suggestion response; they back the current adapter.
     */
    private String[] suggestions;
    private ArrayAdapter<String> suggestAdapter;
    /**
     * Kept so that each new keystroke can unsubscribe the pending suggestion request before
     * starting another. This stops an older response from replacing newer suggestions.
     */
    private Subscription suggestSubscription;

    public static LeftKmailFragment newInstance() {
        return new LeftKmailFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A threshold of 1 lets the dropdown open after a single character.
        autoText.setThreshold(1);
        autoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field reaches this check and returns without a request, and that
                // includes the setText("") calls in the dialogs. An empty name is therefore never
                // sent for suggestions.
                if (autoText.getText().toString().equals("")) {
                    return;
                } else {
                    loadSuggestions(autoText.getText().toString());
                }
            }
        });
        // Choosing a suggestion sends that exact name to searchMovie for the server pre-check.
        autoText.setOnItemClickListener((parent, view, position, id) -> {
            String movieName = (String) parent.getItemAtPosition(position);
            searchMovie(movieName);
        });
        // Both watchers run on every edit of the reason. The byte-length watcher is given 1000,
        // the same limit used by the counter below and by the submit check.
        reason_text.addTextChangedListener(new ByteLengthTextWatcher(1000, reason_text));
        reason_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter turns red once anything is typed and goes back to gray when the
                // field is empty.
                if (reason_text.getText().toString().length() != 0) {
                    number_reason.setTextColor(getResources().getColor(R.color.red));
                } else {
                    number_reason.setTextColor(getResources().getColor(R.color.gray));
                }
                // Above 1000, as measured by TextLengthUtils.getTextLength, only a toast is shown
                // and the counter keeps its last value. Otherwise the counter shows the measured
                // length converted by toDisplayLength.
                if (TextLengthUtils.getTextLength(s.toString()) > 1000) {
                    ToastUtils.showToast(getContext(), R.string.recommend_msg_over_size);
                } else {
                    int countLength = TextLengthUtils.getTextLength(s.toString());
                    int totalLength = TextLengthUtils.toDisplayLength(countLength);
                    number_reason.setText(String.valueOf(totalLength));
                }
            }
        });


        // 设置下拉列表高信
        autoText.setDropDownHeight(ImageUtils.dpToPx(165.0F));
        // The adapter starts with an empty array so the dropdown has a source before the first
        // response. loadSuggestions later replaces it entirely.
        suggestAdapter = new ArrayAdapter<>(
                getActivity(), R.layout.simple_dropdown_item_1line, new String[0]);
        autoText.setAdapter(suggestAdapter);
        suggestAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the server about movieName. Code 200 with data opens a dialog whose right button opens
     * the detail page for that data's movie id. Code 200 without data but with a message opens a
     * dialog whose right button moves focus to the reason. Code -1 shows the message in a toast,
     * and any other code shows nothing. The cancel button in either dialog clears the name and
     * refocuses it.
     */
    public void searchMovie(String movieName) {
        if (!searching) {
            searching = true;
            ApiManager.getRecommendService().preCheckMovie(movieName)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        if (entity.getCode() == 200) {
                            if (entity.getData() != null) {
                                MessageDialog messageDialog =
                                        new MessageDialog(getContext(),
                                                entity.getMsg(), getString(R.string.dialog_cancel),
                                                getString(R.string.dialog_to_datail));
                                messageDialog.setLeftButtonListener(() -> {
                                    messageDialog.dismiss();
                                    autoText.setText("");
                                    autoText.requestFocus();
                                });

                                messageDialog.setRightButtonListener(() -> {
                                    messageDialog.dismiss();
                                    // Only the movie id comes from the response; all the other
                                    // arguments are fixed values.
                                    KStarOriginalDetailActivity.start(getActivity(),
                                            entity.getData().getMovie_id(),
                                            0,
                                            false,
                                            0, 0, "",0);
                                });
                                messageDialog.show();
                            } else {
                                if (entity.getMsg() != null) {
                                    MessageDialog messageDialog = new MessageDialog(getContext(),
                                            entity.getMsg(), getString(R.string.dialog_cancel),
                                            getString(R.string.dialog_to_commit));
                                    messageDialog.setLeftButtonListener(() -> {
                                        messageDialog.dismiss();
                                        autoText.setText("");
                                        autoText.requestFocus();
                                    });
                                    messageDialog.setRightButtonListener(() -> {
                                        messageDialog.dismiss();
                                        reason_text.requestFocus();
                                    });
                                    messageDialog.show();
                                }
                            }
                        } else if (entity.getCode() == -1){
                            ToastUtils.showToast(entity.getMsg());
                        }
                        // Reset after every response, whatever its code, so the next pick can
                        // search again.
                        searching = false;
                    }, (Throwable e) -> {
                        searching = false;
                        showError(e);
                    });
        }
    }

    /**
     * A click that ClickThrottle reports as rapid is dropped before any check. The checks then run
     * in order and stop at the first failure: empty name, empty reason, and reason over 1000. Only
     * when all pass and no post is pending is submitting set and the post started.
     */
    @OnClick(R.id.btn_commit_rc) public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        if (view.getId() == R.id.btn_commit_rc) {
            if (TextUtils.isEmpty(autoText.getText().toString())) {
                ToastUtils.showToast(getContext(), getString(R.string.recommend_msg_lack_movie_name));
                autoText.requestFocus();
            } else if (TextUtils.isEmpty(reason_text.getText().toString())) {
                ToastUtils.showToast(getContext(), getString(R.string.recommend_msg_lack_reason));
                reason_text.requestFocus();
            } else if (TextLengthUtils.getTextLength(reason_text.getText().toString()) > 1000) {
                ToastUtils.showToast(getContext(), getString(R.string.recommend_msg_over_size));
            } else if (!submitting) {
                submitting = true;
                submitRecommend(autoText.getText().toString(), reason_text.getText().toString());
            }
        }
    }

    /**
     * Cancels any pending request and then replaces the suggestion list for name. An empty result
     * returns early, which leaves the previous adapter and dropdown height in place.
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
                        // Each row is given 33dp, up to five rows. For example, 3 names give 99dp,
                        // while 5 or more names give the fixed 165dp (5 × 33).
                        if (suggestions.length < 5) {
                            autoText.setDropDownHeight(
                                    ImageUtils.dpToPx(suggestions.length * 33));
                        } else {
                            // 设置下拉列表高信
                            autoText.setDropDownHeight(
                                    ImageUtils.dpToPx(165.0F));
                        }
                        // Builds a new adapter from the new array instead of updating the old one.
                        suggestAdapter = new ArrayAdapter<>(
                                getActivity(), R.layout.simple_dropdown_item_1line, suggestions);
                        autoText.setAdapter(suggestAdapter);
                        suggestAdapter.notifyDataSetChanged();
                    }
                }, this::showError);
    }

    /**
     * Posts the name and the reason. The loading dialog is shown when the request is subscribed
     * and cancelled once it ends, whether it succeeds or fails.
     */
    public void submitRecommend(String lines_name, String reason_rc) {
        ApiManager.getRecommendService().postRecommend(lines_name, reason_rc)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> displayLoadingDialog())
                .doAfterTerminate(() -> cancelLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {

                        // When the response carries data, the dialog's right button opens the
                        // detail page for its movie id. Otherwise a non-null message is shown as a
                        // toast and both fields are cleared for a new entry.
                        if (entity.getData() != null) {
                            MessageDialog messageDialog = new MessageDialog(getContext(),
                                    entity.getMsg(), getString(R.string.dialog_cancel),
                                    getString(R.string.dialog_to_datail));
                            messageDialog.setLeftButtonListener(() -> {
                                messageDialog.dismiss();
                                autoText.setText("");
                                autoText.requestFocus();
                            });

                            messageDialog.setRightButtonListener(() -> {
                                messageDialog.dismiss();
                                KStarOriginalDetailActivity.start(getActivity(),
                                        entity.getData().getMovie_id(),
                                        0,
                                        false,
                                        0, 0, "",0);
                            });
                            messageDialog.show();
                        } else {
                            if (entity.getMsg() != null) {
                                ToastUtils.showToast(getContext(), entity.getMsg());
                                autoText.setText("");
                                reason_text.setText("");
                                autoText.requestFocus();
                            }
                        }

                        // Every 200 response, with or without data, sends the refresh broadcast
                        // and logs a "recommend" event with recommendType "program".
                        BroadcastSender.sendLocalBroadcast(getContext(),
                                "action_refresh_recommend",
                                "intent_status", "status_ok");

                        HashMap<String , String> hashMap = new HashMap<>();
                        hashMap.put("recommendType", "program");
                        MobclickAgent.onEvent(attachedActivity, "recommend", hashMap);
                    } else  {
                        // Non-200 codes are passed with their message to the base class's
                        // showToast.
                        showToast(entity.getCode(), entity.getMsg());
                    }
                    // Reset so that the next valid click can submit again.
                    submitting = false;
                }, (Throwable e) -> {
                    submitting = false;
                    showError(e);
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commit_recommend_right_no_title;
    }
}
