/*
 * Keeps score for a four-player game of five rounds on one screen. Player names arrive as intent
 * extras. Each press of the main button opens a chain of three dialogs: one collects the calls,
 * one shows them while the round is played, and one collects the hands won. Scoring turns each
 * call and hands-won pair into a round point and bonus, adds them to running totals held as
 * numeric strings in static lists, appends a row to the score table and refreshes the total cells.
 * After the fifth round the same button opens a ranking built from those totals, and a game-drawn
 * alert offers a restart once every player has gone minus at least once.
 */
package com.valrirex.callbreakrecord;

import static java.lang.Math.abs;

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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Listens for clicks on its own main button, while every dialog button gets an anonymous listener
 * of its own.
 */
public class Scoreboard extends Activity implements OnClickListener {
	/**
	 * Player names in seat order; index 0 to 3 here is the same player in every other list and in
	 * neg_flag.
	 */
	public static ArrayList<String> players;
	/**
	 * Each list holds whole numbers as strings, one per player. call, won, point and bonus
	 * describe only the latest round, while total_point and total_bonus accumulate across rounds.
	 * Being static, they are replaced by the onCreate of any new instance.
	 */
	public static ArrayList<String> call;
	public static ArrayList<String> won;
	public static ArrayList<String> point;
	public static ArrayList<String> bonus;
	public static ArrayList<String> total_point;
	public static ArrayList<String> total_bonus;
	/**
	 * Set to 1 for a player whose hands won fell short of the call in any round, and cleared only
	 * in onCreate, so it covers the whole game.
	 */
	public static int[] neg_flag= new int[4];
	public Button button;
	/**
	 * Completed rounds, from 0 to 5; it decides both the button label and whether a press starts a
	 * round or shows the result.
	 */
	public int rounds_played = 0;
	public TableLayout scoreTable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		
		setContentView(R.layout.scoreboard);
		// Orientation follows the isTablet resource: landscape when true, portrait otherwise.
		boolean tablet = getResources().getBoolean(R.bool.isTablet);
		if(tablet){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Fresh lists on every creation, so a restart through a new instance begins with zero
		// totals and cleared flags.
		players = new ArrayList<String>();
		call = new ArrayList<String>();
		won = new ArrayList<String>();
		point = new ArrayList<String>();
		bonus = new ArrayList<String>();
		total_point = new ArrayList<String>();
		total_bonus = new ArrayList<String>();
		// Totals start at "0" so the first round's sums can parse them as numbers.
		for(int i=0;i<4;i++){
			total_point.add("0");
			total_bonus.add("0");
			neg_flag[i]=0;
		}
		// The launching intent must carry extras under these four keys; if getExtras() returned
		// null this line would throw.
		players.add(getIntent().getExtras().getString("player1"));
		players.add(getIntent().getExtras().getString("player2"));
		players.add(getIntent().getExtras().getString("player3"));
		players.add(getIntent().getExtras().getString("player4"));
		TextView p1name = (TextView)findViewById(R.id.p1name);
		TextView p2name = (TextView)findViewById(R.id.p2name);
		TextView p3name = (TextView)findViewById(R.id.p3name);
		TextView p4name = (TextView)findViewById(R.id.p4name);
		p1name.setText(players.get(0));
		p2name.setText(players.get(1));
		p3name.setText(players.get(2));
		p4name.setText(players.get(3));
		button = (Button)findViewById(R.id.scoreboard_button);
		button.setText("Start Round 1");
		button.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
	    // Asks before leaving, because finishing drops every score this activity holds. The dialog
	    // can't be cancelled by the back key, so one of its two buttons must be chosen.
	    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(String.format("Are You Sure???\nAll Data Will Be Lost!!!"));
	    builder.setCancelable(false);
	    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	finish();
	        }
	    });

	    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	dialog.cancel();
	        }
	    });
	    final AlertDialog alert = builder.create();
	    alert.show();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.scoreboard_button){
			// Rounds 1 to 5 go through the call, progress and won dialogs, and a press after the
			// fifth round shows the result.
			if(rounds_played<5){
				// A new set of dialogs is built on every press, so nothing carries over from the
				// previous round's dialogs.
				final Dialog callDialog = new Dialog(this);
				callDialog.setContentView(R.layout.call_dialog);
				callDialog.setTitle("Enter Hands Called");
				callDialog.setCanceledOnTouchOutside(false);
				Button callButton = (Button)callDialog.findViewById(R.id.call_start);
				TextView name1 = (TextView)callDialog.findViewById(R.id.call1txt);
				TextView name2 = (TextView)callDialog.findViewById(R.id.call2txt);
				TextView name3 = (TextView)callDialog.findViewById(R.id.call3txt);
				TextView name4 = (TextView)callDialog.findViewById(R.id.call4txt);
				name1.setText(players.get(0));
				name2.setText(players.get(1));
				name3.setText(players.get(2));
				name4.setText(players.get(3));
				callButton.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Cleared before validation so that a resubmission after a rejected entry
						// never leaves earlier calls at the front of the list.
						call.clear();
						EditText call1 = (EditText)callDialog.findViewById(R.id.call1et);
						EditText call2 = (EditText)callDialog.findViewById(R.id.call2et);
						EditText call3 = (EditText)callDialog.findViewById(R.id.call3et);
						EditText call4 = (EditText)callDialog.findViewById(R.id.call4et);
						// Calls are only checked for being present; no sum or range is applied to
						// them.
						if(notEmpty(call1,call2,call3,call4)){
							call.add(call1.getText().toString());
							call.add(call2.getText().toString());
							call.add(call3.getText().toString());
							call.add(call4.getText().toString());

							// Shows the four calls while the round is played and stays open behind
							// the won dialog until scoring succeeds.
							final Dialog onProgressDialog = new Dialog(Scoreboard.this);
							onProgressDialog.setContentView(R.layout.onprogress);
							onProgressDialog.setCanceledOnTouchOutside(false);
							onProgressDialog.setTitle("Round "+String.valueOf(rounds_played+1)+" in Progress!!!");
							TextView name1 = (TextView)onProgressDialog.findViewById(R.id.pro1name);
							TextView name2 = (TextView)onProgressDialog.findViewById(R.id.pro2name);
							TextView name3 = (TextView)onProgressDialog.findViewById(R.id.pro3name);
							TextView name4 = (TextView)onProgressDialog.findViewById(R.id.pro4name);
							name1.setText(players.get(0));
							name2.setText(players.get(1));
							name3.setText(players.get(2));
							name4.setText(players.get(3));
							TextView c1 = (TextView)onProgressDialog.findViewById(R.id.pro1call);
							TextView c2 = (TextView)onProgressDialog.findViewById(R.id.pro2call);
							TextView c3 = (TextView)onProgressDialog.findViewById(R.id.pro3call);
							TextView c4 = (TextView)onProgressDialog.findViewById(R.id.pro4call);
							c1.setText(call.get(0));
							c2.setText(call.get(1));
							c3.setText(call.get(2));
							c4.setText(call.get(3));
							Button progressButton = (Button)onProgressDialog.findViewById(R.id.progress_button);
							progressButton.setOnClickListener(new OnClickListener(){
								@Override
								public void onClick(View v) {
									// Built only when the progress button is pressed, so hands won
									// are entered after the round has been played.
									final Dialog wonDialog = new Dialog(Scoreboard.this);
									wonDialog.setContentView(R.layout.won_dialog);
									wonDialog.setTitle("Enter Hands Won");
									wonDialog.setCanceledOnTouchOutside(false);
									Button wonButton = (Button)wonDialog.findViewById(R.id.won_finish);
									TextView name1 = (TextView)wonDialog.findViewById(R.id.won1txt);
									TextView name2 = (TextView)wonDialog.findViewById(R.id.won2txt);
									TextView name3 = (TextView)wonDialog.findViewById(R.id.won3txt);
									TextView name4 = (TextView)wonDialog.findViewById(R.id.won4txt);
									name1.setText(players.get(0));
									name2.setText(players.get(1));
									name3.setText(players.get(2));
									name4.setText(players.get(3));
									wonButton.setOnClickListener(new OnClickListener(){
										@Override
										public void onClick(View v) {
											EditText won1= (EditText)wonDialog.findViewById(R.id.won1et);
											EditText won2 = (EditText)wonDialog.findViewById(R.id.won2et);
											EditText won3 = (EditText)wonDialog.findViewById(R.id.won3et);
											EditText won4 = (EditText)wonDialog.findViewById(R.id.won4et);
											// The && short-circuits, so test13 parses the fields
											// only once all four have text; both failures lead to
											// the same toast.
											if(notEmpty(won1,won2,won3,won4) && test13(won1,won2,won3,won4)){
												won.clear();
												point.clear();
												bonus.clear();
												// Copies are taken before the totals are cleared,
												// because the loop below rebuilds both total lists
												// from them; without the copies the previous totals
												// would be lost.
												ArrayList<String> previous_total_point = new ArrayList<String>(total_point);
												total_point.clear();
												ArrayList<String> previous_total_bonus = new ArrayList<String>(total_bonus);
												total_bonus.clear();
												won.add(won1.getText().toString());
												won.add(won2.getText().toString());
												won.add(won3.getText().toString());
												won.add(won4.getText().toString());
												for(int i=0;i<4;i++){
													// Falling short costs the whole call and earns no
													// bonus. Meeting the call scores the call plus one
													// bonus per extra hand. Example: call 4, won 6 gives
													// point 4 and bonus 2; call 5, won 3 gives point -5,
													// bonus 0 and sets that player's flag.
													if(Integer.parseInt(won.get(i))<Integer.parseInt(call.get(i))){
														point.add(Integer.toString(0-Integer.parseInt(call.get(i))));
														bonus.add("0");
														neg_flag[i]=1;
													}else{
														point.add(Integer.toString(Integer.parseInt(call.get(i))));
														bonus.add(Integer.toString(Integer.parseInt(won.get(i))-Integer.parseInt(call.get(i))));
													}
													// On pass i each total list holds exactly i entries
													// before this add, so the new sums land at index i.
													total_point.add(Integer.toString(Integer.parseInt(point.get(i))+Integer.parseInt(previous_total_point.get(i))));
													total_bonus.add(Integer.toString(Integer.parseInt(bonus.get(i))+Integer.parseInt(previous_total_bonus.get(i))));
													// ten bonus hands carry over into one full point
													while(Integer.parseInt(total_bonus.get(i))>9){
														// Index i is the last entry on this pass, so
														// remove(i) followed by add() replaces it in place.
														// Example: a previous bonus of 8 plus this round's 4
														// makes 12, which becomes bonus 2 and one more
														// point, keeping the bonus total between 0 and 9.
														String new_bonus = Integer.toString(Integer.parseInt(total_bonus.get(i))-10);
														total_bonus.remove(i);
														total_bonus.add(new_bonus);
														String new_total = Integer.toString(Integer.parseInt(total_point.get(i))+1);
														total_point.remove(i);
														total_point.add(new_total);
													}
												}
												// Round numbers are 1-based, so the row is labelled
												// before rounds_played is incremented.
												insertRow(rounds_played+1,point,bonus);
												rounds_played++;
												// These total cells belong to the activity layout,
												// not to any dialog.
												TextView p1total=(TextView)findViewById(R.id.total_p1);
												TextView p2total=(TextView)findViewById(R.id.total_p2);
												TextView p3total=(TextView)findViewById(R.id.total_p3);
												TextView p4total=(TextView)findViewById(R.id.total_p4);
												setTotalText(p1total,p2total,p3total,p4total);
												// Checked after every scored round, the fifth
												// included.
												if(neg_test()){
													AlertDialog.Builder builder = new AlertDialog.Builder(Scoreboard.this);
													builder.setMessage(String.format("Game Drawn!!!\nAll Players Have Gone Minus Atleast Once.\nReplay The Game."));
													builder.setCancelable(false);
													builder.setPositiveButton("Restart", new DialogInterface.OnClickListener() {
												        @Override
												        public void onClick(DialogInterface dialog, int which) {
												        	finish();
												        	// The new instance gets the same names, and its
												        	// onCreate resets the static scores.
												        	Intent intent = new Intent(getApplicationContext(),Scoreboard.class);
													    	intent.putExtra("player1", players.get(0));
													    	intent.putExtra("player2", players.get(1));
													    	intent.putExtra("player3", players.get(2));
													    	intent.putExtra("player4", players.get(3));
													    	startActivity(intent);
													    	finish();
												        }
												    });
													final AlertDialog alert = builder.create();
												    alert.show();
												}
												// rounds_played has already been incremented here, so
												// rounds_played+1 names the next round to play.
												if(rounds_played<5)
													button.setText("Start Round "+Integer.toString(rounds_played+1));
												else
													button.setText("See Result");
												// The dialogs close in reverse order of opening, and
												// only after a valid entry; an invalid one keeps the
												// won dialog open for correction.
												wonDialog.dismiss();
												onProgressDialog.dismiss();
												callDialog.dismiss();
											}else{
												// Shown for empty fields as well as for a sum other
												// than 13.
												Toast.makeText(getApplicationContext(), "Invalid Entry!!! Total Hands Won Must be Equal to 13.", Toast.LENGTH_LONG).show();
											}
										}
									});
									wonDialog.show();
								}
							});
							onProgressDialog.show();
						}else{
							Toast.makeText(getApplicationContext(), "Invalid Entry!!! Each Player Should Make a Call.", Toast.LENGTH_LONG).show();
						}
					}
				});
				callDialog.show();
				
			}else{
			
				// Can be cancelled with the back key but not by an outside touch. The activity
				// stays open behind it, so pressing the button again reopens the result.
				final Dialog dialog = new Dialog(Scoreboard.this);
				dialog.setTitle("Game Over!!!");
				dialog.setContentView(R.layout.gameover);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(true);
				ArrayList<Integer>rank = new ArrayList<Integer>();
				ArrayList<Float>total_clone = new ArrayList<Float>();
				for(int i=0;i<4;i++){
					// Each total is read as "points.bonus", e.g. "12" and "3" give 12.3 and "-4"
					// and "2" give -4.2. rank holds the player indexes, sorted below by total, so
					// equal totals keep one entry each.
					rank.add(i);
					total_clone.add(Float.parseFloat(total_point.get(i)+"."+total_bonus.get(i)));
				}
				// Sorts player indexes in ascending order of total, so rank.get(3) has the highest
				// total and rank.get(0) the lowest. Collections.sort is stable, so tied players
				// stay in seat order.
				Collections.sort(rank, (a, b) -> Float.compare(total_clone.get(a), total_clone.get(b)));
				TextView winner = (TextView)dialog.findViewById(R.id.winnerTv);
				TextView runner1 = (TextView)dialog.findViewById(R.id.runnerup_1);
				TextView runner2 = (TextView)dialog.findViewById(R.id.runnerup_2);
				TextView runner3 = (TextView)dialog.findViewById(R.id.runnerup_3);
				// These labels show the signed value, such as "-4.2", unlike the table cells,
				// which show absolute values.
				winner.setText(players.get(rank.get(3))+" ("+Float.toString(total_clone.get(rank.get(3)))+")");
				runner1.setText(players.get(rank.get(2))+" ("+Float.toString(total_clone.get(rank.get(2)))+")");
				runner2.setText(players.get(rank.get(1))+" ("+Float.toString(total_clone.get(rank.get(1)))+")");
				runner3.setText(players.get(rank.get(0))+" ("+Float.toString(total_clone.get(rank.get(0)))+")");
				Button replay_button = (Button)dialog.findViewById(R.id.replay_button);
				Button backButton = (Button)dialog.findViewById(R.id.back_button);
				replay_button.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Replay keeps the names and starts a fresh scoreboard, while back opens
						// PlayerDetail with no extras; both then finish this activity.
						Intent intent = new Intent(getApplicationContext(),Scoreboard.class);
				    	intent.putExtra("player1", players.get(0));
				    	intent.putExtra("player2", players.get(1));
				    	intent.putExtra("player3", players.get(2));
				    	intent.putExtra("player4", players.get(3));
				    	startActivity(intent);
				    	dialog.dismiss();
						finish();
					}
				});
				backButton.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),PlayerDetail.class);
						startActivity(intent);
						dialog.dismiss();
						finish();
					}
				});
				dialog.show();
			
			}
		}
	}

	/**
	 * Writes each running total as its absolute points, a dot and the bonus digit, marking a
	 * negative total only by the circle background; for example, points -4 and bonus 2 show "4.2"
	 * circled. The background is cleared otherwise because a total can become non-negative again.
	 */
	@SuppressWarnings("deprecation")
	public void setTotalText(TextView p1total, TextView p2total, TextView p3total, TextView p4total) {
		p1total.setText(Integer.toString(abs(Integer.parseInt(total_point.get(0))))+"."+total_bonus.get(0));
		p2total.setText(Integer.toString(abs(Integer.parseInt(total_point.get(1))))+"."+total_bonus.get(1));
		p3total.setText(Integer.toString(abs(Integer.parseInt(total_point.get(2))))+"."+total_bonus.get(2));
		p4total.setText(Integer.toString(abs(Integer.parseInt(total_point.get(3))))+"."+total_bonus.get(3));
		if(Integer.parseInt(total_point.get(0))<0)
			p1total.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
		else
			p1total.setBackgroundDrawable(null);
		if(Integer.parseInt(total_point.get(1))<0)
			p2total.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
		else
			p2total.setBackgroundDrawable(null);
		if(Integer.parseInt(total_point.get(2))<0)
			p3total.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
		else
			p3total.setBackgroundDrawable(null);
		if(Integer.parseInt(total_point.get(3))<0)
			p4total.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
		else
			p4total.setBackgroundDrawable(null);
	}

	/**
	 * Appends one row per scored round: the round number in parentheses, then each player's result
	 * as absolute point, dot and bonus, circled when the point is negative. No else branch clears
	 * the background, since these views are new. Each cell gets width 0 and weight 1, so the five
	 * columns share the row width evenly.
	 */
	@SuppressWarnings("deprecation")
	public void insertRow(int round, ArrayList<String> point,ArrayList<String> bonus) {
		scoreTable = (TableLayout)findViewById(R.id.score_table);
		TableRow row= new TableRow(this);
		row.setPadding(0, 0, 0, 40);
		TextView roundTV= new TextView(this);
		TextView p1TV= new TextView(this);
		TextView p2TV= new TextView(this);
		TextView p3TV= new TextView(this);
		TextView p4TV= new TextView(this);
		roundTV.setText('('+Integer.toString(round)+')');
		p1TV.setText(Integer.toString(abs(Integer.parseInt(point.get(0))))+"."+bonus.get(0));
		p2TV.setText(Integer.toString(abs(Integer.parseInt(point.get(1))))+"."+bonus.get(1));
		p3TV.setText(Integer.toString(abs(Integer.parseInt(point.get(2))))+"."+bonus.get(2));
		p4TV.setText(Integer.toString(abs(Integer.parseInt(point.get(3))))+"."+bonus.get(3));
		roundTV.setPadding(3, 3, 3, 3);
		p1TV.setPadding(3, 3, 3, 3);
		p2TV.setPadding(3, 3, 3, 3);
		p3TV.setPadding(3, 3, 3, 3);
		p4TV.setPadding(3, 3, 3, 3);
		roundTV.setGravity(Gravity.CENTER);
		p1TV.setGravity(Gravity.CENTER);
		p2TV.setGravity(Gravity.CENTER);
		p3TV.setGravity(Gravity.CENTER);
		p4TV.setGravity(Gravity.CENTER);
		p1TV.setTextColor(getResources().getColor(R.color.mid_txt));
		p2TV.setTextColor(getResources().getColor(R.color.mid_txt));
		p3TV.setTextColor(getResources().getColor(R.color.mid_txt));
		p4TV.setTextColor(getResources().getColor(R.color.mid_txt));
		roundTV.setTextColor(getResources().getColor(R.color.mid_txt));
		if(Integer.parseInt(point.get(0))<0)
			p1TV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
		if(Integer.parseInt(point.get(1))<0)
			p2TV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
		if(Integer.parseInt(point.get(2))<0)
			p3TV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
		if(Integer.parseInt(point.get(3))<0)
			p4TV.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
		row.addView(roundTV,new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,1));
		row.addView(p1TV,new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,1));
		row.addView(p2TV,new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,1));
		row.addView(p3TV,new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,1));
		row.addView(p4TV,new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,1));
		scoreTable.addView(row, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * True only when all four fields hold some text; what the text says is not examined.
	 */
	public boolean notEmpty(EditText et1, EditText et2, EditText et3,
			EditText et4) {
		if (!et1.getText().toString().isEmpty() && !et2.getText().toString().isEmpty() && !et3.getText().toString().isEmpty() && !et4.getText().toString().isEmpty()){
			return true;
		}else
			return false;
	}
	
	/**
	 * Parses all four fields and requires their sum to be 13. Callers must first make sure none is
	 * empty, since parseInt throws on empty text.
	 */
	public boolean test13(EditText et1,EditText et2,EditText et3, EditText et4){
		return Integer.parseInt(et1.getText().toString())+Integer.parseInt(et2.getText().toString())+Integer.parseInt(et3.getText().toString())+Integer.parseInt(et4.getText().toString()) == 13;
	}
	
	/**
	 * Repeats the pixel format set in onCreate and adds dithering once the window is attached.
	 */
	@SuppressWarnings("deprecation")
	@Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }
	
	/**
	 * True only when every player's flag is set; the loop stops at the first player who has never
	 * gone minus.
	 */
	public boolean neg_test(){
		boolean flag=true;
		for(int i=0;i<4;i++){
			if(neg_flag[i]==0){
				flag=false;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Returning true lets the inflated menu be shown.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
	
	/**
	 * Only the about item is handled here; every selection, handled or not, still reaches the
	 * superclass, whose result is returned.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
        
        case R.id.menu_about:
        	final Dialog about_dialog = new Dialog(Scoreboard.this);
            about_dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
            about_dialog.setContentView(R.layout.about_dialog);
            about_dialog.setTitle("About");
            about_dialog.setFeatureDrawableResource(
                    Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
            about_dialog.setCancelable(true);
            TextView text = (TextView) about_dialog.findViewById(R.id.about_text);
            text.setText(Html.fromHtml(getResources().getString(R.string.about_txt)));
            text.setMovementMethod(LinkMovementMethod.getInstance());
            about_dialog.show();
            // Looking the buttons up after show() works because the content view was set before
            // it.
            Button about_button = (Button)about_dialog.findViewById(R.id.about_close);
            about_button.setOnClickListener(new OnClickListener(){
            	@Override
            	public void onClick(View v) {
            		about_dialog.dismiss();
            	}
            });
            Button about_rate = (Button)about_dialog.findViewById(R.id.about_rate);
            about_rate.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Opens the app's store page through a VIEW intent, then saves
					// PlayerDetail.counter plus 100 under the "Counter" preference. A counter
					// above 1000 is first set back to 100, so the saved value is then 200; the
					// field itself is not raised by this save.
					Intent viewIntent = new Intent("android.intent.action.VIEW",
							Uri.parse("https://play.google.com/store/apps/details?id=com.valrirex.callbreakrecord"));
					startActivity(viewIntent);
					if(PlayerDetail.counter>1000)
						PlayerDetail.counter=100;
					getSharedPreferences(PlayerDetail.PREFS_NAME, MODE_PRIVATE).edit().putInt("Counter", PlayerDetail.counter+100).commit();
				}
            });	
            break;
			
        }
        return super.onMenuItemSelected(featureId, item);
    }
	
}
