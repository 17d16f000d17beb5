/*
 * Wires up a share screen inside an already inflated layout passed in by the caller. The three
 * clickable views forward the click types for share, play again and back to one
 * ButtonClickedCallback. Title, score and button views get the bundled font, and the score text is
 * shown upper-cased. getView hands back the same layout for the caller to display.
 */
package com.belriro.ms;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belriro.ms.model.ButtonClickedCallback;
import com.belriro.ms.model.GlobalVars;

public class ShowShareScreen {

	Activity context;
	LinearLayout holder;

	TextView shareOnFacebook;
	TextView playAgain;
	TextView backButton;
	TextView tvTitle1;
	TextView tvTitle2;	
	TextView tvScore;

	/**
	 * All views are looked up inside ll, so it must contain textView1 through textView6. The score
	 * must be non-null because it is upper-cased.
	 */
	public ShowShareScreen(final Activity _context, LinearLayout ll, String score, final ButtonClickedCallback callback){

		context = _context;
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "font/MISTRAL.TTF");
		holder = ll;
		shareOnFacebook = (TextView)ll.findViewById(R.id.textView4);
		
		shareOnFacebook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				callback.handleClick(GlobalVars.CLICK_TYPE_SHARE);					
			}
		});
		
		playAgain = (TextView)ll.findViewById(R.id.textView6);
		
		playAgain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				callback.handleClick(GlobalVars.CLICK_TYPE_PLAY_AGAIN);					
			}
		});

		tvTitle1 = (TextView) ll.findViewById(R.id.textView1);
		tvTitle1.setTypeface(tf);
		
		tvTitle2 = (TextView) ll.findViewById(R.id.textView2);
		tvTitle2.setTypeface(tf);
		
		shareOnFacebook.setTypeface(tf);
		playAgain.setTypeface(tf);
		
		tvScore = (TextView) ll.findViewById(R.id.textView3);		
		tvScore.setText(score.toUpperCase());
		tvScore.setTypeface(tf);		
		
		backButton = (TextView)ll.findViewById(R.id.textView5);
		backButton.setTypeface(tf);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.handleClick(GlobalVars.CLICK_TYPE_BACK);
			}
		});

	}


	/**
	 * Returns the layout given to the constructor, with no copy or re-inflation.
	 */
	public View getView(){
		return holder;
	}

}
