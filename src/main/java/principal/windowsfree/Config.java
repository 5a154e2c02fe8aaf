/*
 * Lets the player view and change the sound and difficulty settings kept on the shared Aplicacao
 * application object, and offers an upgrade dialog. onCreate inflates the layout first and only
 * then wires the buttons, because every handler looks its views up in that layout. Each radio
 * button starts checked to match the stored value, and each accepted click writes the new value
 * back and calls saveConfig at once. The volume keys step Game.atualSound instead of the system
 * volume. The activity adds itself to ap.act on creation and removes itself on destruction.
 */
package principal.windowsfree;

import Ads.Ads_2;

import Business.DialogExists;
import Business.Options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import principal.windowsfree.Aplicacao.Conj;

/**
 * Activity that allows user to set his sound/difficulty configurations through {@link Aplicacao} variables
 * that can be changed.
 *
 */
public class Config extends Activity{

	private final Context context=this;
	private Aplicacao ap;
	private AudioManager amanager;
	//banner AD
	private AdView mBannerAd;
	//inter AD
	private InterstitialAd interstitial;
	private final Config config=this;
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the two volume keys is consumed; returning true keeps the event from
        // the system, while key-up events and every other key go to super. The level is clamped to
        // 0..Game.maxSound and the toast shows even at a bound, e.g. pressing up at maxSound
        // leaves the value unchanged but still reports it.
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


	@Override
    protected void onCreate(Bundle save) {
		
		ap=(Aplicacao)getApplication();
		// Added before the window is set up, so the activity is in ap.act for its whole life;
		// onDestroy removes the same reference.
		ap.act.add(this);
		amanager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
	   super.onCreate(save);
	   // The no-title feature must be requested before setContentView, or the window rejects it.
	   requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
       setContentView(R.layout.layout_config);
	   // Must follow setContentView, since every handler calls findViewById on views from
	   // layout_config.
	   setHandlers();  
		RelativeLayout relative=(RelativeLayout)findViewById(R.id.RelativeConfig);
		Options.overrideFonts(this,relative);
       
   	   //BANNER ANUNCIO
   	   mBannerAd = (AdView) findViewById(R.id.banner_AdView);
   	   Ads_2.showBannerAd(mBannerAd);
   	   interstitial=Ads_2.createNewIntAd(this, getString(R.string.ad_id_interstitial));
   	   
   	   Ads_2.loadIntAdd(interstitial); 
  	  

       
	}
   
   private void setHandlers(){
	   
	   setButton1Handler();
	   setDifficulty();
	   setSound();
	   
   }
   
   private void setSound(){
	   
	   final Aplicacao ap=(Aplicacao)getApplication();
	   final RadioButton soundOn=(RadioButton)findViewById(R.id.SoundOn);
       soundOn.setSoundEffectsEnabled(false);
       final RadioButton soundOff=(RadioButton)findViewById(R.id.SoundOff);
       soundOff.setSoundEffectsEnabled(false);
       
       // The two sound buttons are kept exclusive by hand: each click listener unchecks the other
       // one, so only one stays checked.
       if(ap.getSound()){
    	   soundOn.setChecked(true);
    	   soundOff.setChecked(false);
       }
       else{
    	   soundOn.setChecked(false);
    	   soundOff.setChecked(true);
       }
       
       	soundOn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			  soundOff.setChecked(false);
		      ap.setSound(true);
		      Toast.makeText(context, "Sound set ON.", Toast.LENGTH_SHORT).show();
		      ap.saveConfig();
		      
		   }});
       
       soundOff.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			  soundOn.setChecked(false);
		      ap.setSound(false);
		      Toast.makeText(context, "Sound set OFF.", Toast.LENGTH_SHORT).show();
		      ap.saveConfig();
		      
		   }});  	   
   }
   
   private void setButton1Handler(){
	   
	   Button but=(Button)findViewById(R.id.button2);
	   
	   but.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View arg0) {
			final DialogExists dialog=new DialogExists(context,"Do you want to upgrade to full edition?\n" +
					"Features of full edition:\n- No ADS\n- Hard mode available\n- Unlimited number of high scores\n");
			dialog.show();
			dialog.changeColor();
			final OnClickListener comprar = new OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.cancel();
					startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=principal.windows")));
				}
			};
			final OnClickListener nao = new OnClickListener(){
				@Override
				public void onClick(View v) {
				  dialog.cancel();	
				}
			};
			// setOnClickButSair gets the listener that opens the store page through an ACTION_VIEW
			// intent, and setOnClickButOk gets the one that only cancels; both close the dialog
			// first.
			dialog.setOnClickButSair(comprar);
			dialog.setOnClickButOk(nao);
		}});
	   
   }
   
   private void setDifficulty(){
	   
	   final Aplicacao ap=(Aplicacao)getApplication();
	   final RadioButton easy=(RadioButton)findViewById(R.id.Easy);
	   final RadioButton normal=(RadioButton)findViewById(R.id.Normal);
	   final RadioButton hard=(RadioButton)findViewById(R.id.Hard);
	   easy.setSoundEffectsEnabled(false);
	   normal.setSoundEffectsEnabled(false);
	   hard.setSoundEffectsEnabled(false);
	   
	   // Any dificuldade other than EASY or NORMAL falls to the last branch and checks Hard.
	   if(ap.dificuldade==Conj.EASY){
		   easy.setChecked(true);
		   normal.setChecked(false);
		   hard.setChecked(false);
	   }
	   else
		   if(ap.dificuldade==Conj.NORMAL){
			   easy.setChecked(false);
			   normal.setChecked(true);
			   hard.setChecked(false);
		   }
		   else{
			   easy.setChecked(false);
			   normal.setChecked(false);
			   hard.setChecked(true);
		   }
		
	   easy.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View arg0) {
			
			// Easy and Normal change ap.dificuldade only when ap.version is Conj.FULL; otherwise
			// the stored value stays as it was and a toast gives the reason.
			if(ap.version==Conj.FULL){
				hard.setChecked(false);
				normal.setChecked(false);
				ap.dificuldade=Conj.EASY;
				Toast.makeText(context, "Difficulty changed to EASY", Toast.LENGTH_SHORT).show();
				ap.saveConfig();
			}
			else{
				Toast.makeText(context, "Please buy full edition to unlock this feature.", Toast.LENGTH_SHORT).show();
			}
			
		}});
       
       normal.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
			  
				if(ap.version==Conj.FULL){
					easy.setChecked(false);
					hard.setChecked(false);
					ap.dificuldade=Conj.NORMAL;
					ap.saveConfig();
					Toast.makeText(context, "Difficulty changed to NORMAL", Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(context, "Please buy full edition to unlock this feature.", Toast.LENGTH_SHORT).show();
				}
		   }});  
       
       hard.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
			  // A Hard click never writes ap.dificuldade: the button is unchecked at once and,
			  // whatever the version, the purchase dialog opens with the same two choices as the
			  // upgrade button.
			  hard.setChecked(false);
			  final DialogExists dialog=new DialogExists(context,"This mode is only available in full edition. Do you want to buy?");
              
				dialog.show();
				dialog.changeColor();
				final OnClickListener comprar = new OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.cancel();
						startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=principal.windows")));
					}
				};
				final OnClickListener nao = new OnClickListener(){
					@Override
					public void onClick(View v) {
					  dialog.cancel();	
					}
				};
				dialog.setOnClickButSair(comprar);
				dialog.setOnClickButOk(nao);
		   }});
       
				  
	   }
	   

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the add to ap.act made in onCreate.
		ap.act.remove(this);
	}
   }
