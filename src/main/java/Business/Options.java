package Business;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives every text of a screen or dialog the game's one typeface.
 */
public class Options {

	public static void overrideFonts(final Context context, final View v) {
		// desce pelos ViewGroups ate cada TextView (botoes e caixas de texto incluidos)
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				overrideFonts(context, vg.getChildAt(i));
			}
		} else if (v instanceof TextView) {
			((TextView) v).setTypeface(Typeface.SANS_SERIF);
		}
	}
}
