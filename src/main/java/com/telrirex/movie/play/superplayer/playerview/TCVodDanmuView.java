/*
 * Danmaku settings panel built as a RecyclerView whose header holds the opacity, size and speed
 * sliders, the on/off and blocked-word switches, and an add button, with the blocked words listed
 * as rows below. Construction finds the list, builds the adapters, binds the header views, loads
 * the settings saved for the current user and applies them, and only then attaches listeners.
 * Slider and switch changes are turned into values and passed to a DanmuCallback. Blocked words
 * live in two parallel lists, entities for display and plain strings for filtering, which must
 * stay in the same order.
 */
package com.telrirex.movie.play.superplayer.playerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.entity.movie.ShieldWordEntity;
import com.telrirex.movie.util.PreferenceUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CustomSeekBar;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class TCVodDanmuView extends RelativeLayout {

    private Context context;

    private RecyclerView shieldList;

    private DanmuCallback callback;

    /**
     * Slider steps restored from preferences; these defaults stay when nothing valid is saved.
     */
    private int alphaProgress = 0;
    private int sizeProgress = 0;
    private int speedProgress = 1;
    private boolean showDanmu = false;
    private boolean shieldEnabled = false;

    private ShieldingWordAdapter shieldingAdapter;
    private HeaderViewRecyclerAdapter headerAdapter;

    /**
     * Display entries for the list rows; its size drives the count label and the 10-word limit.
     */
    private List<ShieldWordEntity.DataBean> shieldEntities = new ArrayList<>();
    /**
     * Plain-text words handed to the callback, kept in the same order as the adapter rows because
     * deletion removes by row position.
     */
    private List<String> shieldingWords = new ArrayList<>();

    private TextView alphaLabel;
    private TextView sizeLabel;
    private CustomSeekBar alphaSeekBar;
    private CustomSeekBar sizeSeekBar;
    private CustomSeekBar speedSeekBar;
    private SwitchButton danmuSwitch;
    private TextView shieldCountText;
    private SwitchButton shieldSwitch;
    private TextView addShieldButton;

    /**
     * Fires on every change, not only when the drag ends, and maps progress to opacity as 1 -
     * progress / 100, so step 30 gives 0.7 and step 0 fully opaque.
     */
    private CustomSeekBar.OnProgressChangedListener alphaListener = (seekBar, fromUser, done) -> {
        int progress = seekBar.getProgress();
        updateAlphaLabel(progress);
        if (callback != null) {
            callback.onAlphaChanged(1 - progress / 100.0F, progress);
        }
    };

    /**
     * Only settled values are reported. Slider steps 0 to 4 map to size values 0, 2, 5, 8 and -1,
     * and any other step falls back to 5.
     */
    private CustomSeekBar.OnProgressChangedListener sizeListener = (seekBar, fromUser, done) -> {
        if (done) {
            int progress = seekBar.getProgress();
            updateSizeLabel(progress);
            if (callback != null) {
                int size;
                switch (progress) {
                    case 0:
                        size = 0;
                        break;
                    case 1:
                        size = 2;
                        break;
                    case 2:
                        size = 5;
                        break;
                    case 3:
                        size = 8;
                        break;
                    case 4:
                        size = -1;
                        break;
                    default:
                        size = 5;
                        break;
                }
                callback.onSizeChanged(size, progress);
            }
        }
    };

    private CustomSeekBar.OnProgressChangedListener speedListener = (seekBar, fromUser, done) -> {
        // Only settled values are reported: step 0 gives speed 2.0, step 1 gives 1.0, step 2 gives
        // 0.5, and any other step falls back to 1.0.
        if (done && callback != null) {
            int progress = seekBar.getProgress();
            float speed;
            switch (progress) {
                case 0:
                    speed = 2.0f;
                    break;
                case 1:
                    speed = 1.0f;
                    break;
                case 2:
                    speed = 0.5f;
                    break;
                default:
                    speed = 1.0f;
                    break;
            }
            callback.onSpeedChanged(speed, progress);
        }
    };

    public TCVodDanmuView(Context context) {
        super(context);
        initView(context);
    }

    public TCVodDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TCVodDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Order matters: the list must be found before initRecyclerView, which binds the header
        // views that initControls fills. Listeners are attached after the initial values are set,
        // so those values never reach them.
        LayoutInflater.from(this.context).inflate(R.layout.vodplayer_layout_danmuview, this);
        shieldList = findViewById(R.id.id_shield_word_list);

        initRecyclerView();
        initControls();

        alphaSeekBar.setOnProgressChangedListener(alphaListener);
        sizeSeekBar.setOnProgressChangedListener(sizeListener);
        speedSeekBar.setOnProgressChangedListener(speedListener);

        danmuSwitch.setOnCheckedChangeListener((view, isChecked) -> callback.onDanmuToggled(isChecked));
        shieldSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            shieldEnabled = isChecked;
            if (callback != null) {
                // Sends the whole current word list with the new state, so the receiver does not
                // need earlier updates.
                callback.onShieldWordsUpdated(shieldingWords, shieldEnabled);
            }
        });

        addShieldButton.setOnClickListener(v -> {
            // Checked against the displayed entries; at 10 or more a toast shows the limit and the
            // callback is not asked.
            if (shieldEntities.size() >= 10) {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.cant_add_shield, 10));
                return;
            }
            if (callback != null) {
                // This view only reports the request; the word itself arrives later through
                // addShieldWord.
                callback.onAddShieldWord();
            }
        });
    }

    private void bindViews() {
        // Inflated against shieldList only so layout params resolve, not attached, then added as
        // the adapter header; every header field stays null until this runs.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.vodplayer_adapter_danmu_header, shieldList, false);
        alphaLabel = headerView.findViewById(R.id.id_danmu_alpha_label);
        sizeLabel = headerView.findViewById(R.id.id_danmu_size_label);
        alphaSeekBar = headerView.findViewById(R.id.id_danmu_alpha);
        sizeSeekBar = headerView.findViewById(R.id.id_danmu_size);
        speedSeekBar = headerView.findViewById(R.id.id_danmu_speed);
        danmuSwitch = headerView.findViewById(R.id.id_danmu_switch);
        shieldCountText = headerView.findViewById(R.id.id_shield_word_count_text);
        shieldSwitch = headerView.findViewById(R.id.id_shield_word_switch);
        addShieldButton = headerView.findViewById(R.id.id_add_display_word_textview);
        headerAdapter.addHeaderView(headerView);
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        shieldList.setLayoutManager(mLinearLayoutManager);
        // Both adapters must exist before bindViews, which adds the header to headerAdapter.
        shieldingAdapter = new ShieldingWordAdapter(shieldList, shieldEntities);
        headerAdapter = new HeaderViewRecyclerAdapter(shieldingAdapter);
        shieldList.setAdapter(headerAdapter);
        shieldingAdapter.setOnDeleteListener(position -> {
            // Removes by row position from the strings list, which is only correct while it
            // matches the adapter's order.
            shieldingWords.remove(position);
            refreshShieldCount();
        });
        bindViews();
    }

    private void initControls() {
        // Saved values are loaded before any control is set so the controls show them.
        getDanmuSetting();
        shieldCountText.setText(getResources().getString(R.string.shield_words_text, shieldEntities.size()));
        alphaSeekBar.setProgress(alphaProgress);
        sizeSeekBar.setProgress(sizeProgress);
        speedSeekBar.setProgress(speedProgress);
        danmuSwitch.setChecked(showDanmu);
        shieldSwitch.setChecked(shieldEnabled);
    }

    private void refreshShieldCount() {
        if (callback != null) {
            // Reports the changed list and then the list with the current switch state, before
            // updating the count from the displayed entries.
            callback.onShieldWordsChanged(shieldingWords);
            callback.onShieldWordsUpdated(shieldingWords, shieldEnabled);
        }
        shieldCountText.setText(getResources().getString(R.string.shield_words_text, shieldEntities.size()));
    }

    private void getDanmuSetting() {
        // The key includes the fan id, so each user has separate settings; an empty string means
        // nothing is saved.
        String setting = PreferenceUtils.getString("danmuview_setting" + UserManager.getFansId(), "");
        if (!setting.isEmpty()) {
            // Nine colon-separated values; indices 4 to 8 belong to this view
            String[] items = setting.split(":");
            // Any other field count is ignored and the defaults are kept. Integer.valueOf throws
            // NumberFormatException on a non-numeric field, and Boolean.valueOf yields true only
            // for "true", ignoring case.
            if (items.length == 9) {
                alphaProgress = Integer.valueOf(items[4]);
                sizeProgress = Integer.valueOf(items[5]);
                speedProgress = Integer.valueOf(items[6]);
                showDanmu = Boolean.valueOf(items[7]);
                shieldEnabled = Boolean.valueOf(items[8]);
            }
        }
    }

    public List<String> getShieldingWords() {
        // Returns the live list, so later additions and removals show through it.
        return shieldingWords;
    }

    public void setCallback(DanmuCallback callback) {
        this.callback = callback;
    }

    public interface DanmuCallback {
        void onAlphaChanged(float alpha, int progress);

        void onSizeChanged(int size, int progress);

        void onSpeedChanged(float speed, int progress);

        void onDanmuToggled(boolean showDanmu);

        void onAddShieldWord();

        void onShieldWordsChanged(List<String> displayWordsList);

        void onShieldWordsUpdated(List<String> displayWordsList, boolean enabled);
    }

    private void updateAlphaLabel(int progress) {
        // Out-of-range progress is shown as 0% rather than rejected.
        if(progress < 0 || progress > 100) {
            progress = 0;
        }
        alphaLabel.setText(String.format("%s%s", String.valueOf(progress), "%"));
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with unspecified specs gives the label's natural width for its new text.
        alphaLabel.measure(w, h);
        int measuredWidth = alphaLabel.getMeasuredWidth();
        w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        alphaLabel.measure(w, h);
        int offset = alphaSeekBar.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) alphaLabel.getLayoutParams();
        // Moves the label by (bar width - label width) * progress / max, so it sits at the left
        // edge at 0 and is right-aligned at the maximum. For example, with bar 300, label 40, max
        // 100 and progress 50, the margin is 130. The bar width is 0 before layout, which
        // refreshLabels works around.
        layoutParams.leftMargin = (int) (offset * (progress / (double) alphaSeekBar.getMaxProgress())
                - measuredWidth * (progress / (double) alphaSeekBar.getMaxProgress()));
        alphaLabel.setLayoutParams(layoutParams);
    }

    private void updateSizeLabel(int progress) {
        // Only steps 0 to 4 update the label; other values leave it unchanged.
        if(progress < 0 || progress > 4) {
            return;
        }
        // Shows each step as a quarter, so step 2 reads 50%.
        sizeLabel.setText(String.format("%s%s", String.valueOf(progress * 25), "%"));
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        sizeLabel.measure(w, h);
        int measuredWidth = sizeLabel.getMeasuredWidth();
        w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        sizeLabel.measure(w, h);
        int offset = sizeSeekBar.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sizeLabel.getLayoutParams();
        layoutParams.leftMargin = (int) (offset * (progress / (double) sizeSeekBar.getMaxProgress())
                - measuredWidth * (progress / (double) sizeSeekBar.getMaxProgress()));
        sizeLabel.setLayoutParams(layoutParams);
    }

    public void refreshLabels() {
        // Posted so the updates run after the seek bars have been laid out and have real widths
        // for the margin math.
        alphaSeekBar.post(() -> updateAlphaLabel(alphaSeekBar.getProgress()));
        sizeSeekBar.post(() -> updateSizeLabel(sizeSeekBar.getProgress()));
    }

    public void addShieldWord(String word) {
        for (int i = 0; i < shieldEntities.size(); i++) {
            // Exact, case-sensitive match against the displayed entries; a duplicate shows a toast
            // and changes nothing.
            if (word.equals(shieldEntities.get(i).getWord())) {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.repeat_shield_word, word));
                return;
            }
        }

        ShieldWordEntity.DataBean shieldWordItem = new ShieldWordEntity.DataBean();
        // Every locally added entry gets id 1.
        shieldWordItem.setShield_word_id(1);
        shieldWordItem.setWord(word);

        // The adapter entry and the string are added together so the two lists keep the same order
        // for deletion.
        shieldingAdapter.addItem(shieldWordItem);
        shieldingWords.add(word);
        refreshShieldCount();
    }

    public void setShieldWords(List<ShieldWordEntity.DataBean> words, List<String> wordStrings) {
        shieldEntities.clear();
        // Refills the existing entity list instead of replacing it, so the list handed to the
        // adapter at construction stays the same object.
        shieldEntities.addAll(words);
        // Unlike the entities, the caller's string list is adopted by reference, so later
        // deletions and additions change it. No callback is fired here.
        shieldingWords = wordStrings;
        if (shieldingAdapter != null) {
            shieldingAdapter.notifyDataSetChanged();
        }
        shieldCountText.setText(getResources().getString(R.string.shield_words_text, shieldEntities.size()));
    }
}
