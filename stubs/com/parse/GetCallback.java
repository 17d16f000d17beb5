// Stand-in for com.parse.GetCallback (see Parse.java): receives the row asked for by id, or null
// with a ParseException.
package com.parse;

public abstract class GetCallback {

    public abstract void done(ParseObject object, ParseException e);
}
