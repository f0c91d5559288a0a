/*
 * Lets the user edit an existing movie group: initData reads the group passed in the starting
 * intent, fills the name and description fields, seeds the selected tags and sets the
 * public/private toggle from its status. Tags come from an input dialog or from taps on
 * recommended tags, and both paths go through addTag, which feeds the horizontal RecyclerView.
 * Recommended tags come from a cached TagEntity or, failing that, from the tag API. Saving from
 * the menu runs submitGroup, which validates the fields and sends the update. On success it
 * broadcasts a refresh and returns the edited group to the caller through setResult.
 */
package com.telrirex.movie.module.user.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.TagAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.common.TagEntity;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.image.ImageLoader;
import com.telrirex.movie.util.TextLengthUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ByteLengthTextWatcher;
import com.telrirex.movie.widget.InputDialog;
import com.telrirex.movie.widget.NewTagFlowLayout;
import com.telrirex.movie.widget.TagAdapter2;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditMovieGroup extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.et_favoritelist_name)
    EditText mFavoriteName;

    @BindView(R.id.et_desc)
    EditText mDesc;

    @BindView(R.id.tv_public)
    TextView mTvPublic;

    @BindView(R.id.tv_name_num)
    TextView mTvNameNum;

    @BindView(R.id.tv_desc_num)
    TextView mTvDescNum;

    @BindView(R.id.tv_add_tag)
    TextView mTvAddTag;

    @BindView(R.id.tv_des)
    TextView mTvDes;

    @BindView(R.id.rv_tag)
    RecyclerView mRvTag;

    @BindView(R.id.flow_layout_recommend)
    NewTagFlowLayout mFlowLayoutRecommend;

    private InputDialog tagInputDialog;

    /**
     * Visibility flag, where false means private; set from the group status in initData and
     * flipped by the tv_public click, subject to the share and collect counts.
     */
    private boolean isPublic;

    /**
     * Tag strings shown in mRvTag, in the order they were added; the same list object is given to
     * the adapter and sent with the update request, and addTag keeps it at five entries or fewer
     * without duplicates.
     */
    private List<String> selectedTags = new ArrayList<>();
    private TagAdapter tagAdapter;
    private LayoutInflater inflater;
    /**
     * Group being edited, read from the intent; submitGroup writes the saved values back into this
     * object before returning it as the result.
     */
    private MovieGroupDetailEntity.InfoBean groupInfo;
    /**
     * Names for the recommended flow layout; both loaders append to it rather than replace it.
     */
    private ArrayList<String> recommendTags = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_movie_group;
    }

    /**
     * Stores the whole TagEntity under "RECOMMEND_TAG_LIST", the key loadCachedRecommendTags
     * reads; runs only when at least one name was extracted, so a response with null or empty data
     * is not cached and the next open fetches again.
     */
    private void cacheRecommendTags(final TagEntity tagEntity) {
        if (recommendTags.size() > 0) {
            ImageLoader.getInstance(this).put("RECOMMEND_TAG_LIST", tagEntity);
        }
    }

    /**
     * Shared by the dialog and recommended-tag taps. An empty tag, a sixth tag or an exact,
     * case-sensitive repeat is refused with a toast, and the dialog stays open then, because it is
     * dismissed only after all checks pass.
     */
    private void addTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            ToastUtils.showToast(EditMovieGroup.this, R.string.no_tag_name);
            return;
        }
        if (selectedTags.size() >= 5) {
            ToastUtils.showToast(EditMovieGroup.this, R.string.verify_add_tag_number);
            return;
        }
        //不能重复添加同一个tag
        for (String selectedTag : selectedTags) {
            if (tag.equals(selectedTag)) {
                ToastUtils.showToast(this, R.string.verify_repeat_tag);
                return;
            }
        }

        if (tagInputDialog != null) {
            tagInputDialog.dismiss();
        }
        selectedTags.add(tag);
        tagAdapter.setTags(selectedTags);
        tagAdapter.notifyDataSetChanged();

        // Keeps the newest tag in view, e.g. with three tags it scrolls to position 2.
        mRvTag.scrollToPosition(selectedTags.size() - 1);

        // The first tag added swaps the mTvDes placeholder for the list.
        if (selectedTags.size() > 0) {
            mRvTag.setVisibility(View.VISIBLE);
            mTvDes.setVisibility(View.GONE);
        }
    }

    private void addTagFromDialog(String tag) {
        addTag(tag);
    }

    /**
     * Lays the selected tags out horizontally; tapping an item removes that position from
     * selectedTags, and removing the last one shows the placeholder again.
     */
    private void initTagList() {
        tagAdapter = new TagAdapter(this);
        tagAdapter.setItemClickListener((position) -> {
            selectedTags.remove(position);
            tagAdapter.setTags(selectedTags);
            if (selectedTags.size() == 0) {
                mRvTag.setVisibility(View.GONE);
                mTvDes.setVisibility(View.VISIBLE);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTag.setLayoutManager(layoutManager);
        tagAdapter.setTags(selectedTags);
        mRvTag.setAdapter(tagAdapter);
    }

    /**
     * Builds one tv_tag view per recommended name, using the inflater set in initData, so this
     * must not run before that assignment; a tap adds the tapped name through addTag, so the same
     * limits apply.
     */
    private void showRecommendTags() {
        TagAdapter2<String> tagAdapter = new TagAdapter2<String>(recommendTags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv_tag, parent, false);
                tv.setText(tag);
                return tv;
            }
        };
        mFlowLayoutRecommend.setAdapter(tagAdapter);

        mFlowLayoutRecommend.setOnTagClickListener((view, position, parent) -> {
            addTag(recommendTags.get(position));
            return false;
        });
    }

    /**
     * Lengths here are String.length character counts: an empty name, a name over 15 or a
     * description over 50 stops with a toast before any request, e.g. a 16-character name is
     * refused.
     */
    private void submitGroup() {
        String name = mFavoriteName.getText().toString();
        String desc = mDesc.getText().toString();
        if (name.length() == 0) {
            ToastUtils.showToast(this, getString(R.string.no_collect_list_name));
            return;
        }
        if (name.length() > 15) {
            ToastUtils.showToast(this, getString(R.string.input_too_long));
            return;
        }
        if (desc.length() > 50) {
            ToastUtils.showToast(this, getString(R.string.input_too_long));
            return;
        }

        // Status is sent as the isPrivate int: 1 for private, 0 for public, as initData reads it.
        int status = isPublic ? 0 : 1;

        // The loading dialog appears on subscribe and is dismissed after success or error; results
        // are handled on the main thread.
        ApiManager.getMovieGroupService().updateGroup(groupInfo.getMovie_group_id(), selectedTags, name, desc, status)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only code 200 counts as saved; any other code shows the server message and
                    // leaves the screen open for another try.
                    if (response.getCode() == 200) {
                        //发送广播通知列表页更新
                        Intent intent = new Intent("refresh");
                        intent.putExtra("user_update", "yes");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        //通知详情页更新数据
                        groupInfo.setName(name);
                        groupInfo.setDesc(desc);
                        groupInfo.setStatus(status);
                        // The old tag objects are dropped and rebuilt from selectedTags, each
                        // created with 0 as its first argument.
                        groupInfo.getTag().clear();
                        for (String tag : selectedTags) {
                            groupInfo.getTag().add(new Tag(0, tag));
                        }
                        // The intent that was broadcast is reused as the result and now also
                        // carries the group under "movie_group_info", the same key initData reads.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("movie_group_info", groupInfo);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * 从缓存中读取推荐标签
     */
    private boolean loadCachedRecommendTags() {
        // Returns true for any cached TagEntity with non-null data, even an empty list, in which
        // case the flow layout is shown empty and no fetch happens.
        TagEntity cachedList = ImageLoader.getInstance(this)
                .getObject("RECOMMEND_TAG_LIST", TagEntity.class);
        if (cachedList == null) {
            return false;
        }
        List<Tag> datas = cachedList.getData();
        if (datas != null) {
            for (Tag tag : datas) {
                recommendTags.add(tag.getTag());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从网络获取推荐标签
     */
    private void fetchRecommendTags() {
        // Names are appended before caching and display; a code other than 200 shows the message
        // and leaves the flow layout without an adapter.
        ApiManager.getTagApi().getTagList(200)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((tagEntity -> {
                    if (tagEntity.getCode() == 200) {
                        List<Tag> tags = tagEntity.getData();
                        if (tags != null) {
                            for (Tag tag : tags) {
                                recommendTags.add(tag.getTag());
                            }
                        }
                        cacheRecommendTags(tagEntity);
                        showRecommendTags();
                    } else {
                        ToastUtils.showToast(tagEntity.getMsg());
                    }
                }), this::showError);
    }

    @Override
    public void initViews() {
        // Blank default title so only mToolbarTitle's text shows; the up arrow is routed to
        // onBackPressed in onOptionsItemSelected.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.edit_collect_list);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Precondition: the caller must put the group in the extras under "movie_group_info",
        // since every step below reads from it.
        groupInfo = (MovieGroupDetailEntity.InfoBean) getIntent().getExtras().getSerializable("movie_group_info");

        // Each field gets two watchers in this order: a ByteLengthTextWatcher with limit 30 or
        // 100, then the counter watcher below.
        mFavoriteName.addTextChangedListener(new ByteLengthTextWatcher(30, mFavoriteName));
        mDesc.addTextChangedListener(new ByteLengthTextWatcher(100, mDesc));

        mFavoriteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Above 30 as measured by TextLengthUtils, a toast is shown and the counter keeps
                // its last text; otherwise the counter shows the display form of the length.
                if (TextLengthUtils.getTextLength(editable.toString()) > 30) {
                    ToastUtils.showToast(EditMovieGroup.this, getString(R.string.input_too_long));
                    return;
                }
                int nameLength = TextLengthUtils.getTextLength(editable.toString());
                mTvNameNum.setText(getString(R.string.is_not_empty_and_less_than_thirty_words, TextLengthUtils.toDisplayLength(nameLength)));
            }
        });
        mDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the name counter, with a limit of 100.
                if (TextLengthUtils.getTextLength(editable.toString()) > 100) {
                    ToastUtils.showToast(EditMovieGroup.this, getString(R.string.input_too_long));
                    return;
                }
                int descLength = TextLengthUtils.getTextLength(editable.toString());
                mTvDescNum.setText(getString(R.string.is_not_empty_and_less_than_one_hundred_words, TextLengthUtils.toDisplayLength(descLength)));
            }
        });

        // Setting the text fires the watchers above; the cursor is then moved to the end and both
        // counters are set explicitly from the stored values.
        mFavoriteName.setText(groupInfo.getName());
        mFavoriteName.setSelection(groupInfo.getName().length());
        mDesc.setText(groupInfo.getDesc());
        int nameNum = TextLengthUtils.getTextLength(groupInfo.getName());
        mTvNameNum.setText(getString(R.string.is_not_empty_and_less_than_thirty_words, TextLengthUtils.toDisplayLength(nameNum)));
        int descNum = TextLengthUtils.getTextLength(groupInfo.getDesc().toString());
        mTvDescNum.setText(getString(R.string.is_not_empty_and_less_than_one_hundred_words, TextLengthUtils.toDisplayLength(descNum)));

        // Server tags are seeded here, before initTagList hands the list to the adapter.
        for (Tag tag : groupInfo.getTag()) {
            selectedTags.add(tag.getTag());
        }
        if (selectedTags.size() > 0) {
            mRvTag.setVisibility(View.VISIBLE);
            mTvDes.setVisibility(View.GONE);
        }

        // Status 1 means private; any other value is shown as public.
        isPublic = groupInfo.getStatus() != 1;

        // Label and check icon together reflect isPublic; the tv_public click repeats the same two
        // steps after a toggle.
        if (isPublic) {
            mTvPublic.setText(R.string.public_text);
        } else {
            mTvPublic.setText(R.string.private_text);
        }
        Drawable publicDrawable = isPublic ? getResources().getDrawable(R.drawable.ic_already_choose) :
                getResources().getDrawable(R.drawable.ic_not_already_choose);
        mTvPublic.setCompoundDrawablesWithIntrinsicBounds(publicDrawable, null, null, null);

        // inflater must be set before showRecommendTags builds item views with it.
        inflater = LayoutInflater.from(this);
        initTagList();

        // Cache first, network only when loadCachedRecommendTags finds no usable data; either path
        // ends in showRecommendTags.
        if (!loadCachedRecommendTags()) {
            fetchRecommendTags();
        } else {
            showRecommendTags();
        }

    }

    /**
     * The add link and the placeholder both open one dialog, created on first use and reused; each
     * confirmed entry reaches addTag through addTagFromDialog.
     */
    @OnClick({R.id.tv_add_tag, R.id.tv_des, R.id.tv_public})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_tag:
            case R.id.tv_des:
                if (tagInputDialog == null) {
                    tagInputDialog = new InputDialog(EditMovieGroup.this, this::addTagFromDialog);
                }
                // The 12-character cap and the hint are applied again on every open.
                tagInputDialog.setMaxLength(12);
                tagInputDialog.setHint(getString(R.string.input_tag_name_hint));
                tagInputDialog.show();
                break;
            case R.id.tv_public:
                // Toggles first, then enforces: any share count forces private whatever the
                // toggle, and a collect count only blocks a switch to public. E.g. sharenum 0 and
                // collectednum 2: private to public is reverted to private, while public to
                // private stays private.
                isPublic = !isPublic;
                if (groupInfo.getSharenum() > 0) {
                    ToastUtils.showToast(EditMovieGroup.this, R.string.albums_has_been_shared);
                    isPublic = false;
                } else if (groupInfo.getCollectednum() > 0 && isPublic == true) {
                    ToastUtils.showToast(EditMovieGroup.this, R.string.albums_has_been_collected);
                    isPublic = false;
                }
                if (isPublic) {
                    mTvPublic.setText(R.string.public_text);
                } else {
                    mTvPublic.setText(R.string.private_text);
                }
                Drawable publicDrawable = isPublic ? getResources().getDrawable(R.drawable.ic_already_choose) :
                        getResources().getDrawable(R.drawable.ic_not_already_choose);
                mTvPublic.setCompoundDrawablesWithIntrinsicBounds(publicDrawable, null, null, null);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_save:
                submitGroup();
                break;
        }
        // The superclass result is returned even after home or save has been handled.
        return super.onOptionsItemSelected(item);
    }

}
