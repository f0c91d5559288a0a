/*
 * Shows a RecyclerView feed of FlowListInfo.DataBean rows in four layouts chosen from each bean's
 * type: text, an editable collect row with a photo, a tip and a divider. setData swaps in the list
 * and rebinds everything. getItemViewType maps each type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. A collect row's EditText stays locked until its
 * right-hand icon is tapped. The row then reports focus and the Done action to the OnEditListener,
 * which must be registered before any row is edited.
 */
package com.telrirex.movie.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.AbsRecyclerViewAdapter;
import com.telrirex.movie.entity.calendar.FlowListInfo;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.widget.ByteLengthTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class FlowListAdapter extends AbsRecyclerViewAdapter {

  /**
   * Starts empty, so getItemCount returns 0 until setData runs.
   */
  private List<FlowListInfo.DataBean> dataList = new ArrayList<>();
  private Context context;
  /**
   * The collect rows' focus and Done handlers call this directly, so setOnEditListener must run
   * before a user can edit a row.
   */
  private OnEditListener listener;

  public FlowListAdapter(RecyclerView recyclerView, Context context) {
    super(recyclerView);
    this.context = context;
  }

  public void setData(List<FlowListInfo.DataBean> datas) {
    // The caller's list is kept, not copied, so later changes to it show only after another
    // setData or notify call.
    this.dataList = datas;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  @Override
  public int getItemViewType(int position) {
    FlowListInfo.DataBean bean = dataList.get(position);
    // Bean types 100 to 103 become view types 1 to 4. For example, type 102 gives 3, which
    // onCreateViewHolder turns into a TipsViewHolder.
    switch (bean.getType()) {
      case 100:
        return 1;
      case 101:
        return 2;
      case 102:
        return 3;
      case 103:
        return 4;
    }
    // Any other type falls back to 1 and is shown as a danmu row.
    return 1;
  }

  @NonNull
  @Override
  public ClickableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    // Passes the parent's context to the base class; setSoftInputVisible reads a context back
    // through getContext().
    setContext(context);
    View view;
    switch (viewType) {
      case 1:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_danmu, parent, false);
        return new DanmuViewHolder(view);
      case 2:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_collect, parent, false);
        return new CollectViewHolder(view);
      case 3:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_tips, parent, false);
        return new TipsViewHolder(view);
      case 4:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_divide, parent, false);
        return new DivideViewHolder(view);
      // getItemViewType yields only 1 to 4, so this branch is reached only by other callers; it
      // falls back to the danmu layout.
      default:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_danmu, parent, false);
        return new DanmuViewHolder(view);
    }
  }

  public void setOnEditListener(OnEditListener listener) {
    this.listener = listener;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onBindViewHolder(@NonNull ClickableViewHolder viewHolder, final int position) {
    FlowListInfo.DataBean bean = dataList.get(position);
    final String content = bean.getContent();
    if (viewHolder instanceof DanmuViewHolder) {
      DanmuViewHolder danmuViewHolder = (DanmuViewHolder) viewHolder;
      // Drops the first five characters of the date, so the date must be at least five characters
      // long or substring throws. An empty date or empty content leaves its TextView as it was, so
      // a reused row keeps its earlier text.
      String date = bean.getDate().substring(5);
      if (!TextUtils.isEmpty(date)) {
        danmuViewHolder.mTvTime.setText(date);
      }
      if (!TextUtils.isEmpty(content)) {
        danmuViewHolder.mTvContent.setText(content);
      }
    } else if (viewHolder instanceof CollectViewHolder) {
      CollectViewHolder collectViewHolder = (CollectViewHolder) viewHolder;
      String contentOrEmpty = TextUtils.isEmpty(content) ? "" : content;
      // Lays out the trimmed text with a default TextPaint at 140 pixels wide, only to count its
      // lines. Empty text still gives one line and so gets the one-line background.
      DynamicLayout layout = new DynamicLayout(contentOrEmpty.trim(), new TextPaint(), 140, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
      int lineCount = layout.getLineCount();
      if (lineCount == 1) {
        collectViewHolder.mLayoutContent.setBackgroundResource(R.drawable.bg_flow_collect_content_one_line);
      } else {
        collectViewHolder.mLayoutContent.setBackgroundResource(R.drawable.bg_flow_collect_content);
      }

      collectViewHolder.mEdit.addTextChangedListener(new ByteLengthTextWatcher(80, collectViewHolder.mEdit));
      // Lets the field wrap onto as many lines as the text needs instead of scrolling sideways.
      collectViewHolder.mEdit.setHorizontallyScrolling(false);
      collectViewHolder.mEdit.setMaxLines(Integer.MAX_VALUE);
      String date = bean.getDate().substring(5);
      if (!TextUtils.isEmpty(date)) {
        collectViewHolder.mTvTime.setText(date);
      }

      // Unedited content is shown only as a hint, so the field itself stays empty until the user
      // opens it for editing.
      if (!TextUtils.isEmpty(content)) {
        //如果有内容并且没有被编辑过
        if (bean.getIs_edited() == 0) {
          collectViewHolder.mEdit.setHint(content);
          collectViewHolder.mEdit.setText("");
        } else { //如果有内容并且被编辑过
          collectViewHolder.mEdit.setVisibility(View.VISIBLE);
          collectViewHolder.mEdit.setText(content);
        }
      } else if (bean.getIs_edited() == 1) {
        //如果没有内容并且被编辑过
        collectViewHolder.mEdit.setVisibility(View.VISIBLE);
        collectViewHolder.mEdit.setText(contentOrEmpty);
        collectViewHolder.mEdit.setHint("");
      } else {
        collectViewHolder.mEdit.setText("");
        collectViewHolder.mEdit.setHint("");
      }

      // Every bound row starts locked, with no focus and no cursor, until the edit icon is tapped.
      collectViewHolder.mEdit.setFocusable(false);
      collectViewHolder.mEdit.setFocusableInTouchMode(false);
      collectViewHolder.mEdit.setCursorVisible(false);

      collectViewHolder.mEdit.setOnTouchListener((view, motionEvent) -> {
        // Index 2 of getCompoundDrawables is the right-hand drawable, which is null while the
        // field has focus because the focus handler removes it.
        Drawable drawable = collectViewHolder.mEdit.getCompoundDrawables()[2];
        //如果右边没有图片，不再处理
        if (drawable == null)
          return false;
        //如果不是抬起事件，不再处理
        if (motionEvent.getAction() != MotionEvent.ACTION_UP)
          return false;

        // A touch counts as an icon tap only when the finger lifts inside the icon's strip at the
        // right edge. With a width of 600, right padding of 20 and an icon 40 wide, x must exceed
        // 540.
        if (motionEvent.getX() > collectViewHolder.mEdit.getWidth()
                - collectViewHolder.mEdit.getPaddingRight()
                - drawable.getIntrinsicWidth()) {
          collectViewHolder.mEdit.setFocusableInTouchMode(true);
          collectViewHolder.mEdit.setFocusable(true);
          collectViewHolder.mEdit.setCursorVisible(true);

          // Moves the unedited content from the hint into the text so the user edits the existing
          // words.
          if (bean.getIs_edited() == 0) {
            //如果当时已有内容，则进入编辑模式填充内容
            String s = bean.getContent();
            collectViewHolder.mEdit.setText(s == null ? "" : s);
          }

          collectViewHolder.mEdit.requestFocus();
          // 显示或隐藏键盘
          setSoftInputVisible(collectViewHolder.mEdit, true);
        }
        // Returning false lets the EditText's own touch handling run as well.
        return false;
      });

      // Created once per bind and shared by the focus and Done handlers, which put the icon back
      // whenever the field locks again.
      final Drawable drawable = context.getResources().getDrawable(R.drawable.bg_flow_collect_icon_edit);
      //这里一定要调用drawable.setBounds()方法,否则图片不显示
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

      collectViewHolder.mEdit.setOnFocusChangeListener((view, hasFocus) -> {
        if (!hasFocus) {
          collectViewHolder.mEdit.setFocusable(false);
          collectViewHolder.mEdit.setFocusableInTouchMode(false);
          collectViewHolder.mEdit.setCursorVisible(false);
          collectViewHolder.mEdit.setCompoundDrawables(null, null, drawable, null);
        } else {
          listener.onItemEditFocus(position, bean, collectViewHolder.mEdit);
          collectViewHolder.mEdit.setCompoundDrawables(null, null, null, null);
          // 获取editText的文字数量
          int length = collectViewHolder.mEdit.getText().toString().length();
          if (length == 0) {
            // A single space replaces any hint, so no placeholder shows while an empty field is
            // being edited.
            collectViewHolder.mEdit.setHint(" ");
          }
          collectViewHolder.mEdit.setCursorVisible(true);
          collectViewHolder.mEdit.setSelection(length);
        }
      });

      collectViewHolder.mEdit.setCompoundDrawables(null, null, drawable, null);

      // Only the Done action submits, and it consumes the event; any other action returns false
      // and is left to the EditText.
      collectViewHolder.mEdit.setOnEditorActionListener((view, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          // The text is trimmed before it reaches onItemEditSubmit, and position and bean are the
          // ones captured when this row was bound.
          String editedContent = collectViewHolder.mEdit.getText().toString().trim();
          listener.onItemEditSubmit(position, bean, editedContent);
          setSoftInputVisible(collectViewHolder.mEdit, false);
          collectViewHolder.mEdit.setFocusable(false);
          collectViewHolder.mEdit.setFocusableInTouchMode(false);
          collectViewHolder.mEdit.setCursorVisible(false);
          collectViewHolder.mEdit.setCompoundDrawables(null, null, drawable, null);
          return true;
        }
        return false;
      });

      String imageUrl = ImageUrlBuilder.buildImageUrl(bean.getPhoto(), "calendar", 1.0f);
      ApiRequestHelper.loadAvatar(collectViewHolder.mIvPic, false, imageUrl);
    } else if (viewHolder instanceof TipsViewHolder) {
      TipsViewHolder tipsViewHolder = (TipsViewHolder) viewHolder;
      String date = bean.getDate().substring(5);
      if (!TextUtils.isEmpty(date)) {
        tipsViewHolder.mTvTime.setText(date);
      }
      if (!TextUtils.isEmpty(content)) {
        tipsViewHolder.mTvTips.setText(content);
      }
    } else if (viewHolder instanceof DivideViewHolder) {
      DivideViewHolder divideViewHolder = (DivideViewHolder) viewHolder;
      if (!TextUtils.isEmpty(content)) {
        // A divider shows its content between dashes, so "abc" becomes "— abc —"; it never shows
        // the date.
        divideViewHolder.mTvTime.setText("— " + content + " —");
      }
    }
    // The base class's binding runs last, after the row has been filled for whichever type it is.
    super.onBindViewHolder(viewHolder, position);
  }

  /**
   * onItemEditFocus receives the live EditText when a collect row gains focus; onItemEditSubmit
   * receives the trimmed text after Done.
   */
  public interface OnEditListener {
    void onItemEditFocus(int position, FlowListInfo.DataBean bean, EditText editText);
    void onItemEditSubmit(int position, FlowListInfo.DataBean bean, String content);
  }

  class DanmuViewHolder extends ClickableViewHolder {
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    DanmuViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class CollectViewHolder extends ClickableViewHolder {
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv)
    TextView mTv;

    CollectViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class TipsViewHolder extends ClickableViewHolder {
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    TipsViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class DivideViewHolder extends ClickableViewHolder {
    @BindView(R.id.tv_time)
    TextView mTvTime;

    DivideViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Shows or hides the keyboard for editText; if no InputMethodManager is returned, nothing
   * happens.
   */
  public void setSoftInputVisible(EditText editText, boolean visible) {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      if (visible) {
        imm.showSoftInput(editText, 0);
      } else {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
      }
    }
  }
}
