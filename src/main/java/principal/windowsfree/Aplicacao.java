/*
 * Holds the game session that activities share through getApplication(): difficulty, current
 * level, accumulated score, totals and the sound setting. The scoring and timing methods derive
 * their values from level and dificuldade. Local records go through HighDao, and each wrapper
 * opens the database, makes one call and closes it again. Sound and difficulty persist to a
 * private file, and the remaining methods call a REST service with RestTemplate, returning false
 * or null when a request fails.
 */
package principal.windowsfree;

import Business.Actor;
import Business.FreeMemory;
import Business.Highscore;
import Business.Saves;

import DAO.HighDao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class Aplicacao extends Application {
	
	/**
	 * loadConfig only ever writes EASY, NORMAL or HARD here; every value other than EASY and
	 * NORMAL is scored and timed like HARD.
	 */
	public Conj dificuldade = Conj.NORMAL;
	public int totalTime = 0;
	public int totalTrys = 0;
	public int nowPub = 0;
	public Conj version = Conj.FULL;
	public String nickname = "";
	/**
	 * Filled by activities such as Champions, which add themselves in onCreate and remove
	 * themselves in onDestroy; KillThemAll finishes whatever is listed.
	 */
	public List<Activity> act;
	private HighDao dao;
	private AudioManager amanager;
	private int level;
	public String imageTheme;
	/**
	 * Kept as a float so that fractional gains add up; getPoints truncates it to an int.
	 */
	private float pontuacao;
	private boolean sound;
	public boolean inGame = false;
	public HashMap<String,Integer> sizeTheme;
	public String endpointWs = "203.0.113.10:8080";

	@Override
	public void onCreate() {
		super.onCreate();		
		// Keeps the built-in host and port unless a system property named endpointWs is set.
		endpointWs = System.getProperty("endpointWs", endpointWs);

		sizeTheme = new HashMap<String,Integer>();
		initSizeThemes(this);
		new Thread (new FreeMemory()).start();
		amanager = (AudioManager)getSystemService(AUDIO_SERVICE);
		// Runs before anything reads dificuldade or sound; on first launch it falls back to NORMAL
		// with sound on.
		loadConfig();
		level = 1;

		pontuacao = 0;
		totalTime = 0;
		totalTrys = 0;
		setDao(new HighDao(this));		
		act = new ArrayList<Activity>();

	}
	
	private void initSizeThemes(Context context){
		
		sizeTheme.put("cars", 15);
		sizeTheme.put("sports", 15);
		sizeTheme.put("sportsbr", 21);
		sizeTheme.put("national", 32);
		sizeTheme.put("tvs", 45);

	}

	public int getLevel() {
		return level;
	}
	public void setLevel(int newLevel) {
		this.level = newLevel;
	}
	public int getPoints(){
		return (int)pontuacao;
	}
	/**
	 * Adds to the score rather than replacing it, scaled by difficulty: 100 points add 100 on
	 * EASY, 200 on NORMAL and 300 on HARD.
	 */
	public void setPoints(float points){
		this.pontuacao += points*factor() ;		
	}

	public boolean getSound(){
		return sound;
	}

	public void setSound(boolean sound){
		this.sound = sound;
	}

	public HighDao getDao() {
		return dao;
	}

	public void setDao(HighDao dao) {
		this.dao = dao;
	}

	public void resetPoints(){
		pontuacao = 0;
	}

	public void incLevel(){
		this.level +=1;
	}
	//calcula a pontuação ganha depois de acertar um par a partir do tempo e do nível,
	//a parte do nível é dividida pela quantidade de jogadas (um nível sem erros conta como uma)
	//no ultimo nivel adicionar 3000 pontos
	
	public void incPontuacao(int time,int clickLevel){
		// Example: time 2000, level 2 and clickLevel 4 give 20*2*1000*0.7 = 28000 plus
		// (10000/4)*0.3 = 750, so 28750. The division is integer, so clickLevel 3 gives 3333, and
		// a clickLevel of 0 is clamped to 1 to avoid dividing by zero.
		pontuacao += ((time*0.01)*level*1000*0.7 + ((5000*level/Math.max(clickLevel,1))*0.3));
		totalTime += time;
		if (level == 8){
			pontuacao+=3000;
		}
	}
	
	private double factor(){
		return  dificuldade == Conj.EASY ? 1 : dificuldade == Conj.NORMAL ? 2 : 3;
	}
	
	/**
	 * Uses the same 1, 2 or 3 mapping as factor, returned as an int so that getRecords can pass it
	 * to getAll as the level filter.
	 */
	public int recordAux(){
		return  dificuldade == Conj.EASY ? 1 : dificuldade == Conj.NORMAL ? 2 : 3;
	}

	public void reset(){
		this.setLevel(1);
		resetPoints();	
		totalTime = 0;
		totalTrys = 0;
	}

	public enum Conj{
		EASY,NORMAL,HARD,FREE,FULL
	}

	/**
	 * Stores the current truncated score, so it must run before reset; returns false when the nick
	 * is already saved, as HighDao.add reports.
	 */
	public boolean insertRecord(String nick){
		Highscore record = new Highscore();
		record.setActorId(nick);
		record.setPoints(getPoints());
		dao.open();
		boolean ok = dao.add(record);
		dao.close();
		return ok;
	}

	public void removeRecord(String nick){
		dao.open();
		dao.remove(nick);
		dao.close();
	}

	public List<Highscore> getRecords(){
			
		dao.open();
		List<Highscore> res = dao.getAll(recordAux());
		dao.close();
		
		return res;
	}


	public void clearAll(){
		dao.open();
		dao.removeAll();
		dao.close();
	}

	public int getTempoMostra(){
		//mudar os segundos conforme a dificuldade
		return  Math.max(0, this.dificuldade==Conj.NORMAL?5000-ajustaNormal():this.dificuldade==Conj.EASY?8000-ajustaEasy():3000-ajustaNormal());
	}
	
	private int ajustaNormal(){		
		return level*400;
	}
	
	private int ajustaEasy(){
		return level*500;
	}
	
	private int getTempoAux(){
	
		// Levels outside 1 to 8 match no case and leave 0.
		int tempo =0;
		
		switch (this.level){
		case 1:
			tempo = 50000;
			break;
		case 2:
			tempo = 45000;
			break;
		case 3:
			tempo = 40000;
			break;
		case 4:
			tempo = 35000;
			break;
		case 5:
			tempo = 28000;
			break;
		case 6:
			tempo = 24000;
			break;
		case 7:
			tempo = 22000;
			break;
		case 8:
			tempo = 21000;
			break;
		}
		
		return tempo;
	}

	public int getTempoLevel(int numero){

		// Numbers other than 20, 30, 40 and 50 keep the multiplier at 1.
		int extra = 1;

		switch(numero){
		case 20: 
			extra = 1;
			break;			
		case 30: 
			extra = 2;
			break;
		case 40: 
			extra = 4;
			break;
		case 50: 
			extra = 8;
			break;
		}
		
		// Example: level 2 with numero 40 on EASY gives 45000*4+20000 = 200000; level 1 with
		// numero 20 on HARD gives 50000-20000 = 30000.
		return getTempoAux()*extra+getExtraTime();
	}
	
	private int getExtraTime(){
		return dificuldade == Conj.NORMAL ? 0 : dificuldade == Conj.EASY ? 20000: -20000;
	}
	
	public void KillThemAll (){

		for (Activity aux : act){
			if (!aux.isFinishing())
				aux.finish();
		}

	}
	
	public void saveConfig(){
		
		ObjectOutputStream out = null;

		Saves sav = new Saves();
		sav.sound = sound;
		
		// Encodes difficulty as 0, 1 or 2, the codes that loadConfig decodes; anything other than
		// EASY or NORMAL is saved as 2.
		if(dificuldade == Conj.EASY){
			sav.level = 0;
		}
		else if (dificuldade == Conj.NORMAL){
			sav.level = 1;
		}
		else{
			sav.level = 2;
		}
		
		try{
					
			out = new ObjectOutputStream(openFileOutput("MemoryConfig.sav",MODE_PRIVATE));
			
			out.writeObject(sav);
			out.flush();
			out.close();
			
		}catch(Exception e){
			// A failed write is only printed, so the settings stay in memory unsaved.
			e.printStackTrace();
		}
	}

	public void loadConfig(){
		
		try{
			
			ObjectInputStream in = new ObjectInputStream(openFileInput("MemoryConfig.sav"));
			Saves conf = (Saves) in.readObject();
			in.close();
			sound = conf.sound;
			if(conf.level == 0){
				dificuldade = Conj.EASY;
			}
			else if (conf.level == 1){
				dificuldade = Conj.NORMAL;
			}
			else 
				dificuldade = Conj.HARD;
						
		}catch (Exception e){
			// Any failure, including a missing file on first run or an unreadable object, resets
			// to NORMAL with sound on.
			dificuldade = Conj.NORMAL;
			sound = true;
		}
		
		
	}

	public int getPointsNick(String nick){
		
		
		dao.open();
		int aux = dao.getPointsNick(nick);
		dao.close();
		return aux;
	}
	
	public Actor getUser(String publicId){
		
		Actor body=null;
		
		try{
		// publicId is passed as a URI variable, so RestTemplate encodes it into the query.
		final String url = "http://" + endpointWs +"/web/rest/actors?publicId={publicId}";
		System.out.println("endpoint:"+url);

		RestTemplate restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		ResponseEntity<Actor> actor = restTemplate.getForEntity(url, Actor.class, publicId);

		System.out.println("ERROR CODE;"+actor.getStatusCode());
		body = actor.getBody();
		return body;

	}catch (RestClientException e){
		System.out.println("Error. Exception occured");
		// Only RestClientException is caught here, and the method then returns null; other
		// exceptions reach the caller.
		return body;
	}
}
	
	public boolean login(String publicId,String password){
		
		boolean ok = false;
		
		try{
			
			// parameters are passed as URI variables so they get encoded
			final String url = "http://" + endpointWs +"/web/rest/actors/login?publicId={publicId}&password={password}";
			RestTemplate restTemplate = new RestTemplate();
			restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());


			ResponseEntity<String> responseEntity = restTemplate.getForEntity(url, String.class, publicId, password);

			// RestTemplate's default error handler throws on 4xx and 5xx responses, so those land
			// in the catch and the method returns false; only a 200 status counts as success.
			if(responseEntity.getStatusCode().value() == 200){
				ok = true;
			}
				
		}
		catch(Exception e){
			System.out.println("Error. Exception occurred:"+e.getMessage());
		}
		
		return ok;
		
	}
	
	public boolean insertActor(Actor actor){
		
        boolean ok = false;
		
		try{
			
			final String url = "http://" + endpointWs +"/web/rest/actors";
			RestTemplate restTemplate = new RestTemplate();
			restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());


			ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, actor, String.class);

			if(responseEntity.getStatusCode().value() == 200){
				ok = true;
			}
				
		}
		catch(Exception e){
			
			System.out.println("Error. Exception occurred:"+e.getMessage());
			
		}
		
		return ok;
		
	}
	
	public List<Highscore> getAllRecordsOrdered(){
		List<Highscore> list=null;
		
		try{
			
			String url = "http://" + endpointWs +"/web/rest/highscores/getall";
			
			RestTemplate restTemplate = new RestTemplate();
			restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
			
			System.out.println("DEPOIS DO PEDIDO");
			
			Highscore[] highscores = restTemplate.getForObject(url,Highscore[].class);
			
			System.out.println("FINAL DO PEDIDO");
			
			// Arrays.asList gives a fixed-size list backed by the array; on any exception,
			// including an empty response, the method returns null instead.
			list  = Arrays.asList(highscores);
			
		}catch(Exception e){
			
			System.out.println("Error. Exception occurred:"+e.getMessage());
			
		}
		
		return list;
		
	}
	
	public boolean insertHighscore(Highscore highscore){
		
        boolean ok = false;
		
		try{
			
			final String url = "http://"  + endpointWs +"/web/rest/highscores";
			RestTemplate restTemplate = new RestTemplate();
			restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());


			ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, highscore, String.class);

			// As in insertActor, only status 200 sets ok; any other status or exception returns
			// false.
			if(responseEntity.getStatusCode().value() == 200){
				ok = true;
			}
				
		}
		catch(Exception e){
			System.out.println("Error. Exception occurred:"+e.getMessage());
		}
		
		return ok;
		
    }
}
