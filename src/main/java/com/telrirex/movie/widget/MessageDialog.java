package com.telrirex.movie.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.dialog.d.c.a_2;

public class MessageDialog extends a_2<MessageDialog> {
    private Context context;
    private String title;
    /**
     * default is center
     */
    private int messageGravity = Gravity.CENTER;
    /**
     * 0 or 1, selects the padding and gravity of the title and message
     */
    private int layoutMode = 0;
    /**
     * if true, only the middle button is shown
     */
    private boolean singleButton = false;

    /**
     * Two-button dialog with the default button labels.
     */
    public MessageDialog(Context context, String title) {
        super(context);

        this.context = context;
        this.title = title;

        v = Color.parseColor("#61AEDC");
        w = 22f;
        B = Color.parseColor("#CECECE");
        C = 13f;
        L = Color.parseColor("#BDBDBD");
        M = Color.parseColor("#FFA53A");

    }

    public MessageDialog(Context context, String title, String btleft, String btright) {
        super(context);

        this.context = context;
        this.title = title;

        // A null label keeps the default.
        if (btright != null) J = btright;
        if (btleft != null) I = btleft;


        v = Color.parseColor("#61AEDC");
        w = 22f;
        B = Color.parseColor("#CECECE");
        C = 13f;
        L = Color.parseColor("#BDBDBD");
        M = Color.parseColor("#FFA53A");
    }

    /**
     * Single-button dialog. N is set here in place of L and M.
     */
    public MessageDialog(Context context, String title, String bt) {
        super(context);
        this.context = context;
        this.title = title;
        this.singleButton = true;

        if (bt != null) K = bt;

        v = Color.parseColor("#61AEDC");
        w = 22f;
        B = Color.parseColor("#CECECE");
        C = 13f;
        N = Color.parseColor("#BDBDBD");
    }

    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
    }

    public void setLeftButtonListener(com.flyco.dialog.b.a_2 listener) {
        S = listener;
    }

    public void setRightButtonListener(com.flyco.dialog.b.a_2 listener) {
        T = listener;
    }


    @Override
    public View a() {
        t.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        s.addView(t);
        y.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        s.addView(y);

        // Zero width with weight 1 makes the buttons share the row equally. The 38 padding pushes
        // the left and right labels away from the middle.
        LinearLayout.LayoutParams ll_bt1 = new LinearLayout.LayoutParams(0, a(52f), 1);
        F.setPadding(0, 0, a(38f), 0);
        F.setLayoutParams(ll_bt1);
        E.addView(F);

        LinearLayout.LayoutParams ll_bt2 = new LinearLayout.LayoutParams(0, a(52f), 1);
        G.setPadding(a(38f), 0, 0, 0);
        G.setLayoutParams(ll_bt2);
        E.addView(G);

        // H only joins the row in single-button mode, but b() still styles it in either mode.
        if (singleButton) {
            LinearLayout.LayoutParams ll_bt3 = new LinearLayout.LayoutParams(0, a(52f), 1);
            H.setPadding(0, 0, 0, 0);
            H.setLayoutParams(ll_bt3);
            E.addView(H);
        }

        s.addView(E);

        return s;
    }

    @Override
    public void b() {
        a(false);
        //白色
        a(context.getResources().getColor(com.telrirex.movie.R.color.white));
        d(8f);

        a(title);
        d(messageGravity);

        e(context.getResources().getColor(com.telrirex.movie.R.color.black_35));
        a(new float[]{13, 13});

        c(context.getResources().getColor(com.telrirex.movie.R.color.white));
        c(0.8f);
        
        if (singleButton) {
            b(1);
            a(new int[]{context.getResources().getColor(com.telrirex.movie.R.color.green)});
            a(new String[]{K});
        } else {
            a(new int[]{context.getResources().getColor(com.telrirex.movie.R.color.black_50), context.getResources().getColor(com.telrirex.movie.R.color.green)});
            a(new String[]{I, J});
        }

        // Values set before this call are passed in first. The adjustments after it are the last
        // ones applied to t and y.
        super.b();

        // In mode 0, t is padded on the left and shown only when x is true. Mode 1 centres it and
        // pads only the top.
        if (layoutMode == 0) {
            t.setMinHeight(a(48f));
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setPadding(a(15f), a(5f), a(0f), a(5f));
            t.setVisibility(x ? View.VISIBLE : View.GONE);
        } else if (layoutMode == 1) {
            t.setGravity(Gravity.CENTER);
            t.setPadding(a(0f), a(15f), a(0f), a(0f));
        }

        if (layoutMode == 0) {
            y.setPadding(a(15f), a(10f), a(15f), a(10f));
            y.setMinHeight(a(68f));
            y.setGravity(A);
        } else if (layoutMode == 1) {
            y.setPadding(a(15f), a(7f), a(15f), a(20f));
            y.setMinHeight(a(56f));
            y.setGravity(Gravity.CENTER);
        }

        // D == 1 leaves only H visible. D == 2 leaves F and G visible.
        if (D == 1) {
            F.setVisibility(View.GONE);
            G.setVisibility(View.GONE);
        } else if (D == 2) {
            H.setVisibility(View.GONE);
        }

        float radius = a(V);

        s.setBackgroundDrawable(com.flyco.dialog.c.a_2.a(W, radius));
        F.setBackgroundDrawable(com.flyco.dialog.c.a_2.a(radius, W, R, 0));
        G.setBackgroundDrawable(com.flyco.dialog.c.a_2.a(radius, W, R, 1));
        // H gets rounded corners only when it is the sole button.
        H.setBackgroundDrawable(com.flyco.dialog.c.a_2.a(D == 1 ? radius : 0, W, R, -1));

    }
}
