// Stand-in for com.parse.ParseException (see Parse.java): the error a failed query reports.
package com.parse;

public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
