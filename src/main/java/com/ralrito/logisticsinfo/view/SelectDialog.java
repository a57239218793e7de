/*
 * A dialog that hosts a view supplied by the caller, placed by a gravity value, usually stretched
 * to the screen width, with the window behind dimmed. The constructors differ in theme (fixed or
 * given by the caller), whether the width is forced, and whether a dim amount is given. Each one
 * edits the window attributes and writes them back before adding the dim flag.
 */
package com.ralrito.logisticsinfo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ralrito.logisticsinfo.R;

public class SelectDialog extends Dialog {

    private Context context;  
    private WindowManager.LayoutParams layoutParams;
    private DisplayMetrics dm;
    public SelectDialog(Activity context, View contentView,int gravity) {  
        super(context, R.style.dialog);  
        this.context = context;  
        this.setContentView(contentView);  
        
          // Edits to these attributes only take effect once they are passed back through
          // setAttributes below.
          layoutParams=getWindow().getAttributes();  
          layoutParams.gravity =gravity;  
          dm=new DisplayMetrics();  
          context.getWindowManager().getDefaultDisplay().getMetrics(dm);         
          // Width becomes the display's pixel width, for example 1080 on a screen 1080 pixels
          // wide; the height keeps the window default.
          layoutParams.width=dm.widthPixels;
          layoutParams.alpha=1.0f;  
          getWindow().setAttributes(layoutParams);  
          // Dims whatever is behind the dialog, using the dim amount from the theme or the window
          // default.
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
    }  
    /**
     * When isFullWidth is false, the width from the theme or window is left unchanged.
     */
    public SelectDialog(Activity context, View contentView,int gravity,boolean isFullWidth) {  
        super(context, R.style.dialog);  
        this.context = context;  
        this.setContentView(contentView);  
        
          layoutParams=getWindow().getAttributes();  
          layoutParams.gravity =gravity;  
          if(isFullWidth){
              dm=new DisplayMetrics();  
              context.getWindowManager().getDefaultDisplay().getMetrics(dm);         
              layoutParams.width=dm.widthPixels;
          }
          layoutParams.alpha=1.0f;  
          getWindow().setAttributes(layoutParams);  
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
    }
    /**
     * The first argument is a theme resource id handed to Dialog in place of the fixed dialog
     * style.
     */
    public SelectDialog(int dialog,Activity context, View contentView,int gravity,boolean isFullWidth) {
        super(context, dialog);
        this.context = context;  
        this.setContentView(contentView);  
        
          layoutParams=getWindow().getAttributes();  
          layoutParams.gravity =gravity;  
          if(isFullWidth){
              dm=new DisplayMetrics();  
              context.getWindowManager().getDefaultDisplay().getMetrics(dm);         
              layoutParams.width=dm.widthPixels;
          }
          layoutParams.alpha=1.0f;  
          getWindow().setAttributes(layoutParams);  
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
    }
    /**
     * Always uses the full screen width, and additionally sets how dark the background becomes.
     */
    public SelectDialog(Activity context, View contentView,int gravity,float dimAmount) {  
        super(context, R.style.dialog);    
        this.setContentView(contentView);  
          layoutParams=getWindow().getAttributes();  
          layoutParams.gravity =gravity;   
          dm=new DisplayMetrics();  
          context.getWindowManager().getDefaultDisplay().getMetrics(dm);  
          layoutParams.width=dm.widthPixels;
          layoutParams.alpha=1.0f;  
          // The dim amount runs from 0, no dimming, to 1, fully dark.
          layoutParams.dimAmount=dimAmount;
          getWindow().setAttributes(layoutParams);  
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
    }

}
