/*
 * Collects four player names, checks that none is blank, and passes them to the Scoreboard
 * activity as intent extras before closing itself. A launch counter kept in shared preferences
 * drives two prompts: the about dialog on the very first launch and a rating prompt on some later
 * launches. The counter is read once in onCreate into the static field. The rating handlers in
 * both showAbout and rateAlert reuse that value when they write a bumped count back.
 */
package com.valrirex.callbreakrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PlayerDetail extends Activity implements OnClickListener{
	
	/**
	 * Bound in onCreate; onClick depends on these being set before the button can be pressed.
	 */
	EditText player1,player2,player3,player4;
	Button enter;
	/**
	 * Preferences file used by every read and write of the launch count.
	 */
	public final static String PREFS_NAME = "MyPrefsFile";
	/**
	 * Holds the count as read at the start of onCreate, not the incremented value that is then
	 * stored.
	 */
	public static int counter = 0;
	 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        w.setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.details_page);
        
        // isTablet is a boolean resource, so its value can differ by device configuration; tablets
        // are locked to landscape, phones to portrait.
        boolean tablet = getResources().getBoolean(R.bool.isTablet);
        if(tablet)
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        //Restore preferences
        counter = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getInt("Counter", 0);
        // A count of 0 means nothing has been stored yet, so this is the first launch.
        if(counter==0)
        	showAbout();
        // True on counts 2, 7, 12 and so on up to 92, which is every fifth launch starting with
        // the third; it stays false once the count reaches 95.
        if(counter%5==2 && counter<95)
        	rateAlert();
		// Written before any dialog is answered; a rate click later overwrites this with the read
		// count plus 100.
		getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putInt("Counter", counter+1).commit();
        
        player1 = (EditText)findViewById(R.id.player1Text);
        player2 = (EditText)findViewById(R.id.player2Text);
        player3 = (EditText)findViewById(R.id.player3Text);
        player4 = (EditText)findViewById(R.id.player4Text);
        
        enter = (Button)findViewById(R.id.enterButton);
        enter.setOnClickListener(this);
        
    }
   
    @Override
    public void onClick(View v) {
    	// The id check keeps clicks from any other view from starting navigation.
    	if(v.getId()==R.id.enterButton)
    	{
    		// Spaces are stripped before the length test, so a name made only of spaces counts as
    		// empty and blocks navigation.
    		if(player1.getText().toString().replace(" ", "").length()==0 || player2.getText().toString().replace(" ", "").length()==0 || player3.getText().toString().replace(" ", "").length()==0 || player4.getText().toString().replace(" ", "").length()==0)
    		{
    			Toast.makeText(getApplicationContext(), "Enter all Players Name!!!", Toast.LENGTH_LONG).show();
    		}
    		else
    		{
    			//showing scoreboard
    			Intent i = new Intent(getApplicationContext(), Scoreboard.class);
    			// Each name goes in with its spaces removed and its first letter capitalised; for
    			// example " bob smith" becomes "Bobsmith".
    			i.putExtra("player1", cap1stChar(player1.getText().toString().replace(" ", "")));
    			i.putExtra("player2", cap1stChar(player2.getText().toString().replace(" ", "")));
    			i.putExtra("player3", cap1stChar(player3.getText().toString().replace(" ", "")));
    			i.putExtra("player4", cap1stChar(player4.getText().toString().replace(" ", "")));
    			startActivity(i);
    			// Finishing removes this screen from the back stack, so pressing back on the
    			// scoreboard does not return here.
    			finish();
    		}
    	}
    }
    
    @Override
	public void onAttachedToWindow() {  
	    super.onAttachedToWindow();  
	    Window window = getWindow();     
	    window.setFormat(PixelFormat.RGBA_8888);       
	    window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	}
    
    //Menu code
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_about:
                showAbout();
                // After showing the dialog the item still goes to the default handling, the same
                // as for any other item.
                return super.onMenuItemSelected(featureId, item);
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }
    
    public void showAbout() {
        final Dialog about_dialog;
        about_dialog = new Dialog(this);
        // The window feature has to be requested before setContentView, or the platform throws.
        about_dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        about_dialog.setContentView(R.layout.about_dialog);
        about_dialog.setTitle("About");
        about_dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                R.drawable.ic_launcher);
        about_dialog.setCancelable(true);

        TextView text = (TextView) about_dialog.findViewById(R.id.about_text);
        // about_txt is parsed as HTML, and LinkMovementMethod makes the links in it tappable.
        text.setText(Html.fromHtml(getResources().getString(R.string.about_txt)));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        
        about_dialog.show();
        
        Button about_button = (Button) about_dialog.findViewById(R.id.about_close);
        about_button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                about_dialog.dismiss();
            }
        });
        Button about_rate = (Button) about_dialog.findViewById(R.id.about_rate);
        about_rate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String appPackageName = "com.valrirex.callbreakrecord";
				Intent viewIntent = 
					   new Intent("android.intent.action.VIEW",
					   Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
					startActivity(viewIntent);
					
					// A large count is reset to 100 before 100 is added, so the stored value stays
					// bounded; for example 1500 becomes 100 and 200 is stored.
					if(counter > 1000){
						counter = 100;
					}
					// Adding 100 lifts the count to at least 100, past the under-95 limit, so the
					// rate prompt does not appear again; for example a count of 7 stores 107.
					getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putInt("Counter", counter+100).commit();
					
			}
        });
    }

    public void rateAlert() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// Not cancelable, so the user has to pick one of the two buttons to close it.
    	builder.setMessage(String.format("Do You Like My Work???\nPlease Support by Rating and Posting Comment/Feedback" +
    				".\nThank You!!!"))
    		.setCancelable(false)
    		.setPositiveButton("Rate Now", new DialogInterface.OnClickListener(){
    			public void onClick(DialogInterface dialog, int which) {
    				final String appPackageName = "com.valrirex.callbreakrecord";
    				Intent viewIntent = 
    					   new Intent("android.intent.action.VIEW",
    					   Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
    				startActivity(viewIntent);
    				
    				if(counter > 1000){
						counter = 100;
					}
    				// Same bump as the about dialog's rate button: the stored value ends at 100 or
    				// more, which stops further rate prompts.
    				getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putInt("Counter", counter+100).commit();
    			}
    		})
    		.setNegativeButton("No Thanks", new DialogInterface.OnClickListener(){
    			public void onClick(DialogInterface dialog, int which) {
    				// Leaves the count stored in onCreate unchanged, so the prompt comes back five
    				// launches later.
    				dialog.cancel();
    			}
    		});
    		AlertDialog alert = builder.create();
        	alert.show();
    }
    
    /**
     * Returns the input unchanged when it is empty; otherwise only the first character is
     * upper-cased, for example "anna" gives "Anna".
     */
    public static String cap1stChar(String name) {
		char[] stringArray = name.toCharArray(); 
		if (stringArray.length == 0)
			return name;
		stringArray[0] = Character.toUpperCase(stringArray[0]);
		return new String(stringArray);
	}
}
