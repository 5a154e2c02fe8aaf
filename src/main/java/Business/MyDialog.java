package Business;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import principal.windowsfree.R;

//Extender a caixa de diálogo
public class MyDialog extends AlertDialog implements
// Extender e implementar o clickListener
		View.OnClickListener {
	// O botão que vai fechar a caixa de diálogo
	Button btn;
	@SuppressWarnings("unused")
	private Context cont;

	/**
	 * These getters read views of the mystats layout, so they return null until onCreate has run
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

	public TextView getSpecialReached() {
		return (TextView) findViewById(R.id.specialreached);
	}

	// Construtor
	public MyDialog(Context context) {
		super(context);
		cont=context;
	}

	/*
	 * Inicializa a caixa de diálogo
	 * @see android.app.AlertDialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Define a view da caixa de diálogo
		// Tirar o titulo e o icon
		View view = getLayoutInflater().inflate(R.layout.teste, null);
		setCustomTitle(view);
		// Caregar o layout para o app saber que botões tem que por ai etc
		setContentView(R.layout.mystats);
		// Definir o butão
		btn = (Button) findViewById(R.id.dismis_dialog);
		// The dialog listens to its own button, so the button always dismisses it without any
		// setup from the caller.
		btn.setOnClickListener(this);
		btn.setSoundEffectsEnabled(false);
		// Back and outside taps are ignored, so the button is the way to close it.
		setCancelable(false);
		changeType();
		Options.overrideFonts(cont,findViewById(R.id.LinStat));
	}

	public void changeType() {
		TextView view1 = (TextView) findViewById(R.id.textView1);
		TextView view2 = (TextView) findViewById(R.id.textView3);
		TextView view3 = (TextView) findViewById(R.id.textView5);
		TextView view4 = (TextView) findViewById(R.id.textView7);
		TextView view5 = (TextView) findViewById(R.id.textView2);
		TextView view6 = (TextView) findViewById(R.id.textView6);
	}

	// Método que define o que acontece quando o botão é clicado
	@Override
	public void onClick(View v) {
		dismiss();
	}

}
