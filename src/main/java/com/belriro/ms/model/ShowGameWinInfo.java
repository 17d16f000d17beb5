/*
 * Sets up the win layout: it applies a font from assets, shows the result text in capitals, plays
 * applause and offers a name field prefilled with the saved player name. The name can be submitted
 * with the keyboard's Done action or by tapping the OK view. Both paths reject empty text with a
 * short toast and otherwise pass the name to the callback. The caller gets the layout from getView
 * and the name field from playerNameView.
 */
package com.belriro.ms.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belriro.ms.R;

public class ShowGameWinInfo {

    Activity context;
    LinearLayout holder;
    TextView tvTitle1;
    TextView tvTitle2;
    TextView tvScore;
    TextView tvEnterName;
    EditText playerName;
    TextView tvOK;


    public ShowGameWinInfo(final Activity context, LinearLayout ll, String s, final ButtonClickedCallback callback)
    {
        this.context = context;
        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/MISTRAL.TTF");
        new SoundManager(context).playGameEndSound(R.raw.applause_end_of_game);

        holder = ll;

        playerName = (EditText)ll.findViewById(R.id.txtPlayerName);
        // Makes the keyboard show a Done action, which the listener below handles.
        playerName.setImeOptions(EditorInfo.IME_ACTION_DONE);

        playerName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Only Done is handled; returning true consumes it even when the name was empty,
                // so the system's default Done behaviour does not run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String value = playerName.getText().toString();
                    if(value.length() == 0)
                    {
                        Toast.makeText(context, "Name is missing", Toast.LENGTH_SHORT).show();
                    } else {
                        callback.handleClick(value);
                        // Only this path hides the soft keyboard; the OK button leaves the
                        // keyboard as it is.
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(playerName.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        playerName.setTypeface(font);
        // Prefills the field with the name kept in OptionsData so a returning player need not type
        // it again.
        playerName.setText(OptionsData.getInstance().getPlayerName());

        tvTitle1 = (TextView)ll.findViewById(R.id.textView1);
        tvTitle1.setTypeface(font);

        tvTitle2 = (TextView)ll.findViewById(R.id.textView2);
        tvTitle2.setTypeface(font);

        tvEnterName = (TextView)ll.findViewById(R.id.textView4);
        tvEnterName.setTypeface(font);

        tvScore = (TextView)ll.findViewById(R.id.textView3);
        tvScore.setText(s.toUpperCase());
        tvScore.setTypeface(font);

        tvOK = (TextView)ll.findViewById(R.id.textView5);
        tvOK.setTypeface(font);

        // Same empty-name check as the Done action.
        tvOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String value = playerName.getText().toString();
                if(value.length() == 0)
                {
                    Toast.makeText(context, "Name is missing", Toast.LENGTH_SHORT).show();
                }else {
                    callback.handleClick(value);
                }
            }
        });
    }

    public View getView()
    {
        return holder;
    }

    public EditText playerNameView()
    {
        return playerName;
    }
}
