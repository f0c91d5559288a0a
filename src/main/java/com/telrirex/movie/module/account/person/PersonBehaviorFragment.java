/*
 * Shows a panel of three options whose choice becomes a blackType of 1, 2 or 4, which is handed to
 * an OnBlackTypeChosenListener when confirm is tapped. The click handler keeps the three mode
 * flags, the radio buttons and blackType in step. showFragment and hideFragment switch visibility
 * through the host activity's fragment manager. wasVisible carries the shown or hidden state
 * across pause and resume, and it also records a show or hide request made while the fragment is
 * not resumed, so that onResume can apply it.
 */
package com.telrirex.movie.module.account.person;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;

/**
 * Block-type panel with three mutually exclusive options. On confirm it reports the chosen
 * blackType to the listener, then hides itself.
 */
public class PersonBehaviorFragment extends RxLazyFragment {
    @BindView(R.id.radioButton1) RadioButton radioButton1;
    @BindView(R.id.radioButton2) RadioButton radioButton2;
    @BindView(R.id.radioButton3) RadioButton radioButton3;

    /**
     * Exactly one of the three mode flags is 1 at a time. The click handler reads a flag of 0 as a
     * sign that the tap picks a new option.
     */
    private int allMode = 1;
    private int followMode = 0;
    private int collectMode = 0;

    // 1 = first option, 2 = second option, 4 = third option
    private int blackType = 1;

    /**
     * Saved in onPause and applied in onResume. It starts true, so the first resume shows the
     * panel.
     */
    private boolean wasVisible = true;

    /**
     * Set in onAttach and cleared in onDetach. showFragment and hideFragment use it to reach the
     * fragment manager.
     */
    protected FragmentActivity activity;
    private OnBlackTypeChosenListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.person_behavior_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Matches the starting allMode and blackType of 1, so a confirm with no tap reports 1.
        radioButton1.setChecked(true);
        radioButton2.setChecked(false);
        radioButton3.setChecked(false);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity= (FragmentActivity) activity;
    }

    /**
     * filter_layout is bound here but has no case, so its taps fall to default and have no further
     * effect.
     */
    @OnClick({R.id.off, R.id.filter_layout, R.id.off1, R.id.confirm, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.off:
            case R.id.off1:
                hideFragment();
                break;
            case R.id.confirm:
                notifyAndHide();
                break;
            case R.id.radioButton1:
                // Runs only when the first option is not already selected, so tapping the current
                // choice changes nothing.
                if (allMode == 0){
                    allMode = 1;
                    followMode = 0;
                    collectMode = 0;
                    blackType = 1;
                    radioButton1.setChecked(true);
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(false);
                }
                break;
            case R.id.radioButton2:
                if (followMode == 0){
                    followMode = 1;
                    allMode = 0;
                    collectMode = 0;
                    // followMode is 1 at this point, so the shift gives 2.
                    blackType = followMode << 1;
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(true);
                    radioButton3.setChecked(false);
                }
                break;
            case R.id.radioButton3:
                if (collectMode == 0){
                    collectMode = 1;
                    allMode = 0;
                    followMode = 0;
                    // collectMode is 1 at this point, so the shift gives 4.
                    blackType = collectMode << 2;
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers whether the panel was showing so that onResume can restore the same state.
        wasVisible = isVisible();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays the saved state. A value set by showFragment or hideFragment while the fragment
        // was paused replaces the one saved in onPause.
        if (wasVisible) {
            showFragment();
        } else {
            hideFragment();
        }
    }

    public final void showFragment() {
        // When the fragment is not resumed, no transaction runs and the request is kept in
        // wasVisible for onResume.
        if (isResumed()) {
            activity.getSupportFragmentManager().beginTransaction().show(this).commit();
            setUserVisibleHint(true);
        } else {
            wasVisible = true;
        }
    }

    public final void hideFragment() {
        if (isResumed()) {
            // The user-visible hint is cleared before hiding. showFragment does the reverse: it
            // shows first and then sets the hint.
            setUserVisibleHint(false);
            activity.getSupportFragmentManager().beginTransaction().hide(this).commit();
        } else {
            wasVisible = false;
        }
    }

    /**
     * Sends blackType even when it is unchanged. With no listener set, the panel still hides.
     */
    public void notifyAndHide() {

        if (listener != null) {
            listener.onBlackTypeChosen(blackType);
        }
        hideFragment();
    }

    public void setListener(OnBlackTypeChosenListener listener) {
        this.listener = listener;
    }

    /**
     * blackType is 1, 2 or 4, one value per option.
     */
    public interface OnBlackTypeChosenListener {
        void onBlackTypeChosen(int blackType);
    }
}
