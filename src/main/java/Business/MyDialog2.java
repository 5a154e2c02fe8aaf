package Business;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import principal.windowsfree.R;

//Extender a caixa de diálogo
public class MyDialog2 extends AlertDialog {
	//O botão que vai fechar a caixa de diálogo
	Button btn;
	@SuppressWarnings("unused")
	private Context cont;
	/**
	 * These getters read views of the levelup layout, so they return null until onCreate has run
	 * after show().
	 */
	public TextView getSpecialName() {
		return (TextView) findViewById(R.id.texto);
	}

	public TextView getSpecialPoints() {
		return (TextView) findViewById(R.id.specialpoints);
	}



	public TextView getSpecialTries() {
		return (TextView) findViewById(R.id.specialtries);
	}



	public TextView getSpecialLeft() {
		return (TextView) findViewById(R.id.specialleft);
	}

	public TextView getAvgTriesLevel() {
		return (TextView) findViewById(R.id.avgtrieslevel);
	}

	public TextView getAvgTimeLevel() {
		return (TextView) findViewById(R.id.avgtimelevel);
	}
	//Construtor
	public MyDialog2(Context context) {
		super(context);
		cont=context;
	}
	/* Inicializa a caixa de diálogo
	 * @see android.app.AlertDialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It is set again after setContentView, and the dialog stays non-cancellable either way.
		setCancelable(false);
		//Define a view da caixa de diálogo
		// Tirar o titulo e o icon
		View view = getLayoutInflater().inflate(R.layout.teste, null);
		setCustomTitle(view);
		//Caregar o layout para o app saber que butÕes tem que por ai etc
		setContentView(R.layout.levelup);
		//defenir o butão
		btn = (Button)findViewById(R.id.dismis_dialog);
		btn.setSoundEffectsEnabled(false);
		setCancelable(false);
		Options.overrideFonts(cont,findViewById(R.id.LinUp));

	}	
	//Método que define o que acontece quando o botão é clicado
	public void setOnClick(android.view.View.OnClickListener on) {  
		// btn is found in onCreate, so call this after show(). Without a listener the button does
		// nothing and the dialog stays open.
		btn.setOnClickListener(on); 
	}
}
