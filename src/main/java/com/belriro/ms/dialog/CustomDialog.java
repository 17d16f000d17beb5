/*
 * Builds three pop-ups: a win or loss result dialog, a picker for the order from 3x3 to 7x7, and a
 * difficulty picker. Each reports the user's action through ButtonClickedCallback with a
 * GlobalVars type code, and the pickers first store the choice in the OptionsData or ScoreData
 * singleton.
 */
package com.belriro.ms.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriro.ms.OptionsActivity;
import com.belriro.ms.R;
import com.belriro.ms.ScoresActivity;
import com.belriro.ms.model.ButtonClickedCallback;
import com.belriro.ms.model.GlobalVars;
import com.belriro.ms.model.OptionsData;
import com.belriro.ms.model.ScoreData;

import java.util.ArrayList;

public class CustomDialog {

	 
	/**
	 * Replaced on each show call; the click listeners read this field when clicked, so they cancel
	 * the dialog most recently built.
	 */
	Dialog dialog;
	AlertDialog alert;
	ImageView button;
	
	public void show(Context context, boolean won, String score,
			final ButtonClickedCallback callback) {
		if (won) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);

			TextView textTitle = (TextView) dialog.findViewById(R.id.textTitle);
			textTitle.setText(R.string.txtDialogWonTitle);

			TextView textLabel = (TextView) dialog.findViewById(R.id.textLabel);
			textLabel.setText(R.string.txtDialogWonLabel);

			TextView textScore = (TextView) dialog.findViewById(R.id.textScore);
			textScore.setText(score);

			button = (ImageView) dialog.findViewById(R.id.imageButton);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.handleClick(GlobalVars.TYPE_OK);
					
					dialog.cancel();
				}
			});
		} else {
			// Same layout as the won case, with text size 22 on title and label and the button
			// text changed to Try again.
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);

			TextView textTitle = (TextView) dialog.findViewById(R.id.textTitle);
			textTitle.setTextSize(22);
			textTitle.setText(R.string.txtDialogLostTitle);

			TextView textLabel = (TextView) dialog.findViewById(R.id.textLabel);
			textLabel.setTextSize(22);
			textLabel.setText(R.string.txtDialogLostLabel);

			TextView textScore = (TextView) dialog.findViewById(R.id.textScore);
			textScore.setText(score);

			button = (ImageView) dialog.findViewById(R.id.imageButton);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.handleClick(GlobalVars.TYPE_OK);
					
					dialog.cancel();
				}
			});

			TextView textButton = (TextView) dialog.findViewById(R.id.btnText);
			textButton.setText("Try again");
		}

		button.setClickable(true);
		
		dialog.show();
	}

	public void showList(final Context context, final ButtonClickedCallback callback) {
		// items and al must list the same labels in the same order, since the index found in al
		// picks the checked row in items.
		final CharSequence[] items = { "3x3", "4x4", "5x5", "6x6", "7x7" };

		ArrayList<String> al = new ArrayList<>();
		al.add("3x3");
		al.add("4x4");
		al.add("5x5");
		al.add("6x6");
		al.add("7x7");
		
		String order;
		
		// Any context other than OptionsActivity reads the current order from ScoreData.
		if (context instanceof OptionsActivity){
			order = OptionsData.getInstance().getOrder();
		}
		else {
			order = ScoreData.getInstance().getOrder();
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Pick an order");
		// indexOf returns -1 when the stored order is not one of the labels, which leaves no row
		// checked.
		builder.setSingleChoiceItems(items, al.indexOf(order),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (context instanceof OptionsActivity){
							OptionsData.getInstance().setOrder(items[item].toString());
						}
						else if (context instanceof ScoresActivity){
							ScoreData.getInstance().setOrder(items[item].toString());
						}
						// Called after the value is stored, so the handler finds the new choice in
						// the singleton.
						callback.handleClick(GlobalVars.TYPE_ORDER);
						dialog.cancel();
					}
				});
		alert = builder.create();
		alert.show();
	}
	
	public void showDifficultyList(Context context, final ButtonClickedCallback callback) {
		final CharSequence[] items = { "Normal","Nightmare", "Hell"};

		ArrayList<String> al = new ArrayList<>();
		al.add("Normal");
		al.add("Nightmare");
		al.add("Hell");

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Pick a difficulty");
		// Read from OptionsData whatever the context; a value outside the three labels gives -1
		// and no row checked.
		String difficulty = OptionsData.getInstance().getDifficulty();
		builder.setSingleChoiceItems(items, al.indexOf(difficulty),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						OptionsData.getInstance().setDifficulty(items[item].toString());
						callback.handleClick(GlobalVars.TYPE_DIFFICULTY);
						dialog.cancel();
					}
				});
		alert = builder.create();
		alert.show();
	}

}
