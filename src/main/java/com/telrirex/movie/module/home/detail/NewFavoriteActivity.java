package com.telrirex.movie.module.home.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ToastUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a new movie group (favorite list) with a name, a description and public/private
 * status. Started for result from the movie list screens ("create_from_my_group") and from the
 * add-to-list sheet of a movie ("create_from_movie_detail", which also passes the movies in
 * "new_favorite_base_id" to put into the new group). On success the created group goes back under
 * "movie_group_info" with result code 3, and the lists are told to refresh.
 */
public class NewFavoriteActivity extends RxBaseActivity {

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private EditText mFavoriteName;
    private EditText mDesc;
    private TextView mTvPublic;

    private boolean isPublic = true;
    private String createFromType;
    private ArrayList<Integer> baseIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_favorite;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        createFromType = getIntent().getStringExtra("create_from_type");
        baseIds = getIntent().getIntegerArrayListExtra("new_favorite_base_id");
        if (baseIds == null) {
            baseIds = new ArrayList<>();
        }
    }

    @Override
    public void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mFavoriteName = findViewById(R.id.et_favoritelist_name);
        mDesc = findViewById(R.id.et_desc);
        mTvPublic = findViewById(R.id.tv_public);
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.home_new_favorite_title);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        updatePublicText();
        mTvPublic.setOnClickListener(v -> {
            isPublic = !isPublic;
            updatePublicText();
        });
        findViewById(R.id.tv_create).setOnClickListener(v -> submitGroup());
    }

    private void updatePublicText() {
        mTvPublic.setText(isPublic ? R.string.home_new_favorite_public : R.string.private_text);
    }

    /**
     * Name must be 1-15 characters and description at most 50, the limits of the edit screen.
     */
    private void submitGroup() {
        String name = mFavoriteName.getText().toString();
        String desc = mDesc.getText().toString();
        if (name.length() == 0) {
            ToastUtils.showToast(this, getString(R.string.no_collect_list_name));
            return;
        }
        if (name.length() > 15 || desc.length() > 50) {
            ToastUtils.showToast(this, getString(R.string.input_too_long));
            return;
        }
        // The field is isPrivate: 1 for private, 0 for public.
        int status = isPublic ? 0 : 1;
        ApiManager.getMovieGroupService().createGroup(baseIds, new ArrayList<>(), name, desc, status)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        BroadcastSender.sendLocalBroadcast(this, "refresh", "user_update", "yes");
                        Intent result = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("movie_group_info", response.getData());
                        bundle.putString("create_from_type", createFromType);
                        result.putExtras(bundle);
                        setResult(3, result);
                        finish();
                    } else {
                        showToast(response.getMsg());
                    }
                }, this::showError);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
