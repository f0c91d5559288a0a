/*
 * Shows a full-screen, swipeable pager of images whose paths arrive as intent extras, with a
 * position counter kept in step as the user pages. The module type string passed in decides three
 * things: how each path becomes a load URL, which entries the long-press option sheet offers, and
 * whether the save and close buttons appear. A tap on an image closes the screen. A long press
 * opens the sheet, which can download the image or, for "still", send a report. The static start
 * methods write the same extra keys that initData reads back, so the two must be changed together.
 */
package com.telrirex.movie.module.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.PhotoViewPager;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.github.chrisbanes.photoview.PhotoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicBigImgActivity extends RxBaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_big_img;
    }

    @Override
    public void initViews() {

    }

    @BindView(R.id.view_pager)
    PhotoViewPager mViewPager;
    @BindView(R.id.tv_position)
    TextView       mTextView;
    @BindView(R.id.elv)
    ExpandableListView mElv;
    @BindView(R.id.img_save)
    ImageView          mImgSave;
    @BindView(R.id.img_close)
    ImageView          mImgClose;
    /**
     * Filled from the intent in initData; currentIndex is then updated on every page change so
     * that the save button acts on the visible image.
     */
    private ArrayList<String> imagePaths;
    private int               currentIndex;
    private String            moduleType;
    /**
     * Entries of the long-press sheet; the index of the picked entry is what showOptionsDialog
     * switches on (0 saves, 1 reports).
     */
    private String[]               tabNames;
    /**
     * Used only as the reported item's id in submitReport; it is 0 when the screen was opened
     * through start.
     */
    private int sourceId;

    /**
     * Builds one PhotoView page per path and passes that page's final URL to the listener on tap
     * or long press.
     */
    public static class MyPagerAdapter extends PagerAdapter {

        private ArrayList<String> imagePaths;
        private Context           context;
        private String moduleType;
        private OnItemClickListener listener;

        MyPagerAdapter(ArrayList<String> imagePaths, Context context, String moduleType) {
            this.imagePaths = imagePaths;
            this.context = context;
            this.moduleType = moduleType;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // A missing "img_path" extra leaves the list null, which gives an empty pager rather
            // than an exception here.
            return imagePaths == null ? 0 : imagePaths.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent; the page is attached by the explicit addView below and
            // detached again in destroyItem.
            View page = LayoutInflater.from(context).inflate(R.layout.item_photo_view_pager, null);
            PhotoView photoView = (PhotoView) page.findViewById(R.id.photoView);
            photoView.setBackgroundColor(context.getResources().getColor(R.color.black_255_998));

            String url;
            // Maps the module type to the image category passed to ImageUrlBuilder; several types
            // share a category, e.g. "movie_group" and "movie_detail" both use "poster".
            switch (moduleType) {
                case "film_maker":
                    url = ImageUrlBuilder.buildImageUrl(imagePaths.get(position), "celebrity",
                            1.0f);
                    break;
                case "movie_group":
                    url = ImageUrlBuilder.buildImageUrl(imagePaths.get(position), "poster", 1.0f);
                    break;
                case "auth":
                    url = ImageUrlBuilder.buildImageUrl(imagePaths.get(position), "auth", 1.0f);
                    break;
                case "dynamic":
                    url = ImageUrlBuilder.buildImageUrl(imagePaths.get(position), "dynamic",
                            1.0f);
                    break;
                case "stillImage":
                    url = ImageUrlBuilder.buildImageUrl(imagePaths.get(position), "still", 1.0f);
                    break;
                case "dialogue_image":
                    url = ImageUrlBuilder.buildImageUrl(imagePaths.get(position), "moment", 1.0f);
                    break;
                case "home_page":
                    // Home page paths are loaded exactly as given, with no URL building.
                    url = imagePaths.get(position);
                    break;
                case "chat": //chat
                    url = ImageUrlBuilder.buildImageUrl(imagePaths.get(position), "chat",
                            1.0f);
                    break;
                case "movie_detail": //moviedetail
                    url = ImageUrlBuilder.buildImageUrl(imagePaths.get(position), "poster", 1.0f);
                    break;
                default:
                    // Unlisted types pass the module type itself as the category, so "still"
                    // builds its URLs with category "still".
                    url = ImageUrlBuilder.buildImageUrl(imagePaths.get(position), moduleType, 1.0f);
                    break;
            }

            Glide.with(context).load(url).into(photoView);
            // Returning true consumes the long press, so it does not also fire as a click.
            photoView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onItemLongClick(url);
                }
                return true;
            });
            photoView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(url);
                }
            });
            container.addView(page);

            return page;
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(String  url);
            void onItemLongClick(String url);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Hides the status bar so the images fill the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        Intent intent = getIntent();
        imagePaths = intent.getStringArrayListExtra("img_path");
        currentIndex = intent.getIntExtra("img_index", 0);
        sourceId = intent.getIntExtra("source_id_key", 0);
        moduleType = intent.getStringExtra("type_module");
        // Only "still" gets the second, report entry; every other type offers saving alone.
        if (moduleType != null && moduleType.equals("still")) {
            tabNames = new String[]{
                    getString(R.string.tab_choose_save_ok),
                    getString(R.string.report)};
        } else {
            tabNames = new String[]{
                    getString(R.string.tab_choose_save_ok)};
        }
        MyPagerAdapter adapter = new MyPagerAdapter(imagePaths, this, moduleType);
        adapter.setOnItemClickListener(new MyPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( String url) {
                onBackPressed();
            }

            @Override
            public void onItemLongClick(String url) {
                showOptionsDialog(url);
            }
        });
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The counter is 1-based, e.g. position 2 of 5 images is shown as 3 and 5.
                mTextView.setText(getString(R.string.image_count_hint, position + 1, imagePaths.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the page listener is registered, but the counter text is still set directly
        // below because the listener may not fire for the starting page.
        mViewPager.setCurrentItem(currentIndex, true);

        mTextView.setText(getString(R.string.image_count_hint, currentIndex + 1,
                imagePaths.size()));
        // The "still" layout moves the counter to the top centre, 10dp down, and shows dedicated
        // save and close buttons.
        if (moduleType.compareTo("still") == 0) {


            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = ImageUtils.dpToPx(10.0F);
            mTextView.setLayoutParams(params);


            mImgSave.setVisibility(View.VISIBLE);
            mImgSave.setOnClickListener(v -> {
                // Reads currentIndex when clicked, so it saves whichever page is showing at that
                // moment.
                String imageUrl = ImageUrlBuilder.buildImageUrl(imagePaths.get(currentIndex), moduleType, 1.0f);
                Glide.with(this).load(imageUrl).into(new DynamicBigImgSaveTarget(this));
            });
            mImgClose.setVisibility(View.VISIBLE);
            mImgClose.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * Opens the viewer with source id 0, for callers that never report.
     */
    public static void start(Context context, ArrayList<String> imagePaths, int index, String moduleType) {
        startWithSourceId(context, imagePaths, index, moduleType, 0);
    }

    /**
     * Reading the extras back in initData depends on these key names matching.
     */
    public static void startWithSourceId(Context context, ArrayList<String> imagePaths, int index, String moduleType, int sourceId) {
        Intent intent = new Intent(context, DynamicBigImgActivity.class);
        intent.putStringArrayListExtra("img_path", imagePaths);
        intent.putExtra("img_index", index);
        intent.putExtra("type_module", moduleType);
        intent.putExtra("source_id_key", sourceId);
        context.startActivity(intent);
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread, showing the
     * loading dialog from subscribe until the request terminates; bindToLifecycle ties the
     * subscription to this activity.
     */
    public void submitReport(int type, int sourceId, int reasonId) {
        ApiManager.getReportService()
                .postReport(type, sourceId, reasonId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResponse -> {
                    // Only code 200 counts as success; any other code shows the server's message,
                    // and transport errors go to showError.
                    if (commonResponse.getCode() == 200) {
                        ToastUtils.showToast(this, R.string.report_success);
                    } else {
                        ToastUtils.showToast(commonResponse.getMsg());
                    }
                }, this::showError);
    }

    public void showOptionsDialog(String url) {
        // Built from tabNames, so its entries depend on the module type chosen in initData.
        ActionSheetDialog dialog = new ActionSheetDialog(this, tabNames, mElv);
        try {
            // Sets the dialog's private fields "U" and "Z" to blue through reflection; if that
            // fails the trace is printed and the dialog still opens with its defaults.
            Field fieldU = ActionSheetDialog.class.getDeclaredField("U");
            Field fieldZ = ActionSheetDialog.class.getDeclaredField("Z");
            fieldU.setAccessible(true);
            fieldZ.setAccessible(true);
            fieldU.set(dialog, getResources().getColor(R.color.material_text_blue));
            fieldZ.set(dialog, getResources().getColor(R.color.material_text_blue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.isTitleShow(false);
        dialog.show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            String shareUrl = url;
            dialog.dismiss();
            if (position == 0) {
                // Starts at 1, which "movie_detail" keeps because its case does not change it.
                int channel = 1;
                switch (moduleType) {
                    case "film_maker":
                        channel = 2;
                        break;
                    case "movie_group":
                        channel = 3;
                        break;
                    case "auth":
                        channel = 4;
                        break;
                    case "chat":
                        channel = 5;
                        break;
                    case "dialogue_image":
                        channel = 6;
                        break;
                    case "home_page":
                        channel = 7;
                        break;
                    case "dynamic":
                        channel = 0;
                        break;
                    case "movie_detail":
                        break;
                    default:
                        channel = -1;
                        break;
                }
                // Channels 0 to 6 append "&origin=1" to the URL; "home_page" (7) and unlisted
                // types (-1) download the URL unchanged.
                switch (channel) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 1:
                    case 0:
                        shareUrl = shareUrl + "&origin=1";
                        break;
                }
                Glide.with(this).load(shareUrl).into(new DynamicBigImgDownloadTarget(this));
            } else if (position == 1) {
                // Reached only when the sheet has a second entry, which happens only for "still";
                // 106 and 150 are sent as fixed type and reason ids.
                submitReport(106, sourceId, 150);
            }
        });
    }
}
