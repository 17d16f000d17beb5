/*
 * Syncs game scores with a Parse table and mirrors them into local score stores. The object id
 * kept in UserId ties one row to the device: with an id the row is fetched and overwritten, and
 * without one a new row is saved and its id stored. getScores refreshes the local stores from the
 * top ten, getMyScore reads this device's row, and adClicked logs ad clicks to a second table.
 * Server calls run in the background and report through callbacks.
 */
package com.belriro.ms.model;

import android.content.Context;
import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.List;
import java.util.Vector;

import org.json.JSONException;

public class HighScoresManager {

	/**
	 * Server table names; the KEY_ and DEVICE fields name the columns each row uses.
	 */
	public static String tableName = "MagicSquareHighScores";
	public static String tableNameAd = "ClickedAds";
	public static String KEY_SCORE = "score";
	public static String KEY_NAME = "name";
	public static String KEY_DIFFICULTY = "difficulty";
	public static String KEY_ORDER = "order";
	public static String KEY_TIME_ELAPSED = "time";
	public static String DEVICE = "device";
	public static String KEY_SWITCHES = "switch";
	private Context context;
	public static String APPLICATION_ID = "YOUR_PARSE_APPLICATION_ID";
	public static String CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
	/**
	 * Kept in a field so the save callback can read the object id the server assigned.
	 */
	private ParseObject scoreObject;
	private ParseObject adObject;
	private ParseQuery query;
	private ParseQuery queryAd;

	public HighScoresManager(Context context) {
		this.context = context;
		Parse.initialize(context, APPLICATION_ID, CLIENT_KEY);
	}

