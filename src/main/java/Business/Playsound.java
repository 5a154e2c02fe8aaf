package Business;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import principal.windowsfree.Game;

/**
 * Plays one sound resource in its own SoundPool, then releases the pool after a delay chosen by
 * flag.
 */
public class Playsound implements Runnable {

	private Context ctx;
	private int soundS;
	private AudioManager mgr;
	private SoundPool pool;
	// 0 ->unico
	// 1 ->unico que pode durar mais
	// 2 ->intro
	private int flag;

	public Playsound(Context t, int s, AudioManager mgr) {
		this.ctx = t;		
		this.soundS = s;
		this.mgr = mgr;
		this.pool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
		this.flag=0;
	}
	public Playsound(Context t, int s, AudioManager mgr,int type) {
		this.ctx = t;		
		this.soundS = s;
		this.mgr = mgr;
		this.pool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
		this.flag=type;
	}
	
	@Override
	public void run() {
		// Carregar o som para um inteiro		
		final int soundId = pool.load(this.ctx, soundS, 1);
		// Verificar quando esta pronto para tocar
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool sound, int sampleId,
					int status) {

				// Volume em escala logarítmica
				float log1 = (float) (Math.log(Game.maxSound
						- Game.atualSound) / Math.log(Game.maxSound));

				// The volume is 1 - log(max - current)/log(max). With maxSound 10, atualSound 0
				// gives 0, 5 gives about 0.30, and 9 gives 1.
				pool.play(soundId, 1 - log1, 1 - log1, 1, 0, 1);
				// Dar ao soundpool um tempo para fazer coisas e depois faz
				// release do pool para dar espaço a GC

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The wait before release is 1 s for flag 0, 3 s for flag 1 and 7 s
							// for flag 2. Any other flag releases at once, which stops the sound.
							if(flag==0){
								Thread.sleep(1000);
							}
							else if(flag==1){
								Thread.sleep(3000);
							}
							else if(flag==2){
								Thread.sleep(7000);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						pool.release();
						pool = null;
					}
				}).start();
			}
		});
	}

}
