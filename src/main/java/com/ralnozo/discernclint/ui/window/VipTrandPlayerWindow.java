/*
 * A RelativeLayout that inflates a panel with a close image and two option images into itself, and
 * toggles it with windowOpen and windowClose while keeping isWindowOpen matched to the panel's
 * visibility. Taps on the two option images are passed to a VipTrandCheckChange listener, while
 * the close image and the backdrop layout hide the panel. The panel is hidden after construction
 * and stays hidden until windowOpen is called.
 */
package com.ralnozo.discernclint.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnozo.discernclint.R;

public class VipTrandPlayerWindow extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private AttributeSet attrs;

    private FrameLayout window_layout;
    private ImageView window_close;
    private ImageView wx_pay;
    private ImageView ali_pay;

    public VipTrandPlayerWindow(Context context) {
        super(context);
        initWindow(context, null);
    }

    public VipTrandPlayerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWindow(context, attrs);
    }

    private void initWindow(Context context, AttributeSet attrs){
        this.context = context;
        this.attrs = attrs;
        LayoutInflater.from(context).inflate(R.layout.layout_window_vip_trand_player_content, this);
        window_layout = findViewById(R.id.window_layout);
        window_close = findViewById(R.id.window_close);
        wx_pay = findViewById(R.id.wx_pay);
        ali_pay = findViewById(R.id.ali_pay);
        window_layout.setOnClickListener(this);
        window_close.setOnClickListener(this);
        wx_pay.setOnClickListener(this);
        ali_pay.setOnClickListener(this);
        // Closing at the end of setup hides the panel and leaves isWindowOpen false until
        // windowOpen is called.
        windowClose();
    }

    /**
     * Public flag matching the panel's visibility; within this class only windowOpen and
     * windowClose change it.
     */
    public boolean isWindowOpen;

    public void windowOpen(){
        isWindowOpen = true;
        window_layout.setVisibility(VISIBLE);
    }

    public void windowClose(){
        isWindowOpen = false;
        window_layout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The option cases call the listener with no null check, so
        // setOnVipTrandCheckChangeListener must be called before those images can be clicked.
        switch (v.getId()){
            case R.id.window_close:
                windowClose();
                break;
            case R.id.wx_pay:
                vipTrandCheckChange.onCheckPayWx(v);
                break;
            case R.id.ali_pay:
                vipTrandCheckChange.onCheckPayAli(v);
                break;
            // A tap on the backdrop layout itself hides the panel the same way the close image
            // does.
            case R.id.window_layout:
                windowClose();
                break;

        }
    }

    /**
     * Stays null until setOnVipTrandCheckChangeListener is called; onClick reads it on every
     * option tap.
     */
    private VipTrandCheckChange vipTrandCheckChange;

    public void setOnVipTrandCheckChangeListener(VipTrandCheckChange vipTrandCheckChange){
        this.vipTrandCheckChange = vipTrandCheckChange;
    }

    public interface VipTrandCheckChange{
        void onCheckPayWx(View view);
        void onCheckPayAli(View view);
    }

}
