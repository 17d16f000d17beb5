// Stand-in for com.parse.FindCallback (see Parse.java): receives the rows a query found.
package com.parse;

import java.util.List;

public abstract class FindCallback {

    public abstract void done(List<ParseObject> objects, ParseException e);
}
