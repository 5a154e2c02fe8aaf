package Business;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import principal.windowsfree.R;

/**
 * A non-cancellable two-button dialog on the exit layout. The constructor flag is stored but not
 * read in this class.
 */
public class DialogExit extends AlertDialog {

	private Button butSair;
	private Button butOk;
	@SuppressWarnings("unused")
	private boolean flag;
	public Context cont;

	public DialogExit(Context context,boolean p) {
		super(context);
		cont = context;
		flag=p;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Ir buscar a view para tirar a Action bar
		View view = getLayoutInflater().inflate(R.layout.teste, null);
		setCustomTitle(view);
		//Caregar o layout para o app saber que botões tem que por ai etc
		setContentView(R.layout.exit);
		//Definir os butões
		butSair = (Button) findViewById(R.id.button1);
		butSair.setSoundEffectsEnabled(false);
		butOk = (Button) findViewById(R.id.dismis_dialog);
		butOk.setSoundEffectsEnabled(false);
		setCancelable(false);
		Options.overrideFonts(cont,findViewById(R.id.LinExit));
		LinearLayout rel = (LinearLayout) findViewById(R.id.fora);
		// The background colour is set in code after the layout is loaded, which overrides the
		// layout's own.
		rel.setBackgroundColor(Color.parseColor("#2CABE2"));

	}
	//Define o que acontece quando se clica no botão sair
	public void setOnClickButSair(android.view.View.OnClickListener ev) {
		// The buttons exist only after onCreate, so both setters must be called after show().
		butSair.setOnClickListener(ev);
	}
	//Define o que acontece quando se clica no butãoOk
	public void setOnClickButOk(android.view.View.OnClickListener ev) {
		butOk.setOnClickListener(ev);
	}

}
