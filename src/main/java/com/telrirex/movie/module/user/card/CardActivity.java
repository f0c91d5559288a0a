/*
 * Shows a user's profile card and a bubble picker of up to eight of that user's tags, and lets
 * tags be deleted from it. initData loads the profile and tags over the network; on success,
 * showCard fills the header and builds a new BubblePicker over the shared tags list. Selecting a
 * bubble is passed to BubbleHandler on the main looper, which opens a popup menu. Deselecting a
 * bubble deletes the matching tag on the server and locally, and may add the next hidden tag as a
 * new bubble.
 */
package com.telrirex.movie.module.user.card;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.usertag.UserTagEntity;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.AppConstants;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.telrirex.movie.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jhd.bubblepicker.BubblePickerListener;
import jhd.bubblepicker.adapter.BubblePickerAdapter;
import jhd.bubblepicker.model.BubbleGradient;
import jhd.bubblepicker.model.PickerItem;
import jhd.bubblepicker.rendering.BubblePicker;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardActivity extends RxBaseActivity {

    @BindView(R.id.img_user_profile) RoundedImageView imgUserProfile;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_signature) TextView tvSignature;
    @BindView(R.id.img_sex) ImageView imgSex;
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.picker_layout) FrameLayout pickerLayout;

    /**
     * Filled by loadUserTags and null until the first successful response, so showCard must not
     * run before it.
     */
    private UserTagEntity.UserInfo userInfo;
    /**
     * Created by showCard, so onPause and onResume check for null: the picker does not exist until
     * the tags have loaded.
     */
    BubblePicker bubblePicker;
    /**
     * Posts the delayed refill in onBubbleDeselected on the looper of the thread that created the
     * activity.
     */
    private Handler handler = new Handler();
    /**
     * Bound to the main looper, so showTagMenu's UI work runs on the main thread whichever thread
     * sent the message.
     */
    private BubbleHandler bubbleHandler = new BubbleHandler(Looper.getMainLooper());
    /**
     * Shared mutable list: the bubbles show its first eight entries by index, and deselection
     * removes entries in place, so positions shift as tags are deleted.
     */
    private List<UserTagEntity.TagInfo> tags = new ArrayList<>();
    /**
     * Set when the removal item is picked, so onDismiss skips bubblePicker.unselectAll() for that menu.
     */
    private boolean tagChosen = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public void initViews() {
        imgBack.setOnClickListener(v -> finish());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myCard");
        MobclickAgent.onPause(this);
        if (bubblePicker != null) {
            bubblePicker.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("myCard");
        if (bubblePicker != null) {
            bubblePicker.onResume();
        }
    }

    public void showCard() {
        String url = ApiRequestHelper.getAvatarUrl(userInfo.getAvatar(), userInfo.getHeadimgurl());
        Glide.with(this).load(url).into(imgUserProfile);
        imgUserProfile.setOnClickListener(v -> {
            HomePageActivity.start(this, userInfo.getFans_id());
            MobclickAgent.onEvent(this, "personHomePage", "myCard");
        });
        tvName.setText(userInfo.getNick_name());
        tvSignature.setText(userInfo.getInterest());
        // Any sex value other than 1 shows the female icon.
        imgSex.setImageDrawable(getResources().getDrawable(userInfo.getSex() == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female));
        // Trimming must happen before the adapter builds its items, because bubble titles are
        // later matched against these same labels on deselection.
        trimTagLabels(tags);
        // Clearing the container lets showCard run again without stacking a second picker.
        pickerLayout.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        View rootView = layoutInflater.inflate(R.layout.item_card_root, pickerLayout, false);
        bubblePicker = (BubblePicker) rootView.findViewById(R.id.picker);
        rootView.setBackground(getResources().getDrawable(R.color.bg_white));
        bubblePicker.setAdapter(new BubblePickerAdapter() {
            @Override public int getTotalCount() {
                // Caps the picker at eight bubbles; for example, 12 tags show the first 8 and 5
                // tags show all 5.
                return tags.size() < 8 ? tags.size() : 8;
            }
            @Override public PickerItem getItem(int position) {
                // The colour is the tag's hex string with "#" added in front; Color.parseColor
                // throws IllegalArgumentException if that is not a valid colour. Both gradient
                // ends are the same colour, so the bubble has a flat fill.
                return new PickerItem(tags.get(position).getTag(), null, true,
                               getResources().getColor(R.color.bg_white),
                               new BubbleGradient(Color.parseColor("#" + tags.get(position).getColor()),Color.parseColor("#" + tags.get(position).getColor()),1),
                               0.2f,
                               Typeface.DEFAULT,
                               ContextCompat.getColor(CardActivity.this, R.color.bubble_text),
                               getResources().getDimension(R.dimen.font_size_15),null,false, null);
            }
        });
        bubblePicker.setBubbleSize(30);
        bubblePicker.setListener(new BubblePickerListener() {
            @Override public void onBubbleSelected(final PickerItem item, final float radius, final float positionX, final float positionY) {
                // Packs the item, its position and its radius into a message and sends it to
                // bubbleHandler, so that the menu is opened from the main looper.
                new Thread(() -> {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = item;
                    Bundle bundle = new Bundle();
                    bundle.putFloat("x", positionX);
                    bundle.putFloat("y", positionY);
                    bundle.putFloat("width", radius);
                    msg.setData(bundle);
                    bubbleHandler.sendMessage(msg);
                }).start();
            }

            @Override public void onBubbleDeselected(PickerItem item) {
                // Every deselection counts as a deletion: the first tag whose label equals the
                // bubble title is deleted on the server by id and removed from the list. A title
                // that matches nothing removes nothing.
                synchronized (tags) {
                    for (int i = 0; i < tags.size(); i++) {
                        if (tags.get(i).getTag().equals(item.getTitle())) {
                            deleteTag(tags.get(i).getTag_id());
                            tags.remove(i);
                            break;
                        }
                    }
                    // After a removal, index 7 is the first tag not already shown. For example,
                    // with 10 tags, removing a visible one leaves 9, and the former ninth tag, now
                    // at index 7, is added as a bubble.
                    if (tags.size() >= 8) {
                        handler.postDelayed(() -> {
                            // Checked again after the one-second delay, because further deletions
                            // may have shrunk the list in the meantime.
                            if (tags.size() < 8) {
                                return;
                            }
                            bubblePicker.addItem(new PickerItem(
                                    tags.get(7).getTag(),
                                    null, true,
                                    0,
                                    new BubbleGradient(Color.parseColor("#" + tags.get(7).getColor()), Color.parseColor("#" + tags.get(7).getColor()), 1),
                                    0.2f,
                                    Typeface.DEFAULT,
                                    ContextCompat.getColor(CardActivity.this, R.color.bubble_text),
                                    getResources().getDimension(R.dimen.font_size_15),null,false, null));
                        }, 1000);
                    }
                }
            }
        });
        pickerLayout.addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void trimTagLabels(List<UserTagEntity.TagInfo> tags) {
        for (UserTagEntity.TagInfo tag : tags) {
            // Labels longer than eight characters keep their first six characters plus "...". For
            // example, "Documentary" becomes "Docume...", while an eight-character label is left
            // unchanged. The entities are changed in place.
            if (tag.getTag().length() > 8) {
                tag.setTag(tag.getTag().substring(0, 6) + "...");
            }
        }
    }

    public void loadUserTags() {
        ApiManager.getUserTagApi()
                  .getUserTags()
                  .compose(bindToLifecycle())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .doOnSubscribe(this::showLoadingDialog)
                  .doAfterTerminate(this::dismissLoadingDialog)
                  .subscribe(entity -> {
                      // Only code 200 counts as success; the fetched tags are appended to the
                      // current list rather than replacing it.
                      if (entity.getCode() == 200) {
                          userInfo = entity.getData().getUserInfo();
                          tags.addAll(entity.getData().getTags());
                          showCard();
                      } else {
                          showToast(entity.getCode(), entity.getMsg());
                      }
                  },this::showError);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        loadUserTags();
    }

    /**
     * Sends the delete and does not wait on it: the caller has already removed the tag locally,
     * and only a non-200 reply is reported, as a toast.
     */
    private void deleteTag(int tagId) {
        ApiManager.getUserTagApi()
                  .deleteUserTag(tagId)
                  .compose(bindToLifecycle())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .doOnSubscribe(this::showLoadingDialog)
                  .doAfterTerminate(this::dismissLoadingDialog)
                  .subscribe(entity -> {
                      if (entity.code != 200) {
                          showToast(entity.code, entity.msg);
                      }
                  },CardActivity.this::showError);
    }

    public void showTagMenu(final PickerItem item, final float radius, final float positionX, final float positionY) {
        // Maps the picker's position values to screen pixels: x is the horizontal centre plus
        // positionX × 180 dp, and y is 310 dp minus positionY × 220 dp. For example, positionX 0.5
        // and positionY 0.5 give centre + 90 dp and 200 dp.
        int screenMiddle = ImageUtils.getScreenWidth() / 2;
        float x = screenMiddle +  ImageUtils.dpToPx(positionX * 180.0f);
        float y = ImageUtils.dpToPx(310.0f - positionY * 220.0f);
        // The cast truncates radius before scaling, so a radius of 2.7 gives dpToPx(20) and any
        // radius below 1 gives 0. The menu is then shifted right by half of this padding.
        int padding = ImageUtils.dpToPx((int)radius * 10);
        CommentPopupWindow menu = new CommentPopupWindow(this);
        menu.show(pickerLayout, 0, x + padding / 2.0f, y, AppConstants.OPTIONS_DELETE, new CommentPopupWindow.ChatPopupListener() {
                @Override
                public void onItemClick(View view, int position, int data) {
                    // Choice 0 removes the bubble from the picker; all other choices do nothing.
                    switch (data) {
                        case 0:
                            tagChosen = true;
                            bubblePicker.removeItem(item);//删除一个对象
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public boolean shouldShowPopup(View anchor, View content, int position) {
                    return true;
                }

                @Override
                public void onDismiss() {
                    // Dismissing the menu without choosing delete clears the selection. The flag
                    // is reset on every dismiss, so the next menu starts fresh.
                    if (!tagChosen) {
                        bubblePicker.unselectAll();
                    }
                    tagChosen = false;
                }
            }, true);
    }

    public class BubbleHandler extends Handler {
        public BubbleHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled. The bundle keys are the ones written in onBubbleSelected,
            // where "width" holds the radius.
            if(msg.what == 0) {
                Bundle bundle = msg.getData();
                float radius = bundle.getFloat("width");
                float positionX = bundle.getFloat("x");
                float positionY = bundle.getFloat("y");
                PickerItem item = (PickerItem) msg.obj;
                showTagMenu(item, radius, positionX, positionY);
            }
        }
    }
}
