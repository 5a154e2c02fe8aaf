/*
 * Shows the ranked highscore list and lets the player jump to a nick. Each onStart launches an
 * HttpRequestTask whose doInBackground fetches the ordered records from Aplicacao off the main
 * thread. Its onPostExecute builds one row per record, installs an ArraySpecial adapter and
 * rebuilds the static positionByName map from nick to row index. The search button and the
 * automatic scroll to ap.nickname both read that map, so they only find players once a load has
 * finished. Volume keys step Game.atualSound as on the other screens, and the activity stays in
 * ap.act between onCreate and onDestroy.
 */
package principal.windowsfree;

import Ads.Ads_2;

import Business.ArraySpecial;
import Business.Highscore;
import Business.Options;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that shows all highscores associated with the game, fetched by an {@link AsyncTask}.
 *
 */
public class Highscores extends Activity {

	/**
	 * Static, so all instances share it; it is null until the first load completes and is replaced
	 * whole on each reload.
	 */
	private static Map<String,Integer> positionByName;
	
	private ListView v;
	private SimpleAdapter adpt;
	private Aplicacao ap;
	private Context context=this;
	//banner AD
	   private AdView mBannerAd;
	//inter AD
	   private InterstitialAd interstitial;
	   private boolean  flag=false;
	   
	   /**
	    * Runs on every start, not only on creation, so coming back to this screen fetches the list
	    * again.
	    */
	   @Override
		protected void onStart(){
			super.onStart();
			HttpRequestTask task=new HttpRequestTask();
			task.execute();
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
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle b){
		
		super.onCreate(b);
		ap=(Aplicacao)getApplication();
		ap.act.add(this);
		ap.recordAux();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_highs);
		RelativeLayout rel=(RelativeLayout)findViewById(R.id.novo);
		rel.setBackgroundColor(Color.parseColor("#DEC521"));
		
		//CHANGE FONT
		   RelativeLayout relative=(RelativeLayout)findViewById(R.id.RelativeHighs);
		   Options.overrideFonts(this,relative);
		   
		   EditText searchPlayerText=(EditText) findViewById(R.id.searchPlayerText);
		   searchPlayerText.setFocusableInTouchMode(true);
		   
		   
	   	   //BANNER ANUNCIO
	   	   mBannerAd = (AdView) findViewById(R.id.banner_AdView);
	   	   Ads_2.showBannerAd(mBannerAd);
	   	   interstitial=Ads_2.createNewIntAd(this, getString(R.string.ad_id_interstitial));
	   	   
	   	   Ads_2.loadIntAdd(interstitial); 
		
		Button button=(Button)findViewById(R.id.searchPlayerButton);
		
		System.out.println("andaste aqui");
		button.setOnClickListener(new OnClickListener(){
		
			@Override
			public void onClick(View v) {
				
				System.out.println("click");
				
				ListView list=(ListView)findViewById(R.id.listView1);
				EditText searchPlayerText=(EditText) findViewById(R.id.searchPlayerText);
				
				//the map is only filled once the highscores have been loaded
				Integer position=positionByName==null ? null : positionByName.get(searchPlayerText.getText().toString());
			
				System.out.println("error:"+searchPlayerText.getText().toString());
				// The lookup is an exact, case-sensitive match on the typed text, spaces included,
				// so a partial nick is reported as not found.
				if(position!=null)
					list.smoothScrollToPosition(position);
				else
					Toast.makeText(context, "Player not found. Try again", Toast.LENGTH_LONG).show();
				
			}});	
	}

	/**
	 * Keys each record by its actor id turned into a string; an empty list gives an empty map, and
	 * a repeated id keeps only its last record.
	 */
	public Map<String, Highscore> iniciaMap(List<Highscore> a){
		
		Map<String, Highscore> res=new HashMap<String,Highscore>();
		for(Highscore h:a){
			res.put(""+h.getActorId(),h);
		}
		return res;
	}


	/**
	 * Returns three drawables in the order gold, silver, bronze, each resolved by resource name at
	 * runtime; the adapter receives them in that order.
	 */
	private List<Drawable> fetchImages(){


		List<Drawable> res=new ArrayList<Drawable>();
		//pega nas imagens
		res.add(getResources().getDrawable(getResources().getIdentifier("gold", "drawable", getPackageName())));
		res.add(getResources().getDrawable(getResources().getIdentifier("silver", "drawable", getPackageName())));
		res.add(getResources().getDrawable(getResources().getIdentifier("bronze", "drawable", getPackageName())));

		return res;

	}


	private class HttpRequestTask extends AsyncTask<Void, Void, List<Highscore>> {

		@Override
		protected List<Highscore> doInBackground(Void... params) {

			// Any exception from the fetch is printed and swallowed, leaving result null, which
			// onPostExecute treats as no data.
			List<Highscore> result=null;

			try {
				Aplicacao ap=(Aplicacao) getApplication();

				//get all records sorted by points
				result=ap.getAllRecordsOrdered();
			} catch (Exception e) {

				System.out.println("ERROR:"+e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Highscore> recordes) {
			
			ListView view=(ListView)findViewById(R.id.listView1);
		
			// A failed load still installs an adapter, just an empty one, and resets
			// positionByName to an empty map.
			if(recordes==null){
				recordes=new ArrayList<Highscore>();
				Toast.makeText(context,"No data to show. Check your internet connection.", Toast.LENGTH_SHORT).show();
			}

			//create the map 
			Map<String,Highscore> mapHigh=iniciaMap(recordes);

			List<Map<String,String>> list=new ArrayList<Map<String,String>>(recordes.size());

			// The rank text comes from this counter and the stored index from the list size, so
			// they stay one apart: the third record shows 3º and is stored at index 2. A nick that
			// appears twice keeps the index of its later row.
			int i=1;
			//initiate the positionByName map
			positionByName=new HashMap<String,Integer>();
		
			for (Highscore actual:recordes){
			
				Map<String,String> aux=new HashMap<String,String>(2);
				aux.put("Nick", actual.getActorId());
				aux.put("Points", (i++)+"º");
				aux.put("Outro", ""+actual.getPoints());
				list.add(aux);
				positionByName.put(actual.getActorId(),list.size()-1);
			}

			// The two arrays pair up by position: Nick goes to text1, Points (the rank) to text2
			// and Outro (the score) to text3 of R.layout.listview.
			String[] from=new String[]{"Nick","Points","Outro"};
			int[] to=new int[]{android.R.id.text1,android.R.id.text2,R.id.text3};
			
			int nativeLayout=R.layout.listview;
			ArraySpecial adaptador=new ArraySpecial(Highscores.this, list, nativeLayout, from, to, fetchImages(),recordes,mapHigh);
			
					
			view.setAdapter(adaptador);
			
			//scroll list to specific position
			
			if (!((Aplicacao) getApplication()).nickname.isEmpty()){
			
				// Scrolls to the current player's own row only when their nick is set and present
				// in the freshly built map.
				Integer position=positionByName.get(((Aplicacao) getApplication()).nickname);
				if(position!=null)
					view.smoothScrollToPosition(position);
				
			}
				
			
			v=view;
			adpt=adaptador;
		
	}		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the reference added to ap.act in onCreate.
		ap.act.remove(this);
	}
}
