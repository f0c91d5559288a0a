/*
 * Shows a celebrity's images full screen in a swipeable pager, starting at the index passed in,
 * with a position-out-of-total counter. The action sheet offers saving the current image and,
 * depending on isMe, deleting it on the server or reporting it. initData reads the extras and
 * builds MyPagerAdapter, and the page listener keeps the position field current. The action sheet
 * and the delete and report calls all read that field to choose the image. A successful delete
 * sends a local refresh broadcast and closes the screen.
 */
package com.telrirex.movie.module.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.community.CelebrityEntity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.PhotoViewPager;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.github.chrisbanes.photoview.PhotoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PicImageActivity extends RxBaseActivity {

    @BindView(R.id.viewpager)
            PhotoViewPager mViewPager;
    @BindView(R.id.text)
            TextView mTextView;
    @BindView(R.id.x)
    ImageView mImgMore;
    @BindView(R.id.x1)
    ImageView mImgClose;
    @BindView(R.id.mElv)
            ExpandableListView mElv;
    /**
     * Replaced in initData by the list carried in the image extra. The adapter receives that same
     * list.
     */
    private List<CelebrityEntity.ImageBeanX.ImageBean> images=new ArrayList<>();
    private int celebrityId;
    private boolean isMe;
    /**
     * Index of the page on screen. It is set from the mPosition extra and updated on every page
     * change.
     */
    private int position;

    /**
     * Always two entries. Index 0 saves; index 1 deletes when isMe is true and reports otherwise.
     */
    private String[]dialogItems;

    /**
     * 删除当前图片
     */
    private void deleteCurrentImage() {
        // The delete endpoint takes a list of ids; here it holds only the current image's map id.
        List<Integer> ids=new ArrayList<>();
        ids.add(images.get(position).getCelebrity_image_map_id());
        // The loading dialog shows on subscribe and closes after success or error alike.
        ApiManager.getCelebrityApi().deleteImages(celebrityId,ids)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it->{
                    // On code 200 the server message is shown, a refresh broadcast flagged
                    // remove_celebrity_pic is sent, and the screen closes. Any other code only
                    // shows the message.
                    if (it.getCode()==200) {
                        ToastUtils.showToast(it.getMsg());
                        Intent refreshIntent = new Intent("refresh");
                        refreshIntent.putExtra("remove_celebrity_pic", true);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);
                        finish();
                    } else {
                        ToastUtils.showToast(it.getMsg());
                    }

                },this::showError);

    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @OnClick({R.id.x, R.id.x1})
    public void onClick(View view) {
        // A click on x1 leaves the screen; a click on x opens the same action sheet as a long
        // press.
        switch (view.getId()) {
            case R.id.x1:
                onBackPressed();
                break;
            case R.id.x:
                showActionDialog();
                break;
        }
    }
    public void showActionDialog(){
        // Same reflective recolouring as the photo-source dialog. On failure it prints the
        // exception and the dialog still opens.
        ActionSheetDialog dialog = new ActionSheetDialog(this,dialogItems, mElv);
        try {
            Field u = ActionSheetDialog.class.getDeclaredField("U");
            Field z = ActionSheetDialog.class.getDeclaredField("Z");
            u.setAccessible(true);
            z.setAccessible(true);
            u.set(dialog,getResources().getColor(R.color.colorGray3));
            z.set(dialog,getResources().getColor(R.color.colorGray3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.isTitleShow(false);
        dialog.show();
        // Built once when the sheet opens, so Save uses the image that was on screen at that
        // moment.
        String url=ImageUrlBuilder.buildImageUrl(images.get(position).getImage(),"celebrityImage", 0.33F);
        // Inside the listener, position is the tapped item and shadows the field. That is why the
        // report call reads this.position to find the image.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            if (position==0){
                // Loads the same URL the pager displays and hands the result to
                // PicImageSaveTarget.
                Glide.with(this)
                        .load(url)
                        .into(new PicImageSaveTarget(this));
            }else {
                if (isMe==true){
                    deleteCurrentImage();
                }else {
                    //举报
                    reportImage(105, images.get(this.position).getCelebrity_image_map_id(), 150);

                }

            }

        });


    }
    /**
     * Inflates one page per image and removes it when the pager discards it. It holds no page
     * cache of its own.
     */
    public static class MyPagerAdapter extends PagerAdapter {

        private List<CelebrityEntity.ImageBeanX.ImageBean> images;
        private PhotoActionListener listener;
        private Context context;

        MyPagerAdapter(List<CelebrityEntity.ImageBeanX.ImageBean> images, Context context) {
            this.images = images;
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its root view, so the identity check is enough.
            return view == object;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, then added to the container by hand and returned as the
            // page key.
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_pic, null);
            PhotoView photoView = view.findViewById(R.id.photoView);
            photoView.setBackgroundColor(context.getResources().getColor(R.color.colorGray5));
            // Built with the same arguments as in showActionDialog, so the pager and Save load the
            // same URL.
            String url=ImageUrlBuilder.buildImageUrl(images.get(position).getImage(), "celebrityImage", 0.33F);
            Glide.with(context)
                    .load(url)
                    .into(photoView);

            // Returning true consumes the long press, so the plain click handler does not also
            // fire.
            photoView.setOnLongClickListener(v->{
                if (listener!=null){
                    listener.onImageLongClick();
                }
                return true;
            });
            // The activity's listener ignores the URL and simply goes back.
            photoView.setOnClickListener(v->{
                if (listener!=null){
                    listener.onImageClick(url);
                }
            });
            container.addView(view);
            return view;
        }
        void setPhotoActionListener(PhotoActionListener listener){
            this.listener=listener;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        public interface PhotoActionListener {
            void onImageLongClick();

            void onImageClick(String url);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState){
        immersionEnabled=true;
        celebrityId = getIntent().getIntExtra("celebrityID", 0);
        isMe = getIntent().getBooleanExtra("isMe", false);
        // The pager and the counter both depend on this extra holding the image list.
        CelebrityEntity.ImageBeanX imageBeanX= (CelebrityEntity.ImageBeanX) getIntent().getSerializableExtra("image");
        this.images = imageBeanX.getImage();
        position = getIntent().getIntExtra("mPosition", 0);
        // isMe decides whether the second action-sheet item deletes or reports.
        if (isMe==true){
            dialogItems=new String[]{"保存","删除"};
        }else{
            dialogItems=new String[]{"保存","举报"};
        }
        MyPagerAdapter adapter = new MyPagerAdapter(images, this);
        adapter.setPhotoActionListener(new MyPagerAdapter.PhotoActionListener() {
            @Override
            public void onImageLongClick() {
                showActionDialog();
            }

            @Override
            public void onImageClick(String url) {
                onBackPressed();
            }
        });
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the field in sync for the action sheet. For example, selecting index 2 of
                // 5 images sets the counter from 3 and 5.
                PicImageActivity.this.position=position;
                mTextView.setText(getString(R.string.image_text, position+1, imageBeanX.getImage().size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The counter is also set here, because selecting the page that is already current, as
        // with index 0, does not trigger onPageSelected.
        mViewPager.setCurrentItem(position,true);
        mTextView.setText(getString(R.string.image_text, position+1, imageBeanX.getImage().size()));

    }

    @Override
    public void initViews() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pic;
    }
    /**
     * The extra keys written here must match those read in initData.
     */
    public static void start(Context context, CelebrityEntity.ImageBeanX images, int position
    ,boolean isMe,int celebrityId) {
        Intent starter = new Intent(context, PicImageActivity.class);
        starter.putExtra("image", images);
        starter.putExtra("mPosition", position);
        starter.putExtra("isMe",isMe);
        starter.putExtra("celebrityID",celebrityId);
        context.startActivity(starter);
    }
    /**
     * Sends a report through ReportService. Code 200 shows report_msg; other codes show the server
     * message as a warning.
     */
    public void reportImage(int reportType,int id,int reason){
        // The loading dialog covers the request from subscribe until it ends either way.
        ApiManager.getReportService().postReport(reportType,id,reason)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it->{
                    if (it.getCode()==200){
                        ToastUtils.showToast(this,R.string.report_msg);
                    }else {
                        ToastUtils.showToast(it.getMsg());
                    }
                },this::showError);
    }
}
