package principal.windowsfree;

import Business.DialogChampion;
import Business.DialogExit;
import Business.DialogGameOver;
import Business.MyDialog2;
import Business.Options;
import Business.Playsound;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Memory-match screen. Card positions are 1-based in select, positions, images and deleted, and a
 * card's view id sits in array at position minus 1. max is the card count and must stay even,
 * because every drawable is placed on exactly two cards.
 */
public class Game extends Activity {

	private CountDownTimer conta;
	private AudioManager mgr;
	private int max;
	public static int maxSound = 15;
	public static int atualSound = 5;
	private boolean pause;
	private int nowTime;
	public final Context context = this;
	final private Game esta = this;
	private Integer select = null;
	private List<Integer> deleted = new ArrayList<Integer>();
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> positions = new HashMap<Integer, Integer>();
	private Map<Integer, Drawable> images = new HashMap<Integer, Drawable>();
	private boolean passou = false;
	private boolean sound = true;
	private int clickLevel;
	private Aplicacao ap;
	private boolean flagHand = false;
	private boolean controla = false;
	private List<Integer> array;

	
	// usado para versoes antigas sem Display.getSize
	@SuppressWarnings("deprecation")
    private static Point getDisplaySize(final Display display) {
    	final Point point = new Point();
		try {
			display.getSize(point);
		} catch (NoSuchMethodError e) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	public static int getResId(String variableName, Context context,
			Class<?> c) {

		// Stays -1 when the name is not a field of R.layout or cannot be read.
		int id = -1;
		try {
			Field idField = R.layout.class.getDeclaredField(variableName);
			id = idField.getInt(idField);
		} catch (Exception e) {

		}

		return id;
	}

	public void iniciaLista() {

		array = new ArrayList<Integer>();

		// Views game1 to game20 are found by name; getIdentifier gives 0 for a name that does not
		// exist.
		for (int i = 0; i < 20; i++) {
			String aux = "game" + (i + 1);
			int val = getResources().getIdentifier(aux, "id", getPackageName());
			array.add(val);
		}
		max = array.size();
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		passou = false;
		pause = false;

		ap = (Aplicacao) getApplication();

		ap.inGame = true;
		ap.act.add(this);

		// prepara para escolher aleatoriamente a imagem

		select = null;
		deleted = new ArrayList<Integer>();
		positions = new HashMap<Integer, Integer>();
		images = new HashMap<Integer, Drawable>();

		clickLevel = 0;

		// coloca as imagens em lista
		iniciaLista();

		super.onCreate(savedInstanceState);
		// Hide the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// hide the status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game);

		// atualiza o level textview (texto do lado da pontuacao)
		new Thread(new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						TextView text = (TextView) findViewById(R.id.nivel);
						text.setText(Integer
								.toString(((Aplicacao) getApplication())
										.getLevel()));
						text = (TextView) findViewById(R.id.pontuacao);
						text.setText(((Aplicacao) getApplication()).getPoints()
								+ "");
					}
				});
			}
		}).start();

		RelativeLayout relative = (RelativeLayout) findViewById(R.id.RelativeHighs);
		Options.overrideFonts(this, relative);

		mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {

		// se a janela ainda n recebeu o foco ainda
		if (!controla) {

			controla = true;

			ImageView original = (ImageView) findViewById(R.id.game1);

			// id's dos ImageViews que podem ser novos (num tablet, por ex)
			Map<Integer, Integer> ids = new HashMap<Integer, Integer>();

			int initHeight = original.getHeight();

			TableLayout rel = (TableLayout) findViewById(R.id.tablelayout);
			RelativeLayout relPrincipal = (RelativeLayout) findViewById(R.id.RelativePrincipal);

			RelativeLayout rel2 = (RelativeLayout) findViewById(R.id.RelativeLayout3);
			RelativeLayout rel3 = (RelativeLayout) findViewById(R.id.RelativeHighs);

			int[] location = new int[2];
			rel3.getLocationOnScreen(location);

			int[] coordenadas = new int[2];
			rel2.getLocationOnScreen(coordenadas);

			// pega o tamanho da tela
			Display display = getWindowManager().getDefaultDisplay();
			Point size = getDisplaySize(display);
			int width = size.x;
			int height = size.y;
			int espacoVertical = height - (coordenadas[1] + rel2.getHeight());

			int espacoRestainte;

			int[] coordenadasRel = new int[2];
			rel.getLocationOnScreen(coordenadasRel);
			int espacoJaUsado = coordenadasRel[1];

			double quantityAux;
			int quantity;

			// calcula o numero de linhas a serem incluidas
			quantityAux = (height - (rel2.getHeight() + initHeight * 4 + 5))
					/ (double) initHeight;
			// altera o tamanho das imagens caso seja possivel e
			// quantidade a ser alterada for muito pequena
			if (0.75 < quantityAux && quantityAux < 2) {
				// Every image shrinks so that the four existing rows give back the height of the
				// missing row. For example, initHeight 100 and quantityAux 1 give (200 - 100) / 4
				// = 25, so images become 75 high, and quantity is then recomputed with that
				// height.
				double gastoDepois = quantityAux * initHeight;
				double gastoAntes = initHeight * 2;
				double aReduzir = (gastoAntes - gastoDepois) / 4;

				ImageView novo;
				for (int k = 0; k < 20; k++) {

					novo = (ImageView) findViewById(array.get(k));
					ViewGroup.LayoutParams params = novo.getLayoutParams();
					novo.setScaleType(ImageView.ScaleType.FIT_XY);

					params.width = (int) (params.width - aReduzir);
					params.height = (int) (params.height - aReduzir);

					// initHeight ends as the last image's new height, which the new rows and the
					// recomputation use.
					initHeight = params.height;
					novo.setLayoutParams(params);

				}

				quantityAux = (height - (rel2.getHeight() + initHeight * 4 + 5))
						/ initHeight;
			}

			// Rows are added only in even counts and at most 2, so the grid holds 20 or 30 cards;
			// 30 cards give 15 pairs.
			quantity = (int) Math.floor(quantityAux);

			if (quantity % 2 != 0)
				quantity--;
			if (quantity > 2)
				quantity = 2;

			ImageView novo;
			int id;
			// adiciona as linhas
			for (int j = 0; j < quantity; j++) {

				// adiciona uma linha
				TableRow line = new TableRow(this);
				TableRow.LayoutParams optLine = new TableRow.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT);
				line.setLayoutParams(optLine);

				// adiciona uma imagem (5 imagens por linha)
				for (int k = 0; k < 5; k++) {

					novo = new ImageView(this);
					novo.setSoundEffectsEnabled(false);

					// pega um id aleatorio e soma dentro da lista
					do {
						id = (int) (Math.random() * 999);
					} while (ids.get(id) != null);

					ids.put(id, 1);
					novo.setId(id);
					array.add(id);

					TableRow.LayoutParams opt = new TableRow.LayoutParams(
							original.getWidth(), initHeight);

					novo.setLayoutParams(opt);
					line.addView(novo);
				}
				// adiciona a linha
				rel.addView(line, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT));
			}

			// adiciona a linha a imagem e o size
			max = array.size();
			int topPadding = relPrincipal.getPaddingTop();
			espacoRestainte = height
					- (rel2.getHeight() + (quantity + 4) * initHeight + topPadding);

			// Sizes are set before prepareGame so cards are drawn at final size. By this point max
			// already counts the added rows.
			redimensiona(quantity + 4, 5, espacoRestainte, width, height);

			prepareGame();

			super.onWindowFocusChanged(hasFocus);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		int keyCode = event.getKeyCode();
		int action = event.getAction();
		// Volume keys are consumed here and change only atualSound, kept within 0..maxSound.
		// Returning true keeps the system from handling them.
		if (KeyEvent.KEYCODE_VOLUME_UP == keyCode
				&& action == KeyEvent.ACTION_DOWN) {
			if (atualSound < maxSound)
				atualSound++;
			Toast.makeText(context, "Sound set to " + atualSound,
					Toast.LENGTH_SHORT).show();
		} else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode && action == KeyEvent.ACTION_DOWN) {
			if (atualSound > 0)
				atualSound--;
			Toast.makeText(context, "Sound set to " + atualSound,
					Toast.LENGTH_SHORT).show();
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	// inicia os handlers do botao sair
	public void handlersAfter() {
		ImageView img = (ImageView) findViewById(R.id.exitButton);
		img.setSoundEffectsEnabled(false);

		img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Pausing cancels the timer. Continue rebuilds it from nowTime, while exit opens
				// Insert and closes this screen.
				pause = true;
				conta.cancel();

				final DialogExit dialog = new DialogExit(context, true);
				dialog.show();

				OnClickListener evExit = new OnClickListener() {
					public void onClick(View arg0) {
						dialog.dismiss();
						Intent myIntent = new Intent(Game.this, Insert.class);
						finish();
						startActivity(myIntent);
					}
				};

				// handler para continuar
				OnClickListener evContinue = new OnClickListener() {
					public void onClick(View arg0) {
						pause = false;
						dialog.cancel();
						esta.continueCounter();
					}
				};

				dialog.setOnClickButSair(evExit);
				dialog.setOnClickButOk(evContinue);

			}
		});
	}

	// ajusta os tamanhos das imagens para melhor compactar as mesmas na tela
	public void redimensiona(final int lin, final int col,
			final int espacoDisponivel, final int width, final int altura) {
		int valWidth = 0;
		int valHeight = 0;

		TableLayout layout1 = (TableLayout) findViewById(R.id.tablelayout);
		// espaco das bordas laterais
		RelativeLayout rel3 = (RelativeLayout) findViewById(R.id.RelativePrincipal);
		int margem = rel3.getPaddingRight() * 2;
		RelativeLayout rel2 = (RelativeLayout) findViewById(R.id.RelativeLayout3);

		// pega um imageview original
		ImageView img = (ImageView) findViewById(R.id.game1);
		int originalWidth = img.getWidth();

		int espacoHorizontal = width - (col * originalWidth + margem);
		int incHorizontal = (int) Math.floor(espacoHorizontal / col);
		int incVertical = (int) Math.floor(espacoDisponivel / lin);

		int incVerticalFinal;
		int incHorizontalFinal;

		// se acrescentar menor na vertical
		if (incVertical < incHorizontal) {
			incVerticalFinal = incVertical;
			// horizontal proporcional ao vertical (1.2x), limitado ao disponivel
			incHorizontalFinal = (int) Math.round(1.2 * incVertical);

			if (incHorizontalFinal > incHorizontal)
				incHorizontalFinal = incHorizontal;
		} else {
			incHorizontalFinal = incHorizontal;
			incVerticalFinal = (int) Math.round(1.2 * incHorizontal);
			if (incVerticalFinal > incVertical)
				incVerticalFinal = incVertical;
		}

		ImageView novo;
		for (int j = 0; j < max; j++) {
			novo = (ImageView) findViewById(array.get(j));
			ViewGroup.LayoutParams params = novo.getLayoutParams();
			novo.setScaleType(ImageView.ScaleType.FIT_XY);

			params.width = params.width + incHorizontalFinal;
			params.height = params.height + incVerticalFinal;
			valWidth = params.width;
			valHeight = params.height;
			novo.setLayoutParams(params);
		}

		// verifica se ainda sobrou espaco e distribui entre as imagens
		int coluna = rel2.getLayoutParams().height;
		int espacoRestanteVert = altura
				- (lin * valHeight + coluna + rel3.getPaddingBottom());

		int espacoRestanteHor = width - (col * valWidth + rel3.getPaddingLeft());

		int incNovo;
		if (espacoRestanteVert < valHeight * 2) {
			incNovo = espacoRestanteVert / lin;

			// incrementa a altura das imagens
			for (int i = 0; i < max; i++) {
				novo = (ImageView) findViewById(array.get(i));
				ViewGroup.LayoutParams params = novo.getLayoutParams();
				novo.setScaleType(ImageView.ScaleType.FIT_XY);

				params.height = params.height + incNovo;
				novo.setLayoutParams(params);

			}
		}

		if (espacoRestanteHor < valWidth * 2) {
			incNovo = espacoRestanteHor / col;
			for (int i = 0; i < max; i++) {
				novo = (ImageView) findViewById(array.get(i));
				ViewGroup.LayoutParams params = novo.getLayoutParams();
				novo.setScaleType(ImageView.ScaleType.FIT_XY);

				params.width = params.width + incNovo;
				valWidth = params.width;
				novo.setLayoutParams(params);

			}
		}

		// rel2's width is set to match the grid: col times the final card width.
		rel2.getLayoutParams().width = col * valWidth;
	}

	public void process(int p) {
		final int pos = p;
		final Integer score = positions.get(p);

		// se alguma das posicoes ja foi usada
		if (deleted.contains(p) || deleted.contains(select)) {
			ap.totalTrys++;
			clickLevel++;
			select = null;
		}

		// se nao formam par, eh erro
		else if (!(positions.get(select) == p || score == select)) {
			// executa so thread se puder executar som
			if (((Aplicacao) getApplication()).getSound()) {
				new Thread(new Playsound(this, R.raw.wrong, mgr)).start();
			}
			ap.totalTrys++;
			clickLevel++;
			// troca o desenho para desenho original
			final Integer firstSelect = select;
			select = null;
			new Thread(new Runnable() {
				public void run() {

					try {
						// Both cards stay visible for 225 ms, then are turned face down on the UI
						// thread.
						Thread.sleep(225);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runOnUiThread(new Runnable() {
						public void run() {
							ImageView img;
							img = (ImageView) findViewById(array.get(pos - 1));
							// blank card
							Drawable drawable = getResources()
									.getDrawable(
											getResources().getIdentifier("inte",
													"drawable",
													getPackageName()));
							img.setImageDrawable(drawable);

							// primeira imagem
							img = (ImageView) findViewById(array
									.get(firstSelect - 1));
							// blank card
							drawable = getResources().getDrawable(
									getResources().getIdentifier("inte",
											"drawable", getPackageName()));
							img.setImageDrawable(drawable);

						}
					});
				}
			}).start();
		}

		// hora de marcar os pares
		else {

			Integer selectedValue = select;
			select = null;

			// atualiza a pontuacao, aqui 10 pontos fixos
			TextView pontos = (TextView) findViewById(R.id.pontuacao);
			((Aplicacao) getApplication()).setPoints(10.0F);
			pontos.setText(((Aplicacao) getApplication()).getPoints() + "");

			// executa o som se puder executar
			if (((Aplicacao) getApplication()).getSound()) {
				new Thread(new Playsound(this, R.raw.par, mgr)).start();
			}
			// Both positions of a matched pair go into deleted and lose their listeners, so the
			// level ends once deleted holds every card.
			deleted.add(selectedValue);
			deleted.add(pos);

			ImageView img = (ImageView) findViewById(array.get(pos - 1));
			img.setOnClickListener(null);

			img = (ImageView) findViewById(array.get(selectedValue - 1));
			img.setOnClickListener(null);

			// verifica se o jogo acabou (TERMINOU O LEVEL)
			if (deleted.size() == max) {
				// terminateLevel has already raised the level, so the checks below see the next
				// level number. Here getLevel() > 8 means the level just finished was at least 8,
				// and the averages divide by getLevel() - 1 to count finished levels.
				terminateLevel();

				// gera o dialog de aviso
				// nao tem proximo level

				if (((Aplicacao) getApplication()).getLevel() > 8) {

					// champion
					// tocar somente se puder tocar
					if (((Aplicacao) getApplication()).getSound()) {
						new Thread(new Playsound(this, R.raw.maxlevel, mgr, 2))
								.start();
					}
					DialogChampion dialog = new DialogChampion(context);
					dialog.show();

					TextView text = dialog.getSpecialPoints();
					text.append(ap.getPoints() + "");
					text = dialog.getSpecialTries();
					text.append(ap.totalTrys + "");
					text = dialog.getSpecialLeft();
					text.append(Integer.toString(ap.totalTime));
					text = dialog.getAvgTriesLevel();
					double mediaTries = (double) ap.totalTrys / (ap.getLevel() - 1);
					text.append(Double.toString(mediaTries));
					text = dialog.getAvgTimeLevel();
					text.append(Double.toString((double) ap.totalTime / (ap.getLevel() - 1)));

					// retorna ao menu inicial
					dialog.setOnClick(new OnClickListener() {
						public void onClick(View arg0) {
							dialog.cancel();
							Intent myIntent = new Intent(Game.this,
									Insert.class);
							finish();
							startActivity(myIntent);
						}
					});

				}

				else {
					// next level
					if (((Aplicacao) getApplication()).getSound()) {
						new Thread(new Playsound(this, R.raw.levelup, mgr))
								.start();
					}
					MyDialog2 dialog = new MyDialog2(context);
					dialog.show();

					TextView text = dialog.getSpecialName();
					text.append(ap.getLevel() + "");
					text = dialog.getSpecialPoints();
					text.append(ap.getPoints() + "");
					text = dialog.getSpecialTries();
					text.append(ap.totalTrys + "");
					text = dialog.getSpecialLeft();
					text.append(Integer.toString(ap.totalTime));
					text = dialog.getAvgTriesLevel();

					double mediaTries = (double) ap.totalTrys / (ap.getLevel() - 1);
					text.append(Double.toString(mediaTries));
					text = dialog.getAvgTimeLevel();
					text.append(Double.toString((double) ap.totalTime
							/ (ap.getLevel() - 1)));

					// modo para continuar o jogo (next level)
					dialog.setOnClick(new OnClickListener() {
						public void onClick(View arg0) {

							if (((Aplicacao) getApplication()).getSound()) {
								new Thread(new Playsound(Game.this, R.raw.click,
										mgr)).start();
							}

							// recreate needs API 11. Older devices restart the same intent with
							// animations suppressed; either way onCreate runs again with fresh
							// fields.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								dialog.dismiss();
								recreate();
							} else {

								dialog.dismiss();
								Intent intent = getIntent();
								overridePendingTransition(0, 0);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								finish();
								overridePendingTransition(0, 0);
								startActivity(intent);
							}

						}
					});
				}
			}
		}
	}

	public void terminateLevel() {
		// passou stops onStop and onRestart from touching conta, which is null after this. The
		// score uses the seconds left and this level's failed tries.
		passou = true;

		conta.cancel();
		conta = null;

		((Aplicacao) getApplication()).incPontuacao(nowTime, clickLevel);
		((Aplicacao) getApplication()).incLevel();
		clickLevel = 0;
	}

	private void freeMemory() {
		List<ImageView> vec = new ArrayList<ImageView>();

		for (Drawable drawable : images.values()) {

		}

	}

	public void setHandlers() {

		for (int index = 0; index < max; index++) {
			final int i = index;
			// Each listener captures its 0-based index i, and the stored position is i + 1.
			final ImageView game1 = (ImageView) findViewById(array.get(i));
			game1.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("deprecation")
				public void onClick(View arg0) {
					// primeiro click de um par
					if (select == null) {
						// The first click only reveals a card and stores its position; the second
						// click reveals a card and calls process.
						game1.setImageDrawable(images.get(i + 1));
						synchronized (this) {
							// guarda a posicao escolhida (a partir de 1)
							select = i + 1;
						}
					}

					// segundo click do par
					else {
						// altera a imagem da segunda imagem para mostrar
						ImageView img = (ImageView) findViewById(array.get(i));
						img.setImageDrawable(images.get(i + 1));
						// pega a escolha e processa
						process(i + 1);

					}
				}
			});
		}
	}

	public void prepareGame() {

		ap = (Aplicacao) getApplication();
		int i = 0;
		// This local max is the pair count, half the cards.
		int max = this.max / 2;
		List<Integer> aux = new ArrayList<Integer>();
		List<Drawable> guarda = new ArrayList<Drawable>();

		// escolhe as imagens sem repetir
		while (i < max) {
			System.out.println("*****" + ap.imageTheme);
			double random = Math.random();
			// Picks distinct image numbers from 1 to the theme size. The loop only ends if the
			// theme has at least max / 2 images.
			int index = (int) ((ap.sizeTheme.get(ap.imageTheme)) * random) + 1;

			// nao existe, podemos pegar, para nao deixar repetir!
			if (aux.contains(index) == false) {
				System.out.println(ap.imageTheme + "imagem" + index);
				Drawable drawable = getResources()
						.getDrawable(
								getResources().getIdentifier(
										ap.imageTheme + "imagem" + index,
										"drawable", getPackageName()));
				i++;
				aux.add(index);
				guarda.add(drawable);
			} else {
				continue;
			}
		}

		prepareGameAux(guarda);

	}

	public void prepareGameAux(final List<Drawable> p) {
		// processo de embaralhamento!

		// from 0 to max-1
		// lista com todas as possibilidades

		List<Integer> randomAux = new ArrayList<Integer>();
		// randomAux holds the free 0-based card indices. Each drawable takes two of them, which
		// are removed as they are used, so every drawable lands on exactly two cards and no card
		// gets two drawables.
		for (int cont = 0; cont < max; cont++) {
			randomAux.add(cont);
		}

		for (Drawable d : p) {

			// verifica o primeiro, id do ImageView, usando natureza aleatoria
			int i = (int) (Math.random() * randomAux.size());
			int x = randomAux.get(i);
			randomAux.remove(i);

			// verifica o segundo, id do ImageView
			int j = (int) (Math.random() * randomAux.size());
			int y = randomAux.get(j);
			randomAux.remove(j);

			// coloca a imagem nesses imageView
			ImageView img = (ImageView) findViewById(array.get(x));
			img.setImageDrawable(d);
			img.setSoundEffectsEnabled(false);

			// coloca a imagem nesses imageView
			img = (ImageView) findViewById(array.get(y));
			img.setSoundEffectsEnabled(false);
			img.setImageDrawable(d);

			// atualiza o mapa
			positions.put(x + 1, y + 1);
			positions.put(y + 1, x + 1);

			images.put(x + 1, d);
			images.put(y + 1, d);
		}

		Runnable runner = new Runnable() {
			public void run() {

				try {
					// espera o tempo de exibicao antes de esconder as imagens
					Thread.sleep(((Aplicacao) getApplication()).getTempoMostra());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					public void run() {

						// pega uma imagem
						// coloca a imagem na forma de esconder
						for (int i = 0; i < max; i++) {
							ImageView img;
							img = (ImageView) findViewById(array.get(i));
							// blank card
							Drawable drawable = getResources()
									.getDrawable(
											getResources().getIdentifier("inte",
													"drawable",
													getPackageName()));
							img.setImageDrawable(drawable);
							// Click listeners are set only once the cards are face down, so
							// nothing can be matched during the preview.
							setHandlers();
						}

						// recupera o tempo para o proximo level
						conta = new CountDownTimer(
								((Aplicacao) getApplication())
										.getTempoLevel(max), 1000) {

							private Chronometer cron = (Chronometer) findViewById(R.id.chronometer1);

							// atualiza o tempo
							public void onTick(long arg0) {

								// nowTime keeps the whole seconds left; continueCounter resumes
								// from it and terminateLevel scores with it.
								nowTime = (int) (arg0 / 1000);
								cron.setText(Integer.toString((int) (arg0 / 1000)));

							}

							// o tempo acabou, temos que encerrar o jogo
							public void onFinish() {

								pause = true;
								// Both branches show the same stats. When no points were won, the
								// message changes and the exit closes this screen without opening
								// Insert.
								if (ap.getPoints() > 0) {
									// testa o som, se puder executar ele executa
									if (ap.getSound()) {
										new Thread(new Playsound(Game.this,
												R.raw.gameover, mgr, 1)).start();
									}

									DialogGameOver dialog = new DialogGameOver(
											context);
									dialog.show();

									// setar nome e pontos e etc

									TextView text = dialog.getSpecialPoints();
									text.append(ap.getPoints() + "");
									text = dialog.getSpecialTries();
									text.append(ap.totalTrys + "");
									text = dialog.getSpecialReached();
									text.append(ap.getLevel() + "");
									text = dialog.getSpecialLeft();
									text.append(Integer.toString(ap.totalTime));
									text = dialog.getAvgTriesLevel();
									double mediaTries = (double) ap.totalTrys
											/ ap.getLevel();
									text.append(Double.toString(mediaTries));
									text = dialog.getAvgTimeLevel();
									text.append(Double
											.toString((double) ap.totalTime / ap
													.getLevel()));

									// volta para a tela principal
									dialog.setOnClick(new OnClickListener() {
										public void onClick(View arg0) {
											dialog.cancel();
											Intent myIntent = new Intent(
													Game.this, Insert.class);
											finish();
											startActivity(myIntent);
										}
									});
								}

								else {
									// executa se puder tocar som
									if (ap.getSound()) {
										new Thread(new Playsound(Game.this,
												R.raw.gameover, mgr, 1)).start();
									}

									DialogGameOver dialog = new DialogGameOver(
											context);
									dialog.show();

									// setar nome e pontos e etc

									dialog.setText("GAME OVER\nYou didn't win any point!");

									TextView text = dialog.getSpecialPoints();
									text.append(ap.getPoints() + "");
									text = dialog.getSpecialReached();
									text.append(ap.getLevel() + "");
									text = dialog.getSpecialTries();
									text.append(ap.totalTrys + "");
									text = dialog.getSpecialLeft();
									text.append(Integer.toString(ap.totalTime));

									text = dialog.getAvgTriesLevel();
									double mediaTries = (double) ap.totalTrys
											/ ap.getLevel();
									text.append(Double.toString(mediaTries));
									text = dialog.getAvgTimeLevel();
									text.append(Double.toString((double) ap.totalTime
											/ ap.getLevel()));

									// sai fora dialog
									// finaliza a tela principal
									dialog.setOnClick(new OnClickListener() {
										public void onClick(View v) {
											dialog.cancel();
											finish();
										}
									});
								}
							}
						};
						esta.handlersAfter();

						// Back presses and the exit flow rely on conta, so flagHand is raised only
						// once the timer exists.
						flagHand = true;
						conta.start();
					}
				});
			}
		};
		new Thread(runner).start();
	}

	// continuar o contador, modo continuar => mesmo level
	private void continueCounter() {

		// Resumes from the seconds left; for example, nowTime 37 gives a 37000 ms timer. The
		// previous timer is cancelled before every call.
		conta = new CountDownTimer(nowTime * 1000, 1000) {

			private Chronometer cron = (Chronometer) findViewById(R.id.chronometer1);

			public void onTick(long arg0) {

				nowTime = (int) (arg0 / 1000);

				cron.setText(Integer.toString((int) (arg0 / 1000)));

			}

			// o tempo acabou, temos que encerrar o jogo
			public void onFinish() {

				pause = true;
				if (ap.getPoints() > 0) {
					// testa o som, se puder executar ele executa
					if (ap.getSound()) {
						new Thread(new Playsound(Game.this,
								R.raw.gameover, mgr, 1)).start();
					}

					DialogGameOver dialog = new DialogGameOver(context);
					dialog.show();

					// setar nome e pontos e etc

					TextView text = dialog.getSpecialPoints();
					text.append(ap.getPoints() + "");
					text = dialog.getSpecialReached();
					text.append(ap.getLevel() + "");
					text = dialog.getSpecialTries();
					text.append(ap.totalTrys + "");
					text = dialog.getSpecialLeft();
					text.append(Integer.toString(ap.totalTime));

					text = dialog.getAvgTriesLevel();
					double mediaTries = ap.totalTrys / ap.getLevel();
					text.append(Double.toString(mediaTries));
					text = dialog.getAvgTimeLevel();
					text.append(Double.toString(ap.totalTime
							/ ap.getLevel()));

					// finaliza a tela principal
					dialog.setOnClick(new OnClickListener() {
						public void onClick(View arg0) {
							dialog.cancel();
							Intent myIntent = new Intent(Game.this,
									Insert.class);
							finish();
							startActivity(myIntent);
						}
					});

				}

				else {

					// executa se puder tocar som
					if (ap.getSound()) {
						new Thread(new Playsound(Game.this,
								R.raw.gameover, mgr, 1)).start();
					}

					DialogGameOver dialog = new DialogGameOver(context);
					dialog.show();

					// setar nome e pontos e etc

					dialog.setText("GAME OVER\nYou didn't win any point!");

					TextView text = dialog.getSpecialPoints();
					text.append(ap.getPoints() + "");
					text = dialog.getSpecialReached();
					text.append(ap.getLevel() + "");
					text = dialog.getSpecialTries();
					text.append(ap.totalTrys + "");
					text = dialog.getSpecialLeft();
					text.append(Integer.toString(ap.totalTime));

					text = dialog.getAvgTriesLevel();
					double mediaTries = ap.totalTrys
							/ ap.getLevel();
					text.append(Double.toString(mediaTries));
					text = dialog.getAvgTimeLevel();
					text.append(Double.toString(ap.totalTime
							/ ap.getLevel()));

					// sai fora dialog
					// finaliza a tela principal
					dialog.setOnClick(new OnClickListener() {
						public void onClick(View v) {
							dialog.cancel();
							finish();
						}
					});
				}
			}
		};
		conta.start();
	}

	@Override
	public void onBackPressed() {

		// Before the timer starts, back is swallowed, since super is not called.
		if (flagHand == true) {
			pause = true;
			conta.cancel();

			final DialogExit dialog = new DialogExit(context, true);

			dialog.show();

			OnClickListener evExit = new OnClickListener() {
				public void onClick(View arg0) {
					dialog.cancel();
					Intent myIntent = new Intent(Game.this, Insert.class);
					finish();
					startActivity(myIntent);
				}
			};

			// handler para continuar
			OnClickListener evContinue = new OnClickListener() {
				public void onClick(View arg0) {
					pause = false;
					dialog.cancel();
					esta.continueCounter();
				}
			};

			dialog.setOnClickButSair(evExit);
			dialog.setOnClickButOk(evContinue);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only a running, unfinished level needs its timer stopped. When pause is set, a dialog
		// has already cancelled it; during the preview (flagHand not raised yet) there is none.
		if (passou == false && pause == false && flagHand == true)
			conta.cancel();
	}

	@Override
	public void onRestart() {
		super.onRestart();

		// Restarts the timer from nowTime unless the level ended, a dialog holds the pause or the
		// preview, which starts the timer itself, is still on. A timer that the preview started
		// while the screen was stopped is cancelled first.
		if (passou == false && pause == false && flagHand == true) {
			conta.cancel();
			continueCounter();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ap.act.remove(this);

		array.clear();
		array = null;

		deleted.clear();
		deleted = null;

		positions.clear();
		positions = null;

		images.clear();
		images = null;

		System.gc();
	}
}
