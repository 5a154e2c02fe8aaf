/*
 * Turns a ranking of highscores into list rows. Each row shows a name and points from a merged
 * list; the top three rows get gold, silver and bronze colours with a medal image, and later rows
 * show their place number. Tapping a row opens a MyDialog filled from the map entry found by that
 * row's name text. Medal size is carried between rows in a shared MyInt, which a one-shot layout
 * listener updates.
 */
package Business;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import principal.windowsfree.R;

public class ArraySpecial extends SimpleAdapter{

	private Context context;
	private List<Drawable> images;
	private Map<String, Highscore> highscores;
	private int conta;
	private ArrayList<Highscore> recordes ;
	/**
	 * Medal side in pixels from the latest measured row; it stays 0 until a medal row has been
	 * laid out.
	 */
	private MyInt measure = new MyInt(0);


	public ArraySpecial(Context context, List<? extends Map<String, String>> data,
			int resource, String[] from, int[] to,List<Drawable> images,List<Highscore> recordes, Map<String, Highscore> totalRecordes) {
		super(context, data, resource, from, to);
		this.context=context;
		this.images=images;
		this.highscores=totalRecordes;
		// A copy, so appending the map's values leaves the caller's list unchanged. The row count
		// comes from data, so recordes must hold at least that many entries.
		this.recordes = new ArrayList<Highscore>(recordes);
		// Map values follow the given list in the map's iteration order, so low positions index
		// the passed list first.
		for (Highscore high : totalRecordes.values()) {
			this.recordes.add(high);
		}	
		conta = 0;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so each row has its own image
	 * view and click listener.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rowView = inflater.inflate(R.layout.listview, parent, false);
		Options.overrideFonts(context, rowView);
		final ImageView img = new ImageView(context);
		final TextView t = (TextView) rowView.findViewById(android.R.id.text1);
		final TextView t1 = (TextView) rowView.findViewById(android.R.id.text2);
		final TextView t2 = (TextView) rowView.findViewById(R.id.text3);
		rowView.setSoundEffectsEnabled(false);

		// Starts from the last measured size, which is 0 x 0 before any medal row has been laid
		// out; aux then sets the real size.
		RelativeLayout.LayoutParams opt = new RelativeLayout.LayoutParams(measure.getInt(),measure.getInt());
		opt.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		opt.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		// The medal takes the ordinal text's left padding, so it sits where podium rows would
		// otherwise show their number.
		img.setPadding(t1.getPaddingLeft(), 0, 0, 0);
		img.setLayoutParams(opt);
		

		t.setText(this.recordes.get(position).getActorId());
		t2.setText(""+this.recordes.get(position).getPoints());
		// Positions 0, 1 and 2 form the podium, so images must hold at least three drawables,
		// indexed by position.
		switch (position) {
		case 0:
			System.out.println("Primeira posição");
			t.setTextColor(Color.parseColor("#ffd700"));
			t1.setTextColor(Color.parseColor("#ffd700"));
			t2.setTextColor(Color.parseColor("#ffd700"));
			img.setImageDrawable(images.get(0));
			aux((RelativeLayout) rowView,img,t,position);
			((RelativeLayout) rowView).addView(img);

			break;
		case 1:
			t.setTextColor(Color.parseColor("#C0C0C0"));
			t1.setTextColor(Color.parseColor("#C0C0C0"));
			t2.setTextColor(Color.parseColor("#C0C0C0"));
			aux((RelativeLayout) rowView,img,t,position);
			((RelativeLayout) rowView).addView(img);
			img.setImageDrawable(images.get(1));
			break;
		case 2:
			t.setTextColor(Color.parseColor("#CD7F32"));
			t1.setTextColor(Color.parseColor("#CD7F32"));
			t2.setTextColor(Color.parseColor("#CD7F32"));
			aux((RelativeLayout) rowView,img,t,position);
			((RelativeLayout) rowView).addView(img);
			img.setImageDrawable(images.get(2));
			break;
		default:
			// Places are one-based, so position 3 shows 4º.
			t1.setText((position+1)+"º");
			t.setTextColor(Color.parseColor("#000000"));
			t1.setTextColor(Color.parseColor("#000000"));
			t2.setTextColor(Color.parseColor("#000000"));
			break;
		}
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final MyDialog alertDialog = new MyDialog(context);
				alertDialog.show();
				alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setSoundEffectsEnabled(false);
				alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setSoundEffectsEnabled(false);
				// The dialog is shown first because its getters find views that exist only after
				// onCreate; the full record is looked up by the row's displayed name.
				Highscore aux = highscores.get(t.getText().toString());
				TextView text = alertDialog.getSpecialName();
				text.append(aux.getActorId());
				text = alertDialog.getSpecialPoints();
				text.append(""+aux.getPoints());				
				text = alertDialog.getSpecialReached();
				text.append(aux.getNationality());
				text = alertDialog.getSpecialTries();
				text.append(aux.getCreationDate().toString());	
			}
		});
		return rowView;

	}

	/**
	 * After the row's first layout, sizes the medal to two thirds of the row height (a 90 px row
	 * gives 60 px) and stores that for rows built later. It then removes itself so it runs once;
	 * the pre-Jelly Bean branch only uses the older name of the removal method.
	 */
	@SuppressWarnings("deprecation")
	private void aux(final RelativeLayout view,final ImageView img,TextView text, int position) {
		System.out.println("Entra no aux");
		ViewTreeObserver vto = view.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			@Override 
			public void onGlobalLayout() { 


				img.getLayoutParams().height=(int) (view.getHeight()/1.5);
				img.getLayoutParams().width=(int) (view.getHeight()/1.5);
				measure.setInt((int) (view.getHeight()/1.5));
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { 
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else { 
					view.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
				}

			} 
		});
	}

}
