/*
 * Shows the sizes of the image cache and of the external-storage "txcache" directory, and lets the
 * user clear either one through a confirming action sheet. showCacheSizes reads both sizes from
 * the CacheManager singleton and runs at startup. Each button builds a one-item ActionSheetDialog
 * and recolours it through reflection. Choosing that item calls CacheManager and logs a
 * MobclickAgent event. onResume and onPause bracket the "clearCache" page for analytics.
 */
package com.telrirex.movie.module.account.setting;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.CacheManager;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class CacheClearActivity extends RxBaseActivity {

    @BindView(R.id.mElv) ExpandableListView mElv;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.video_cache_size) TextView video_cache_size;
    @BindView(R.id.image_cache_size) TextView image_cache_size;
    /**
     * Both buttons reuse this field, and each click replaces it with a one-element array, so the
     * sheet only ever has position 0.
     */
    private String[] dialogItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cache_clear;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showCacheSizes();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.title_cache_clear);
        setSupportActionBar(mToolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * One handler serves both buttons, and the tapped view's id picks the branch; a fresh dialog
     * is built on every tap, so nothing carries over between taps.
     */
    @OnClick({R.id.btn_photo_cache, R.id.video_cache_clear_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_photo_cache:
                dialogItems = new String[]{getString(R.string.click_photo_cache)};
                final ActionSheetDialog photoCacheDialog = new ActionSheetDialog(this, dialogItems, mElv);
                try {
                    // Sets ActionSheetDialog's private fields U and Z to the themed primary text
                    // color by reflection. Any failure here, such as a missing field, is printed
                    // and the sheet still opens with whatever values those fields already held.
                    Field uField = ActionSheetDialog.class
                            .getDeclaredField("U");
                    Field zField = ActionSheetDialog.class
                            .getDeclaredField("Z");
                    uField.setAccessible(true);
                    zField.setAccessible(true);
                    uField.set(photoCacheDialog, this.getResources()
                            .getColor(R.color.themed_primary_text));
                    zField.set(photoCacheDialog, this.getResources()
                            .getColor(R.color.themed_primary_text));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                photoCacheDialog.isTitleShow(false);
                photoCacheDialog.show();
                photoCacheDialog.setOnOperItemClickL((parent, view1, position, id) -> {
                    photoCacheDialog.dismiss();
                    // Position 0 is the only item, so any other value falls through and only the
                    // dismiss above takes effect.
                    switch (position) {
                        case 0:
                            // The image cache is cleared through the shared CacheManager instance,
                            // with this activity as Context, and then the "clearPhotoCache" event
                            // is logged.
                            CacheManager.getInstance().clearCache(this);
                            MobclickAgent.onEvent(this, "clearPhotoCache");
                            break;
                    }
                });
                break;
            case R.id.video_cache_clear_btn:
                dialogItems = new String[]{getString(R.string.click_video_cache)};
                final ActionSheetDialog videoCacheDialog = new ActionSheetDialog(this, dialogItems, mElv);
                try {
                    Field uField = ActionSheetDialog.class
                            .getDeclaredField("U");
                    Field zField = ActionSheetDialog.class
                            .getDeclaredField("Z");
                    uField.setAccessible(true);
                    zField.setAccessible(true);
                    uField.set(videoCacheDialog, this.getResources()
                            .getColor(R.color.themed_primary_text));
                    zField.set(videoCacheDialog, this.getResources()
                            .getColor(R.color.themed_primary_text));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                videoCacheDialog.isTitleShow(false);
                videoCacheDialog.show();
                videoCacheDialog.setOnOperItemClickL((parent, view1, position, id) -> {
                    videoCacheDialog.dismiss();
                    switch (position) {
                        case 0:
                            // This path must match the one measured in showCacheSizes, or the
                            // label would report a different directory than the one cleared.
                            CacheManager.getInstance().deleteRecursive(Environment.getExternalStorageDirectory().getPath() + "/txcache", false);
                            // Re-reads both sizes so the labels show the emptied directory before
                            // the success toast appears.
                            showCacheSizes();
                            ToastUtils.showToast(R.string.video_cache_clear_success);
                            MobclickAgent.onEvent(this, "clearVideoCache");
                            break;
                    }
                });
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Shows the current image and video cache sizes
    public void showCacheSizes() {
        // Called from initData and from the video dialog callback; each call reads both sizes
        // synchronously and sets the labels at once, using the Context overload for images and the
        // path overload for video.
        CacheManager instance = CacheManager.getInstance();
        String imagecachesize = instance.getCacheSize(this);
        image_cache_size.setText(imagecachesize);

        // The path is built from the external storage root, so a root of /storage/emulated/0 gives
        // /storage/emulated/0/txcache.
        String videocachesize = instance.getCacheSize(Environment.getExternalStorageDirectory().getPath() + "/txcache");
        video_cache_size.setText(videocachesize);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end is reported before MobclickAgent.onPause, which mirrors onResume starting
        // the session before the page; the "clearCache" name must match in both places.
        MobclickAgent.onPageEnd("clearCache");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("clearCache");

    }
}
