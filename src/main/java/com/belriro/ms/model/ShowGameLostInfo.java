/*
 * Fills an already inflated game-over layout and plays a try-again sound when it is constructed.
 * It sets a font from the app's assets on each text view, shows the result text in capitals and
 * displays the player's score. Tapping the try-again view reports back through the callback, and
 * getView returns the same layout that was passed in.
 */
package com.belriro.ms.model;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belriro.ms.R;

public class ShowGameLostInfo{

	LinearLayout holder;
	TextView tvTitle1;
	TextView tvTitle2;
	TextView tvScore; 
	TextView tvTryAgain;


    TextView tvYourScoreTitle;
    TextView tvYourScoreValue;

	/**
	 * ll must contain every view id looked up here, otherwise a null view causes a
	 * NullPointerException; s must not be null.
	 */
	public ShowGameLostInfo(Context context,LinearLayout ll,String s,String yourScore, final ButtonClickedCallback callback)
	{
		Typeface font = Typeface.createFromAsset(context.getAssets(), "font/MISTRAL.TTF");
		new SoundManager(context).playGameEndSound(R.raw.awwwww_try_again);
		holder = ll;
		tvTitle1 = (TextView)ll.findViewById(R.id.textView1);
		tvTitle1.setTypeface(font);
		
		tvTitle2 = (TextView)ll.findViewById(R.id.textView2);
		tvTitle2.setTypeface(font);
		
		tvScore = (TextView)ll.findViewById(R.id.textView3);
		tvScore.setText(s.toUpperCase());
		tvScore.setTypeface(font);


        tvYourScoreTitle = (TextView)ll.findViewById(R.id.textViewYourScoreTitle);
        tvYourScoreTitle.setTypeface(font);

        tvYourScoreValue = (TextView)ll.findViewById(R.id.textViewYourScoreValue);
        tvYourScoreValue.setTypeface(font);

        tvYourScoreValue.setText(yourScore);

		tvTryAgain = (TextView)ll.findViewById(R.id.textView4);
		tvTryAgain.setTypeface(font);
		
		tvTryAgain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No name is collected after a loss, so null is passed.
				callback.handleClick(null);
			}
		});
	}

	public View getView()
	{
		return holder;
	}
		
	
}
