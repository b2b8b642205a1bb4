/*
 * Shows a splash layout for about 1.2 seconds and then replaces itself with the player-name
 * screen. A background thread does the waiting so the UI thread is not blocked. Its finally block
 * starts PlayerDetail and finishes this activity even if the sleep is interrupted. Back presses
 * are ignored, so the timed hand-off is the only way off this screen.
 */
package com.valrirex.callbreakrecord;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreen extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        boolean tablet = getResources().getBoolean(R.bool.isTablet);
        if(tablet)
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.splash_screen);
        
        Thread timer = new Thread() {
        	public void run() {
        		try {
        			boolean tablet = getResources().getBoolean(R.bool.isTablet);
                    if(tablet)
                    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    else
                    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        			// The sleep length sets how long the splash stays visible.
        			sleep(1200);
        		}
        		catch(InterruptedException e)
        		{
        			e.printStackTrace();
        		}
        		finally
        		{
        			Intent i = new Intent(getApplicationContext(), PlayerDetail.class);
        			startActivity(i);
        			// Finishing keeps the splash out of the back stack, so back from the next
        			// screen does not return to it.
        			finish();
        		}
        	}
        };
        timer.start();
    }
	
	@Override
	public void onBackPressed() {
		//Do nothing
	}
	
	/**
	 * Requests a 32-bit RGBA surface with dithering once the window exists, the same setup
	 * PlayerDetail uses.
	 */
	@Override
	public void onAttachedToWindow() {  
	    super.onAttachedToWindow();  
	    Window window = getWindow();     
	    window.setFormat(PixelFormat.RGBA_8888);       
	    window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	}
}
