/*
 * Builds a bottom action sheet as one vertical column: an optional title, a divider, a list of
 * menu rows and a separate cancel row. The constructor turns each title into an icon-less menu
 * item and prepares a slide-up row animation. onCreateView creates the bare views and keeps them
 * in fields. setUiBeforShow then applies the colour, size and corner fields to those views, so it
 * depends on onCreateView having run first. Row taps go to the listener set with
 * setOnOperItemClickL, and the cancel row only dismisses the dialog.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

    /**
     * 列表对话框
     *
     */
    public class ActionSheetDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<ActionSheetDialog> {

        /**
         * Corner radius in dp. It is turned into pixels with dp2px in setUiBeforShow and again for
         * each row.
         */
        private float cornerRadius = 5;

        private int titleBgColor = Color.parseColor("");
        private String titleText = "";
        /**
         * Heights are in dp and go through dp2px. Text sizes are in sp and are applied with
         * COMPLEX_UNIT_SP.
         */
        private float titleHeight = 48;
        private int titleTextColor = Color.parseColor("");
        private float titleTextSize = 17.5f;

        private int bgColor = Color.parseColor("");
        private int dividerColor = Color.parseColor("");
        /**
         * Used in dp both for the title divider view and for the list's own dividers.
         */
        private float dividerHeight = 0.8f;
        private int strokeColor = Color.parseColor("");

        private int itemTextColor = Color.parseColor("");
        private float itemTextSize = 17.5f;
        /**
         * Row height is shared by every menu row and the cancel row, so they all come out the same
         * height.
         */
        private float rowHeight = 48;

        /**
         * Controls more than visibility: it also decides which background the list gets and which
         * listItemSelector overload each row uses.
         */
        private boolean showTitle = true;
        private String buttonText = "";
        private int buttonTextColor = Color.parseColor("");
        private float buttonTextSize = 17.5f;

        /**
         * Backing list for the adapter. Positions passed to the item listener index into it.
         */
        private ArrayList<com.flyco.dialog.entity.DialogMenuItem> items = new ArrayList<>();

        private TextView titleView;
        private TextView cancelView;
        private View dividerView;
        private ListView listView;
        private BaseAdapter adapter;

        /**
         * Can remain null; taps on rows are then ignored.
         */
        private com.flyco.dialog.listener.OnOperItemClickL itemClickListener;
        private LayoutAnimationController layoutAnimation;

        /**
         * itemTitles must not be null, because the for-each dereferences it. Every item gets resId
         * 0, so getView hides the icon of each row built here.
         */
        public ActionSheetDialog(Context context, String[] itemTitles, View animateView) {
            super(context, animateView);
            items = new ArrayList<>();
            for (String itemTitle : itemTitles) {
                items.add(new com.flyco.dialog.entity.DialogMenuItem(itemTitle, 0));
            }
            initAnimation();
        }

        /**
         * Each row starts 6 of its own heights below its place and slides up over 350 ms after a
         * 150 ms offset. The controller delays each row by 0.12 of the duration, which is 42 ms,
         * so row 2 starts about 150 + 2×42 = 234 ms in.
         */
        private void initAnimation() {
            widthScale(0.95f);
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 6.0f, Animation.RELATIVE_TO_SELF,
                    0.0f);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(350);
            anim.setStartOffset(150);
            layoutAnimation = new LayoutAnimationController(anim, 0.12f);
            layoutAnimation.setInterpolator(new DecelerateInterpolator());
        }

        public void setOnOperItemClickL(com.flyco.dialog.listener.OnOperItemClickL itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public View onCreateView() {
            // Only creates and adds the views. Text, colours and heights are left to
            // setUiBeforShow, which reads the fields kept here.
            LinearLayout ll_popup = new LinearLayout(mContext);
            ll_popup.setOrientation(LinearLayout.VERTICAL);
            ll_popup.setBackgroundColor(Color.TRANSPARENT);

            titleView = new TextView(mContext);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp2px(10f), dp2px(5f), dp2px(10f), dp2px(5f));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Keeps the title 20 dp below the top of the sheet.
            titleParams.topMargin = dp2px(20f);
            ll_popup.addView(titleView, titleParams);

            // Gets no height here. setUiBeforShow gives it layout params of dividerHeight.
            dividerView = new View(mContext);
            ll_popup.addView(dividerView);

            listView = new ListView(mContext);
            // Weight 1 lets the list take the height left over by the title, divider and cancel
            // row.
            listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            listView.setCacheColorHint(0);
            listView.setFadingEdgeLength(0);
            listView.setVerticalScrollBarEnabled(false);
            // A transparent selector leaves the pressed look to each row's own listItemSelector
            // background.
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ll_popup.addView(listView);

            cancelView = new TextView(mContext);
            cancelView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 7 dp margins visually separate the cancel row from the list above it.
            btnParams.topMargin = dp2px(7f);
            btnParams.bottomMargin = dp2px(7f);
            cancelView.setLayoutParams(btnParams);
            ll_popup.addView(cancelView);

            return ll_popup;
        }

        @Override
        public void setUiBeforShow() {
            // dp2px returns an int, so the radius is a whole number of pixels stored as a float.
            float cornerRadiusPx = dp2px(cornerRadius);

            titleView.setHeight(dp2px(titleHeight));
            titleView.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(titleBgColor, new float[]{}));
            titleView.setText(titleText);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            titleView.setTextColor(titleTextColor);
            // Title and divider are shown or hidden together, so no divider is left hanging above
            // the list.
            titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);

            dividerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(dividerHeight)));
            dividerView.setBackgroundColor(dividerColor);
            dividerView.setVisibility(showTitle ? View.VISIBLE : View.GONE);

            cancelView.setHeight(dp2px(rowHeight));
            cancelView.setText(buttonText);
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
            cancelView.setTextColor(buttonTextColor);
            // Styled like a single row in the no-title case: a list of 1 item at position 0.
            cancelView.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.listItemSelector(cornerRadiusPx, bgColor, strokeColor, 1, 0));
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog; the item listener is not told.
                    dismiss();
                }
            });
            // List dividers share their colour and height with the divider under the title.
            listView.setDivider(new ColorDrawable(dividerColor));
            listView.setDividerHeight(dp2px(dividerHeight));

            // Under a title, the list gets an explicit radii array. When the list is the top
            // element, it gets the uniform radius instead.
            if (showTitle) {
                listView.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(bgColor, new float[]{}));
            } else {
                listView.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(bgColor, cornerRadiusPx));
            }

            // Created once and reused on later shows, so showing again keeps the same adapter over
            // the same items.
            if (adapter == null) {
                adapter = new ListDialogAdapter();
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The field is read at tap time, so a listener set after the dialog is shown
                    // still receives taps.
                    if (itemClickListener != null) {
                        itemClickListener.onOperItemClick(parent, view, position, id);
                    }
                }
            });
            // The slide-up from initAnimation plays when the list lays out its rows.
            listView.setLayoutAnimation(layoutAnimation);
        }



        /**
         * Builder-style setter. It has effect only when setUiBeforShow next runs, since visibility
         * and backgrounds are applied there.
         */
        public ActionSheetDialog isTitleShow(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        /**
         * Builds a fresh row on every call and ignores convertView.
         */
        class ListDialogAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the row id handed to onOperItemClick.
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final com.flyco.dialog.entity.DialogMenuItem dialogMenuItem = items.get(position);

                LinearLayout ll_item = new LinearLayout(mContext);
                ll_item.setOrientation(LinearLayout.HORIZONTAL);
                ll_item.setGravity(Gravity.CENTER_VERTICAL);

                ImageView iv = new ImageView(mContext);
                // 15 dp right padding separates the icon from the text.
                iv.setPadding(0, 0, dp2px(15f), 0);
                ll_item.addView(iv);

                TextView tv = new TextView(mContext);
                // The text fills the rest of the row and is centred in it.
                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setSingleLine(true);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(itemTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
                tv.setHeight(dp2px(rowHeight));
                ll_item.addView(tv);

                float cornerRadiusPx = dp2px(cornerRadius);
                // With a title, only the last row is flagged: for 3 items, position 2 gets true.
                // Without a title, the count and position go through, for example 3 and 0 for the
                // top row.
                if (showTitle) {
                    ll_item.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.listItemSelector(cornerRadiusPx, Color.TRANSPARENT, strokeColor, position == items.size() - 1));
                } else {
                    ll_item.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.listItemSelector(cornerRadiusPx, Color.TRANSPARENT, strokeColor, items.size(), position));
                }

                iv.setImageResource(dialogMenuItem.resId);
                tv.setText(dialogMenuItem.operName);
                // resId 0 means no icon, so the ImageView is removed from the layout.
                iv.setVisibility(dialogMenuItem.resId == 0 ? View.GONE : View.VISIBLE);

                return ll_item;
            }
        }
    }
