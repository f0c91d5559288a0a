// Stand-in for EasyPermissions 1.x pub.devrel.easypermissions.AppSettingsDialog (1.x is not
// served): a dialog that explains why permissions are needed and, on the positive button, opens
// this app's page in the system settings.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Object mActivityOrFragment;
    private final Context mContext;
    private final String mTitle;
    private final String mRationale;
    private final String mPositiveButtonText;
    private final String mNegativeButtonText;

    private AppSettingsDialog(Object activityOrFragment, Context context, String title, String rationale,
                              String positiveButtonText, String negativeButtonText) {
        mActivityOrFragment = activityOrFragment;
        mContext = context;
        mTitle = title;
        mRationale = rationale;
        mPositiveButtonText = positiveButtonText;
        mNegativeButtonText = negativeButtonText;
    }

    public void show() {
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton(mPositiveButtonText, (dialog, which) -> openSettings())
                .setNegativeButton(mNegativeButtonText, null)
                .show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", mContext.getPackageName(), null));
        if (mActivityOrFragment instanceof Fragment) {
            ((Fragment) mActivityOrFragment).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        } else {
            ((Activity) mActivityOrFragment).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        }
    }

    public static class Builder {
        private final Object mActivityOrFragment;
        private final Context mContext;
        private String mTitle;
        private String mRationale;
        private String mPositiveButtonText;
        private String mNegativeButtonText;

        public Builder(@NonNull Activity activity) {
            mActivityOrFragment = activity;
            mContext = activity;
        }

        public Builder(@NonNull Fragment fragment) {
            mActivityOrFragment = fragment;
            mContext = fragment.getContext();
        }

        public Builder setTitle(@StringRes int title) {
            mTitle = mContext.getString(title);
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mPositiveButtonText = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            mNegativeButtonText = text;
            return this;
        }

        public AppSettingsDialog build() {
            // Texts that were never set stay null here, so the dialog can have no title and no
            // button for that text (Android hides a button whose text is empty); EasyPermissions
            // fills unset title, rationale and button texts with its own defaults.
            return new AppSettingsDialog(mActivityOrFragment, mContext, mTitle, mRationale, mPositiveButtonText,
                    mNegativeButtonText);
        }
    }
}
