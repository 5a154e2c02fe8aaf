/*
 * Lets the player save the current score under a nick once a game ends, then moves on to
 * Highscores. The save button strips spaces from the typed nick and calls Aplicacao.insertRecord.
 * If the nick already exists, a DialogExists offers two choices: one keeps the old record and one
 * replaces it, and each choice resets the session before leaving. Volume keys change
 * Game.atualSound, and the back key does nothing.
 */
package principal.windowsfree;

import Business.DialogExists;
import Business.Options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public class Champions extends Activity {

	private final Context context = this;
	private Aplicacao ap;
	private Champions esta = this;
	private AdView mBannerAd;



	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Registers in the shared activity list so that Aplicacao.KillThemAll can finish this
		// screen; onDestroy removes it.
		ap = (Aplicacao)getApplication();
		ap.inGame = false;
		ap.act.add(this);
		super.onCreate(savedInstanceState);
		
	
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.champion);

		setHandlers();	
		
		
		Options.overrideFonts(this, this.findViewById(R.id.RelativeHighs));
		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ok = true;
		
		int keyCode = event.getKeyCode();
		int action = event.getAction();

		// Only key-down events are consumed here, while the matching key-up goes to super; the
		// value stays between 0 and Game.maxSound.
		if (KeyEvent.KEYCODE_VOLUME_UP == keyCode && action == KeyEvent.ACTION_DOWN) 
		{
			if (Game.atualSound < Game.maxSound){
				Game.atualSound++;
			}
			Toast.makeText(context, "Sound set to "+Game.atualSound, Toast.LENGTH_SHORT).show();

		}
		else if(KeyEvent.KEYCODE_VOLUME_DOWN == keyCode && action == KeyEvent.ACTION_DOWN)  
		{

			if (Game.atualSound > 0){
				Game.atualSound--;
			}
			Toast.makeText(context, "Sound set to "+Game.atualSound, Toast.LENGTH_SHORT).show();

		}
		else{
			ok = super.dispatchKeyEvent(event);
		}
		return ok;

	}

	private String tratarNick(String nick){

		StringBuilder res = new StringBuilder();
		int tam = nick.length();

		// Removes only the space character, so "a b" becomes "ab"; tabs and other whitespace stay.
		for (int i = 0 ; i < tam ; i++){
			if (nick.charAt(i) != ' ')
				res.append(nick.charAt(i));
		}

		return res.toString();

	}

	public void setHandlers(){

		TextView pontos = (TextView)findViewById(R.id.championPontos);
		pontos.setText("Points : "+((Aplicacao)(getApplication())).getPoints());
		Button save = (Button)findViewById(R.id.saveChampion);
		save.setSoundEffectsEnabled(false);

		save.setOnClickListener(new OnClickListener () {

			@Override
			public void onClick(View view) {

				String nick = ((EditText)findViewById(R.id.championNick)).getText().toString();
				String nickAux = tratarNick(nick);

				// A nick made only of spaces reduces to empty and is saved as "Empty".
				if (nickAux.length() == 0) 
					nickAux = "Empty";

				boolean res = ((Aplicacao)(getApplication())).insertRecord(nickAux);
				if (res){

					Intent myIntent = new Intent(Champions.this,Highscores.class);
					finish();
					startActivity(myIntent);
					Aplicacao ap = (Aplicacao)(getApplication());

					// Reset comes after insertRecord, which reads the session's points; resetting
					// first would store 0.
					ap.reset();

				}
				else{
					//ja existe o nick
					final String nickAux2 = nickAux;

					// Read before the dialog opens so that it can show the old and new points side
					// by side.
					int old = ap.getPointsNick(nickAux);

					final DialogExists dialog = new DialogExists(context, "The nickname "+nickAux+" already exists,\ndo you want to replace it?\nOld record's points : "+old + "\nNew record's points : "+ap.getPoints());
					dialog.show();
					// Leaves the stored record untouched and discards the new score.
					OnClickListener evOk = new OnClickListener(){
						@Override
						public void onClick(View v) {
							dialog.cancel();

							ap.reset();

							Intent myIntent = new Intent(esta,Highscores.class);
							finish();
							startActivity(myIntent);



						}			
					};

					// Replaces the record: removeRecord deletes every row for the nick, then
					// insertRecord stores the current points, which must happen before reset
					// clears them.
					OnClickListener ev = new OnClickListener(){
						@Override
						public void onClick(View v) {
							dialog.cancel();

							((Aplicacao)(getApplication())).removeRecord(nickAux2);
							((Aplicacao)(getApplication())).insertRecord(nickAux2);

							((Aplicacao)(getApplication())).reset();
							ap.reset();

							Intent myIntent = new Intent(esta,Highscores.class);
							finish();
							startActivity(myIntent);

						}			
					};

					// evOk goes on the button set by setOnClickButOk, and the replacing listener
					// goes on the one set by setOnClickButSair.
					dialog.setOnClickButOk(evOk);
					dialog.setOnClickButSair(ev);


				}
			} 
		});
	}

	/**
	 * The empty body ignores the back key, so this screen is left only through the save paths.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ap.act.remove(this);
	}
}
