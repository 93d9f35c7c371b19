package com.vivo.unionsdk.http;

// What a ResponseParser makes of a response; each parser's result extends it.
public class ParsedResponse {
}
