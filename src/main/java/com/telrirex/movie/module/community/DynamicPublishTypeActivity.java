/*
 * Lets the user pick one of four publish types from radio buttons and hands the choice back to the
 * caller through setResult. The caller passes a post id, the current type string and a flag
 * through start or startFromFragment. initData checks the matching button, and onCheckedChanged
 * maps each checked button to its string. With the flag set, each pick is sent to the server at
 * once, initialType tracks the last value the server accepted, and back returns that instead of
 * the local pick. Types are compared and returned as localized resource strings.
 */
package com.telrirex.movie.module.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.AppUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicPublishTypeActivity extends RxBaseActivity {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.toolbar_title) TextView mToolbarTitle;
  @BindView(R.id.button_open) RadioButton mButtonOpen;
  @BindView(R.id.button_friend_comment) RadioButton mButtonFriendComment;
  @BindView(R.id.button_friend_open) RadioButton mButtonFriendOpen;
  @BindView(R.id.button_me_open) RadioButton mButtonMeOpen;
  /**
   * Current pick as one of the type strings. It starts as the intent's value and can be null if
   * none was passed.
   */
  private String releaseType;
  private int dynamicId;
  /**
   * When true, picks are saved to the server as they happen rather than only returned.
   */
  private boolean resetRange;
  /**
   * Last type known to be stored on the server. It starts as the incoming value and changes only
   * when an update returns code 200.
   */
  private String initialType;

  @Override
  public int getLayoutId() {
    return R.layout.activity_dynamic_publish_type;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    releaseType = getIntent().getStringExtra("release_dynamic_type");
    initialType = releaseType;
    // Falls back to 0 when the caller sent no id.
    dynamicId = getIntent().getIntExtra("dynamicID", 0);
    // Empty or unrecognised types fall back to the first button. Checking a button fires
    // onCheckedChanged, which overwrites releaseType with that button's string, so an unknown
    // input comes back as the open string.
    if(!TextUtils.isEmpty(releaseType)) {
      if (releaseType.equals(this.getString(R.string.open_comment_to_friend))) {
        mButtonFriendComment.setChecked(true);
      } else if (releaseType.equals(this.getString(R.string.open_to_friend))) {
        mButtonFriendOpen.setChecked(true);
      } else if (releaseType.equals(this.getString(R.string.open_to_me))) {
        mButtonMeOpen.setChecked(true);
      } else {
        mButtonOpen.setChecked(true);
      }
    }else {
      mButtonOpen.setChecked(true);
    }
    // Read after the initial check, so that check saves nothing; only the user's picks are sent.
    resetRange = getIntent().getBooleanExtra("reset_range_boolean", false);
  }

  @Override
  public void initViews() {
    // Clears the toolbar's own title so only the separate title view shows text.
    mToolbar.setTitle("");
    mToolbarTitle.setText(this.getString(R.string.select_publish_type));
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  // When the range is edited in place, the last type saved on the server is returned.
  @Override public void onBackPressed() {
    Intent intent=new Intent();
    intent.putExtra("dynamicID",dynamicId);
    intent.putExtra("release_dynamic_type",resetRange?initialType:releaseType);
    // RESULT_OK is set on every back exit, so the caller always receives an id and a type.
    setResult(RESULT_OK,intent);
    finish();
  }

  @OnCheckedChanged({R.id.button_open, R.id.button_friend_comment, R.id.button_friend_open, R.id.button_me_open})
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    // Unchecked events are ignored, so each switch is handled once, through the newly checked
    // button.
    if(checked) {
      switch (button.getId()) {
        case R.id.button_open:
          releaseType = this.getString(R.string.open);
          break;
        case R.id.button_friend_open:
          releaseType = this.getString(R.string.open_to_friend);
          break;
        case R.id.button_friend_comment:
          releaseType = this.getString(R.string.open_comment_to_friend);
          break;
        case R.id.button_me_open:
          releaseType = this.getString(R.string.open_to_me);
          break;
      }
      // The string is converted with AppUtils.parseStatusCode before sending. The text itself is
      // passed too, so it can become initialType on success.
      if(resetRange){
        updateDynamicType(dynamicId,AppUtils.parseStatusCode(releaseType),releaseType);
      }
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    // Home also falls through to the superclass, after onBackPressed has already finished the
    // activity.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Both starters use REQUEST_PUBLISH_TYPE, so the result returns to onActivityResult with that
   * code. startFromFragment delivers it to the fragment rather than the activity.
   */
  public static void start(Activity context, int dynamicID, String releaseType, boolean resetRange) {
    context.startActivityForResult(new Intent(context, DynamicPublishTypeActivity.class)
            .putExtra("dynamicID",dynamicID)
            .putExtra("release_dynamic_type", releaseType)
            .putExtra("reset_range_boolean", resetRange),DynamicStateActivity.REQUEST_PUBLISH_TYPE);
  }

  public static void startFromFragment(Activity context,Fragment fragment, int dynamicID, String releaseType, boolean resetRange) {
    fragment.startActivityForResult(new Intent(context, DynamicPublishTypeActivity.class)
            .putExtra("dynamicID",dynamicID)
            .putExtra("release_dynamic_type", releaseType)
            .putExtra("reset_range_boolean", resetRange),DynamicStateActivity.REQUEST_PUBLISH_TYPE);
  }

  public void updateDynamicType(int dynamicID, int status, final String text){
    // bindToLifecycle ends the request with the activity. The loading dialog shows on subscribe
    // and closes after success or error. Network work runs on the io scheduler and the result is
    // handled on the main thread.
    ApiManager.getDynamicService().updateDynamicPermission(dynamicID, status)
            .compose(this.bindToLifecycle())
            .doOnSubscribe(this::showLoadingDialog)
            .doAfterTerminate(this::dismissLoadingDialog)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity ->{
              // Any other code leaves initialType unchanged and shows the server's message, so
              // back still returns the last saved type.
              if(entity.code == 200) {
                initialType = text;
              } else
                showToast(entity.code, entity.msg);
            },
                    this::showError
            );
  }

}
