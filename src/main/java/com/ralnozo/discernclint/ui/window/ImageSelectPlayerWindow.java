/*
 * A RelativeLayout that inflates a selection panel into itself and shows or hides it with
 * windowOpen and windowClose, keeping isWindowOpen in step with the panel's visibility. Clicks on
 * the two option views go to an ImageSelectChange listener, while the cancel view and the backdrop
 * layout close the panel. The panel starts hidden, so the host must call windowOpen to show it and
 * should set the listener first.
 */
package com.ralnozo.discernclint.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnozo.discernclint.R;

public class ImageSelectPlayerWindow extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private AttributeSet attrs;

    private FrameLayout window_layout;
    private TextView camera_open;
    private TextView book_find;
    private TextView cancel;

    public ImageSelectPlayerWindow(Context context) {
        super(context);
        initWindow(context, null);
    }

    public ImageSelectPlayerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWindow(context, attrs);
    }

    private void initWindow(Context context, AttributeSet attrs){
        this.context = context;
        this.attrs = attrs;
        LayoutInflater.from(context).inflate(R.layout.layout_window_image_select_content, this);
        window_layout = findViewById(R.id.window_layout);
        camera_open = findViewById(R.id.camera_open);
        book_find = findViewById(R.id.book_find);
        cancel = findViewById(R.id.cancel);
        window_layout.setOnClickListener(this);
        camera_open.setOnClickListener(this);
        book_find.setOnClickListener(this);
        cancel.setOnClickListener(this);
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
        // The two option cases call the listener with no null check, so
        // onImageSelectChangeListener must be called before those views can be clicked.
        switch (v.getId()){
            case R.id.camera_open:
                imageSelectChang.onCameraOpen(v);
                break;
            case R.id.book_find:
                imageSelectChang.onBookFind(v);
                break;
            case R.id.cancel:
                windowClose();
                break;
            // A tap on the backdrop layout itself closes the panel the same way cancel does.
            case R.id.window_layout:
                windowClose();
                break;
        }
    }

    private ImageSelectChange imageSelectChang;

    public void onImageSelectChangeListener(ImageSelectChange imageSelectChang){
        this.imageSelectChang = imageSelectChang;
    }

    public interface ImageSelectChange{
        void onBookFind(View view);
        void onCameraOpen(View view);
    }


}
