package com.vivo.unionsdk.http;

import com.jm.ads.StringCipher;

public class HttpError {

    private String message;
    private boolean finished = false;
    private int code = -1;

    public HttpError(int type) {
        if(type == 0) {
            this.message = StringCipher.decrypt("", "");
        }

    }
}
