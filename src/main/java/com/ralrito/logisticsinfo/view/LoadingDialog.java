/*
 * Shows a centred dialog with a text resource and a constantly spinning image while work runs,
 * without dimming the screen behind it. The constructor inflates the layout and builds the
 * rotation animation once. show applies the stored text and starts the spin, and cancel stops it.
 * Both do nothing once the owning activity is finishing.
 */
package com.ralrito.logisticsinfo.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrito.logisticsinfo.R;

public class LoadingDialog extends Dialog {

    /**
     * Applied to the text view on every show, so a value set before showing takes effect then.
     */
    private int loadingtextResId;  
    private TextView loadingtext;  
    private ImageView loadingimg;  
    private RotateAnimation loadingAnimation;  
    private Activity context;
    
    public LoadingDialog(Activity context, int loadingtextResId) {
        super(context, R.style.loadingdialog);
        this.context=context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        this.setContentView(contentView);
        this.loadingtextResId = loadingtextResId;
        this.loadingimg = (ImageView) contentView.findViewById(R.id.loadingimg);
        // Rotates a full turn around the image's own centre, at half its width and half its
        // height.
        this.loadingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn takes 1.5 s, a repeat count of -1 repeats without end, and the linear
        // interpolator keeps the speed constant.
        loadingAnimation.setDuration(1500);
        loadingAnimation.setFillAfter(true);
        loadingAnimation.setRepeatCount(-1);
        LinearInterpolator lir = new LinearInterpolator();
        loadingAnimation.setInterpolator(lir);
        this.loadingtext = (TextView) contentView.findViewById(R.id.loadingtext);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.alpha=1.0f;
        layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;  
        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;  
        // With a dim amount of zero, the content behind stays at full brightness.
        layoutParams.dimAmount=0.0f;
        getWindow().setAttributes(layoutParams);
        // Touches outside the dialog do not close it; the back key keeps the Dialog default.
        setCanceledOnTouchOutside(false);
    }
    
    /**
     * Updates the visible text at once and keeps the id so later shows reuse it.
     */
    public void setLoadingtextResId(int loadingtextResId) {
        this.loadingtextResId = loadingtextResId;
        this.loadingtext.setText(loadingtextResId);
    }
    @Override
    public void show(){
        // Once the activity is finishing, show does nothing: no window, no text update and no
        // animation.
        if(!context.isFinishing()){
            super.show();
            // The text is set after super.show, so the shown text always matches the latest stored
            // id.
            this.loadingtext.setText(loadingtextResId);
            loadingimg.startAnimation(loadingAnimation);
        }
    };
    
    @Override
    public void cancel() {
        // Like show, cancel is skipped entirely while the owning activity is finishing.
        if(!context.isFinishing()){
            super.cancel();
            loadingimg.clearAnimation();
        }
    }
}
