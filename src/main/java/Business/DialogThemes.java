/*
 * Theme picker dialog with four buttons. Callers attach one click listener per button through
 * setHandlers, where codes 1 to 4 pick cars, TV, sports and national flags and any other code is
 * ignored. The buttons are looked up only in onCreate, so setHandlers works only after the dialog
 * has been created, for example after show().
 */
package Business;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import principal.windowsfree.R;

public class DialogThemes extends AlertDialog {

	private Button btCars;
	private Button btTv;
	private Button btSports;
	private Button btNational;
	@SuppressWarnings("unused")
	private Context cont;

	public DialogThemes(Context context) {
		super(context);
		cont = context;
	}
	public void setHandlers(View.OnClickListener listen,int tipo) {
		switch (tipo) {
		case 1:
			btCars.setOnClickListener(listen);
			break;
		case 2:
			btTv.setOnClickListener(listen);
			break;
		case 3:
			btSports.setOnClickListener(listen);
			break;
		case 4:
			btNational.setOnClickListener(listen);
			break;
		default:
			break;
		}
	}  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Ir buscar a view para tirar a Action bar
		View view = getLayoutInflater().inflate(R.layout.teste, null);
		setCustomTitle(view);
		//Caregar o layout para o app saber que botões tem que por ai etc
		setContentView(R.layout.themes);
		//Definir os butões
		initButtons();
		setCancelable(false);
		Options.overrideFonts(cont,findViewById(R.id.LinAbout));
	}

	private void initButtons() {
		btCars = (Button) findViewById(R.id.cars);
		btTv = (Button) findViewById(R.id.tvgames);
		btSports = (Button) findViewById(R.id.sports);
		btNational = (Button) findViewById(R.id.nationalflags);	
		// On a device whose locale country is BR the sports button is relabelled; other locales
		// keep the layout's text.
		if(getContext().getResources().getConfiguration().locale.getCountry().equals("BR")){
			btSports.setText("Brazil Football"	);
		}
	}
}
