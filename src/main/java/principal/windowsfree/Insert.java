package principal.windowsfree;

import Ads.Ads_2;

import Business.Actor;
import Business.Highscore;
import Business.Options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Activity whose {@link AsyncTask} invokes methods from {@link Aplicacao} that allow to
 * insert new highscores and new player atributtes, and
 * checks if player is trying to register a nick already in use and also check
 * validity of password.
 *
 */
public class Insert extends Activity {

	private final Context context=this;
	private Insert esta=this;
	private Aplicacao ap;
	//Banner AD
	private AdView mBannerAd;
	//inter Ad
	private InterstitialAd interstitial;

	//globals for async tasks
	private String globalNick;
	private String globalPassword;
	private String globalSpinnerValue;
	private boolean globalCheckBox;
	
	
	@Override
	public void onCreate(Bundle b){

		super.onCreate(b);
		ap=(Aplicacao) getApplication();
		ap.inGame=false;
		ap.act.add(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rank);
		//textview points
		String points="Points : "+ap.getPoints();
		TextView text=(TextView)findViewById(R.id.finalPoints);
		text.setText(points);

		setHandlers();	
		RelativeLayout relative=(RelativeLayout)findViewById(R.id.RelativeHighs);
		Options.overrideFonts(this,relative);

		//BANNER ANUNCIO
		mBannerAd = (AdView) findViewById(R.id.banner_AdView);
		Ads_2.showBannerAd(mBannerAd);
		interstitial=Ads_2.createNewIntAd(this, getString(R.string.ad_id_interstitial));

		Ads_2.loadIntAdd(interstitial); 

		CheckBox newPlayerButton=(CheckBox)findViewById(R.id.newPlayerButton);

		newPlayerButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				Spinner spinner=(Spinner)findViewById(R.id.spinner);

				//show spinner to select nationality
				List<String> items = new ArrayList<String>();

				for(String local:Locale.getISOCountries()){
					Locale loc = new Locale("", local);
					items.add(loc.getDisplayCountry());
				}

				Collections.sort(items, new Comparator<String>() {
					@Override
					public int compare(String lhs, String rhs) {

						return lhs.compareTo(rhs);
					}
				});

				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items);
				spinner.setAdapter(adapter2);
				spinner.setVisibility(View.VISIBLE);
				TextView textView=(TextView)findViewById(R.id.textView8);
				textView.setVisibility(View.VISIBLE);
			}});

	
	}

	 @Override
	    public boolean dispatchKeyEvent(KeyEvent event) {
	        int action = event.getAction();
	        	int keyCode = event.getKeyCode();
	        	if((KeyEvent.KEYCODE_VOLUME_UP == keyCode) && (action==KeyEvent.ACTION_DOWN)){
	        		if(Game.atualSound<Game.maxSound)
	        			Game.atualSound++;
	        		Toast.makeText(context, "Sound set to "+Game.atualSound, Toast.LENGTH_SHORT).show();
	        		return true;
	        	}
	        	else
	        		if((KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) && (action==KeyEvent.ACTION_DOWN)){
	        			if(Game.atualSound>0)
	        				Game.atualSound--;
	        			Toast.makeText(context, "Sound set to "+Game.atualSound, Toast.LENGTH_SHORT).show();
	        			return true;
	        		}
	        		else{
	        	            return super.dispatchKeyEvent(event);
	        		}
	    }

	private String tratarNick(String p){
		StringBuilder res=new StringBuilder();
		int tam=p.length();
		for(int i=0;i<tam;i++){
			if(p.charAt(i)!=' ')
				res.append(p.charAt(i));
		}
		return res.toString();
	}

	//the server keeps and checks this key, derived from the password and salted with the nick, never the password itself
	static String cryptPassword(String nick,String password){
		try{
			PBEKeySpec spec=new PBEKeySpec(password.toCharArray(),nick.getBytes("UTF-8"),10000,160);
			byte[] key=SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			return String.format("%040x",new BigInteger(1,key));
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	public void setHandlers(){

		Button saveGames=(Button) findViewById(R.id.gravaNick);
		saveGames.setSoundEffectsEnabled(false);
		saveGames.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				//get values from nick AND PASSWORD

				EditText nick=(EditText) findViewById(R.id.caixaNick);

				String nickAux=tratarNick(nick.getText().toString());


				EditText passw=(EditText) findViewById(R.id.playerPassword);

				String password=passw.getText().toString();

				globalCheckBox = ((CheckBox)findViewById(R.id.newPlayerButton)).isChecked();

				if(globalCheckBox){
					//get VALUES FROM SPINNER
					Spinner spinner=(Spinner)findViewById(R.id.spinner);

					globalSpinnerValue=spinner.getSelectedItem().toString();
				}
				if(nickAux.length()==0)
					nickAux="Empty";

				globalNick=nickAux;
				globalPassword=password;

				HttpRequestTask task=new HttpRequestTask();
				task.execute();

			}});

		//CANCEL BUTTON
		Button cancel=(Button)findViewById(R.id.cancel);
		cancel.setSoundEffectsEnabled(false);
		cancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
				//reset everything
				Aplicacao ap=(Aplicacao)getApplication();
				ap.setLevel(1);
				ap.resetPoints();
				ap.reset();

			}});
	}

	private class HttpRequestTask extends AsyncTask<Void, Void, Object[]> {

		@Override
		protected Object[] doInBackground(Void... params) {

			Object[] object=new Object[2];
			String cryptedPassword=cryptPassword(globalNick,globalPassword);

			//FIRST CHECK IF NICNAME EXISTS
			Actor actor=((Aplicacao) getApplication()).getUser(globalNick);

			if(!globalCheckBox){
				//PLAYER IS TRYING TO UPDATE HIS SCORE

				//first check if nickname exists
				if(actor!=null && actor.getPublic_id().isEmpty()){
					//return ERROR: PLayer does not exist
					object[0]="NOK";
					object[1]="Player does not exist";
				}
				else
					if(actor==null){
						object[0]="NOK";
						object[1]="Error. Check your internet connection";
					}
					else
						if(!((Aplicacao) getApplication()).login(globalNick,cryptedPassword)){
							//return Error: Wrong password
							object[0]="NOK";
							object[1]="Wrong password";
						}
						else{
							//return ok SCORE UPDATED SUCCESSFUL
							Highscore highscore;
							highscore=new Highscore();
							highscore.setActorId(globalNick);
							//set points
							highscore.setPoints(((Aplicacao)getApplication()).getPoints());
							//nacionality should be the previous one
							highscore.setNationality(actor.getNationality());
							//insert/update highscore
							((Aplicacao)getApplication()).insertHighscore(highscore);

							object[0]="OK";
							object[1]="Highscore Inserted/Updated Successful.";
						}

			}
			else{
				//PLAYER IS TRYING TO CREATE A NEW ACCOUNT

				//check if nickname already exists
				if(actor!=null && !actor.getPublic_id().isEmpty()){
					//return ERROR: nickname already in use
					object[0]="NOK";
					object[1]="Nickname already exists.";
				}
				else{
					//CALL SERVER TO CREATE NEW PLAYER
					actor=new Actor();
					//set nacionality
					actor.setNationality(globalSpinnerValue);
					//set password
					actor.setCryptedPassword(cryptedPassword);

					//set nickname
					actor.setPublic_id(globalNick);
					boolean insertedActor=((Aplicacao) getApplication()).insertActor(actor);
					//AFTER THAT CHECK IF SUCCESS 
					if(insertedActor){
						//CREATE A NEW HIGHSCORE FOR THE NEW PLAYER
						Highscore highscore;
						highscore=new Highscore();
						highscore.setActorId(globalNick);
						//set points
						highscore.setPoints(((Aplicacao)getApplication()).getPoints());
						//nacionality selected in the spinner
						highscore.setNationality(globalSpinnerValue);
						//insert highscore
						((Aplicacao)getApplication()).insertHighscore(highscore);
						//return OK
						object[0]="OK";
						object[1]="Nickname created with success.";
					}
					else{
						//ERROR
						object[0]="NOK";
						object[1]="Nickname creation failed. Check your internet connection";
					}

				}

			}
			return object;

		}

	
		@Override
		protected void onPostExecute(Object[] object) {

			if(((String)object[0]).equals("OK")){
				//reset levels

				Aplicacao ap=(Aplicacao)Insert.this.getApplication();
				ap.reset();

				Intent myIntent = new Intent(Insert.this, Highscores.class);
				finish();
				//STARTED HIGHSCORES
				startActivity(myIntent);

				((Aplicacao) getApplication()).nickname=globalNick;

			}
			else{//RECORD FAILED
				Toast.makeText(context, (String)object[1], Toast.LENGTH_SHORT).show();
			}

		}	

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		ap.act.remove(this);
	}

}
