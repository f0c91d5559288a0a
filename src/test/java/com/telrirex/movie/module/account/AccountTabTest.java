package com.telrirex.movie.module.account;

import android.content.Intent;
import android.view.View;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.module.account.setting.SettingActivity;
import com.telrirex.movie.module.common.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J66: the account tab shows my profile and membership expiry; its menu leads to the settings. */
public class AccountTabTest extends AppTest {

    @Test
    public void showsProfileAndExpiryAndOpensSettings() {
        backend.setVipDays(1, 30);
        signIn(1);
        Intent intent = new Intent();
        intent.putExtra("main_activity_tab", 4);
        MainActivity main = launch(MainActivity.class, intent);
        View account = Kit.fragment(main, AccountFragment.class).getView();
        waitUntil(() -> Kit.shows(account, "Lin Yue"));
        UserBindingInfo.DataBean me = ApiManager.getCommonApi().getUserInfo().toBlocking().first().getData();
        assertEquals(me.getExpiry_time(), Kit.text(account, R.id.tv_expire_time));
        assertEquals(me.getRegister_time(), Kit.text(account, R.id.tv_register_time));

        Kit.pauseClicks();
        account.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
