// Stand-in for com.parse.SaveCallback (see Parse.java): told when a save has finished.
package com.parse;

public abstract class SaveCallback {

    public abstract void done(ParseException e);
}
