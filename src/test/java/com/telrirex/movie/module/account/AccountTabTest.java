/*
 * Sets 30 VIP days for user 1 on the backend, signs in, opens main tab 4 and waits for the
 * nickname to appear. The expiry and register fields must show exactly the strings the user-info
 * service returns, and the settings button must start SettingActivity.
 */
package com.telrirex.movie.module.account;

import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.module.account.setting.SettingActivity;

import org.junit.Test;

import static com.telrirex.movie.Screens.*;
import static org.junit.Assert.assertEquals;

/** The account tab shows my profile and membership expiry; its menu leads to the settings. */
public class AccountTabTest extends AppTest {

    @Test
    public void showsProfileAndExpiryAndOpensSettings() {
        backend.setVipDays(1, 30);
        signIn(1);
        View account = mainTab(4, AccountFragment.class).getView();
        waitUntil(() -> shows(account, "Lin Yue"));
        // Read after the tab has loaded.
        UserBindingInfo.DataBean me = ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData();
        assertEquals(me.getExpiry_time(), text(account, R.id.tv_expire_time));
        assertEquals(me.getRegister_time(), text(account, R.id.tv_register_time));

        account.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
