/*
 * Opens a dialog whose title, message and optional picture all come from the launching intent's
 * extras, on top of this activity's own layout.
 */
package com.telrirex.movie.module.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import com.telrirex.movie.R;

public class ShowFromWXActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_show_from_wx);

    showShareMessageDialog();
  }

  private void showShareMessageDialog() {

    final String appName = getIntent().getStringExtra("showmsg_title");
    final String appInfo = getIntent().getStringExtra("showmsg_message");
    // The thumbnail arrives as encoded image bytes; a missing extra gives null.
    byte[] buffer = getIntent().getByteArrayExtra("showmsg_thumb_data");

    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle(appName);
    dialog.setMessage(appInfo);

    // A null or empty buffer leaves the dialog text-only. Bytes that cannot be decoded give a null
    // bitmap, and so an empty image view.
    if (null != buffer && buffer.length > 0) {
      ImageView imageView = new ImageView(this);
      imageView.setImageBitmap(BitmapFactory.decodeByteArray(buffer, 0, buffer.length));
      dialog.setView(imageView);
    }

    dialog.show();
  }
}
