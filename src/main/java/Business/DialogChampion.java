package Business;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import principal.windowsfree.R;

/**
 * A non-cancellable dialog on the maxlevel layout. The getters find views in that layout, so they
 * return null until onCreate has run after show().
 */
public class DialogChampion extends AlertDialog {
	//O botão que vai fechar a caixa de diálogo
		Button btn;
		
		@SuppressWarnings("unused")
		private Context cont;
		public TextView getSpecialName() {
			return (TextView) findViewById(R.id.texto);
		}

		public TextView getSpecialPoints() {
			return (TextView) findViewById(R.id.specialpoints);
		}

		public TextView getSpecialReached() {
			return (TextView) findViewById(R.id.specialreached);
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
		public DialogChampion(Context context) {
			super(context);
			cont=context;
		}
		/* Inicializa a caixa de diálogo
		 * @see android.app.AlertDialog#onCreate(android.os.Bundle)
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// It is set again after setContentView, and either call leaves back and outside taps
			// ignored.
			setCancelable(false);
			//Define a view da caixa de diálogo
			// Tirar o titulo e o icon
			View view = getLayoutInflater().inflate(R.layout.teste, null);
			// The inflated teste view replaces the default title and icon.
			setCustomTitle(view);
			setContentView(R.layout.maxlevel);
			btn = (Button)findViewById(R.id.dismis_dialog);
			btn.setSoundEffectsEnabled(false);
			setCancelable(false);
			Options.overrideFonts(cont,findViewById(R.id.LinChamp));
		}
		//Define o texto central da caixa de diálogo
				public void setText(String p) { 
					//Carrega o TextView do layout (com id R.id.texto)
					TextView txt = (TextView)findViewById(R.id.texto); 
					//Define o texto como parâmetro
					txt.setText(p);
				}
		//Método que define o que acontece quando o botão é clicado
		public void setOnClick(android.view.View.OnClickListener on) {  
			// btn is assigned in onCreate, so call this after show(). Without a listener the
			// button does nothing.
			btn.setOnClickListener(on); 
		}

}
