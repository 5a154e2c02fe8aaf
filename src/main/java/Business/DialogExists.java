package Business;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import principal.windowsfree.R;

/**
 * A non-cancellable two-button dialog that shows the text given to the constructor.
 */
public class DialogExists extends AlertDialog {

	private Button butSair;
	private Button butOk;
	@SuppressWarnings("unused")
	private Context cont;
	private String param;

	public DialogExists(Context context,String p) {
		super(context);
		cont = context;
		// The text is kept until onCreate, because textView1 exists only once the layout is set.
		param=p;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Ir buscar a view para tirar a Action bar
		View view = getLayoutInflater().inflate(R.layout.teste, null);
		setCustomTitle(view);
		//Caregar o layout para o app saber que botões tem que por ai etc
		setContentView(R.layout.exists);
		//Definir os butões
		butSair = (Button) findViewById(R.id.button1);
		butSair.setSoundEffectsEnabled(false);
		butOk = (Button) findViewById(R.id.dismis_dialog);
		butOk.setSoundEffectsEnabled(false);
		setCancelable(false);
		TextView text = (TextView) findViewById(R.id.textView1);	
		text.setText(param);
		Options.overrideFonts(cont,findViewById(R.id.LinExist));
	}
	//Define o que acontece quando se clica no botão sair
	public void setOnClickButSair(android.view.View.OnClickListener ev) {
		// Both buttons are found in onCreate, so these setters must be called after show().
		butSair.setOnClickListener(ev);
	}
	//Define o que acontece quando se clica no butãoOk
	public void setOnClickButOk(android.view.View.OnClickListener ev) {
		butOk.setOnClickListener(ev);
	}
	/**
	 * Sets the buttons, message and background to the same blue. It also needs onCreate to have
	 * run first.
	 */
	public void changeColor() {
		butOk.setTextColor(Color.parseColor("#449def"));
		butSair.setTextColor(Color.parseColor("#449def"));
		TextView text = (TextView) findViewById(R.id.textView1);
		text.setTextColor(Color.parseColor("#449def"));
		LinearLayout rel = (LinearLayout) findViewById(R.id.exists);
		rel.setBackgroundColor(Color.parseColor("#449DEF"));		
	}
}
