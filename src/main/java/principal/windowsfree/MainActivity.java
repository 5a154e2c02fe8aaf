/*
 * Main menu screen: onCreate registers this activity in the application's `act` list, goes
 * full-screen, loads the layout, exposes the asset manager, resources and package name through
 * static fields, wires five menu buttons and shows a banner ad. Button handlers open highscores,
 * config, a dialog, an exit dialog, or a theme dialog whose choices set `ap.imageTheme` before
 * starting Game. Volume keys step `Game.atualSound` instead of the system volume. The first window
 * focus change enlarges the image and buttons to fill the space between the top and bottom bars,
 * and onDestroy removes the activity from `act`.
 */
package principal.windowsfree;

import Ads.Ads_2;

import Business.DialogExit;
import Business.DialogThemes;
import Business.MyDialog3;
import Business.Options;
import Business.Playsound;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
	private final MainActivity esta=this;
	private AudioManager mgr;
	private final Context context=this;
	private Aplicacao ap;
	/**
	 * Set on the first focus change so the resize in onWindowFocusChanged runs at most once per
	 * instance.
	 */
	private boolean flag = false;
	private InterstitialAd interstitial;
	private AdView mBannerAd;
	/**
	 * These three statics are assigned in onCreate and hold the values of the most recently
	 * created instance, so other classes can read them without a Context.
	 */
	public static AssetManager asset;
	public static String packName;
	public static Resources resource;
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		int keyCode = event.getKeyCode();
		int action = event.getAction();
		if (KeyEvent.KEYCODE_VOLUME_UP == keyCode
				&& action == KeyEvent.ACTION_DOWN) {
			
			// Clamped to maxSound: pressing up at the maximum leaves the value unchanged and the
			// toast repeats it.
			if(Game.atualSound<Game.maxSound){
				Game.atualSound++;
			}
			
			Toast.makeText(context, "Sound set to "+Game.atualSound, Toast.LENGTH_SHORT)
					.show();
			handled = true;
		} else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode
				&& action == KeyEvent.ACTION_DOWN) {
			
			// Clamped at 0 so the level never goes negative.
			if(Game.atualSound>0){
				Game.atualSound--;
			}
			
			Toast.makeText(context, "Sound set to "+Game.atualSound, Toast.LENGTH_SHORT)
			.show();
			handled = true;

		} else
			handled = super.dispatchKeyEvent(event);

		return handled;
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		
        asset=getAssets();
		System.out.println("CRIANDO ACTIVITY MANO");
		// The cast requires the application class to be Aplicacao; the add here is paired with the
		// remove in onDestroy.
		ap = (Aplicacao) getApplication();
		ap.act.add(this);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		
		resource = this.getResources();
		packName = this.getPackageName();
		// Called after setContentView because every handler looks its button up with findViewById.
		this.setHandlers();
		
		Options.overrideFonts(this,findViewById(R.id.Principal));
		mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
		
	    mBannerAd =(AdView) findViewById(R.id.banner_AdView);
	    
	    Ads_2.showBannerAd(mBannerAd);
	}

	public void onWindowFocusChanged(boolean hasFocus) {

		if (!flag) {
			flag = true;
			int[] pos1 = new int[2];
			int[] pos2 = new int[2];
			LinearLayout lin1 = (LinearLayout) findViewById(R.id.cima);
			LinearLayout lin2 = (LinearLayout) findViewById(R.id.baixo);

			lin1.getLocationOnScreen(pos1);
			lin2.getLocationOnScreen(pos2);
			// grow the image and the buttons into the free space between the top and bottom bars
			if (pos2[1] - (pos1[1] + lin1.getHeight()) > 20) {

				// Example: top bar at y=100 with height 100 and bottom bar at y=600 gives a gap of
				// 400, so the image grows by 200 in each dimension and incBut is 40.
				float distanciaTotal = (pos2[1] - (pos1[1] + lin1.getHeight()));
				ImageView img = (ImageView) findViewById(R.id.jogo1);
				ViewGroup.LayoutParams layout = img.getLayoutParams();

				layout.height = (int) (layout.height + distanciaTotal / 2);
				layout.width = (int) (layout.width + distanciaTotal / 2);
				img.setLayoutParams(layout);
				float incBut = (distanciaTotal / 2) / 5;

				Button but = (Button) findViewById(R.id.grava);
				layout = but.getLayoutParams();
				// The buttons take the image's new width and grow by incBut in height; this same
				// params object is then applied to the other four buttons, so all five get one
				// size.
				layout.width = img.getLayoutParams().width;
				layout.height = (int) (layout.height + incBut);
				but.setLayoutParams(layout);

				but = (Button) findViewById(R.id.cancelar);
				but.setLayoutParams(layout);

				but = (Button) findViewById(R.id.button3);
				but.setLayoutParams(layout);

				but = (Button) findViewById(R.id.Button01);
				but.setLayoutParams(layout);

				but = (Button) findViewById(R.id.button4);
				but.setLayoutParams(layout);
			}

			super.onWindowFocusChanged(hasFocus);
		}
	}

	/**
	 * Each handler plays the click sound on a new thread only when ap.getSound() is true; the
	 * default sound effects are turned off first so the click is not heard twice.
	 */
	public void setHandlers() {
		Button but = (Button) findViewById(R.id.cancelar);
		but.setSoundEffectsEnabled(false);
		but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(ap.getSound()){
    				new Thread(new Playsound(MainActivity.this, R.raw.click, mgr)).start();
    			}
				Intent myIntent = new Intent(esta, Highscores.class);
				startActivity(myIntent);

			}
		});

		but = (Button) findViewById(R.id.button4);
		but.setSoundEffectsEnabled(false);
		but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(ap.getSound()){
    				new Thread(new Playsound(MainActivity.this, R.raw.click, mgr)).start();
    			}
				// The exit listeners are attached after show(); "Sair" finishes this activity,
				// calls KillThemAll and then kills the whole process, while "Ok" only cancels the
				// dialog.
				final DialogExit dialog = new DialogExit(context,false);
				dialog.show();

				View.OnClickListener evSair = new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						esta.finish();
						ap.KillThemAll();
						android.os.Process.killProcess(android.os.Process.myPid());

					}
				};

				View.OnClickListener evOk = new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.cancel();

					}
				};

				dialog.setOnClickButSair(evSair);
				dialog.setOnClickButOk(evOk);

			}
		});


	
		but = (Button) findViewById(R.id.Button01);
		but.setSoundEffectsEnabled(false);
		but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
				if(ap.getSound()){
    				new Thread(new Playsound(MainActivity.this, R.raw.click, mgr)).start();
    			}
				
				MyDialog3 dialog = new MyDialog3(MainActivity.this);
				dialog.show();

			}
		});

		but = (Button) findViewById(R.id.grava);
		but.setSoundEffectsEnabled(false);
		but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(ap.getSound()){
    				new Thread(new Playsound(MainActivity.this, R.raw.click, mgr)).start();
    			}
				// Slots 1 to 4 of the theme dialog each get a handler that sets ap.imageTheme
				// before starting Game, then dismisses the dialog.
				final DialogThemes dialogThemes = new DialogThemes(
						MainActivity.this);
				dialogThemes.show();

				View.OnClickListener handlerCars = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ap.imageTheme = "cars";
						Intent myIntent = new Intent(esta, Game.class);
						startActivity(myIntent);
						dialogThemes.dismiss();

					}
				};
				dialogThemes.setHandlers(handlerCars, 1);

				View.OnClickListener handlerTv = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ap.imageTheme = "tvs";
						Intent myIntent = new Intent(esta, Game.class);
						startActivity(myIntent);
						dialogThemes.dismiss();

					}
				};
				dialogThemes.setHandlers(handlerTv, 2);

				View.OnClickListener handlerSports = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A device locale with country "BR" selects "sportsbr"; any other country
						// selects "sports".
						if (!(context.getResources().getConfiguration().locale
								.getCountry()).equals("BR"))
							ap.imageTheme = "sports";
						else
							ap.imageTheme = "sportsbr";
						Intent myIntent = new Intent(esta, Game.class);
						startActivity(myIntent);
						dialogThemes.dismiss();

					}
				};
				dialogThemes.setHandlers(handlerSports,
						3);

				View.OnClickListener handlerNational = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ap.imageTheme = "national";
						Intent myIntent = new Intent(esta, Game.class);
						startActivity(myIntent);
						dialogThemes.dismiss();

					}
				};
				dialogThemes.setHandlers(handlerNational,
						4);

			}
		});

		but = (Button) findViewById(R.id.button3);
		but.setSoundEffectsEnabled(false);
		but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(ap.getSound()){
    				new Thread(new Playsound(MainActivity.this, R.raw.click, mgr)).start();
    			}
				
				Intent myIntent = new Intent(esta, Config.class);
				startActivity(myIntent);

			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removed after super.onDestroy so `act` no longer holds a destroyed activity.
		ap.act.remove(this);
	}
}