	/**
	 * The score argument must be integer text, since it is parsed before being stored.
	 */
	public void updateScore(final String name, final String score,
			final String difficulty, final String order, final String time,
			final int switches) {
		query = new ParseQuery(tableName);
		if (UserId.getInstance().getUserId() != null) {
			// On the update path the local copy is written first and without a server id.
			updateLocalScore(name, score, null, difficulty, order, time,
					switches);
			query.getInBackground(UserId.getInstance().getUserId(),
					new GetCallback() {

						@Override
						public void done(ParseObject scoreAt, ParseException e) {
							// A missing row and a failed fetch both arrive as null, since the
							// exception is not read; either way a new row is created.
							if (scoreAt != null) {
								scoreAt.put(KEY_NAME, name);
								scoreAt.put(KEY_SCORE, Integer.parseInt(score));
								scoreAt.put(KEY_DIFFICULTY, difficulty);
								scoreAt.put(KEY_ORDER, order);
								scoreAt.put(KEY_TIME_ELAPSED, time);
								scoreAt.put(KEY_SWITCHES, switches);
								scoreAt.put(DEVICE, "android");
								scoreAt.saveInBackground();
							} else {
								scoreObject = new ParseObject(tableName);
								scoreObject.put(KEY_NAME, name);
								scoreObject.put(KEY_SCORE, Integer.parseInt(score));
								scoreObject.put(KEY_DIFFICULTY, difficulty);
								scoreObject.put(KEY_ORDER, order);
								scoreObject.put(KEY_TIME_ELAPSED, time);
								scoreObject.put(KEY_SWITCHES, switches);
								scoreObject.put(DEVICE, "android");
								scoreObject.saveInBackground(new SaveCallback() {

									@Override
									public void done(ParseException e) {
										if (e == null) {
											// Storing the new id sends the next call down the
											// update path.
											UserId.getInstance().saveUserId(scoreObject.getObjectId());
										} else {
											Toast.makeText(context,"Your score has not been updated due to the server communication problem",Toast.LENGTH_SHORT).show();
										}
									}
								});
							}

						}
					});

		} else {
			scoreObject = new ParseObject(tableName);
			scoreObject.put(KEY_NAME, name);
			scoreObject.put(KEY_SCORE, Integer.parseInt(score));
			scoreObject.put(KEY_DIFFICULTY, difficulty);
			scoreObject.put(KEY_ORDER, order);
			scoreObject.put(KEY_TIME_ELAPSED, time);
			scoreObject.put(KEY_SWITCHES, switches);
			scoreObject.put(DEVICE, "android");
			scoreObject.saveInBackground(new SaveCallback() {

				@Override
				public void done(ParseException e) {
					if (e == null) {
						UserId.getInstance().saveUserId(scoreObject.getObjectId());
						// On the create path the local copy is written only after a successful
						// save, with the new id.
						updateLocalScore(name, score, scoreObject.getObjectId(),
								difficulty, order, time, switches);
					} else {
						Toast.makeText(context,"Your score has not been updated",Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * Takes the country display name from the current locale, falling back to "Unknown" if null.
	 * Each call saves one click row without waiting for the result.
	 */
	public void adClicked(String activity) {
		String country = context.getResources().getConfiguration().locale.getDisplayCountry();
		if(country == null)
			country = "Unknown";
		
		
		queryAd = new ParseQuery(tableNameAd);
		adObject = new ParseObject(tableNameAd);
		adObject.put("activity", activity);
		adObject.put("country", country);
		adObject.saveInBackground();
	}
	
	/**
	 * Fetches the ten highest scores, which refresh the local cache before the callback runs. On
	 * failure the callback still runs with null, so callers must handle a null list.
	 */
	public void getScores(final HighScoresCallback callback) {
		ParseQuery query = new ParseQuery(tableName);
		query.addDescendingOrder(KEY_SCORE);
		query.setLimit(10);
		query.findInBackground(new FindCallback() {

			@Override
			public void done(List<ParseObject> list, ParseException e) {
				if (list != null) {
					updateHighScores(list);
					callback.setHighScores(list);
				} else {
					Toast.makeText(context,"We encountered problem while getting high scores. Please, try again later",Toast.LENGTH_SHORT).show();
					callback.setHighScores(list);
				}
			}
		});
	}

	/**
	 * Wraps the values in a PlayerData for ScoreData; any exception is printed and swallowed, so a
	 * local failure does not reach the caller.
	 */
	public void updateLocalScore(String name, String score, String id,
			String difficulty, String order, String time, int switches) {
		PlayerData pd = new PlayerData();
		pd.setPlayerName(name);
		pd.setPlayerScore(score);
		pd.setId(id);
		pd.setDifficulty(difficulty);
		pd.setOrder(order);
		pd.setTime(time);
		pd.setSwitches(switches);
		try {
			ScoreData.getInstance().updateUserScore(pd);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only name, score and id are copied from each row; difficulty, order, time and switches stay
	 * unset. ScoreData gets the list before StoreScoreData.save runs.
	 */
	public void updateHighScores(List<ParseObject> list) {
		Vector<PlayerData> highScoreList = new Vector<PlayerData>();
		for (int i = 0; i < list.size(); i++) {
			PlayerData pd = new PlayerData();
			pd.setPlayerName(list.get(i).getString(KEY_NAME));
			pd.setPlayerScore(list.get(i).getInt(KEY_SCORE));
			pd.setId(list.get(i).getObjectId());
			highScoreList.add(pd);
		}
		try {
			ScoreData.getInstance().updateScoreList(highScoreList);
			StoreScoreData.getInstance().save();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With no stored id the callback runs at once with null. Otherwise it runs later with the
	 * row's score as text, or with null if the fetch failed.
	 */
	public void getMyScore(final GetHighscoreCallback getHighScore) {
		String objectId = UserId.getInstance().getUserId();
		if(objectId == null) {
			getHighScore.getScore(null);
			return;
		}
		ParseQuery query = new ParseQuery(tableName);
		query.getInBackground(objectId, new GetCallback() {

			@Override
			public void done(ParseObject po, ParseException e) {
				if(po != null) {
					getHighScore.getScore(Integer.toString(po.getInt(KEY_SCORE)));
				} else {
					getHighScore.getScore(null);
				}
			}
		});
	}
}
