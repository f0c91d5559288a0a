/*
 * Shows one celebrity's profile from a CelebrityEntity passed in the arguments. It covers name,
 * birth details, profession, a collapsible summary, a film list and a strip of up to ten pictures,
 * plus an editable tag row when info.isIsme() is true. bindCelebrity fills the views once and
 * registers a local "refresh" receiver. A broadcast that flags a picture add or removal calls
 * refreshCelebrity, which refetches by pageIndex and updates the picture strip. Adding and
 * deleting tags goes through the tag API and changes the shared tags list only after a 200 reply.
 * The receiver is unregistered in onDetach.
 */
package com.telrirex.movie.module.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.CelMovieAdapter;
import com.telrirex.movie.adapter.CelPicAdapter;
import com.telrirex.movie.adapter.CommonTagAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.detail.databean.Tag;
import com.telrirex.movie.entity.movie.TagEntity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.widget.DividerItemDecoration;
import com.telrirex.movie.widget.HorizontalRecyclerView;
import com.telrirex.movie.widget.MaxWidthRecyclerView;
import com.telrirex.movie.widget.MessageDialog;
import com.telrirex.movie.widget.TagInputDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CelebrityPolisFragment extends RxLazyFragment {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.birthplace)
    TextView birthplace;
    @BindView(R.id.profession)
    TextView profession;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tag_rv)
    MaxWidthRecyclerView tagRv;
    @BindView(R.id.tag_layout)
    ConstraintLayout tagLayout;
    @BindView(R.id.movie_layout)
    LinearLayout movieLayout;
    @BindView(R.id.movie_rv)
    RecyclerView movieRv;
    @BindView(R.id.pic_layout)
    FrameLayout picLayout;
    @BindView(R.id.pic_num)
    TextView picNum;
    @BindView(R.id.pic_rv)
    HorizontalRecyclerView picRv;
    @BindView(R.id.pic_add)
    TextView picAdd;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_celebrity_polis;
    }

    /**
     * The only argument given to getCelebrityDetail; 0 unless setPageIndex is called.
     */
    private int pageIndex = 0;

    private CommonTagAdapter tagAdapter;
    private CelMovieAdapter movieAdapter;
    private CelPicAdapter picAdapter;

    private CelebrityEntity celebrityEntity;
    private TagInputDialog tagDialog;
    /**
     * The same list object as the celebrity's tag list; adding and removing change it in place and
     * then push it back through setTags.
     */
    private List<Tag> tags;

    /**
     * After the post in bindCelebrity, false means the summary is cut to two lines and true means
     * it shows all collapsedLines; each tap flips it.
     */
    private boolean collapsed = true;
    /**
     * Full line count of the summary, measured after layout and used to expand it again.
     */
    private int collapsedLines;

    @OnClick({R.id.arrow, R.id.iv_add, R.id.pic_add, R.id.pic_wall, R.id.summary})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_add:
                PicAddImageActivity.start(getContext(), celebrityEntity.getCelebrity().getCelebrity_id());
                break;
            case R.id.arrow:
            case R.id.summary:
                // Example with a 5-line summary: it starts at 2 lines with a down arrow and
                // collapsed false. A tap shows 5 lines with an up arrow and sets collapsed true;
                // the next tap goes back to 2.
                if (collapsed) {
                    summary.setMaxLines(2);
                    arrow.setImageResource(R.drawable.arrow_down);
                } else {
                    summary.setMaxLines(collapsedLines);
                    arrow.setImageResource(R.drawable.arrow_up);
                }
                collapsed = !collapsed;
                break;
            case R.id.iv_add:
                showTagDialog();
                break;
            case R.id.click_view:
                PicWallActivity.start(getContext(), celebrityEntity.getCelebrity().getCelebrity_id(), celebrityEntity.getInfo().isIsme());
                break;
            default:
                break;
        }
    }

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Listens for "refresh" and reacts only when one of the two picture extras is true, refreshing
     * with refreshPic true so that only the picture strip and count change.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean addCelebrityPic = intent.getBooleanExtra("add_celebrity_pic", false);
            boolean removeCelebrityPic = intent.getBooleanExtra("remove_celebrity_pic", false);
            if (addCelebrityPic || removeCelebrityPic) {
                refreshCelebrity(true);
            }
        }
    };

    /**
     * Called at the end of bindCelebrity.
     */
    private void registerRefreshReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh");
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers the case where bindCelebrity never ran because there were no
        // arguments.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    protected void onLazyLoad() {
        // Only clears lazyLoaded once the fragment is visible; the data itself is bound in
        // initData.
        if (lazyLoaded && isVisibleToUser) {
            lazyLoaded = false;
        }
    }

    public static CelebrityPolisFragment newInstance(CelebrityEntity celebrityEntity) {
        CelebrityPolisFragment fragment = new CelebrityPolisFragment();
        Bundle args = new Bundle();
        // Read back under the same key in initData.
        args.putSerializable("celebrity_polis_info", celebrityEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments nothing is bound and no receiver is registered.
        if (getArguments() != null) {
            celebrityEntity = (CelebrityEntity) getArguments().getSerializable("celebrity_polis_info");
            bindCelebrity(celebrityEntity);
        }
        lazyLoaded = true;
        onLazyLoad();
    }

    /**
     * Builds a new horizontal layout manager and adapter on each call; refreshCelebrity calls this
     * again for the owner. Tapping a tag leads to confirmRemoveTag.
     */
    private void initTagList(final List<Tag> tags) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRv.setLayoutManager(manager);

        tagAdapter = new CommonTagAdapter(getContext());
        tagAdapter.setTags(tags);
        tagAdapter.setTagListener(this::confirmRemoveTag);
        tagRv.setAdapter(tagAdapter);
    }

    private void confirmRemoveTag(final Tag tag) {
        // Fixed tags ignore taps and open no dialog.
        if (tag.isIs_fixed()) return;
        final MessageDialog dialog = new MessageDialog(getContext(),
                getString(R.string.tip_confirm_to_delete_tag, tag.getTag()),
                getString(R.string.cancel),
                getString(R.string.delete));
        // The right button dismisses the dialog first and then starts the server removal.
        dialog.setRightButtonListener(() -> {
            dialog.dismiss();
            removeTag(tag);
        });
        dialog.show();
    }

    private void removeTag(final Tag tag) {
        // The loading dialog appears on subscribe and is cancelled after the stream ends, whether
        // it succeeds or fails. The local list changes only when the server returns 200.
        ApiManager.getTagApi().deleteSourceTag(301, tag.tag_id, celebrityEntity.getCelebrity().getCelebrity_id())
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .doOnSubscribe(CelebrityPolisFragment.this::displayLoadingDialog)
                .doAfterTerminate(CelebrityPolisFragment.this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code == 200) {
                        tags.remove(tag);
                        tagAdapter.setTags(tags);
                    } else {
                        ToastUtils.showToast(getActivity(), result.msg);
                    }
                }, this::showError);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private void bindCelebrity(CelebrityEntity entity) {
        final CelebrityEntity.CelebrityBean celebrity = entity.getCelebrity();
        if (celebrity != null) {
            // The name row is hidden only when both names are empty; otherwise a null part becomes
            // "" around one space. Example: name null and foreign name "B" give " B".
            if (TextUtils.isEmpty(celebrity.getName()) && TextUtils.isEmpty(celebrity.getForeign_name()))
                name.setVisibility(View.GONE);
            else
                name.setText((celebrity.getName() == null ? "" : celebrity.getName()).concat(" ")
                        .concat(celebrity.getForeign_name() == null ? "" : celebrity.getForeign_name()));
            if (TextUtils.isEmpty(celebrity.getBirthday())) birthday.setVisibility(View.GONE);
            else birthday.setText(getString(R.string.format_birthday, celebrity.getBirthday()));
            if (TextUtils.isEmpty(celebrity.getBirthplace())) birthplace.setVisibility(View.GONE);
            else birthplace.setText(getString(R.string.format_birthplace, celebrity.getBirthplace()));
            if (TextUtils.isEmpty(celebrity.getProfession())) profession.setVisibility(View.GONE);
            else profession.setText(getString(R.string.format_profession, celebrity.getProfession()));
            if (TextUtils.isEmpty(celebrity.getSummary())) {
                summary.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
            } else {
                // Trimmed so surrounding whitespace does not add to the measured line count.
                summary.setText(celebrity.getSummary().trim());
                // Line count is only known after layout
                summary.post(() -> {
                    collapsedLines = summary.getLineCount();
                    // A summary of two lines or fewer cannot be toggled, so the arrow is hidden.
                    // Longer text starts cut to two lines with a down arrow.
                    if (collapsedLines <= 2) {
                        arrow.setImageResource(R.drawable.arrow_up);
                        arrow.setVisibility(View.GONE);
                    } else {
                        collapsed = false;
                        summary.setMaxLines(2);
                        arrow.setImageResource(R.drawable.arrow_down);
                    }
                });
            }
        }
        HotTopicBean info = entity.getInfo();
        if (info != null && info.isIsme()) {
            tagLayout.setVisibility(View.VISIBLE);
            // Reads from the field, which initData set to this same entity before the call.
            tags = celebrityEntity.getCelebrity().getTag();
            initTagList(tags);
        }
        final List<CelebrityEntity.MovieBean> movies = entity.getMovie();
        final CelebrityEntity.ImageBeanX pics = entity.getImage();
        bindMovies(movies);
        bindPics(pics);

        registerRefreshReceiver();
    }

    private void bindMovies(final List<CelebrityEntity.MovieBean> movies) {
        if (movies != null) {
            // Every film starts selected; tapping a row flips only that film and redraws that one
            // row.
            for (CelebrityEntity.MovieBean movie : movies) {
                movie.setSelect(true);
            }
            movieLayout.setVisibility(View.VISIBLE);
            movieAdapter = new CelMovieAdapter(getContext(), movies);
            movieRv.setAdapter(movieAdapter);
            // A null list hides the section, while an empty list still shows it. Nested scrolling
            // is off so this list scrolls with its parent.
            movieRv.setNestedScrollingEnabled(false);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            movieRv.setLayoutManager(manager);
            movieAdapter.setListener(position -> {
                boolean selected = movies.get(position).isSelect();
                movies.get(position).setSelect(!selected);
                movieAdapter.notifyItemChanged(position);
            });
        } else {
            movieLayout.setVisibility(View.GONE);
        }
    }

    private void bindPics(CelebrityEntity.ImageBeanX pics) {
        // A missing picture block is replaced by an empty bean, so the section is still shown.
        if (pics == null) pics = new CelebrityEntity.ImageBeanX();
        picLayout.setVisibility(View.VISIBLE);
        picRv.setVisibility(View.VISIBLE);
        // The count appears only when the total is above zero, in full-width parentheses; a total
        // of 23 reads "（23）".
        if (pics.getTotal() > 0)
            picNum.setText("（"
                    .concat(String.valueOf(pics.getTotal()))
                    .concat("）"));
        final List<CelebrityEntity.ImageBeanX.ImageBean> images = pics.getImage();
        final List<CelebrityEntity.ImageBeanX.ImageBean> imagesSpecified = new ArrayList<>();
        // Show at most the first ten pictures
        if (images.size() > 10) {
            for (int i = 0; i < 10; i++) {
                imagesSpecified.add(images.get(i));
            }
        } else {
            imagesSpecified.addAll(images);
        }
        picAdapter = new CelPicAdapter(getContext(), imagesSpecified, pics.getTotal());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRv.setLayoutManager(manager);
        // Spacing between pictures is 7 dp converted to pixels, drawn in a transparent color.
        picRv.addItemDecoration(new DividerItemDecoration(getContext(), 1, ImageUtils.dpToPx(getContext(), 7.0F), ContextCompat.getColor(getContext(), R.color.transparent)));
        picRv.setAdapter(picAdapter);
        picAdapter.setListener(new CelPicAdapter.OnPicClickListener() {
            @Override
            public void onPicClick(int clickPosition) {
                // The viewer gets the adapter's current images, which updateData may have
                // replaced, and their count as the total rather than the server total.
                List<CelebrityEntity.ImageBeanX.ImageBean> images = picAdapter.getImages();
                CelebrityEntity.ImageBeanX wholePictures = new CelebrityEntity.ImageBeanX();
                wholePictures.setImage(images);
                wholePictures.setTotal(images.size());
                PicImageActivity.start(getContext(), wholePictures, clickPosition, celebrityEntity.getInfo().isIsme(), celebrityEntity.getCelebrity().getCelebrity_id());
            }

            @Override
            public void onCoverClick() {
                PicWallActivity.start(getContext(), celebrityEntity.getCelebrity().getCelebrity_id(), celebrityEntity.getInfo().isIsme());
            }
        });
    }

    /**
     * Replaces celebrityEntity with the response. With refreshPic set, it rebuilds up to ten
     * thumbnails and always rewrites the count from the server total, even when that is 0.
     * Otherwise it rebuilds the tag row for the owner and hides it for everyone else.
     */
    public void refreshCelebrity(final boolean refreshPic) {
        ApiManager.getCelebrityApi().getCelebrityDetail(pageIndex)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .doOnSubscribe(CelebrityPolisFragment.this::displayLoadingDialog)
                .doAfterTerminate(CelebrityPolisFragment.this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        celebrityEntity = result;
                        if (refreshPic) {
                            List<CelebrityEntity.ImageBeanX.ImageBean> images = celebrityEntity.getImage().getImage();
                            List<CelebrityEntity.ImageBeanX.ImageBean> thumbnails = new ArrayList<>();
                            // Example: 12 images from the server give 10 thumbnails.
                            if (images.size() > 10) {
                                for (int i = 0; i < 10; i++) {
                                    thumbnails.add(images.get(i));
                                }
                            } else {
                                thumbnails.addAll(images);
                            }
                            // picAdapter is null only if bindPics never ran. The new strip then
                            // uses the thumbnail count as its total, while the existing adapter is
                            // given the server total.
                            if (picAdapter == null) {
                                CelebrityEntity.ImageBeanX imageBeanX = new CelebrityEntity.ImageBeanX();
                                imageBeanX.setImage(thumbnails);
                                imageBeanX.setTotal(thumbnails.size());
                                bindPics(imageBeanX);
                            } else {
                                picAdapter.updateData(thumbnails, celebrityEntity.getImage().getTotal());
                            }
                            picNum.setText("（"
                                    .concat(String.valueOf(celebrityEntity.getImage().getTotal()))
                                    .concat("）"));
                        } else if (celebrityEntity.getInfo().isIsme()) {
                            tagLayout.setVisibility(View.VISIBLE);
                            tags = celebrityEntity.getCelebrity().getTag();
                            initTagList(tags);
                        } else {
                            tagLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg());
                    }
                }, this::showError);
    }

    private void showTagDialog() {
        // Created once and reused, with input limited to 12 characters.
        if (tagDialog == null) {
            tagDialog = new TagInputDialog(getContext(), this::addTag);
            tagDialog.setHint(getString(R.string.tip_hint_tag));
            tagDialog.setMaxLength(12);
        }
        tagDialog.show();
    }

    private void addTag(final TagEntity tagEntity) {
        String newTagName = tagEntity.getTag();
        // A name that exactly matches an existing tag is refused; String.equals is case-sensitive,
        // so "Actor" and "actor" can both be added.
        for (int i = 0; i < tags.size(); i++) {
            if (newTagName.equals(tags.get(i).getTag())) {
                ToastUtils.showToast(getContext(), R.string.tip_tag_is_repeat);
                return;
            }
        }
        // A one-element list built with an anonymous ArrayList subclass.
        final ArrayList<String> newTags = new ArrayList<String>() {{
            add(newTagName);
        }};

        // The chosen color button decides the tag color
        String tagColor;
        // The first color button maps to orange, the second to grey, and any other id to
        // transparent.
        switch (tagEntity.getColorId()) {
            case R.id.rb_tag_color_1:
                tagColor = "orange";
                break;
            case R.id.rb_tag_color_2:
                tagColor = "grey";
                break;
            default:
                tagColor = "transparent";
        }

        ApiManager.getTagApi().addSourceTagsWithColor(301, celebrityEntity.getCelebrity().getCelebrity_id(), newTags, tagColor)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CelebrityPolisFragment.this::displayLoadingDialog)
                .doAfterTerminate(CelebrityPolisFragment.this::cancelLoadingDialog)
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        // The first item of the reply is taken as the new tag and appended, and
                        // the row scrolls to it at the end.
                        tags.add(result.getData().get(0));
                        tagAdapter.setTags(tags);
                        tagRv.scrollToPosition(tags.size() - 1);
                    } else {
                        ToastUtils.showToast(getActivity(), result.getMsg());
                    }
                }, this::showError);
    }

}
