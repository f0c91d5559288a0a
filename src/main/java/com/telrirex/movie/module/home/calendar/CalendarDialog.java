/*
 * Bottom sheet for writing a barrage, where the yanwenzi panel and the soft keyboard take turns:
 * opening one closes the other, and panelShown tracks which is up. bindView wires the views, reads
 * data-yanwenzi.json from assets into yanWenZiList, and schedules the first state 100 ms later
 * from the showYanwenzi argument. The adapter starts on an empty list and gets the parsed entries
 * through setItems each time the panel opens, which is after parsing has finished. Callers must
 * set a SendListener before the user presses send.
 */
package com.telrirex.movie.module.home.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.YanWenZiAdapter;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ByteLengthTextWatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Bottom dialog with a text box and a grid panel of yanwenzi entries loaded from an asset. Tapping
 * an entry inserts it into the text, and send passes the trimmed text to sendListener.
 */
public class CalendarDialog extends BaseBottomDialog {
  /**
   * Limit handed to ByteLengthTextWatcher for the text box.
   */
  private static final int MAX = 40;

  /**
   * True while the yanwenzi grid is visible; the toggle reads it to decide between opening the
   * panel and bringing back the keyboard.
   */
  private boolean panelShown = false;
  private boolean showYanwenzi = false;
  private DismissListener dismissListener;
  private SendListener sendListener;
  private EditText editText;
  private TextView sendButton;
  @BindView(R.id.rv_yanwenzi)
  RecyclerView mRecycerView;
  @BindView(R.id.ll_faces)
  LinearLayout mLinearLayout;
  private ImageView toggleButton;
  private List<String> yanWenZiList;
  private YanWenZiAdapter adapter;

  @Override
  public int getLayoutRes() {
    return R.layout.calendar_dialog;
  }

  @Override
  public void bindView(View v) {
    yanWenZiList = new ArrayList<>();
    toggleButton = (ImageView) v.findViewById(R.id.face_toggle);
    editText = (EditText) v.findViewById(R.id.et_faces);
    sendButton = (TextView) v.findViewById(R.id.tv_send);
    mLinearLayout = (LinearLayout) v.findViewById(R.id.ll_faces);
    mRecycerView = (RecyclerView) v.findViewById(R.id.rv_yanwenzi);
    adapter = new YanWenZiAdapter(yanWenZiList);
    // Inserts at the cursor rather than appending, so a tapped entry lands where the user is
    // typing; focus is requested first so the text box holds the cursor.
    adapter.setItemClickListener(content -> {
      editText.requestFocus();
      editText.getText().insert(editText.getSelectionStart(), content);
    });
    mRecycerView.setAdapter(adapter);
    if (getArguments() != null) {
      showYanwenzi = getArguments().getBoolean("showYanwenzi", false);
    }

    // Three entries per row in the yanwenzi grid.
    final GridLayoutManager mCategoryRecommendLayoutManager = new GridLayoutManager(getActivity(), 3);
    mRecycerView.setLayoutManager(mCategoryRecommendLayoutManager);
    editText.addTextChangedListener(new ByteLengthTextWatcher(MAX, editText));
    // Runs 100 ms after bindView returns, so it sees the list assigned by the parsing below; with
    // showYanwenzi it hides the keyboard and opens the panel, otherwise it shows the keyboard.
    editText.postDelayed(() -> {
      if (showYanwenzi) {
        InputMethodManager imm = (InputMethodManager) getActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(
              editText.getWindowToken(), 0);
        }
        mLinearLayout.setVisibility(View.VISIBLE);
        adapter.setItems(yanWenZiList);
        panelShown = true;
      } else {
        ((InputMethodManager) getActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
      }
    }, 100);
    editText
        .setOnClickListener(v1 -> {
          mLinearLayout.setVisibility(View.GONE);
          panelShown = false;

        });
    sendButton.setOnClickListener(v1 -> {
      // Trimming means text of only spaces counts as empty and gets the prompt instead of being
      // sent.
      String content = editText.getText().toString().trim();
      if (content.length() == 0) {
        ToastUtils.showToast(getString(R.string.plz_text_something));
      } else {
        sendListener.onSend(v1, content);
      }
    });
    toggleButton
        .setOnClickListener(v12 -> {
          if (!panelShown) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
              imm.hideSoftInputFromWindow(
                  editText.getWindowToken(), 0);
            }
            mLinearLayout.setVisibility(View.VISIBLE);
            adapter.setItems(yanWenZiList);
            panelShown = true;
          } else {
            mLinearLayout.setVisibility(View.GONE);
            panelShown = false;
            ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(
                editText, 0);
          }
        });
    try {
      // If reading the asset or parsing fails, yanWenZiList stays the empty list built at the top
      // and the panel opens with no entries.
      JSONArray jsa = new JSONArray(readAssetFile("data-yanwenzi.json", getActivity()));
      Type listType = new TypeToken<List<String>>() {
      }.getType();
      // Gson maps the array to a List of String; the new list replaces the field, while the
      // adapter keeps the old empty one until setItems is called.
      yanWenZiList = new Gson().fromJson(jsa.toString(), listType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    setCancelable(true);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The superclass handles the dismissal first, then the owner is told, whether the sheet closed
    // after a send or was cancelled.
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismissed();
    }
  }

  public void setOnDismissListener(DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  public void setOnSendListener(SendListener sendListener) {
    this.sendListener = sendListener;
  }

  public interface DismissListener {

    void onDismissed();
  }

  public interface SendListener {

    void onSend(View v, String content);
  }

  /**
   * Lines are joined with no separator, so line breaks in the file are dropped; on IOException the
   * trace is printed and whatever text was read so far is returned.
   */
  public static String readAssetFile(String fileName, Context context) {
    StringBuilder sb = new StringBuilder();
    try {
      AssetManager am = context.getAssets();
      try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
        String line;
        while ((line = bufferedReader.readLine()) != null) {
          sb.append(line);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return sb.toString();
  }

}
