/*
 * A JSONException thrown while reading the body leaves parse and goes to its caller.
 */
package com.vivo.unionsdk.http;

import org.json.JSONException;
import org.json.JSONObject;

// Turns a response's JSON body into the caller's ParsedResponse.
public interface ResponseParser {

    ParsedResponse parse(JSONObject json) throws JSONException;
}
