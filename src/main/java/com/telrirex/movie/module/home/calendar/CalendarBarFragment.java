/*
 * Bottom bar fragment whose buttons, after a login check, open a CalendarDialog either with the
 * keyboard or with the yanwenzi panel. Text sent from the dialog is posted as a barrage for the id
 * supplied by IdProvider, and a 200 reply is reported to FinishSendBarrageListener. setIdProvider
 * must be called before the user can send, since the send path reads idProvider without a null
 * check.
 */
package com.telrirex.movie.module.home.calendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CalendarBarFragment extends RxLazyFragment {

  private IdProvider idProvider;

  @Override
  public void initData(Bundle savedInstanceState) {

  }

  @BindView(R.id.layout_ll)
  LinearLayout layout_ll;

  /**
   * True while a storeBarrage request is in flight; a second send in that window is ignored
   * silently, and the success, error and blank-text paths all set it back to false.
   */
  private boolean sending = false;
  protected FinishSendBarrageListener finishSendBarrageListener;

  private void postBarrage(int id,String content) {
    if (!sending) {
      sending = true;
      if (!TextUtils.isEmpty(content)) {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the flag and toasts are touched; bindToLifecycle ties the subscription to the fragment's
        // lifecycle.
        ApiManager.getCalendarApi().storeBarrage(id, content)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                          // Any code other than 200, even another success code, shows the server
                          // message instead of notifying the listener.
                          if (result.getCode() == 200) {
                            if (finishSendBarrageListener != null) {
                              finishSendBarrageListener.onSent(content);
                            }
                          } else {
                            showToast(result.getCode(), result.getMsg());
                          }
                          sending = false;
                        },
                        throwable -> {
                          sending = false;
                          showError(throwable);
                        });
      } else {
        // Reached with blank content, which clears the flag straight away because no request was
        // started.
        ToastUtils.showToast(getString(R.string.plz_text_something));
        sending = false;
      }
    }
  }

  public void showYanwenziDialog(boolean showYanwenzi) {
    final CalendarDialog calendarDialog = new CalendarDialog();
    Bundle args = new Bundle();
    args.putBoolean("showYanwenzi", showYanwenzi);
    calendarDialog.setArguments(args);
    // Dismissing the dialog, whether after a send or by cancelling, makes layout_ll visible again.
    calendarDialog.setOnDismissListener(() -> restoreLayout());
    calendarDialog.setOnSendListener((view, content) -> {
      // The dialog is dismissed right after the request starts, not after its reply, so the reply
      // is handled by this fragment alone.
      postBarrage(idProvider.getId(),content);
      calendarDialog.dismiss();
    });
    calendarDialog.show(getActivity()
            .getSupportFragmentManager());
  }

  @Override
  public int getLayoutId() {
    return R.layout.calendar_bottom_bar;
  }

  public void restoreLayout(){
    layout_ll.setVisibility(View.VISIBLE);
  }

  @OnClick({R.id.tv_yanwenzi, R.id.tv_send_barrage, R.id.iv_barrage_box})
  public void onClick(View view) {
    // When needLogin reports true the click is dropped, so none of the three buttons acts until it
    // reports false.
    if (LoginChecker.needLogin(getActivity(), false))
      return;
    switch (view.getId()) {
      // This button only prompts for text; the actual send happens from the dialog.
      case R.id.tv_send_barrage:
        ToastUtils.showToast(getString(R.string.plz_text_something));
        break;
      case R.id.tv_yanwenzi:
        showYanwenziDialog(false);
        break;
      case R.id.iv_barrage_box:
        showYanwenziDialog(true);
        break;
    }
  }

  public void setFinishSendBarrageListener(FinishSendBarrageListener finishSendBarrageListener) {
    this.finishSendBarrageListener = finishSendBarrageListener;
  }

  public void setIdProvider(IdProvider idProvider) {
    this.idProvider = idProvider;
  }

  public interface FinishSendBarrageListener {
    void onSent(String content);
  }

  public interface IdProvider {
    int getId();
  }
}
