/*
 * Shares a message or an image post on Facebook for the game and then closes itself. On creation
 * it restores a saved access token and expiry from private SharedPreferences and reads the
 * message, image and points extras from the intent. share posts directly when the session is
 * valid; otherwise it logs in first, saves the new credentials and then posts. A non-empty message
 * takes precedence over the image URL, and when both are empty nothing is posted. Each completion,
 * error or cancel path of a post or login calls finish.
 */
package com.belriro.ms;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareOnFacebookActivity extends Activity {
    private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";  // app ID
    private static final String[] PERMISSIONS =
            new String[] {"publish_stream"};
    /**
     * The keys under which saveCredentials stores the token and its expiry, inside the
     * "facebook-credentials" preferences file.
     */
    private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";
    private static final String KEY = "facebook-credentials";
    /**
     * Intent extra holding the player's points. When it is absent, the image post uses a generic
     * title.
     */
    public static final String POINTS = "points";
    private Facebook facebook;
    ApplicationInfo info; 

    /**
     * Returns the result of commit, which is false when the preferences could not be written.
     */
    public boolean saveCredentials(Facebook facebook) {
        Editor editor = getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.putString(TOKEN, facebook.getAccessToken());
        editor.putLong(EXPIRES, facebook.getAccessExpires());
        return editor.commit();
    }

    /**
     * With nothing saved, the token is null and the expiry 0, so isSessionValid reports false and
     * share goes through login.
     */
    public boolean restoreCredentials(Facebook facebook) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE);
        facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
        facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
        return facebook.isSessionValid();
    }

    private String messageToPost = "";
    private String image_url_ToPost = "";
    private String points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
        
        facebook = new Facebook(APP_ID);
        // Restored before any click, so share can tell whether a login dialog is needed.
        restoreCredentials(facebook);        
        requestWindowFeature(Window.FEATURE_NO_TITLE);	        
        setContentView(R.layout.facebook_dialog);
        
        messageToPost = getIntent().getStringExtra("facebookMessage");
        image_url_ToPost = getIntent().getStringExtra("facebookImage");
        points = getIntent().getStringExtra(POINTS);  	         
        
        try {
			// A NameNotFoundException is only printed, leaving info null.
			info = getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}        	        
    }

    public void doNotShare(View v){

        finish();
    }

    /**
     * With a valid session but both extras empty or null, neither branch runs, and the activity
     * stays open until doNotShare.
     */
    public void share(View v){
        if(!facebook.isSessionValid()){
            loginAndPostToWall();
        }
        else{
            if (messageToPost != null && !messageToPost.equals("")){
                postToWall(messageToPost);
            }else if (image_url_ToPost != null && !image_url_ToPost.equals("")){
                postImageToWall(image_url_ToPost);
            }
        }
    }

    public void loginAndPostToWall() {
        // FORCE_DIALOG_AUTH makes the login run in a dialog. Its result arrives in
        // LoginDialogListener.
        facebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH, new LoginDialogListener());
    }

    class LoginDialogListener implements DialogListener {

        @Override
        public void onComplete(Bundle values) {
            // Saved before posting, so a later visit can skip the login.
            saveCredentials(facebook);
            if (messageToPost != null && !messageToPost.equals("")){
                postToWall(messageToPost);
            }else if (image_url_ToPost != null && !image_url_ToPost.equals("")){
                postImageToWall(image_url_ToPost);
            }
        }

        @Override
        public void onFacebookError(FacebookError error) {
            showToast("Authentication with Facebook failed!");
            finish();
        }

        @Override
        public void onError(DialogError error) {
            showToast("Authentication with Facebook failed!");
            finish();
        }

        @Override
        public void onCancel() {
            showToast("Authentication with Facebook cancelled!");
            finish();
        }
    }

    /**
     * The Graph requests run on a thread of their own, since Android refuses network access on
     * the UI thread. A null, empty or "false" response counts as blank. The activity finishes on
     * every path.
     */
    public void postToWall(final String msgTopost){
        new Thread() {
            @Override
            public void run() {
        // The message is posted to the "me/feed" Graph path with a POST request.
        Bundle params = new Bundle();
        params.putString("message", msgTopost);
        try {
            facebook.request("me");
            String response = facebook.request("me/feed", params, "POST");
            Log.d("Tests", "got response: " + response);

            if (response == null || response.equals("") ||
                    response.equals("false")) {
                showToast("Blank response.");
            }
            else {
                showToast("Message posted to your facebook wall!");
            }
            finish();
        } catch (Exception e) {
            showToast("Failed to post to wall!");
            e.printStackTrace();
            finish();
        }
            }
        }.start();
    }

    /**
     * Opens the "stream.publish" dialog, whose title depends on whether points were passed. The
     * properties parameter carries two download entries, each a nested object with text and href.
     * Each listener callback finishes the activity.
     */
    public void postImageToWall(String img_url_to_post){
        Bundle params = new Bundle();
        
        JSONObject json_1 = new JSONObject();
        JSONObject json_2 = new JSONObject();
        
		try {
			json_1.put("text","Android");      
	        json_1.put("href", "https://play.google.com/store/apps/details?id=com.belriro.ms");	        
	        json_2.put("text","iOS");      
	        json_2.put("href", "https://itunes.apple.com/us/app/magicsquare-math-puzzle/id550781960?mt=8");
	        
	        // The values are already JSON text, so they are embedded unquoted. This gives an
	        // object whose two keys, the download prompt and " ", each map to a nested object.
	        String properties = jsonToStringOrdered("Click here to download yours", json_1.toString(), " ", json_2.toString());
	  
			params.putString("description", " Posted from Magic Square by Example Studio.");	
			
			// A non-null points value, even an empty one, selects the high-score title.
			if (points != null){
	        	params.putString("name", "I just high scored with "+points+" points!");  
	        }else{
	        	params.putString("name", "Cool new game! Test your skills with numbers!");		
	        }
			
			params.putString("caption", "Cool new game! Test your skills with numbers!");	
			params.putString("link", "https://www.facebook.com/example.studio.page");		
			params.putString("properties", properties);		

			facebook.dialog(this, "stream.publish", params, new DialogListener(){

				@Override
				public void onFacebookError(FacebookError e) {
					showToast("onFacebookError "+e.toString());
					finish();
				}

				@Override
				public void onError(DialogError e) {
					showToast("onError "+e.toString());
					finish();
				}

				@Override
				public void onComplete(Bundle values) {					
					Log.d("onComplete", values.toString());	
					finish();
				}

				@Override
				public void onCancel() {		
					Log.d("onCancel", "");
					finish();
				}

			});		
		} catch (JSONException e) {
			// On a JSONException the dialog never opens, and the activity stays open.
			Log.e("FACEBOOK", e.getLocalizedMessage(), e);
		}      
    }
    // Also called from postToWall's thread, so the toast is shown on the UI thread.
    private void showToast(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        Context context = getApplicationContext();
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
            }
        });
    }

    // Builds the JSON text by hand so the keys keep their given order
    public String jsonToStringOrdered(String jsonkey1, String jsonvalue1,
            String jsonkey2, String jsonvalue2) {
        String json = "{"
        + "\"" + jsonkey1 + "\":" +  jsonvalue1 +  ","
        + "\"" + jsonkey2 + "\":" +  jsonvalue2 + 
        "}";
        return json;
    }
    /**
     * The single-pair form. For example, ("a", "true") yields {"a":true}.
     */
    public String jsonToStringOrdered(String jsonkey1, String jsonvalue1) {
        String json = "{"
        + "\"" + jsonkey1 + "\":" +  jsonvalue1 + 
        "}";
        return json;
    }
        
    @Override
	protected void onResume() {
		// Both lifecycle overrides only log before calling the superclass.
		Log.d("ShareOnFacebook", "onResume");	
		super.onResume();

	}

	@Override
	protected void onStop() {	
		Log.d("ShareOnFacebook", "onStop");	
		super.onStop();
	}
    
}
