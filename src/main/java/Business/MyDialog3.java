package Business;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import principal.windowsfree.R;

/**
 * The about dialog, which closes itself through its own button.
 */
public class MyDialog3 extends AlertDialog implements
		View.OnClickListener {
	// O botão que vai fechar a caixa de diálogo
	private Button btn;

	// Construtor
	public MyDialog3(Context context) {
		super(context);
		cont=context;
	}

	@SuppressWarnings("unused")
	private Context cont;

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
		setContentView(R.layout.about);
		// defenir o butão
		btn = (Button) findViewById(R.id.dismis_dialog);
		btn.setOnClickListener(this);
		btn.setSoundEffectsEnabled(false);
		TextView text = (TextView) findViewById(R.id.textView1);
		// Long text scrolls inside the TextView itself.
		text.setMovementMethod(new ScrollingMovementMethod());
		setCancelable(false);
		LinearLayout lin = (LinearLayout) findViewById(R.id.aboutafora2);
		// The background colour is set in code after the layout is loaded, which overrides the
		// layout's own.
		lin.setBackgroundColor(Color.parseColor("#2CABE2"));
		Options.overrideFonts(cont,findViewById(R.id.LinAbout));
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
